/*
 * Runs PlatformAuth.auth end to end over HTTP. A separate JVM runs stubs/PlatformStub.java for the
 * whole class. Two tests check the users returned for the ybg and ydxy types, and one checks that
 * unknown tokens or types fail with null data. The last test points both domains at a local server
 * with malformed replies by editing AuthConfigUtil's private properties until it ends. Run it from
 * the project root, since the stub path is relative.
 */
package com.daltefen.service.auth;

import com.daltefen.bean.AuthData;
import com.daltefen.bean.AuthResult;
import com.daltefen.util.AuthConfigUtil;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs against the platforms' stand-in, started as the README starts it.
 */
class PlatformAuthTest {
    /**
     * Child JVM handle, kept so stopStub can end it after all tests.
     */
    private static Process stub;

    @BeforeAll
    static void startStub() throws Exception {
        // Launched with the running JVM's java in source-file mode. Stderr is merged into stdout,
        // so the readLine below returns on the listening line or on the first error line.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PlatformStub.java")
                .redirectErrorStream(true).start();
        // Waits for its first line; if the port is already served, it exits and that server answers instead.
        new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
    }

    @AfterAll
    static void stopStub() {
        // If the child has already exited, destroy does nothing.
        stub.destroy();
    }

    /**
     * Success is asserted first, so a failed result stops here rather than with a
     * NullPointerException on data.
     */
    private static void assertUser(AuthResult result, String userId, String userName, String userType, String xxdm, String targetUrl) {
        assertTrue(result.isSuccess());
        AuthData data = result.getData();
        assertEquals(userId, data.getUserId());
        assertEquals(userName, data.getUserName());
        assertEquals(userType, data.getUserType());
        assertEquals(xxdm, data.getXxdm());
        assertEquals(targetUrl, data.getTargetUrl());
    }

    @Test
    void ybgAuthenticatesTokenWithUrlSpecialCharacters() throws Exception {
        // The token holds '+', '/' and '='. The stub URL-decodes the query, where a bare '+' would
        // become a space, so this passes only if the token arrives percent-encoded.
        assertUser(PlatformAuth.getInstance().auth("ybg+Tok/3n=", "uc1", "yy1", "ybg"),
                "u1001", "张三", "teacher", "4133010001", "http://localhost:18080/app/index");
    }

    @Test
    void ydxyAuthenticatesUserWithoutTargetUrlAsEmpty() throws Exception {
        // Expects targetUrl to be the empty string, not null, for this user.
        assertUser(PlatformAuth.getInstance().auth("ydxyToken03", "uc2", "yy2", "ydxy"),
                "u2001", "王五", "parent", "4133010002", "");
    }

    @Test
    void unknownTokenOrTypeFails() throws Exception {
        AuthResult unknownToken = PlatformAuth.getInstance().auth("noSuchToken", "uc1", "yy1", "ybg");
        assertFalse(unknownToken.isSuccess());
        assertNull(unknownToken.getData());
        // This is the same valid ybg token, but type "abc" must also fail with null data.
        AuthResult unknownType = PlatformAuth.getInstance().auth("ybg+Tok/3n=", "uc1", "yy1", "abc");
        assertFalse(unknownType.isSuccess());
        assertNull(unknownType.getData());
    }

    @Test
    void replyWithoutMsgOrDataFails() throws Exception {
        // A platform that answers token i with replies[i]: an empty body, an error reply, ok without data.
        String[] replies = {"", "{\"code\":500}", "{\"msg\":\"ok\"}"};
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer platform = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        platform.createContext("/", exchange -> {
            // Takes the single digit after accessToken= as the reply index. This holds only
            // because tokens "0" to "2" are the only ones sent.
            int i = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*accessToken=(\\d).*", "$1"));
            // Length 0 means chunked transfer, so even the empty reply ends properly when the
            // exchange closes.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(replies[i].getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        platform.start();
        // Reflection reaches the static Properties that AuthConfigUtil reads. The edit is seen by
        // every caller until it is restored.
        Field field = AuthConfigUtil.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(null);
        // The clone keeps the original values for the finally block.
        Properties saved = (Properties) properties.clone();
        String domain = "http://localhost:" + platform.getAddress().getPort();
        properties.setProperty("domain_ybg", domain);
        properties.setProperty("domain_mobileCampus", domain);
        try {
            for (String type : new String[]{"ybg", "ydxy"}) {
                for (int i = 0; i < replies.length; i++) {
                    // For ybg and then ydxy, tokens "0", "1" and "2" pick the reply. The assertion
                    // message names the type and reply that failed.
                    AuthResult result = PlatformAuth.getInstance().auth(String.valueOf(i), "uc1", "yy1", type);
                    assertFalse(result.isSuccess(), type + " " + replies[i]);
                    assertNull(result.getData());
                }
            }
        } finally {
            // putAll writes every saved key back over the two domains. A key that was absent from
            // the saved copy would stay as set.
            properties.putAll(saved);
            // stop(0) closes the server at once, without waiting for open exchanges.
            platform.stop(0);
        }
    }
}
