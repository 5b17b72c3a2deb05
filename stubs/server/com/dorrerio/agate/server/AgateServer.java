/* Stand-in for the app's REST backend (not served): JDK HTTP server on loopback with the envelope, token and
   request-signature checks; one AreaHandler per area answers the rest/... paths, QiniuHandler the uploads. */
package com.dorrerio.agate.server;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AgateServer implements HttpHandler {
    private final Store store;
    private final HttpServer http;
    private final List<AreaHandler> areas;

    private AgateServer(int port) throws IOException {
        store = new Store(seed());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/rest/", this);
        http.createContext("/", new QiniuHandler(this));
        http.createContext("/consult.html", new SystemHandler(this));
        areas = Arrays.asList(new StaticHandler(this), new UserHandler(this), new AccountHandler(this), new SocialHandler(this), new DetailsHandler(this), new MessageHandler(this), new SystemHandler(this), new CartHandler(this), new OrderHandler(this), new CraftsmanHandler(this), new CrowdfundHandler(this), new PointsHandler(this), new VipHandler(this), new AuctionHandler(this), new HomeHandler(this), new SellerHandler(this));
    }

    /** Starts a server with a fresh seeded store on the loopback port (0 = a free one). */
    public static AgateServer start(int port) throws IOException {
        AgateServer server = new AgateServer(port);
        server.http.start();
        return server;
    }

    private static InputStreamReader seed() {
        return new InputStreamReader(AgateServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8);
    }

    /** Back to the seeded state, as a fresh start would be. */
    public void reset() {
        synchronized (store) {
            store.load(seed());
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("AgateServer: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Handlers run one at a time while holding this object's lock. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonObject env = new JsonObject();
        try {
            synchronized (store) {
                env.add("data", store.gson.toJsonTree(dispatch(ex)));
            }
            env.addProperty("code", 0);
            env.addProperty("msg", "成功");
        } catch (ApiError e) {
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
        } catch (NumberFormatException e) {
            env.addProperty("code", 400);
            env.addProperty("msg", "参数错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器异常");
        }
        send(ex, 200, "application/json;charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery(), false);
        boolean form = "POST".equals(ex.getRequestMethod())
                && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
        Map<String, String> fields = parse(form ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8) : null, true);
        // Net.dealRequest: MD5 of fastjson's JSON of the sorted form fields (form POST) or query, plus timestamp
        TreeMap<String, Object> signed = new TreeMap<String, Object>(form ? fields : query);
        signed.remove("encryption");
        signed.put("timestamp", query.get("timestamp"));
        if (query.get("timestamp") == null || !md5(JSON.toJSONString(signed)).equalsIgnoreCase(query.get("encryption"))) {
            throw new ApiError(999, "请求签名错误");
        }
        Map<String, String> params = new HashMap<>(query);
        params.putAll(fields);
        String token = ex.getRequestHeaders().getFirst("token");
        Req r = new Req(path, params, token, store.userOf(token));
        for (AreaHandler area : areas) {
            Object out = area.handle(path, r);
            if (out != AreaHandler.NO_ROUTE) {
                return out;
            }
        }
        throw new ApiError(404, "接口不存在");
    }

    private static Map<String, String> parse(String s, boolean lastWins) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                if (lastWins || !m.containsKey(k)) {
                    m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
