/*
 * Contract a request runner calls on a callback through a request's lifecycle, from start through
 * post-processing to success or failure, plus per-request settings.
 */
package net.jalvovia;

import java.lang.reflect.Type;

public interface RequestCallback<T> {

     int CODE_30 = 30;
     int CODE_31 = 31;
     int CODE_32 = 32;

    int CODE_401 = 401;

    void onStart();

    Class<T> getDataClass();


    void onError(Throwable t, String msg, int errorType);

    // 静默级别
    void setSilent(boolean silent);

    boolean isCacheEnabled();

    Type getDataType();

    void setExtra(Object extra);

    void setTag(String tag);

    void onFailure(Throwable t, String errorMsg);

    T postProcess(T data);

    void onPrepare();

    /**
     * BaseRequestCallback does not implement this, so every concrete callback must.
     */
    void onSuc(T result);

}
