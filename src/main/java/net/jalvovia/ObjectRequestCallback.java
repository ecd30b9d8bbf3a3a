/*
 * Deprecated callback whose result is a whole NetResponseObjectArray<T> rather than a list of
 * items. Every constructor passes a reflective Type to the base class, so dataClass stays null.
 * Error code and extra are set through the chaining setters, which are overridden to return this
 * class.
 */
package net.jalvovia;

import com.example.sdk2.http.bean.NetResponseObjectArray;

import java.lang.reflect.Type;

@Deprecated
public abstract class ObjectRequestCallback<T> extends BaseRequestCallback<NetResponseObjectArray<T>> {

    public ObjectRequestCallback(Type dataType) {
        super(dataType);
    }

    public ObjectRequestCallback(Type dataType, int errorCode) {
        super(dataType);
        setErrorCode(errorCode);
    }

    /**
     * The extra comes first here, the reverse of the other constructors' order.
     */
    public ObjectRequestCallback(Object extra, Type type) {
        super(type);
        withExtra(extra);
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

    @Override
    public ObjectRequestCallback<T> setErrorCode(int errorCode) {
        super.setErrorCode(errorCode);
        return this;
    }

    @Override
    public ObjectRequestCallback<T> setRetryTimes(int retryTimes) {
        super.setRetryTimes(retryTimes);
        return this;
    }

    @Override
    public ObjectRequestCallback<T> withExtra(Object extra) {
        super.withExtra(extra);
        return this;
    }
}
