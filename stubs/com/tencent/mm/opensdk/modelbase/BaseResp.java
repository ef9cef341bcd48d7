package com.tencent.mm.opensdk.modelbase;

/**
 * Replacement for the WeChat open SDK's BaseResp (small working replacement): WeChat's answer to a
 * request.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    /**
     * The WeChat SDK defines more codes, such as ERR_AUTH_DENIED (-4).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public abstract int getType();
}
