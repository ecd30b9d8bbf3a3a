/*
 * Stand-in for the tracking SDK's entry point. It keeps what the app gives it: the application,
 * the channel, the app id and the user.
 */
package com.sobey.tmkit.dev.track2;

import android.app.Application;

import userinfo.UserInfoRequest;

public class l_2 {
    private static l_2 instance;
    public static Application application;
    public static String channel;

    public String appId;
    public UserInfoRequest userInfo;

    public static void i(Application app) {
        application = app;
    }

    public static l_2 f() {
        if (instance == null) {
            instance = new l_2();
        }
        return instance;
    }

    public static void E(String channelName) {
        channel = channelName;
    }

    public void F(String appId) {
        this.appId = appId;
    }

    public void I(UserInfoRequest info) {
        userInfo = info;
    }
}
