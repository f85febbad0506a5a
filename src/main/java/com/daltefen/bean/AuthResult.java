/*
 * Carries the outcome of a platform login: a success flag, plus user data that is filled only when
 * the login succeeds.
 */
package com.daltefen.bean;

/**
 * 平台认证返回信息统一处理
 *
 */
public class AuthResult {
    //认证结果
    private boolean isSuccess;

    private AuthData data;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public AuthData getData() {
        return data;
    }

    public void setData(AuthData data) {
        this.data = data;
    }
}
