/*
 * Stand-in for the utils library's logger.
 */
package com.wangjing.utilslibrary;

import android.util.Log;

public class LogUtils {

    public static void debug(String msg) {
        Log.d("LogUtils", msg);
    }
}
