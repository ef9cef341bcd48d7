package com.fenlatec.zh.net;

/**
 * The app's API on its own host, or on another host that serves the same paths.
 */
public class RetrofitHelper {

    public static IdeaApiService getApiService() {
        return getApiService(API.HOST);
    }

    /**
     * host must serve the paths that IdeaApiService declares.
     */
    public static IdeaApiService getApiService(String host) {
        return IdeaApi.getApiService(IdeaApiService.class, host);
    }
}
