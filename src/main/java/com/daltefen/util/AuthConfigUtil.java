/*
 * Loads the classpath resource planform.properties as UTF-8 once, when the class loads, and serves
 * its values through static getters. The domain and sk getters return null for an absent key. If
 * loading fails, the error is logged and every later lookup returns null or the given default.
 */
package com.daltefen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public final class AuthConfigUtil {
    private static final Properties properties = new Properties();

    private static final String PATH = "/planform.properties";

    static {
        try (Reader reader = new InputStreamReader(AuthConfigUtil.class.getResourceAsStream(PATH), "UTF-8")) {
            properties.load(reader);
        } catch (Exception e) {
            LogUtil.error("加载配置文件 {} 出错！", PATH, e);
        }
    }

    public static String getMobileCampusDomain(){
        return getString("domain_mobileCampus");
    }

    public static String getYBGDomain(){
        return getString("domain_ybg");
    }

    public static String getSk(){
        return getString("sk");
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static String getString(Properties targetProperties, String key){
        return targetProperties.getProperty(key);
    }

    public static String getPropertiesString(String propertiesPath, String key){
        // Reads a file-system path on each call, using the platform default charset, and turns any
        // read error into null.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(propertiesPath)))) {
            Properties pt = new Properties();
            pt.load(reader);
            return getString(pt, key);
        } catch (Exception e){
            return null;
        }
    }
}
