/*
 * Forwards each HttpRequester call to a delegate and, when that delegate also implements
 * ApiService, exposes it as apiService. getInstance lazily creates one shared manager around a
 * RequestManager on the first call and returns that same object afterwards. A static helper also
 * classifies the current connection from ConnectivityManager.
 */
package net.jalvovia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.RequestBody;

import network.RequestManager;

public class HttpClientManager implements HttpRequester {

    public static HttpClientManager instance;

    public HttpRequester delegate;
    public ApiService apiService; // 它的的实现跟HttpRequester相同

    public HttpClientManager(HttpRequester delegate) {
        this.delegate = delegate;
        // When the delegate does not implement ApiService, apiService stays null, and
        // getApiService then returns null.
        if (delegate instanceof ApiService) {
            apiService = (ApiService) delegate;
        }
    }

    /**
     * Returns -1 with no active network or an unlisted type, 1 for Wi-Fi, and 2 for mobile. Mobile
     * gives 3 when its extra info equals "cmnet" ignoring case, so "CMNET" also yields 3 and a
     * null extra info yields 2.
     */
    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    public static HttpClientManager getInstance() {
        // The first call creates the instance; any later call returns it without building a new
        // RequestManager.
        if (instance == null) {
            instance = new HttpClientManager(new RequestManager());
        }
        return instance;
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    public HttpRequester getDelegate() {
        return delegate;
    }

    @Override
    public <T> void request(String method, RequestBody params, RequestCallback<T> callback) {
        delegate.request(method, params, callback);
    }

    @Override
    public <T> void requestSimple(String method, RequestCallback<T> callback) {
        delegate.requestSimple(method, callback);
    }

    @Override
    public void setContext(Context context) {
        delegate.setContext(context);
    }

    @Override
    public boolean isNetworkAvailable() {
        return delegate.isNetworkAvailable();
    }
}
