/*
 * Turns a parameter map into a UTF-8 JSON request body, creating a new Gson for each call.
 */
package util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyBuilder {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static RequestBody build(Map<String, Object> params) {
        return RequestBody.create(new Gson().toJson(params), JSON);
    }
}
