/*
 * Writes info messages to the Android log under the fixed tag Logger.
 */
package util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
