/*
 * Minimal contract for issuing named requests with or without a body, setting a context, and
 * checking connectivity.
 */
package net.jalvovia;

import android.content.Context;

import okhttp3.RequestBody;

public interface HttpRequester {
    // 发起网络请求
    <T> void request(String method, RequestBody params, RequestCallback<T> callback);

    <T> void requestSimple(String method, RequestCallback<T> callback);

    // 设置上下文
    void setContext(Context context);

    boolean isNetworkAvailable();
}
