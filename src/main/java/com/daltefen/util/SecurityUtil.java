/*
 * Turns an encrypted platform payload back into text in one call. A key whose UTF-8 length is not
 * 16, 24 or 32 bytes, content that is not Base64, or bad padding all surface as exceptions.
 */
package com.daltefen.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 *平台返回数据的加解密工具类
 */
public final class SecurityUtil {

    /**
     * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 characters for AES-128); content is
     * Base64 and the result UTF-8 text.
     */
    public static String decryptAES(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }
}
