/*
 * Runs the statistics path once from end to end. A local StatisticsServer serves
 * UploadService.UPLOAD_PATH, AppConfig.baseUrl points at it, and a device id is set before
 * AnalyticsProvider is initialised. A typical session of calls follows, and settle lets the
 * uploads finish. Each log the server received is then printed with its type and detail, followed
 * by the reporter's status.
 */
package example;

import android.app.Application;
import android.provider.Settings;

import app.tracking.AnalyticsProvider;
import com.google.gson.JsonObject;
import config.AppConfig;
import server.StatisticsServer;
import service.UploadService;
import statistics.StatisticsReporter;
import support.Background;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part, once: usage logs from the analytics provider reach the statistics server
 * stand-in. Run with: mvn -q test -Dtest=StatisticsExample
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsExample {

    @Test
    public void run() throws Exception {
        Background.track();
        StatisticsServer server = new StatisticsServer(UploadService.UPLOAD_PATH);
        // Set before the provider's first send, since the base URL is read when the request
        // machinery is built.
        AppConfig.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // Without an ANDROID_ID, init does not count as done and nothing would be sent.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");

        AnalyticsProvider provider = new AnalyticsProvider();
        provider.sdkInitV2(app, "app-1", "area-1", "1.0.0", "wifi", "store");
        provider.sdkInitChannelV2("store");
        provider.sdkInitUserInfoV2("app-1", "user-1", "Ann", "13800000000", "");
        provider.appStartV2("store");
        provider.appLoginV2("user-1");
        provider.searchLogV2("user-1", "weather");
        provider.newsVideoPlayV2("user-1", "video-7", "Evening news", 120, true);
        provider.appStopV2();
        Background.settle();

        System.out.println("The statistics server received " + server.logs.size() + " logs:");
        for (JsonObject log : server.logs) {
            System.out.println("  type " + log.get("type") + "  " + log.get("logDetail"));
        }
        System.out.println("statusMessage: " + StatisticsReporter.getInstance().statusMessage);
        server.stop();
    }
}
