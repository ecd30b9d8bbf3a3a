/*
 * Retrofit-style entry points that start a request by method name and return its Call. The result
 * is delivered through a RequestCallback. Single-object and flagged-list calls take a forTopic
 * flag, while the others take a parameter map. HttpClientManager exposes an instance only when its
 * delegate also implements this interface.
 */
package net.jalvovia;

import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;

import model.StatisticsResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * requestObjectArray and requestList return Call<?>, so callers must not rely on the wrapped type.
 */
public interface ApiService {
    // 请求单个对象
    <T> Call<NetResponseObject<T>> requestObject(String method, boolean forTopic, RequestCallback<T> callback);


    <T> Call<NetResponseObjectArray<T>> requestListWithFlag(
            String method, boolean forTopic, RequestCallback<List<T>> callback);

    <T> Call<?> requestObjectArray(
            String method, Map<String, Object> params, RequestCallback<NetResponseObjectArray<T>> callback);

    <T> Call<?> requestList(
            String method, Map<String, Object> params, RequestCallback<List<T>> callback);


    /**
     * Unlike the other methods, this takes a full url and a prepared body, and its result type is
     * fixed to StatisticsResponse.
     */
    Call<NetResponseObject<StatisticsResponse>> upload(String url, RequestBody requestBody, RequestCallback<StatisticsResponse> callback);

    <T> Call<NetResponseObject<T>> requestWithParams(String method, Map<String, Object> params, RequestCallback<T> callback);
}
