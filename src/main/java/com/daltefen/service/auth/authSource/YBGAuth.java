/*
 * Checks a token against the ybg platform. It sends uniqueCode, a URL-encoded accessToken and yyid
 * to a verify endpoint under the configured ybg domain through HttpUtil.getHttp. The reply is
 * parsed as a JSON map, and its data field is returned as a string only when msg equals "ok" and
 * data is present. Each failure along the way is logged and turns into null, which PlatformAuth
 * treats as a failed login: encoding, the HTTP call, parsing or a reply that is not ok.
 */
package com.daltefen.service.auth.authSource;

import com.alibaba.fastjson.JSON;
import com.daltefen.util.AuthConfigUtil;
import com.daltefen.util.HttpUtil;
import com.daltefen.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 *奕报告用户平台来源类
 */
public class YBGAuth implements IAuth {

    @Override
    public String getType() {
        return "ybg";
    }

    @Override
    public String auth(String accessToken, String uniqueCode, String yyid){
        String resultStr=null;
        String authorizationUrl = AuthConfigUtil.getYBGDomain() + "/mobileapi/open/lapp/verify";
        Map<String, String> param = new HashMap<>();
        param.put("uniqueCode", uniqueCode);
        try {
            param.put("accessToken", URLEncoder.encode(accessToken, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("奕报告 accessToken 编码错误 ,message : {}", e.getMessage());
            return null;
        }
        param.put("yyid", yyid);
        try {
            resultStr = HttpUtil.getHttp(authorizationUrl, param, null);
        }catch (Exception e) {
            LogUtil.error("奕报告认证失败,message:{}", e.getMessage());
            return null;
        }
        Map<String, Object> responseMap = null;
        if (resultStr != null){
            try {
                responseMap = JSON.parseObject(resultStr, Map.class);
            }catch (Exception e) {
                LogUtil.error("转化奕报告认证返回数据失败,message:{}", e.getMessage());
                return  null;
            }
        }
        // responseMap stays null when no response or an empty body came back.
        if (responseMap!=null && "ok".equals(responseMap.get("msg")) && responseMap.get("data")!=null){
            return responseMap.get("data").toString();
        }else {
            LogUtil.error("认证失败,参数: uniqueCode:{} , yyid:{} ,url:{} " , uniqueCode,yyid,authorizationUrl);
            return null;
        }


    }
}
