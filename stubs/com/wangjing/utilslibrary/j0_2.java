/*
 * Stand-in for the utils library's string helper: c answers whether a string is null or empty.
 */
package com.wangjing.utilslibrary;

public class j0_2 {

    public static boolean c(String s) {
        return s == null || s.length() == 0;
    }
}
