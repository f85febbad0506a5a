/*
 * Sends a login request to one of two sources picked by a type key, then turns that source's
 * encrypted reply into an AuthResult. The static map links the keys "ybg" and "ydxy" to their
 * IAuth sources and is filled once, when the class loads. The one shared instance comes from a
 * lazily loaded holder class. A null or empty reply gives a failed result with no data. Otherwise
 * the reply is decrypted with SecurityUtil.decryptAES using the configured sk key, parsed as JSON
 * and copied field by field into AuthData.
 */
package com.daltefen.service.auth;

import com.alibaba.fastjson.JSON;
import com.daltefen.bean.AuthData;
import com.daltefen.bean.AuthResult;
import com.daltefen.service.auth.authSource.IAuth;
import com.daltefen.service.auth.authSource.YBGAuth;
import com.daltefen.service.auth.authSource.YDXYAuth;
import com.daltefen.util.AuthConfigUtil;
import com.daltefen.util.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *用户平台类根据不同的类型认证用户信息
 */
public class PlatformAuth {

    private static Map<String,IAuth> auths=new HashMap<String,IAuth>();

    static {
        auths.put("ybg",new YBGAuth());
        auths.put("ydxy",new YDXYAuth());

    }

    public static PlatformAuth getInstance(){
        return Singleton.getInstance();
    }
    //这里是单例
    static class Singleton{
        private static final PlatformAuth thirdAuth=new PlatformAuth();
        private Singleton(){}
        public static PlatformAuth getInstance(){
            return thirdAuth;
        }
    }

    public AuthResult auth(String accessToken, String uniqueCode, String yyid, String type) throws Exception {
        String result=null;
        AuthResult authResult=new AuthResult();
        // Scans every entry instead of doing a direct lookup; because keys are distinct, at most
        // one entry matches, so result stays null for an unknown or null type.
        for (Map.Entry<String,IAuth> entry : auths.entrySet()){
            //根据类型选择对应的认证来源
            if(entry.getKey().equals(type)){
                result= entry.getValue().auth(accessToken,uniqueCode,yyid);
            }

        }
        if (result==null||result.equals("")){
            authResult.setIsSuccess(false);
        }else {
            // The flag is set before decryption, so a decrypt or parse exception leaves auth by
            // throwing and no result is returned.
            authResult.setIsSuccess(true);
            //转化result返回的数据
            Map<String, Object> param = JSON.parseObject(SecurityUtil.decryptAES(result, AuthConfigUtil.getSk()),Map.class);
            //封装AuthData
            AuthData authData = new AuthData();
            // A key missing from the decrypted map becomes an empty string, so absent keys never
            // leave an AuthData field null.
            authData.setUserId(param.containsKey("userId") ? param.get("userId").toString() : "");
            authData.setUserName(param.containsKey("userName") ? param.get("userName").toString() : "");
            authData.setUserType(param.containsKey("userType") ? param.get("userType").toString() : "");
            authData.setXxdm(param.containsKey("xxdm") ? param.get("xxdm").toString() : "");
            authData.setTargetUrl(param.containsKey("targetUrl") ? param.get("targetUrl").toString() : "");
            authResult.setData(authData);

        }

        return authResult;
    }
}
