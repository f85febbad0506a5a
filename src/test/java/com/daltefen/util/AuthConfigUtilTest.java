/*
 * Checks AuthConfigUtil's two lookups. getPropertiesString reads a key from a properties file
 * given by path and yields null when that file does not exist. getString returns the supplied
 * default for a key that is absent.
 */
package com.daltefen.util;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class AuthConfigUtilTest {

    @Test
    void readsPropertiesFileByPath(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("other.properties");
        // Files.write writes UTF-8, one line per element, so the file holds the single entry
        // appKey=value1.
        Files.write(file, Collections.singletonList("appKey=value1"));
        assertEquals("value1", AuthConfigUtil.getPropertiesString(file.toString(), "appKey"));
        assertNull(AuthConfigUtil.getPropertiesString(dir.resolve("missing.properties").toString(), "appKey"));
    }

    @Test
    void absentKeyGivesDefault() {
        assertEquals("fallback", AuthConfigUtil.getString("noSuchKey", "fallback"));
    }
}
