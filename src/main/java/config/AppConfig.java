/*
 * Process-wide settings kept in mutable static fields; tests overwrite baseUrl to send requests to
 * a local server.
 */
package config;

public class AppConfig {
    /**
     * Logs whole request and response bodies.
     */
    public static boolean isDebug = false;

    /**
     * The statistics server. Read when a RequestManager is built, so set it before the first
     * request.
     */
    public static String baseUrl = "http://api.host.example:35080/";
}
