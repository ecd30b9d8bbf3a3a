/*
 * Robolectric tests that drive AnalyticsProvider's V2 calls and inspect what reaches a local
 * StatisticsServer on UploadService.UPLOAD_PATH. Each upload is expected to arrive as a JSON log
 * with a numeric type and a logDetail object; the tests select logs by type and compare detail
 * fields with the arguments passed. Background.settle is called before each check, and the
 * reporter's statusMessage records the outcome of the last send.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.TrackManager;

import config.AppConfig;
import net.jalvovia.HttpClientManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import server.StatisticsServer;
import service.UploadService;
import statistics.StatisticsReporter;
import support.Background;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AnalyticsProvider provider = new AnalyticsProvider();
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        Background.track();
        server = new StatisticsServer(UploadService.UPLOAD_PATH);
        pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Changes the base URL and nulls the cached HttpClientManager and StatisticsReporter
     * instances, so the next request rebuilds them against the new URL; the base URL is read only
     * when they are built.
     */
    private static void pointAt(String baseUrl) {
        AppConfig.baseUrl = baseUrl;
        HttpClientManager.instance = null;
        StatisticsReporter.instance = null;
    }

    private void init() {
        // Sets ANDROID_ID first, because an init without a device id leaves the SDK uninitialised,
        // as nothingIsSentBeforeInit expects.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        provider.sdkInitV2(app, "app-1", "area-1", "2.0", "wifi", "store");
    }

    private List<JsonObject> logs(int type) {
        return server.logs.stream().filter(log -> log.get("type").getAsInt() == type)
                .map(log -> log.getAsJsonObject("logDetail")).collect(Collectors.toList());
    }

    private String field(int type, String name) {
        // Returns one field of the first log of that type as a string; get(0) throws if no log of
        // that type arrived.
        return logs(type).get(0).get(name).getAsString();
    }

    private String status() {
        return StatisticsReporter.getInstance().statusMessage;
    }

    @Test
    public void everyCallReachesTheServerAsItsLog() throws Exception {
        init();
        provider.sdkInitChannelV2("channel-9");
        provider.sdkInitUserInfoV2("app-1", "u-code", "Ann", "13800000000", "pic.png");
        provider.appStartV2("launcher");
        provider.appLoginV2("u1");
        provider.appLogoutV2("u1");
        provider.commentaryLogV2("u1", "s1", "News", "nice", "news");
        provider.livePlayV2("u1", "s2", "Live", 30, 2, 600, "12:00");
        provider.newsInfoCollectV2("u1", "s3", "Story", "news", true);
        provider.newsInfoVisitV2("u1", "s4", "Page", "tag", "open", "c7", 12, "news", "12:01", "/news/4", "sum");
        provider.newsVideoPlayV2("u1", "s5", "Clip", 95, true);
        provider.pageInfoVisitV2("u1", "s6", "Home", 8, "view", "page", "home", "p3");
        provider.reportLogV2("", "s7", "content", "title", "tip");
        provider.searchLogV2("u1", "weather");
        provider.shareLogV2("u1", "s8", "Shared", 4, "news");
        provider.thumbsUpLogV2("u1", "s9", "Liked", 1, "news");
        provider.appStopV2();
        Background.settle();

        // Sixteen calls but fourteen logs: the channel and user-info calls are expected only to
        // set TrackManager state, which the next lines check.
        assertEquals(14, server.logs.size());
        assertEquals("channel-9", TrackManager.channel);
        assertEquals("app-1", TrackManager.getInstance().appId);
        assertEquals("13800000000", TrackManager.getInstance().userInfo.mobile);
        // The start log (type 10) carries the channel given to appStartV2, while the exit log
        // (type 11) carries the one given at init.
        assertEquals("launcher", field(10, "channelName"));
        assertEquals("device-1", field(10, "deviceId"));
        assertEquals("area-1", field(10, "areaId"));
        assertEquals("2.0", field(10, "appVersion"));
        assertEquals("Android", field(10, "systemCode"));
        assertEquals("store", field(11, "channelName"));
        // Login and logout share type 7 and are told apart by operateType; sorting removes any
        // dependence on the order of arrival.
        assertEquals(List.of("1", "2"), logs(7).stream().map(log -> log.get("operateType").getAsString()).sorted().collect(Collectors.toList()));
        assertEquals("nice", field(3, "commentDetail"));
        assertEquals("600", field(6, "totalTime"));
        assertEquals("true", field(2, "operationType"));
        assertEquals("/news/4", field(1, "path"));
        assertEquals("95", field(9, "contentLength"));
        assertEquals("p3", field(14, "pChannel"));
        assertEquals("0", field(14, "isHome"));
        assertEquals("title", field(12, "blTitle"));
        assertEquals("weather", field(8, "content"));
        assertEquals("4", field(4, "channelId"));
        assertEquals("1", field(5, "operationType"));
        assertTrue(status(), status().endsWith("\u53d1\u9001\u6210\u529f"));
    }

    @Test
    public void aSessionHasOneStartAndAnExitWithItsLength() throws Exception {
        init();
        provider.appStartV2("store");
        // A second start in the same session is expected not to send another start log.
        provider.appStartV2("store");
        Background.settle();
        assertEquals(1, logs(10).size());

        // Moves the session start 90 seconds back, so the exit's timeLength is about 90: with a
        // start of 1000 reset to 910 and a stop at 1000, the length is 90, bracketed by the clock
        // read before and after appStopV2.
        provider.setStartTime(provider.getStartTime() - 90);
        int start = provider.getStartTime();
        long before = System.currentTimeMillis() / 1000;
        provider.appStopV2();
        long after = System.currentTimeMillis() / 1000;
        Background.settle();
        JsonObject exit = logs(11).get(0);
        assertEquals(start, exit.get("startTime").getAsInt());
        long length = exit.get("timeLength").getAsLong();
        assertTrue(String.valueOf(length), length >= before - start && length <= after - start);
        // Start and exit share one startNo, which ends with an underscore followed by the device
        // id.
        assertEquals(field(10, "startNo"), exit.get("startNo").getAsString());
        assertTrue(field(10, "startNo").endsWith("_device-1"));

        provider.appStartV2("store");
        Background.settle();
        assertEquals(2, logs(10).size());
    }

    @Test
    public void nothingIsSentBeforeInit() throws Exception {
        // Before init, a send returns false at once and sets the status that the device-less init
        // below must also produce.
        assertFalse(StatisticsReporter.getInstance().sendSearchLog("u1", "weather"));
        assertEquals("SDK \u672a\u521d\u59cb\u5316\u6210\u529f", status());

        // init without a device id fails the check too
        provider.sdkInitV2(app, "app-1", "area-1", "2.0", "wifi", "store");
        provider.appStartV2("store");
        Background.settle();
        assertEquals("SDK \u672a\u521d\u59cb\u5316\u6210\u529f", status());
        assertTrue(server.logs.isEmpty());
    }

    @Test
    public void aFailedDeliveryLeavesTheFailureAndItsMessage() throws Exception {
        // With the server stopped, the connection fails, so the status carries the exception class
        // after a fixed prefix.
        server.stop();
        init();
        provider.searchLogV2("u1", "weather");
        Background.settle();
        assertTrue(status(), status().startsWith("\u641c\u7d22\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:catch_error java.net.ConnectException"));

        try (MockWebServer failing = new MockWebServer()) {
            // A reachable server that answers rs 500: the status is expected to end with the
            // envelope's error text.
            failing.enqueue(new MockResponse().setBody("{\"rs\":500,\"error\":\"storage full\"}"));
            // Points the client at the failing server and runs init again on the rebuilt
            // singletons.
            pointAt(failing.url("/").toString());
            init();
            provider.searchLogV2("u1", "weather");
            Background.settle();
            assertEquals("\u641c\u7d22\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:storage full", status());
        }
    }
}
