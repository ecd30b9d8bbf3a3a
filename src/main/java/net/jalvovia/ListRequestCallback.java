/*
 * Callback for responses whose result is a List<T>, typed through a reflective Type. It also keeps
 * the whole NetResponseObjectArray through ResponseHolder. Its setter overrides return this class
 * so chained configuration keeps the list type.
 */
package net.jalvovia;

import com.example.sdk2.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ListRequestCallback<T> extends BaseRequestCallback<List<T>> implements ResponseHolder<NetResponseObjectArray<T>> {

    public NetResponseObjectArray<T> response;
    public int requestType;

    /**
     * this(null) resolves to the Type constructor, so both dataType and dataClass end up null and
     * only requestType is set.
     */
    public ListRequestCallback(int requestType) {
        this(null);
        this.requestType = requestType;
    }

    public ListRequestCallback(Type dataType) {
        super(dataType);
    }

    public ListRequestCallback(Type dataType, int requestType) {
        super(dataType);
        this.requestType = requestType;
    }

    public ListRequestCallback(Type dataType, Object extra, int requestType) {
        super(dataType);
        this.extra = extra;
        this.requestType = requestType;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Throwable throwable, String errorMsg) {

    }

    @Override
    public void onPrepare() {

    }

    /**
     * Returns null until setResponse has been called.
     */
    @Override
    public NetResponseObjectArray<T> getResponse() {
        return response;
    }

    /**
     * Same effect as the base setter; only the return type is narrowed for chaining.
     */
    @Override
    public ListRequestCallback<T> setErrorCode(int errorCode) {
        super.setErrorCode(errorCode);
        return this;
    }

    @Override
    public ListRequestCallback<T> setRetryTimes(int retryTimes) {
        super.setRetryTimes(retryTimes);
        return this;
    }

    @Override
    public ListRequestCallback<T> withExtra(Object extra) {
        super.withExtra(extra);
        return this;
    }

    @Override
    public void setResponse(NetResponseObjectArray<T> response) {
        this.response = response;
    }
}
