/*
 * Base RequestCallback that stores per-request settings in public fields: the result class or
 * reflective Type, error code, retry count, extra object, silent flag and tag. Lifecycle hooks do
 * nothing, caching is off, and postProcess returns the data unchanged. Errors are routed into
 * onFailure. onSuc stays abstract, so each concrete callback must supply the success handling.
 */
package net.jalvovia;

import java.lang.reflect.Type;

public abstract class BaseRequestCallback<T> implements RequestCallback<T> {

    /**
     * Starts at 0 unless a constructor or setErrorCode sets it.
     */
    public int errorCode;
    public int retryTimes;
    public Class<T> dataClass;
    public Object extra;
    public Type dataType;
    public boolean silent;
    public String tag;



    /**
     * Constructors taking a Class leave dataType null, and the Type constructor leaves dataClass
     * null, so readers of these fields must handle either one being absent.
     */
    public BaseRequestCallback(Class<T> dataClass) {
        this.dataClass = dataClass;
    }

    public BaseRequestCallback(Class<T> dataClass, Object extra) {
        this.dataClass = dataClass;
        this.extra = extra;
    }

    public BaseRequestCallback(Class<T> dataClass, Object extra, int errorCode) {
        this.dataClass = dataClass;
        this.extra = extra;
        this.errorCode = errorCode;
    }
    public BaseRequestCallback(Class<T> dataClass, int errorCode) {
        this.dataClass = dataClass;
        this.errorCode = errorCode;
    }
    public BaseRequestCallback(Type dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onStart() {
    }

    @Override
    public Class<T> getDataClass() {
        return dataClass;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void onError(Throwable t, String msg, int errorCode) {
        // The errorCode argument is dropped here; only the throwable and message reach onFailure,
        // and the errorCode field is left as it was.
        onFailure(t, msg);
    }

    @Override
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    @Override
    public Type getDataType() {
        return dataType;
    }

    @Override
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onFailure(Throwable t, String errorMsg) {
    }

    @Override
    public T postProcess(T data) {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public void onPrepare() {
    }

    /**
     * Returns the raw type; subclasses override this with their own return type so chained calls
     * keep their generic type.
     */
    public BaseRequestCallback setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BaseRequestCallback setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public BaseRequestCallback<T> withExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
