/*
 * Robolectric tests of RequestManager's task runners against a MockWebServer whose root is set as
 * AppConfig.baseUrl before the manager is built. Recorder turns what reaches a BaseRequestCallback
 * into strings, in order, and its postProcess can be replaced. Success is expected to deliver
 * postProcess's result and failure to reach onError with a message and code, in both cases
 * followed by onStart. Requests whose tag was never logged with LogHelper deliver nothing. String
 * tasks parse the raw text, and the last test covers HttpClientManager's network type codes.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.sdk2.http.bean.NetResponseObject;
import com.example.sdk2.http.bean.NetResponseObjectArray;
import com.google.gson.reflect.TypeToken;

import config.AppConfig;
import net.jalvovia.BaseRequestCallback;
import net.jalvovia.HttpClientManager;
import net.jalvovia.ListRequestCallback;
import net.jalvovia.StringListCallback;
import net.jalvovia.StringResultCallback;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;
import support.Background;
import util.LogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private static final String TAG = "RequestManagerTest";

    /** A caller's own service. */
    interface Api {
        @GET("object")
        Call<NetResponseObject<Item>> object();

        @GET("array")
        Call<NetResponseObjectArray<Item>> array();

        @GET("text")
        Call<String> text();
    }

    static class Item {
        String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Records what reaches a callback, in order. */
    static class Recorder<T> extends BaseRequestCallback<T> {
        final List<String> events = new ArrayList<>();
        /**
         * Identity by default; tests replace it to show that the delivered data passed through
         * postProcess.
         */
        UnaryOperator<T> process = UnaryOperator.identity();

        Recorder() {
            // The cast chooses which constructor receives the null; no result class is given.
            super((Class<T>) null);
        }

        @Override
        public T postProcess(T data) {
            return process.apply(data);
        }

        @Override
        public void onSuc(T result) {
            events.add("suc " + result);
        }

        @Override
        public void onError(Throwable t, String msg, int code) {
            events.add("error " + msg + " " + code);
        }

        @Override
        public void onStart() {
            events.add("start");
        }
    }

    private final MockWebServer web = new MockWebServer();
    private RequestManager manager;
    private Api api;

    @Before
    public void setUp() throws Exception {
        Background.track();
        web.start();
        // Set before the manager is built, since the base URL is read at that point.
        AppConfig.baseUrl = web.url("/").toString();
        manager = new RequestManager();
        api = manager.createService(Api.class);
        // Marks TAG active; without this, nothing would reach the callbacks.
        LogHelper.log(TAG, 1);
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    /**
     * Queues one response, runs an object task under the given tag and returns the recorded events
     * once background work has settled.
     */
    private List<String> runObject(MockResponse response, String tag) throws Exception {
        web.enqueue(response);
        Recorder<Item> callback = new Recorder<>();
        manager.runObjectTask(tag, api.object(), callback);
        Background.settle();
        return callback.events;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    @Test
    public void objectTaskDeliversTheProcessedDataThenStarts() throws Exception {
        web.enqueue(json("{\"rs\":200,\"data\":{\"name\":\"a\"}}"));
        Recorder<Item> callback = new Recorder<>();
        // Appends a plus sign, so the delivered item shows that it passed through postProcess: a
        // becomes a+.
        callback.process = item -> new Item(item.name + "+");
        manager.runObjectTask(TAG, api.object(), callback);
        Background.settle();
        // The success comes before start, so onStart is expected after delivery, not before the
        // request.
        assertEquals(List.of("suc a+", "start"), callback.events);
    }

    @Test
    public void objectTaskFailuresReachOnErrorWithTheirCode() throws Exception {
        // HTTP 500 with no body: the message is the status line's reason phrase, Server Error.
        assertEquals(List.of("error Server Error 500", "start"), runObject(new MockResponse().setResponseCode(500), TAG));
        // A blank reason phrase with a body: the body text becomes the message.
        assertEquals(List.of("error broken 503", "start"),
                runObject(new MockResponse().setStatus("HTTP/1.1 503 ").setBody("broken"), TAG));
        // HTTP 200 but rs 401: the envelope's error and rs become the message and code.
        assertEquals(List.of("error denied 401", "start"), runObject(json("{\"rs\":401,\"error\":\"denied\"}"), TAG));
        // A JSON null body converts to no envelope, which is reported with code 200.
        assertEquals(List.of("error response is return null body 200", "start"), runObject(json("null"), TAG));
        // an empty body fails to convert: the exception keeps the starting code
        assertEquals(List.of("error catch_error java.io.EOFException: End of input at line 1 column 1 path $ 32", "start"),
                runObject(json(""), TAG));
        // A tag that was never logged gets no callback at all, not even onStart.
        assertEquals(List.of(), runObject(json("{\"rs\":200,\"data\":{\"name\":\"a\"}}"), "never-logged"));
    }

    @Test
    public void arrayTaskDeliversTheListAndHandsTheEnvelopeOn() throws Exception {
        List<String> events = new ArrayList<>();
        // This callback is expected to unwrap the list for onSuc and keep the whole envelope for
        // getResponse.
        ListRequestCallback<Item> callback = new ListRequestCallback<Item>(0) {
            @Override
            public void onSuc(List<Item> result) {
                events.add("suc " + result);
            }

            @Override
            public void onError(Throwable t, String msg, int code) {
                events.add("error " + msg + " " + code);
            }
        };
        web.enqueue(json("{\"rs\":200,\"data\":{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}"));
        manager.runArrayTask(TAG, api.array(), callback, "test");
        Background.settle();
        // Only onSuc is recorded, because this callback does not override onStart.
        assertEquals(List.of("suc [a, b]"), events);
        // The whole envelope stays readable after delivery.
        assertEquals(2, callback.getResponse().getData().getList().size());

        // the envelope is handed on even when its rs is an error
        web.enqueue(json("{\"rs\":402,\"error\":\"expired\"}"));
        manager.runArrayTask(TAG, api.array(), callback, "test");
        Background.settle();
        // On the error path, the message and code come from the envelope's error and rs.
        assertEquals("error expired 402", events.get(1));
        assertEquals("expired", callback.getResponse().getError());
    }

    @Test
    public void objectArrayTaskDeliversTheProcessedEnvelope() throws Exception {
        web.enqueue(json("{\"rs\":200,\"data\":{\"list\":[{\"name\":\"a\"}]}}"));
        Recorder<NetResponseObjectArray<Item>> callback = new Recorder<>();
        List<Object> delivered = new ArrayList<>();
        // Returned from postProcess in place of the parsed envelope; the test expects this
        // replacement to be the object delivered.
        NetResponseObjectArray<Item> replacement = new NetResponseObjectArray<>();
        replacement.rs = 200;
        callback.process = envelope -> {
            // Records the first item's name to prove that postProcess saw the parsed envelope.
            delivered.add(envelope.getData().getList().get(0).name);
            return replacement;
        };
        manager.runObjectArrayTask(TAG, api.array(), callback);
        Background.settle();
        assertEquals(List.of("a"), delivered);
        assertEquals(List.of("suc " + replacement, "start"), callback.events);
    }

    @Test
    public void stringTaskParsesTheTextAndTagsTheUrl() throws Exception {
        List<Object> results = new ArrayList<>();
        StringResultCallback<Item> byClass = new StringResultCallback<Item>(Item.class) {
            @Override
            public void onResult(Item result) {
                results.add(result.name);
            }
        };
        // A type token for generic results such as List<Item>, which a Class cannot express.
        StringResultCallback<List<Item>> byType = new StringResultCallback<List<Item>>(new TypeToken<List<Item>>() {}.getType()) {
            @Override
            public void onResult(List<Item> result) {
                results.add(result.toString());
            }
        };
        StringListCallback<Item> list = new StringListCallback<Item>(new TypeToken<List<Item>>() {}.getType()) {
            @Override
            public void onItemsLoaded(List<Item> items) {
                results.add(items.stream().map(item -> item.name).collect(Collectors.joining("|")));
            }
        };
        // Three bodies in turn, an object, a one-item array and a two-item array, give a, [b] and
        // c|d.
        web.enqueue(json("{\"name\":\"a\"}"));
        manager.runStringTask(TAG, api.text(), byClass);
        Background.settle();
        web.enqueue(json("[{\"name\":\"b\"}]"));
        manager.runStringTask(TAG, api.text(), byType);
        Background.settle();
        web.enqueue(json("[{\"name\":\"c\"},{\"name\":\"d\"}]"));
        manager.runStringTask(TAG, api.text(), list);
        Background.settle();
        assertEquals(List.of("a", "[b]", "c|d"), results);
        // The callback's tag is expected to be the full request URL.
        assertEquals(web.url("/text").toString(), byClass.tag);
    }

    @Test
    public void delayedTasksSucceedWithPostProcessOfNull() throws Exception {
        Recorder<List<String>> list = new Recorder<>();
        // postProcess receives null here, as the result [made, null] shows; the delayed tasks send
        // no request.
        list.process = data -> List.of("made", String.valueOf(data));
        Recorder<String> object = new Recorder<>();
        object.process = data -> "made " + data;
        Recorder<NetResponseObjectArray<String>> array = new Recorder<>();
        manager.delayedList(list);
        manager.delayedObject(object);
        manager.delayedArray(array);
        Background.settle();
        assertEquals(List.of("suc [made, null]", "start"), list.events);
        assertEquals(List.of("suc made null", "start"), object.events);
        // Without an override, the identity passes null on, so the delivery reads suc null.
        assertEquals(List.of("suc null", "start"), array.events);
    }

    @Test
    public void networkTypeAndAvailability() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A client built on this manager; the context is needed for the availability check.
        HttpClientManager client = new HttpClientManager(manager);
        client.setContext(app);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network gives type -1 and reports the network as unavailable.
        assertEquals(-1, HttpClientManager.getNetworkType(app));
        assertFalse(client.isNetworkAvailable());

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, null));
        assertEquals(1, HttpClientManager.getNetworkType(app));
        assertTrue(client.isNetworkAvailable());

        // The two mobile cases differ only in extra info: 3gnet gives 2 and CMNET gives 3.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "3gnet"));
        assertEquals(2, HttpClientManager.getNetworkType(app));
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "CMNET"));
        assertEquals(3, HttpClientManager.getNetworkType(app));
    }

    private static NetworkInfo network(int type, String extraInfo) {
        // A connected, available NetworkInfo of the given type, with subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extraInfo);
        return info;
    }
}
