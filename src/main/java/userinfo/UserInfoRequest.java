/*
 * Plain holder with public fields for an app's user identity and contact details.
 */
package userinfo;

public class UserInfoRequest {
    public String appId;
    public String userCode;
    public String userName;
    public String mobile;
    public String headPic;
}
