package com.fenlatec.zh.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IdeaApi {
    /**
     * 获取HTTP服务请求
     *
     * @param requestType Api接口服务
     * @param host        服务地址
     * @return 返回HTTP服务请求
     */
    public static <T> T getApiService(Class<T> requestType, String host) {
        // Each call builds a new Retrofit instance for the given host.
        return RetrofitUtils.getRetrofitBuilder(host)
                .build()
                .create(requestType);
    }

    /**
     * 将String转换成RequestBody
     *
     * @param url 请求体内容
     * @return RequestBody
     */
    public static RequestBody getRequestBody(String url) {
        // The interceptor uses this for every rewritten POST body.
        return RequestBody.create(url, MediaType.parse("Content-Type, application/json"));
    }

}
