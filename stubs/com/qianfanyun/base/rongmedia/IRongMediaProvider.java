/*
 * Stand-in for the base library's media tracking provider interface, with the methods that the
 * app's provider implements.
 */
package com.qianfanyun.base.rongmedia;

import android.app.Application;

public interface IRongMediaProvider {
    void appLoginV2(String uid);

    void appLogoutV2(String uid);

    void appStartV2(String channelName);

    void appStopV2();

    void commentaryLogV2(String uid, String sourceId, String sourceName, String commentDetail, String sourceType);

    void livePlayV2(String uid, String sourceId, String sourceName, int hbLen, int liveType, int totalTime, String offTime);

    void newsInfoCollectV2(String uid, String sourceId, String sourceName, String sourceType, boolean operationType);

    void newsInfoVisitV2(String uid, String sourceId, String sourceName, String sourceTag, String action, String channelId,
                         int timeLength, String sourceType, String offtime, String path, String summary);

    void newsVideoPlayV2(String uid, String sourceId, String programName, int contentLen, boolean isComplete);

    void pageInfoVisitV2(String uid, String sourceId, String sourceName, int timeLength, String action, String sourceType,
                         String sourcePage, String pChannel);

    void reportLogV2(String uid, String sourceId, String sourceContent, String blTitle, String sourceType);

    void sdkInitChannelV2(String channel);

    void sdkInitUserInfoV2(String appId, String userCode, String userName, String mobile, String headPic);

    void sdkInitV2(Application application, String appId, String areaId, String appVersion, String netType, String channelName);

    void searchLogV2(String uid, String searchKey);

    void shareLogV2(String uid, String sourceId, String sourceName, int channelId, String sourceType);

    void thumbsUpLogV2(String uid, String sourceId, String sourceName, int operationType, String sourceType);
}
