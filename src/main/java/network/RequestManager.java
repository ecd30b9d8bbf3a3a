/*
 * Runs Retrofit calls on AsyncTask's shared thread pool and reports each result back on the main
 * thread through a RequestCallback. Each background run sorts the outcome into an error message,
 * an optional throwable and a status code. Only an empty message, a non-null body and a code of
 * exactly 200 reach onSuc; everything else goes to onError, and onStart follows either way. The
 * Retrofit instance and UploadService proxy are built on first use and cached, so every request
 * shares one OkHttp client. upload builds its call from that service and hands it to
 * runObjectTask; the other run*Task variants differ in response shape, and the delayed* methods
 * skip the network and report success after a random sleep.
 */
package network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;

import adapter.CallAdapterFactory;

import config.AppConfig;

import model.StatisticsResponse;

import service.UploadService;

import net.jalvovia.ApiService;
import net.jalvovia.HttpClientManager;
import net.jalvovia.HttpRequester;
import net.jalvovia.RequestCallback;
import net.jalvovia.ResponseHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.LogHelper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Context, Retrofit instance and UploadService are instance fields, so every request made
 * through one RequestManager reuses the same client and proxy.
 */
public class RequestManager implements ApiService, HttpRequester {
    public static final String JSON_SUFFIX = ".json";
    /**
     * Prefixes the message of any exception caught in a background task, e.g. "catch_error
     * java.net.SocketTimeoutException: timeout", which makes the message non-empty and forces the
     * error path.
     */
    public final String catchErrorKey = "catch_error"; //程序异常
    public final String failedErrorKey = "faild_error";

    /**
     * Read only once, when getRetrofit first builds the client; Retrofit rejects a base URL whose
     * path does not end in "/".
     */
    public final String baseUrl = AppConfig.baseUrl;
    public final String envName = "test";

    /**
     * Stays null until getRetrofit first runs, then holds the cached instance.
     */
    public Retrofit retrofit;
    /**
     * isNetworkAvailable reads this, so setContext has to run before it.
     */
    public Context context;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public <T> void request(String url, RequestBody params, final RequestCallback<T> callback) {
        // Forwards through a raw cast, so the callback is handed to upload as a
        // RequestCallback<StatisticsResponse> whatever T the caller used; url becomes the tag.
        upload(url, params, (RequestCallback) callback);
    }

    @Override
    public boolean isNetworkAvailable() {
        // A network type of -1 counts as no connection; any other value counts as available.
        return HttpClientManager.getNetworkType(context) != -1;
    }

    @Override
    public <T> void requestSimple(String url, RequestCallback<T> callback) {

    }

    @Override
    public Call<NetResponseObject<StatisticsResponse>> upload(String tag, RequestBody requestBody, RequestCallback<StatisticsResponse> callback) {
        // getApiService builds Retrofit and the proxy on the first call; the returned Call is the
        // one the task executes, so cancelling it makes execute throw and the callback gets
        // onError.
        Call<NetResponseObject<StatisticsResponse>> call = getApiService().upload(requestBody);
        runObjectTask(tag, call, callback);
        return call;
    }

    @Override
    public <T> Call<NetResponseObject<T>> requestObject(final String tag, boolean isList, final RequestCallback<T> callback) {
        return null;
    }

    @Override
    public <T> Call<NetResponseObject<T>> requestWithParams(final String tag, Map<String, Object> map, final RequestCallback<T> callback) {
        return null;
    }

    @Override
    public <T> Call<?> requestObjectArray(final String tag, Map<String, Object> map, final RequestCallback<NetResponseObjectArray<T>> callback) {
        return null;
    }

    @Override
    public <T> Call<?> requestList(final String tag, final Map<String, Object> param, final RequestCallback<List<T>> callback) {
        return null;
    }

    @Override
    public <T> Call<NetResponseObjectArray<T>> requestListWithFlag(final String tag, final boolean isList, final RequestCallback<List<T>> callback) {
        return null;
    }

