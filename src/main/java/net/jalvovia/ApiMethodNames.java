/*
 * String constants naming remote API methods, in the form taken by the String method parameters of
 * ApiService and HttpRequester.
 */
package net.jalvovia;

public class ApiMethodNames {
    public static final String GET_AUTH_CODE = "getAuthCode";
    /**
     * Deprecated, but the value is unchanged, so existing callers still send the same name.
     */
    @Deprecated
    public static final String ACCOUNT_LOGIN = "accountLogin";

    public static final String ACCOUNT_BOUND = "accountBound";
    public static final String ACCOUNT_UN_BOUND = "accountUnBound";
    public static final String REVISE_USER_NICKNAME = "reviseUserNickName";
    /**
     * Deprecated like ACCOUNT_LOGIN; it keeps its value for code still using it.
     */
    @Deprecated
    public static final String REVISE_USER_AVATAR = "reviseUserAvatar";
    public static final String SEND_ACCOUNT_INVITE = "sendAccountInvite";
    public static final String SEND_DISCLOSE_INFO = "sendDiscloseInfo";
    public static final String SEND_ANCHOR_TIMELINE = "sendAnchorTimeLine";
    public static final String DEL_ANCHOR_TIMELINE = "delAnchorTimeLine";
    public static final String SEND_COMMENT_TO_NEWS = "sendCommentToNews";
    public static final String SEND_COMMENT_TO_COMMENT = "sendCommentToComment";
}
