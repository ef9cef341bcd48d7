package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Replacement for zhy's postString() builder (small working replacement): a POST of a text body. */
public class PostStringBuilder {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private String url;
    private String content = "";
    private Object tag;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Okhttputils' build() returns a separate RequestCall that runs the request; here it returns
     * this builder, and execute runs it directly.
     */
    public PostStringBuilder build() {
        return this;
    }

    public void execute(StringCallback callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(content, TEXT)).build();
        OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The id is always 0 here, as there is no id setter; okhttputils also calls
                // onBefore and onAfter around a request.
                utils.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    String body = response.body().string();
                    utils.post(() -> callback.onResponse(body, 0));
                } catch (IOException e) {
                    utils.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
