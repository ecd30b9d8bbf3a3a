package net.jalvovia;

import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;

import model.StatisticsResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.d_2;

/**
 * requestObjectArray and requestList return d_2<?>, so callers must not rely on the wrapped type.
 */
public interface ApiService {
    // 请求单个对象
    <T> d_2<NetResponseObject<T>> requestObject(String method, boolean forTopic, RequestCallback<T> callback);


    <T> d_2<NetResponseObjectArray<T>> requestListWithFlag(
            String method, boolean forTopic, RequestCallback<List<T>> callback);

    <T> d_2<?> requestObjectArray(
            String method, Map<String, Object> params, RequestCallback<NetResponseObjectArray<T>> callback);

    <T> d_2<?> requestList(
            String method, Map<String, Object> params, RequestCallback<List<T>> callback);


    /**
     * Takes a full url instead of a method name.
     */
    d_2<NetResponseObject<StatisticsResponse>> upload(String url, RequestBody requestBody, RequestCallback<StatisticsResponse> callback);

    <T> d_2<NetResponseObject<T>> requestWithParams(String method, Map<String, Object> params, RequestCallback<T> callback);
}
