/*
 * Lets Retrofit service methods return Call<R> as is: get answers only for Call return types and
 * takes R as the body type to convert. adapt hands the call back untouched, so the caller executes
 * or enqueues it. For any other return type get returns null, and Retrofit then tries its next
 * factory.
 */
package adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Serves Call<R> return types: the call is handed back as it is, to be executed by the caller.
 */
public class CallAdapterFactory extends CallAdapter.Factory {

    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        // The return type must carry its type argument, because it is cast to ParameterizedType;
        // for Call<NetResponseObject<Item>> the response type is NetResponseObject<Item>.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return call;
            }
        };
    }
}
