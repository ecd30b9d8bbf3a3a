/*
 * Stand-in for the utils library's logger.
 */
package com.wangjing.utilslibrary;

import android.util.Log;

public class q_2 {

    public static void b(String msg) {
        Log.d("q_2", msg);
    }
}
