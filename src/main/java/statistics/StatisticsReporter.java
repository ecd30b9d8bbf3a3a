/*
 * Builds analytics log records for an Android app and posts them through a single shared reporter.
 * Callers get the reporter from getInstance, call init once, and then call the send methods. Each
 * send method first runs checkInitState. When that returns an empty string, it copies the common
 * device and app fields plus its own arguments into a logDetail map, wraps that map with a numeric
 * type code in params, turns params into a RequestBody, and posts it under the name
 * "Statistics2Method". statusMessage is shared by every method: the precheck writes it at once,
 * and each request's callbacks overwrite it later when that request finishes.
 */
package statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import net.jalvovia.BaseRequestCallback;
import net.jalvovia.HttpClientManager;
import model.StatisticsResponse;
import util.LogHelper;
import util.RequestBodyBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class StatisticsReporter {

    /**
     * Sent as channelType in every log record. It starts at 1 and nothing in this class changes
     * it, so assigning this public field changes the value for all later logs.
     */
    public int channelType = 1;
    /**
     * Sent as systemCode in every log record. Like channelType, it is a public default that any
     * caller can overwrite before sending.
     */
    public String systemCode = "Android";
    /**
     * One of the three values that checkInitState requires to be non-empty. Only init sets it, so
     * every send returns false until init has received a non-empty area id.
     */
    public String areaId;
    /**
     * Filled from DeviceIdHelper during init. It is both required by checkInitState and embedded
     * in startNo.
     */
    public String deviceId;
    public String appVersion;
    /**
     * Built once per init call. Only the app start and app exit logs send it, so those two records
     * carry the same value until init runs again.
     */
    public String startNo;
    /**
     * Used by every log except the app start log, which sends its own channelName parameter
     * instead of this field.
     */
    public String channelName;
    /**
     * Read from Build.BRAND during init. Only the app start log sends it.
     */
    public String phoneType;
    /**
     * Read from Build.VERSION.RELEASE during init. Like phoneType, only the app start log sends
     * it.
     */
    public String systemVersion;
    /**
     * Set by init and later by setNetType. checkInitState does not check it, so a null or empty
     * network type is sent as is.
     */
    public String netType;
    /**
     * Holds the latest outcome text. A send method sets it to the precheck result, which is empty
     * when initialised. A callback later replaces it with a success text or a failure text plus
     * the error message. Because requests finish later, it reflects whichever request or precheck
     * wrote last, not necessarily the latest call.
     */
    public String statusMessage;

    /**
     * The shared reporter, created lazily by getInstance. The constructor is public, so other
     * instances can exist with their own separate fields and statusMessage.
     */
    public static StatisticsReporter instance;

    public StatisticsReporter() {
        LogHelper.log("Statistics2Method", 2);
    }

    /**
     * Creates the reporter on the first call and returns that same object on every later call.
     * Fields set through init on this instance are what all the send methods read.
     */
    public static StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    /**
     * Must run before any send method, because checkInitState rejects the reporter until areaId,
     * deviceId and appVersion are all non-empty. Calling it again replaces every field and starts
     * a new startNo.
     */
    public void init(Context context, String areaId, String appVersion, String netType, String channelName) {
        this.areaId = areaId;
        this.deviceId = DeviceIdHelper.getDeviceId(context);
        this.appVersion = appVersion;
        this.netType = netType;
        this.channelName = channelName;
        // Joins the current time in milliseconds and the device id with an underscore. For
        // example, time 123 and device id "abc" give "123_abc". It is computed after deviceId is
        // assigned so that it contains the new id.
        startNo = System.currentTimeMillis() + "_" + deviceId;
        // Build values are read here rather than at send time, so every app start log in this
        // session repeats the values captured by init.
        phoneType = Build.BRAND;
        systemVersion = Build.VERSION.RELEASE;
    }

    /**
     * Affects only logs sent afterwards. Each send method builds a fresh map at call time, so
     * requests already posted keep the old value.
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }


    /**
     * APP 启动发送日志
     *
     * @param channelName 渠道名
     */
    public boolean sendAppStartLog(String channelName) {
        // Every send method begins this way. The precheck text goes into statusMessage before
        // anything is sent, so a caller that gets false can read the reason from that field.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            // A new map per call, so records never share state. Its keys are the field names the
            // request body carries for this log.
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("startNo", startNo);
            // This is the method parameter, which shadows the field, so the app start log sends
            // whatever the caller passes, even null, and ignores the channelName given to init.
            logDetail.put("channelName", channelName);
            // The app start record is the only one that sends the phone brand and system version
            // captured in init.
            logDetail.put("phoneType", phoneType);
            logDetail.put("systemVersion", systemVersion);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);

            Map<String, Object> params = new HashMap<>();
            // Type 10 marks an app start record. The logDetail map is nested under its own key
            // next to the type.
            params.put("type", 10);
            params.put("logDetail", logDetail);

            // RequestBodyBuilder turns the nested params map into the body. The maps are not
            // modified after this point.
            RequestBody body = RequestBodyBuilder.build(params);
            // Posts the body under the request name shared by all logs here. The callback is bound
            // to StatisticsResponse, so the parsed response reaches onSuc.
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    // Runs the base class start handling before anything else in this override.
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    // The response content is not inspected; any successful call just stores a
                    // fixed success text.
                    statusMessage = "APP\u542f\u52a8\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    // The base class handling runs first; then the failure text is stored with the
                    // error message appended after a colon. For example, msg "timeout" ends the
                    // text with ":timeout".
                    super.onError(e, msg, code);
                    statusMessage = "APP\u542f\u52a8\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            // true only means the request was handed to HttpClientManager, not that the server
            // accepted it. The real outcome arrives later through statusMessage.
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            // false means init has not supplied all three required values. No map is built and no
            // request is made.
            return false;
        }
    }


    /**
     * App 退出日志
     *
     * @param startTime  开始时间
     * @param timeLength 时长
     */
    public boolean sendAppExitLog(int startTime, int timeLength) {
        // Same precheck as every other send method. An uninitialised reporter makes this return
        // false without touching the network.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            // Sends the same startNo as the app start log from this init, which lets the two
            // records be paired.
            logDetail.put("startNo", startNo);
            logDetail.put("channelName", channelName);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            // startTime and timeLength are passed through unchanged as ints. Unlike the start log,
            // no phone brand or system version is included.
            logDetail.put("startTime", startTime);
            logDetail.put("timeLength", timeLength);

            Map<String, Object> params = new HashMap<>();
            // Type 11 marks an app exit record.
            params.put("type", 11);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    // Fixed success text for the exit log. It replaces any earlier statusMessage,
                    // whichever request that text came from.
                    statusMessage = "APP\u9000\u51fa\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for exit logs, followed by the error message from the
                    // request layer.
                    statusMessage = "APP\u9000\u51fa\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 功能页面访问 日志接口
     *
     * @param timeLength 时长
     * @param channelId  分类
     * @param sourceType 内容类型
     * @param offtime    离开时间
     */
    public boolean sendFeatureVisitLog(String userId, String sourceId, String sourceName, String sourceTag, String action, String channelId, int timeLength, String sourceType, String offtime, String path, String summary) {
        // The feature visit log sends the most caller-supplied fields. All of them except userId
        // are copied without checks, so null arguments go into the map as null.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("sourceType", sourceType);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("channelName", channelName);
            logDetail.put("sourceTag", sourceTag);
            logDetail.put("action", action);
            logDetail.put("channelId", channelId);
            // timeLength is an int here, while offtime, path and summary are passed as strings
            // exactly as the caller gives them.
            logDetail.put("timeLength", timeLength);
            logDetail.put("offtime", offtime);
            logDetail.put("path", path);
            logDetail.put("summary", summary);
            // A null or empty userId is sent as an empty string, so the key is never null. Most
            // logs with a user repeat this rule; the login log does not.
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 1 marks a feature visit record.
            params.put("type", 1);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u529f\u80fd\u9875\u9762\u8bbf\u95ee\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for this record type, with the request error message
                    // appended.
                    statusMessage = "\u529f\u80fd\u9875\u9762\u8bbf\u95ee\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 新闻、直播 收藏日志
     *
     * @param userId        用户id
     * @param sourceId      内容id
     * @param sourceType    内容类型
     * @param operationType 操作类型
     */
    public boolean sendFavoriteLog(String userId, String sourceId, String sourceName, String sourceType, boolean operationType) {
        // Favorite log. operationType is a boolean here, so the record carries true or false
        // rather than a number.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("operationType", operationType);
            logDetail.put("channelName", channelName);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("sourceType", sourceType);
            // Same userId normalisation as the other user logs: null or "" becomes "".
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 2 marks a favorite record.
            params.put("type", 2);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u65b0\u95fb\u3001\u76f4\u64ad\u7b49\u9875\u9762\u6536\u85cf\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for favorites, followed by the error message.
                    statusMessage = "\u65b0\u95fb\u3001\u76f4\u64ad\u7b49\u9875\u9762\u6536\u85cf\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 检查初始化状态，已初始化时返回空串
     */
    public final String checkInitState() {
        // Starts empty. It stays empty only when all three checks pass, and that empty result is
        // what lets a send method proceed.
        String msg = "";
        // The checks run in the order areaId, deviceId, appVersion, and the first empty value ends
        // the chain. All three branches store the same text, so the message does not say which
        // value was missing.
        if (TextUtils.isEmpty(areaId)) {
            msg = "SDK \u672a\u521d\u59cb\u5316\u6210\u529f";
        } else if (TextUtils.isEmpty(deviceId)) {
            msg = "SDK \u672a\u521d\u59cb\u5316\u6210\u529f";
        } else if (TextUtils.isEmpty(appVersion)) {
            msg = "SDK \u672a\u521d\u59cb\u5316\u6210\u529f";
        }
        // Returns "" when initialised and the not-initialised text otherwise. Every send method
        // stores this in statusMessage and branches on TextUtils.isEmpty of it.
        return msg;
    }


    /**
     * 发送评论日志
     *
     * @param sourceId      内容id
     * @param sourceType    内容类型
     * @param commentDetail 评论内容
     */
    public boolean sendCommentLog(String userId, String sourceId, String sourceName, String commentDetail, String sourceType) {
        // Comment log. The comment text itself is sent in commentDetail along with the content id,
        // name and type.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("sourceType", sourceType);
            logDetail.put("channelName", channelName);
            logDetail.put("commentDetail", commentDetail);
            // Normalises userId as in the other logs, so anonymous comments are sent with an empty
            // user id.
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 3 marks a comment record.
            params.put("type", 3);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u8bc4\u8bba\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for comments, with the error message appended.
                    statusMessage = "\u8bc4\u8bba\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 页面访问日志
     *
     * @param sourceId   内容id
     * @param sourceType 内容类型
     */
    public boolean sendPageVisitLog(String userId, String sourceId, String sourceName, int timeLength, int operateType, int isHome, String action, String sourceType, String sourcePage, String pChannel) {
        // Page visit log. It mixes int arguments (timeLength, operateType, isHome) with string
        // ones, and each is placed under a key of the same name.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("action", action);
            logDetail.put("systemCode", systemCode);
            logDetail.put("channelName", channelName);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("timeLength", timeLength);
            // isHome and operateType are sent as the ints the caller passes; nothing here
            // restricts their range.
            logDetail.put("isHome", isHome);
            logDetail.put("operateType", operateType);
            logDetail.put("sourceType", sourceType);
            logDetail.put("sourcePage", sourcePage);
            // pChannel and sourcePage are copied straight from the arguments.
            logDetail.put("pChannel", pChannel);
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 14 marks a page visit record.
            params.put("type", 14);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u9875\u9762\u8bbf\u95ee\u6570\u636e\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for page visits, followed by the error message.
                    statusMessage = "\u9875\u9762\u8bbf\u95ee\u6570\u636e\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 视频播放日志
     */
    public boolean sendVideoPlayLog(String userId, String sourceId, String sourceName, int contentLength, boolean isComplete) {
        // Video play log, carrying the content length as an int and a completion flag as a
        // boolean.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("channelName", channelName);
            logDetail.put("contentLength", contentLength);
            // isComplete is a boolean, so the record holds true or false.
            logDetail.put("isComplete", isComplete);
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 9 marks a video play record.
            params.put("type", 9);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u65b0\u95fb\u70b9\u64ad\uff08\u89c6\u9891\uff09\u64ad\u653e\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for video play logs, with the error message appended.
                    statusMessage = "\u65b0\u95fb\u70b9\u64ad\uff08\u89c6\u9891\uff09\u64ad\u653e\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 分享日志
     */
    public boolean sendShareLog(String userId, String sourceId, String sourceName, int channelId, String sourceType) {
        // Share log. channelId is an int here, while the feature visit log sends channelId as a
        // string, so the same key can carry different types depending on the record type.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("sourceId", sourceId);
            logDetail.put("channelName", channelName);
            logDetail.put("sourceType", sourceType);
            logDetail.put("sourceName", sourceName);
            logDetail.put("channelId", channelId);
            // Same userId rule: null or empty becomes "".
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 4 marks a share record.
            params.put("type", 4);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u5206\u4eab\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for shares, followed by the error message.
                    statusMessage = "\u5206\u4eab\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 点赞日志
     */
    public boolean sendLikeLog(String userId, String sourceId, String sourceName, int operationType, String sourceType) {
        // Like log. operationType is an int here, while the favorite log sends a boolean under the
        // same key.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("channelName", channelName);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("operationType", operationType);
            logDetail.put("sourceType", sourceType);
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 5 marks a like record.
            params.put("type", 5);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u70b9\u8d5e\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for likes, with the error message appended.
                    statusMessage = "\u70b9\u8d5e\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 搜索日志
     */
    public boolean sendSearchLog(String userId, String content) {
        // Search log. It sends only the common fields, the search content and the normalised user
        // id.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("channelName", channelName);
            // The search text is sent exactly as given; an empty or null query is not filtered
            // out.
            logDetail.put("content", content);
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 8 marks a search record.
            params.put("type", 8);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u641c\u7d22\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for searches, followed by the error message.
                    statusMessage = "\u641c\u7d22\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 频道播放心跳日志
     *
     * @param userId          用户id
     * @param sourceId        内容id
     * @param sourceName      内容名称
     * @param heartbeatLength 心跳数据
     */
    public boolean sendLiveHeartbeatLog(String userId, String sourceId, String sourceName, int heartbeatLength, int liveType) {
        // Channel playback heartbeat. It sends the heartbeat length and liveType as ints together
        // with the content id and name.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("heartbeatLength", heartbeatLength);
            logDetail.put("channelName", channelName);
            // liveType is passed through unchanged as an int.
            logDetail.put("liveType", liveType);
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 6 marks a heartbeat record. sendActivityLiveHeartbeatLog uses the same type and
            // adds totalTime and offtime.
            params.put("type", 6);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u9891\u9053\u64ad\u653e\u5fc3\u8df3\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for channel heartbeats, with the error message appended.
                    statusMessage = "\u9891\u9053\u64ad\u653e\u5fc3\u8df3\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 登录相关日志
     */
    public boolean sendLoginLog(String userId, int operateType) {
        // Login log. It carries only the common fields, operateType and the user id.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("channelName", channelName);
            logDetail.put("operateType", operateType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            // Unlike the other user logs, userId is put in as given, so a null userId is stored in
            // the map as null rather than "".
            logDetail.put("userId", userId);

            Map<String, Object> params = new HashMap<>();
            // Type 7 marks a login record.
            params.put("type", 7);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "APP\u767b\u5f55\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for login logs, followed by the error message.
                    statusMessage = "APP\u767b\u5f55\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 爆料相关日志
     */
    public boolean sendTipLog(String userId, String sourceId, String sourceContent, String blTitle, String sourceType) {
        // Tip log. It sends a title, content id, content text and content type in addition to the
        // common fields.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelName", channelName);
            logDetail.put("channelType", channelType);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("blTitle", blTitle);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceContent", sourceContent);
            logDetail.put("sourceType", sourceType);
            // Same userId normalisation as the other content logs.
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 12 marks a tip record.
            params.put("type", 12);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u7206\u6599\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for tips, with the error message appended.
                    statusMessage = "\u7206\u6599\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


    /**
     * 活动直播播放心跳
     *
     * @param userId          用户id
     * @param sourceId        内容id
     * @param sourceName      内容名称
     * @param heartbeatLength 心跳时间
     */
    public boolean sendActivityLiveHeartbeatLog(String userId, String sourceId, String sourceName, int heartbeatLength, int liveType, int totalTime, String offtime) {
        // Activity live heartbeat. It shares type 6 with sendLiveHeartbeatLog, so the extra
        // totalTime and offtime keys are what set this record apart from a channel heartbeat.
        statusMessage = checkInitState();
        if (TextUtils.isEmpty(statusMessage)) {
            Map<String, Object> logDetail = new HashMap<>();
            logDetail.put("areaId", areaId);
            logDetail.put("deviceId", deviceId);
            logDetail.put("appVersion", appVersion);
            logDetail.put("channelType", channelType);
            logDetail.put("channelName", channelName);
            logDetail.put("netType", netType);
            logDetail.put("systemCode", systemCode);
            logDetail.put("liveType", liveType);
            logDetail.put("sourceId", sourceId);
            logDetail.put("sourceName", sourceName);
            logDetail.put("heartbeatLength", heartbeatLength);
            // totalTime is an int and offtime a string; both pass through unchanged.
            logDetail.put("totalTime", totalTime);
            logDetail.put("offtime", offtime);
            logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

            Map<String, Object> params = new HashMap<>();
            // Type 6, the same code as the channel heartbeat record.
            params.put("type", 6);
            params.put("logDetail", logDetail);

            RequestBody body = RequestBodyBuilder.build(params);
            HttpClientManager.getInstance().request("Statistics2Method", body, new BaseRequestCallback<StatisticsResponse>(StatisticsResponse.class) {

                @Override
                public void onStart() {
                    super.onStart();
                    new StringBuilder().append("----").append(statusMessage);
                }

                @Override
                public void onSuc(StatisticsResponse response) {
                    statusMessage = "\u6d3b\u52a8\u76f4\u64ad\u64ad\u653e\u5fc3\u8df3\u65e5\u5fd7\u53d1\u9001\u6210\u529f";
                }

                @Override
                public void onError(Throwable e, String msg, int code) {
                    super.onError(e, msg, code);
                    // The failure text for activity heartbeats, followed by the error message.
                    statusMessage = "\u6d3b\u52a8\u76f4\u64ad\u64ad\u653e\u5fc3\u8df3\u65e5\u5fd7\u53d1\u9001\u5931\u8d25:" + msg;
                }
            });
            return true;
        } else {
            new StringBuilder().append("----").append(statusMessage);
            return false;
        }
    }


}