    /**
     * 开始异步请求任务
     */
    public final <T> void runArrayTask(final String tag, final Call<NetResponseObjectArray<T>> call, final RequestCallback<List<T>> callback, final String envName) {
        // The anonymous task keeps its outcome in fields: doInBackground fills them on a pool
        // thread and onPostExecute reads them on the main thread, and AsyncTask orders the two.
        new RequestTask<NetResponseObjectArray<T>, List<T>>(tag, call, callback) {
            public NetResponseObjectArray<T> result;
            public String errorMsg;
            public Throwable throwable;
            // Starts at CODE_32, so a result counts as success only once code is overwritten with
            // 200 from the body's rs or the HTTP status. An exception thrown before that leaves
            // CODE_32.
            public int code = RequestCallback.CODE_32;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    // Blocks this pool thread until the response arrives; IO failures and timeouts
                    // are thrown and land in the catch below.
                    retrofit2.Response<NetResponseObjectArray<T>> response = call.execute();
                    if (response == null) {
                        errorMsg = "can't get response";
                        code = RequestCallback.CODE_30;
                    } else if (!response.isSuccessful()) {
                        // errorMsg first takes the HTTP reason phrase; only when that is empty, as
                        // with HTTP/2 responses, is the error body read in as the message.
                        if (TextUtils.isEmpty(errorMsg = response.message())) {
                            errorMsg = response.errorBody().string();
                        }
                        // A non-successful response has a status outside 2xx, e.g. 404, so it can
                        // never pass the code == 200 check.
                        code = response.code();
                    } else {
                        result = response.body();

                        // Runs before the null and status checks, so a ResponseHolder callback
                        // receives the body even when it is null or reports a failure.
                        dispatchData(RequestManager.this, callback, result);

                        if (result == null) {
                            errorMsg = "response is return null body";
                            code = response.code();
                        } else if (!(result.isNetOk() && LogHelper.isActive(tag))) {
                            errorMsg = result.getError();
                            code = result.getRs();
                        } else {
                            // postProcess may swap in a new list; a non-null, different list is
                            // written back into the body, while null keeps the original.
                            List<T> list = callback.postProcess(result.getData().getList());
                            if (list != null && list != result.getData().getList()) {
                                result.getData().setList(list);
                            }

                            // Runs on the background thread before rs is read, so an exception
                            // here skips the code assignment and ends in the catch.
                            result.whenSucdoOthers(result);
                            code = result.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    // Any exception makes errorMsg non-empty, so this run always ends in onError
                    // with the stored throwable.
                    errorMsg = catchErrorKey + " " + e.toString();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // An inactive tag at delivery time suppresses every callback, onStart included.
                if (!LogHelper.isActive(tag))
                    return;

                // All three must hold; e.g. rs 201 with no error text still goes to onError with
                // code 201.
                if (TextUtils.isEmpty(errorMsg) && result != null && code == 200)
                    callback.onSuc(result.getData().getList());
                else
                    callback.onError(throwable, errorMsg, code);

                // Called after onSuc or onError, once for every result that is delivered.
                callback.onStart();
            }

            @Override
            public void onProgressUpdate(Void... values) {
            }
        }.start();
    }

    public final <T> void runObjectTask(final String tag, final Call<NetResponseObject<T>> call, final RequestCallback<T> callback) {
        // Same flow as runArrayTask, but postProcess sees the single data object and there is no
        // dispatchData call, so ResponseHolder callbacks are not fed the body here.
        new RequestTask<NetResponseObject<T>, T>(tag, call, callback) {

            public NetResponseObject<T> result;
            public String errorMsg;
            public Throwable throwable;
            public int code = RequestCallback.CODE_32;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    retrofit2.Response<NetResponseObject<T>> response = call.execute();
                    if (response == null) {
                        errorMsg = "can't get response";
                        // CODE_30 keeps a missing response from ever passing the code == 200
                        // check.
                        code = RequestCallback.CODE_30;
                    } else if (!response.isSuccessful()) {
                        if (TextUtils.isEmpty(errorMsg = response.message())) {
                            errorMsg = response.errorBody().string();
                        }
                        code = response.code();
                    } else {
                        result = response.body();
                        if (result == null) {
                            errorMsg = "response is return null body";
                            code = response.code();
                        } else if (!(result.isNetOk() && LogHelper.isActive(tag))) {
                            errorMsg = result.getError();
                            code = result.getRs();
                        } else {
                            // A non-null, different object returned by postProcess replaces the
                            // body's data; null leaves it unchanged.
                            T data = callback.postProcess(result.getData());
                            if (data != null && data != result.getData()) {
                                result.setData(data);
                            }

                            result.whenSucdoOthers(result);
                            code = result.getRs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    errorMsg = catchErrorKey + " " + e.toString();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                if (!LogHelper.isActive(tag))
                    return;

                // onSuc receives the unwrapped data, not the response envelope.
                if (TextUtils.isEmpty(errorMsg) && result != null && code == 200)
                    callback.onSuc(result.getData());
                else
                    callback.onError(throwable, errorMsg, code);

                callback.onStart();
            }

            @Override
            public void onProgressUpdate(Void... values) {
            }
        }.start();
    }

    public final <T> void runObjectArrayTask(final String tag, final Call<NetResponseObjectArray<T>> call, final RequestCallback<NetResponseObjectArray<T>> callback) {
        // postProcess receives the whole envelope, and onSuc later receives the envelope itself
        // rather than its inner list.
        new RequestTask<NetResponseObjectArray<T>, NetResponseObjectArray<T>>(tag, call, callback) {
            public NetResponseObjectArray<T> result;
            public String errorMsg;
            public Throwable throwable;
            public int code = RequestCallback.CODE_32;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    retrofit2.Response<NetResponseObjectArray<T>> response = call.execute();
                    if (response == null) {
                        errorMsg = "can't get response";
                        code = RequestCallback.CODE_30;
                    } else if (!response.isSuccessful()) {
                        if (TextUtils.isEmpty(errorMsg = response.message())) {
                            errorMsg = response.errorBody().string();
                        }
                        code = response.code();
                    } else {
                        result = response.body();
                        if (result == null) {
                            errorMsg = "response is return null body";
                            code = response.code();
                        } else {
                            if (!(result.isNetOk() && LogHelper.isActive(tag))) {
                                errorMsg = result.getError();
                                code = result.getRs();
                            } else {

                                NetResponseObjectArray<T> data = callback.postProcess(result);
                                // Once replaced, the new object is the one whenSucdoOthers and
                                // getRs read, so the replacement's rs decides between onSuc and
                                // onError.
                                if (data != null && result != data)
                                    result = data;

                                result.whenSucdoOthers(result);

                                code = result.getRs();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    errorMsg = catchErrorKey + " " + e.toString();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                if (!LogHelper.isActive(tag))
                    return;

                if (TextUtils.isEmpty(errorMsg) && result != null && code == 200)
                    callback.onSuc(result);
                else
                    callback.onError(throwable, errorMsg, code);

                callback.onStart();
            }

            @Override
            public void onProgressUpdate(Void... values) {
            }
        }.start();
    }

    public final void runStringTask(final String tag, final Call<String> call, final RequestCallback<String> callback) {
        // The body arrives as a raw String through the scalars converter; there is no isNetOk
        // check, so success rests only on the HTTP status.
        new RequestTask<String, String>(tag, call, callback) {
            public String result;
            public String errorMsg;
            public Throwable throwable;
            public int code = RequestCallback.CODE_32;

            @Override
            public Void doInBackground(Void... voids) {
                try {
                    retrofit2.Response<String> response = call.execute();
                    if (response == null) {
                        errorMsg = "can't get response";
                        code = RequestCallback.CODE_30;
                    } else if (!response.isSuccessful()) {
                        // The callback's tag is set to the request URL on failed responses as well
                        // as successful ones; onPostExecute still checks the tag parameter, not
                        // this URL.
                        dispatchUrl(RequestManager.this, callback, response);

                        if (TextUtils.isEmpty(errorMsg = response.message())) {
                            errorMsg = response.errorBody().string();
                        }
                        code = response.code();
                    } else {

                        dispatchUrl(RequestManager.this, callback, response);

                        result = response.body();
                        // The HTTP status becomes the code, so a 2xx other than 200, e.g. 201 with
                        // a body, reaches onError with an empty message and code 201.
                        code = response.code();
                        if (result == null) {
                            errorMsg = "response is return null body";
                            code = response.code();
                        } else if (LogHelper.isActive(tag)) {
                            String data = callback.postProcess(result);
                            if (data != null && !TextUtils.equals(data, result)) {
                                this.result = data;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throwable = e;
                    errorMsg = catchErrorKey + " " + e.toString();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                if (!LogHelper.isActive(tag))
                    return;

                if (TextUtils.isEmpty(errorMsg) && result != null && code == 200)
                    callback.onSuc(result);
                else
                    callback.onError(throwable, errorMsg, code);

                callback.onStart();
            }

            @Override
            public void onProgressUpdate(Void... values) {
            }
        }.start();
    }

    /**
     * Static entry point the anonymous tasks use to hand the parsed body to notifyCallback on this
     * manager.
     */
    public static void dispatchData(RequestManager requestManager, RequestCallback callback, Object result) {
        requestManager.notifyCallback(callback, result);
    }

    /**
     * Static entry point the string task uses to pass the raw Retrofit response to notifyUrl.
     */
    public static void dispatchUrl(RequestManager manager, RequestCallback callback, retrofit2.Response response) {
        manager.notifyUrl(callback, response);
    }

    /**
     * 随机延迟后自动成功返回
     */
    public final <T> void delayedList(RequestCallback<List<T>> callback) {
        // No call is made here; the null Call is only stored, and the result comes entirely from
        // postProcess.
        new CallbackTask<Void, List<T>>(null, callback) {

            @Override
            public List<T> doInBackground(Void... voids) {
                try {
                    // Math.random() is in [0, 1), so the sleep falls in [50, 10000) ms; e.g. 0.5
                    // gives 50 + 4975 = 5025 ms, and the int cast truncates any fraction.
                    Thread.sleep((int) (50 + 9950 * Math.random()));

                } catch (InterruptedException e) {
                    // An interrupt only ends the sleep early; the task still goes on to report
                    // success.
                    e.printStackTrace();
                }
                // The callback produces its own data from null, and whatever it returns, including
                // null, is passed to onSuc.
                return callback.postProcess(null);
            }

            @Override
            public void onPostExecute(List<T> data) {
                // Unlike the network tasks, there is no tag check, so onSuc and onStart always
                // run.
                callback.onSuc(data);
                callback.onStart();
            }
        }.start();
    }

    /**
     * 随机延迟后自动成功返回
     */
    public final <T> void delayedObject(RequestCallback<T> callback) {
        // Same random-delay flow as delayedList, for a single object.
        new CallbackTask<Void, T>(null, callback) {

            @Override
            public T doInBackground(Void... voids) {
                try {
                    Thread.sleep((int) (50 + 9950 * Math.random()));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callback.postProcess(null);
            }

            @Override
            public void onPostExecute(T data) {
                // AsyncTask's own onPostExecute does nothing, so this call has no effect on
                // delivery.
                super.onPostExecute(data);
                callback.onSuc(data);
                callback.onStart();
            }
        }.start();
    }

    /**
     * 随机延迟后自动成功返回
     */
    public final <T> void delayedArray(RequestCallback<NetResponseObjectArray<T>> callback) {
        // Same random-delay flow, producing a whole NetResponseObjectArray.
        new CallbackTask<Void, NetResponseObjectArray<T>>(null, callback) {

            @Override
            public NetResponseObjectArray<T> doInBackground(Void... voids) {
                try {
                    Thread.sleep((int) (50 + 9950 * Math.random()));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return callback.postProcess(null);
            }

            @Override
            public void onPostExecute(NetResponseObjectArray<T> data) {
                super.onPostExecute(data);
                callback.onSuc(data);
                callback.onStart();
            }
        }.start();
    }

    /**
     * Cached proxy, created on the first getApiService call and reused after that.
     */
    public UploadService apiService;


    /**
     * The first call also triggers getRetrofit, so the client is built on whichever thread first
     * calls upload.
     */
    public final UploadService getApiService() {
        if (apiService == null) {
            apiService = createService(UploadService.class);
        }
        return apiService;
    }

    public final Retrofit getRetrofit() {
        if (retrofit == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            // BODY logs full request and response bodies when debugging; NONE turns logging off.
            logInterceptor.setLevel(AppConfig.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Read and write timeouts are 30 s each; the connect timeout keeps OkHttp's 10 s
            // default.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(logInterceptor)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())// 添加Converter.Factory实例对象
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Each call returns a new proxy from the cached Retrofit; getApiService keeps only the first
     * one.
     */
    public final <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    public final void notifyCallback(RequestCallback callback, Object result) {
        try {
            // Only callbacks that also implement ResponseHolder receive the body; an exception
            // from setResponse is printed and swallowed so the task carries on.
            if (callback instanceof ResponseHolder)
                ((ResponseHolder) callback).setResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyUrl(RequestCallback callback, retrofit2.Response response) {
        // Every null check returns silently and leaves the callback's tag as it was.
        if (callback == null || response == null)
            return;
        Response raw = response.raw();
        if (raw == null)
            return;
        Request request = raw.request();
        if (request == null)
            return;
        HttpUrl url = request.url();
        if (url == null)
            return;

        // The tag becomes the full request URL, query string included, e.g. the base URL plus path
        // and parameters.
        callback.setTag(url.toString());
    }

    /**
     * Produces no AsyncTask result; the base doInBackground does nothing, and subclasses override
     * it and keep their outcome in their own fields.
     */
    public static class RequestTask<T, E> extends AsyncTask<Void, Void, Void> {

        public String tag;
        public Call<T> call;
        public RequestCallback<E> callback;

        public RequestTask(String tag, Call<T> call, RequestCallback<E> callback) {
            this.call = call;
            this.tag = tag;
            this.callback = callback;
        }

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        public void start() {
            // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one by one on AsyncTask's
            // serial default; a task may be started only once, and a second start throws
            // IllegalStateException.
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Unlike RequestTask, this returns the value of type E from doInBackground, and AsyncTask
     * hands it to onPostExecute.
     */
    public static class CallbackTask<T, E> extends AsyncTask<Void, Void, E> {

        public Call<T> call;
        public RequestCallback<E> callback;

        public CallbackTask(Call<T> call, RequestCallback<E> callback) {
            this.call = call;
            this.callback = callback;
        }

        public void start() {
            executeOnExecutor(THREAD_POOL_EXECUTOR);
        }

        @Override
        public E doInBackground(Void... voids) {
            return null;
        }
    }
}
