package com.tencent.mm.opensdk.modelbase;

/**
 * Replacement for the WeChat open SDK's BaseReq (small working replacement): a request sent to
 * WeChat.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    /**
     * The WeChat SDK's BaseReq also declares checkArgs. This stub has none.
     */
    public abstract int getType();
}
