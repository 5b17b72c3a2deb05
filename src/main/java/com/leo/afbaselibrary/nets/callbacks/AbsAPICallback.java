/*
 * Converts whatever reaches onError into an ApiException and hands it to onResultError, so
 * subclasses see only a code and a display message. Server results keep their code and message,
 * and HTTP failures keep the status code. Parse, I/O and other errors get the local codes 7001,
 * 7002 and 7000.
 */
package com.leo.afbaselibrary.nets.callbacks;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.leo.afbaselibrary.nets.entities.WxPayEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.PayApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

import org.json.JSONException;

import java.io.IOException;
import java.text.ParseException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber that turns every failure (including one thrown in onNext) into an ApiException.
 */
public abstract class AbsAPICallback<T> extends Subscriber<T> {

    protected abstract void onResultError(ApiException ex);

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        onResultError(toApiException(e));
    }

    private static ApiException toApiException(Throwable e) {
        // Checked first so an ApiException passed on from elsewhere keeps its code and message
        // unchanged.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ResultException) {
            ResultException re = (ResultException) e;
            // Codes 8001 and 8002 carry a pay order in data; a missing or unreadable order still
            // gives a PayApiException, with a null entity.
            if (re.getCode() == 8001 || re.getCode() == 8002) {
                WxPayEntity pay = null;
                try {
                    pay = re.getData() == null ? null : new Gson().fromJson(re.getData(), WxPayEntity.class);
                } catch (RuntimeException ignored) {
                    // an unreadable pay order is reported as none
                }
                return new PayApiException(e, re.getCode(), re.getMessage(), pay);
            }
            return new ApiException(e, re.getCode(), re.getMessage());
        }
        if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code(), "网络错误，请稍后重试");
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, ApiException.PARSE_ERROR, "数据解析错误");
        }
        // Covers timeouts and failed connections, which OkHttp reports as IOException subclasses.
        if (e instanceof IOException) {
            return new ApiException(e, ApiException.NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        return new ApiException(e, ApiException.UNKNOWN_ERROR, "未知错误");
    }
}
