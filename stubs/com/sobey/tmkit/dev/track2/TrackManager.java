/*
 * Stand-in for the tracking SDK's entry point. It keeps what the app gives it: the application,
 * the channel, the app id and the user.
 */
package com.sobey.tmkit.dev.track2;

import android.app.Application;

import userinfo.UserInfoRequest;

public class TrackManager {
    private static TrackManager instance;
    public static Application application;
    public static String channel;

    public String appId;
    public UserInfoRequest userInfo;

    public static void init(Application app) {
        application = app;
    }

    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public static void setChannel(String channelName) {
        channel = channelName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserInfo(UserInfoRequest info) {
        userInfo = info;
    }
}
