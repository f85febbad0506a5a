/*
 * Performs one blocking HTTP GET and returns the response body as text. Query string building,
 * header setting, status check and body reading run in that order. The connection is disconnected
 * in finally, whether reading succeeds or throws.
 */
package com.daltefen.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

/**
 *HTTP 请求工具类
 */
public final class HttpUtil {

    /**
     * GET url with params appended as the query string, values as given, and returns the body
     * as UTF-8 text. A connection failure or a non-2xx answer throws.
     */
    public static String getHttp(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets '?' and later ones '&', so {a=1, b=2} gives "?a=1&b=2" in
                // the map's iteration order. An empty or null map adds nothing.
                query.append(query.length() == 0 ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        // The query is appended directly, so url must not already carry a '?'.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // getResponseCode sends the request. Any status outside 200 to 299 throws before the
            // body is read, and the message names url without its query.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " : " + url);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // Lines are rejoined with '\n', so CRLF becomes LF and a trailing newline is
                // dropped. An empty body gives "".
                return reader.lines().collect(Collectors.joining("\n"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
