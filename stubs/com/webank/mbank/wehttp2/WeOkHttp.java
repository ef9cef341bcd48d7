package com.webank.mbank.wehttp2;

/**
 * Stand-in for WeBank's HTTP helper (sign-in stand-in): WeBank's server is not here, so requests
 * are answered in-process (see {@link WeReq}).
 */
public class WeOkHttp {
    private final WeConfig mConfig = new WeConfig();

    public WeConfig config() {
        return mConfig;
    }

    /**
     * This gives the same request as get. The HTTP method is not kept.
     */
    public WeReq post(String url) {
        return new WeReq(url);
    }

    public WeReq get(String url) {
        return new WeReq(url);
    }
}
