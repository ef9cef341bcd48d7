package com.tencent.imsdk.v2;

/**
 * Replacement for the Tencent IM SDK's V2TIMOfflinePushInfo (small working replacement): the push
 * payload a send carries. There is no push service here, so it is only kept with the call.
 */
public class V2TIMOfflinePushInfo {
    private byte[] ext;
    private String oppoChannelID;

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setAndroidOPPOChannelID(String channelID) {
        this.oppoChannelID = channelID;
    }
}
