/*
 * Thread-safe tag registry: log records a tag's state or overwrites it, and isActive checks only
 * whether the tag is present, so any state counts and a null tag never does.
 */
package util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the request tags in use. A request whose tag was never logged delivers no result.
 */
public class LogHelper {
    private static final Map<String, Integer> tags = new ConcurrentHashMap<>();

    public static void log(String tag, int state) {
        tags.put(tag, state);
    }

    public static boolean isActive(String tag) {
        return tag != null && tags.containsKey(tag);
    }
}
