/*
 * Adapts the IRongMediaProvider callbacks to the tracking libraries: event methods pass their
 * arguments unchanged to the StatisticsReporter singleton, and the SDK setup methods configure
 * TrackManager and the reporter. The one piece of state, startTime, links appStartV2 and
 * appStopV2. A start records the time once, and the next stop reports the elapsed seconds and
 * clears it.
 */
package app.tracking

import android.app.Application
import userinfo.UserInfoRequest
import com.qianfanyun.base.rongmedia.IRongMediaProvider
import com.sobey.tmkit.dev.track2.TrackManager
import com.wangjing.utilslibrary.LogUtils
import statistics.StatisticsReporter

class AnalyticsProvider : IRongMediaProvider {

    // app start time in seconds, 0 while not started
    var startTime: Int = 0

    override fun appLoginV2(uid: String) {
        // Login and logout share sendLoginLog; the second argument, 1 here and 2 in appLogoutV2,
        // is the only difference.
        StatisticsReporter.getInstance().sendLoginLog(uid, 1)
    }

    override fun appLogoutV2(uid: String) {
        StatisticsReporter.getInstance().sendLoginLog(uid, 2)
    }

    override fun appStartV2(channelName: String) {
        // Calling appStartV2 again before appStopV2 sends no second start log and keeps the first
        // start time.
        if (startTime == 0) {
            StatisticsReporter.getInstance().sendAppStartLog(channelName)
            // Milliseconds are divided down to whole seconds and truncated, so 5999 ms becomes 5.
            startTime = (System.currentTimeMillis() / 1000).toInt()
        }
    }

    override fun appStopV2() {
        val nowTime = (System.currentTimeMillis() / 1000).toInt()
        // For a start at 1000 s and a stop at 1090 s, duration is 90; without a start, startTime
        // is 0 and duration is the whole seconds count.
        val duration = nowTime - startTime
        LogUtils.debug("startTime-->$startTime duration-->$duration")
        StatisticsReporter.getInstance().sendAppExitLog(startTime, duration)
        // Clearing the field lets the next appStartV2 send a new start log.
        startTime = 0
    }

    override fun commentaryLogV2(
        uid: String,
        sourceId: String,
        sourceName: String,
        commentDetail: String,
        sourceType: String
    ) {
        StatisticsReporter.getInstance().sendCommentLog(uid, sourceId, sourceName, commentDetail, sourceType)
    }

    override fun livePlayV2(
        uid: String,
        sourceId: String,
        sourceName: String,
        hbLen: Int,
        liveType: Int,
        totalTime: Int,
        offTime: String
    ) {
        StatisticsReporter.getInstance().sendActivityLiveHeartbeatLog(uid, sourceId, sourceName, hbLen, liveType, totalTime, offTime)
    }

    override fun newsInfoCollectV2(
        uid: String,
        sourceId: String,
        sourceName: String,
        sourceType: String,
        operationType: Boolean
    ) {
        // operationType stays a Boolean here, unlike the Int operationType of thumbsUpLogV2.
        StatisticsReporter.getInstance().sendFavoriteLog(uid, sourceId, sourceName, sourceType, operationType)
    }

    override fun newsInfoVisitV2(
        uid: String,
        sourceId: String,
        sourceName: String,
        sourceTag: String,
        action: String,
        channelId: String,
        timeLength: Int,
        sourceType: String,
        offtime: String,
        path: String,
        summary: String
    ) {
        StatisticsReporter.getInstance().sendFeatureVisitLog(
            uid,
            sourceId,
            sourceName,
            sourceTag,
            action,
            channelId,
            timeLength,
            sourceType,
            offtime,
            path,
            summary
        )
    }

    override fun newsVideoPlayV2(
        uid: String,
        sourceId: String,
        programName: String,
        contentLen: Int,
        isComplete: Boolean
    ) {
        StatisticsReporter.getInstance().sendVideoPlayLog(uid, sourceId, programName, contentLen, isComplete)
    }

    override fun pageInfoVisitV2(
        uid: String,
        sourceId: String,
        sourceName: String,
        timeLength: Int,
        action: String,
        sourceType: String,
        sourcePage: String,
        pChannel: String
    ) {
        // The two literal zeros fill reporter arguments this callback has no value for, so every
        // page visit sends 0 for both.
        StatisticsReporter.getInstance().sendPageVisitLog(
            uid,
            sourceId,
            sourceName,
            timeLength,
            0,
            0,
            action,
            sourceType,
            sourcePage,
            pChannel
        )
    }

    override fun reportLogV2(
        uid: String,
        sourceId: String,
        sourceContent: String,
        blTitle: String,
        sourceType: String
    ) {
        StatisticsReporter.getInstance().sendTipLog(uid, sourceId, sourceContent, blTitle, sourceType)
    }

    override fun sdkInitChannelV2(channel: String) {
        // The channel is set through a static call, while user info and appId go through
        // TrackManager.getInstance().
        TrackManager.setChannel(channel)
    }

    override fun sdkInitUserInfoV2(appId: String, userCode: String, userName: String, mobile: String, headPic: String) {
        LogUtils.debug("initUserInfo,appId-->$appId mobile-->$mobile")
        // A new UserInfoRequest is built on each call; the debug line above logs only appId and
        // mobile.
        val info = UserInfoRequest()
        info.appId = appId
        info.userCode = userCode
        info.userName = userName
        info.mobile = mobile
        info.headPic = headPic
        TrackManager.getInstance().setUserInfo(info)
    }

    override fun sdkInitV2(
        application: Application,
        appId: String,
        areaId: String,
        appVersion: String,
        netType: String,
        channelName: String
    ) {
        // Order kept as is: TrackManager gets the application first, then appId goes to
        // TrackManager.getInstance(), then the reporter is set up.
        TrackManager.init(application)
        TrackManager.getInstance().setAppId(appId)
        // appId is given only to TrackManager, while areaId, appVersion, netType and channelName
        // go only to the reporter.
        StatisticsReporter.getInstance().init(application, areaId, appVersion, netType, channelName)
    }

    override fun searchLogV2(uid: String, searchKey: String) {
        StatisticsReporter.getInstance().sendSearchLog(uid, searchKey)
    }

    override fun shareLogV2(uid: String, sourceId: String, sourceName: String, channelId: Int, sourceType: String) {
        StatisticsReporter.getInstance().sendShareLog(uid, sourceId, sourceName, channelId, sourceType)
    }

    override fun thumbsUpLogV2(uid: String, sourceId: String, sourceName: String, operationType: Int, sourceType: String) {
        StatisticsReporter.getInstance().sendLikeLog(uid, sourceId, sourceName, operationType, sourceType)
    }
}
