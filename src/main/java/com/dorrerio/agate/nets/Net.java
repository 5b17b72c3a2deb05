/*
 * Configures BaseNet for this app as a lazily created singleton: the base URL comes from the
 * agate.baseUrl system property, the context from App, the token from memory or else shared
 * preferences, and HTTPS is switched off. Its dealRequest hook signs a request. It gathers either
 * the POST form fields or the URL query parameters into a key-sorted map and adds a millisecond
 * timestamp. It then MD5-hashes the map's fastjson text with EncryptUtil and returns a copy of the
 * request whose URL also carries timestamp and encryption query parameters.
 */
package com.dorrerio.agate.nets;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrerio.agate.application.App;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.leo.afbaselibrary.nets.BaseNet;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class Net extends BaseNet<NetApi> {
    private static Net mNet;

    private Net() {

    }

    @Override
    protected String getBaseUrl() {
        // Uses the fixed default host only when the agate.baseUrl system property is unset.
        return System.getProperty("agate.baseUrl", "http://app.example/");
    }

    @Override
    protected Context getContext() {
        return App.getInstance().getApplicationContext();
    }

    @Override
    public String getToken() {
        // An empty in-memory token falls back to the persisted one; the stored value is returned
        // without being written back into token.
        if (TextUtils.isEmpty(token)) {
            return DataSharedPreferences.getToken();
        }
        return token;
    }

    @Override
    protected boolean isNeedHttps() {
        return false;
    }

    public static Net getInstance() {
        // Created on the first call and reused by later calls.
        if (mNet == null) {
            mNet = new Net();
        }
        return mNet;
    }

    @Override
    protected String getCustomUrl() {
        return "http://mock.example/mockjsdata/33/";
    }

    @Override
    protected Request dealRequest(Request request) {
        // Sign the request: sorted parameters plus timestamp, serialized to JSON and MD5-hashed
        String timestamp = System.currentTimeMillis() + "";
        HttpUrl httpUrl = request.url().newBuilder().build();
        HttpUrl.Builder encriptBuilder = httpUrl.newBuilder();
        Map<String, Object> maps = null;
        // Keys are kept in case-sensitive natural String order, for example "B" before "a", so the
        // JSON text and the hash do not depend on parameter order. A repeated name keeps only its
        // last value.
        maps = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // Only a POST with a form body has its fields signed. Any other request, including a POST
        // with a non-form body, has its URL query parameters signed instead.
        if (TextUtils.equals("POST", request.method()) && request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            if (formBody != null) {
                for (int i = 0; i < formBody.size(); i++) {
                    String name = formBody.encodedName(i);
                    String value;
                    try {
                        // Values are URL-decoded before hashing, so the hash covers the plain
                        // text: "a%20b" and "a+b" both become "a b".
                        value = URLDecoder.decode(formBody.encodedValue(i), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // Falls back to decoding with the platform default charset.
                        value = URLDecoder.decode(formBody.encodedValue(i));
                    }
                    maps.put(name, value);
                }
            }
        } else {
            Set<String> queryParameterNames = httpUrl.queryParameterNames();
            if (queryParameterNames.size() > 0) {
                for (String name : queryParameterNames) {
                    // For a name that repeats in the query, only its first value is signed.
                    String value = httpUrl.queryParameter(name);
                    maps.put(name, value);
                }
            }
        }
        // The same timestamp string goes into both the hashed map and the URL. A parameter that is
        // itself named timestamp is overwritten in the map.
        maps.put("timestamp", timestamp);
        encriptBuilder.addQueryParameter("timestamp", timestamp);
        // For example, form fields b=2 and a=1 at timestamp 1700 produce
        // {"a":"1","b":"2","timestamp":"1700"}, and that text is what gets hashed.
        String src = JSON.toJSONString(maps);
        Logger.i("加密src--->" + src);
        String encryption = EncryptUtil.getInstance().md5Digest(src);
        encriptBuilder.addQueryParameter("encryption", encryption);
        // Only the URL is replaced; the original query parameters stay, followed by timestamp and
        // encryption, and the method, headers and body carry over.
        return request.newBuilder().url(encriptBuilder.build()).build();
    }
}
