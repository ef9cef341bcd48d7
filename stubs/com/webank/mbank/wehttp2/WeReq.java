package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for WeBank's HTTP request (sign-in stand-in): WeBank's server is not here. A request
 * to its ".../getfaceid" path is answered, on the main thread, with code "0" and a new faceId
 * ({"code":"0","msg":"请求成功","result":{"faceId":...}}, read into the given type with Gson); any
 * other request fails as a network error.
 */
public class WeReq {
    private final String mUrl;
    private Object mBody;

    public enum ErrType {
        NETWORK, HTTP, SERVER, LOCAL
    }

    public interface Callback<T> {
        void onStart(WeReq req);

        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, ErrType errType, int code, String msg, IOException e);

        void onFinish();
    }

    WeReq(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public WeReq bodyJson(Object body) {
        // The body is kept but never read, so the answer depends only on the URL.
        mBody = body;
        return this;
    }

    public <T> void execute(final Class<T> type, final Callback<T> callback) {
        callback.onStart(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mUrl != null && mUrl.endsWith("/getfaceid")) {
                String json = "{\"code\":\"0\",\"msg\":\"请求成功\",\"result\":{\"faceId\":\""
                        + UUID.randomUUID().toString().replace("-", "") + "\"}}";
                callback.onSuccess(this, new Gson().fromJson(json, type));
            } else {
                callback.onFailed(this, ErrType.NETWORK, -1, "网络异常", new IOException("no server for " + mUrl));
            }
            callback.onFinish();
        });
    }
}
