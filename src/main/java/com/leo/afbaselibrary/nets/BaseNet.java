/*
 * Subclasses supply the base URL, and getApi and getCustomApi each build a Retrofit proxy of the
 * type argument lazily, once, under the instance lock, each with its own OkHttp client. Every
 * request passes through an interceptor that adds the current token header, read at send time, and
 * then through dealRequest. Response bodies are unwrapped by the envelope converter, which throws
 * ResultException for non-zero codes, and the RxJava call adapter delivers that to subscribers as
 * an error.
 */
package com.leo.afbaselibrary.nets;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit api T (the subclass's type argument). Answers are {"code", "msg", "data"}: code 0 gives data
 * (null when absent), any other code a ResultException(code, msg) carrying data.
 */
public abstract class BaseNet<T> {
    /**
     * Read by the interceptor on each request, so setToken also affects clients built earlier.
     */
    protected String token;
    private T api;
    private T customApi;

    protected abstract String getBaseUrl();

    protected abstract Context getContext();

    /** HTTPS uses the platform's trust store either way. */
    protected boolean isNeedHttps() {
        return false;
    }

    protected String getCustomUrl() {
        return getBaseUrl();
    }

    /** Last change to each request before it is sent. */
    protected Request dealRequest(Request request) {
        return request;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public synchronized T getApi() {
        if (api == null) {
            api = create(getBaseUrl());
        }
        return api;
    }

    public synchronized T getCustomApi() {
        if (customApi == null) {
            customApi = create(getCustomUrl());
        }
        return customApi;
    }

    @SuppressWarnings("unchecked")
    private T create(String baseUrl) {
        // Requires the runtime class to extend BaseNet directly with a concrete type argument,
        // e.g. class Net extends BaseNet<Api>.
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = getToken();
                        // A null or empty token sends no token header at all.
                        if (!TextUtils.isEmpty(token)) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        // dealRequest receives the request with the token header already set.
                        return chain.proceed(dealRequest(request));
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(type);
    }

    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    JsonObject envelope;
                    // Closing in finally releases the body whether or not parsing succeeds;
                    // malformed JSON or a non-object answer ends as a JsonParseException, which
                    // AbsAPICallback reports as a parse error.
                    try {
                        envelope = new JsonParser().parse(body.charStream()).getAsJsonObject();
                    } catch (IllegalStateException e) {
                        throw new JsonParseException("not an answer envelope", e);
                    } finally {
                        body.close();
                    }
                    JsonElement data = envelope.get("data");
                    boolean noData = data == null || data.isJsonNull();
                    // A missing code counts as success, e.g. {"data":5} read as Integer yields 5.
                    int code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
                    if (code != 0) {
                        JsonElement msg = envelope.get("msg");
                        // Data is kept as raw JSON text so AbsAPICallback can read a pay order
                        // from it; an absent or null msg becomes an empty string.
                        throw new ResultException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString(),
                                noData ? null : data.toString());
                    }
                    // Code 0 with absent or null data makes the call emit null, whatever the
                    // declared type.
                    if (noData) {
                        return null;
                    }
                    // A JSON string gives its content without quotes, e.g. "abc" gives abc and 5
                    // gives "5"; objects and arrays come back as their JSON text.
                    if (type == String.class) {
                        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    }
                    return gson.fromJson(data, type);
                }
            };
        }
    }
}
