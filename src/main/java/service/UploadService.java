/*
 * Retrofit endpoint that posts a prepared body to UPLOAD_PATH under the base URL; tests reuse the
 * constant to serve that same path.
 */
package service;

import com.example.sdk2.http.bean.NetResponseObject;

import model.StatisticsResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadService {
    String UPLOAD_PATH = "statistics/upload";

    @POST(UPLOAD_PATH)
    Call<NetResponseObject<StatisticsResponse>> upload(@Body RequestBody body);
}
