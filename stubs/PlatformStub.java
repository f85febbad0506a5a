/*
 * Stand-in for the two user platforms (YBG and the mobile campus), which can't be had here.
 * Not the platforms themselves: it only answers their verify URLs on this machine so that the
 * library can run. Both paths take the query parameters accessToken, uniqueCode and yyid; a
 * token listed in stubs/users.tsv is answered {"msg":"ok","data":...} with that user's JSON
 * encrypted with sk, any other token with another msg and no data. The port and sk are read
 * from src/main/resources/planform.properties.
 *
 * Start from the project's root: java stubs/PlatformStub.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PlatformStub {
    private static final Map<String, String> users = new HashMap<>();

    private static String sk;

    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream("src/main/resources/planform.properties"), StandardCharsets.UTF_8)) {
            config.load(reader);
        }
        sk = config.getProperty("sk");
        // Each line: the access token, a tab, and the user's JSON.
        for (String line : Files.readAllLines(Paths.get("stubs/users.tsv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t", 2);
            if (fields.length == 2) {
                users.put(fields[0], fields[1]);
            }
        }
        int port = new URL(config.getProperty("domain_ybg")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/mobileapi/open/lapp/verify", PlatformStub::verify);
        server.createContext("/mobileapi_ydxy/open/lapp/verify", PlatformStub::verify);
        server.start();
        System.out.println("platform stand-in listening on http://localhost:" + port);
    }

    private static void verify(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String user = users.get(query.get("accessToken"));
        String answer;
        try {
            answer = user == null ? "{\"msg\":\"invalid accessToken\"}"
                    : "{\"msg\":\"ok\",\"data\":\"" + encrypt(user) + "\"}";
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sk.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
