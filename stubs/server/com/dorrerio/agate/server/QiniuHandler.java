/* Stand-in for Qiniu's cloud storage (service, not reachable): its form upload (POST / with token, key, file;
   answers {"key","hash"}) and the uploaded bytes served under /qiniu/<key>, the domain of rest/static/getQiNiu. */
package com.dorrerio.agate.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QiniuHandler implements HttpHandler {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final Store store;

    QiniuHandler(AgateServer server) {
        this.store = server.store();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/qiniu/")) {
            byte[] bytes;
            synchronized (store) {
                bytes = store.files.get(path.substring(7));
            }
            String type = URLConnection.guessContentTypeFromName(path);
            if (bytes == null) {
                answer(ex, 404, "{\"error\":\"Document not found\"}");
            } else {
                AgateServer.send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
            }
        } else if ("POST".equals(ex.getRequestMethod()) && "/".equals(path)) {
            Map<String, byte[]> parts = multipart(ex);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            byte[] file = parts.get("file");
            synchronized (store) {
                // Real Qiniu checks the upload token's signature and the deadline in its upload
                // policy; this stub only looks the token up in the store's uploadTokens, so the
                // policy inside the token is ignored.
                if (!store.uploadTokens.contains(token)) {
                    answer(ex, 401, "{\"error\":\"bad token\"}");
                } else if (file == null) {
                    answer(ex, 400, "{\"error\":\"file is not specified in multipart\"}");
                } else {
                    // For files over 4 MB Qiniu takes the SHA-1 of each 4 MB block and prefixes
                    // the SHA-1 of those digests with 0x96, but this stub gives every file the
                    // single-block form, so large uploads get a different hash than Qiniu would
                    // return.
                    String hash = etag(file);
                    String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
                    store.files.put(key, file);
                    JsonObject out = new JsonObject();
                    out.addProperty("key", key);
                    out.addProperty("hash", hash);
                    answer(ex, 200, out.toString());
                }
            }
        } else {
            answer(ex, 404, "{\"error\":\"Document not found\"}");
        }
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        AgateServer.send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's etag of a file up to 4 MB: URL-safe Base64 of 0x16 followed by the SHA-1. */
    private static String etag(byte[] data) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] tag = new byte[21];
            tag[0] = 0x16;
            System.arraycopy(sha1, 0, tag, 1, 20);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** multipart/form-data fields by name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] delim = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = AgateServer.readAll(ex.getRequestBody());
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, byte[]> parts = new HashMap<>();
        for (int at = indexOf(data, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length;
            next = indexOf(data, delim, start);
            int head = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            Matcher m = NAME.matcher(new String(data, start, head - start, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(data, head + 4, next));
            }
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
