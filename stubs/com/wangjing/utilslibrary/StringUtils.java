/*
 * Stand-in for the utils library's string helper: isEmpty answers whether a string is null or empty.
 */
package com.wangjing.utilslibrary;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
