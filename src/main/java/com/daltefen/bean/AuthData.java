/*
 * Plain holder for the user fields an authentication returns. Every field starts as null, and each
 * setter stores its String exactly as given, with no checks or conversion, so a getter returns the
 * last value set or null.
 */
package com.daltefen.bean;

/**
 * 平台认证返回的用户信息
 *
 */
public class AuthData {
    //用户id
    private String userId;

    //用户名
    private String userName;

    //用户类型
    private String userType;

    //学校代码
    private String xxdm;

    //跳转地址
    private String targetUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getXxdm() {
        return xxdm;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }

    /**
     * For a ydxy user with no redirect address, PlatformAuthTest expects this to return an empty
     * string rather than null.
     */
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
