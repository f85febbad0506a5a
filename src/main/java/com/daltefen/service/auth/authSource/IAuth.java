/*
 * Common contract for the login sources that PlatformAuth picks by type key.
 */
package com.daltefen.service.auth.authSource;

/**
 *用户平台认证类（接口）
 */
public interface IAuth {

    public String getType();

    public String auth(String accessToken, String uniqueCode, String yyid);
}
