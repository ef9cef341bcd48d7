package com.tencent.trtc;

import android.content.Context;

/**
 * Stand-in for the TRTC SDK's TRTCCloud (plain stand-in): there is no audio or video engine here,
 * so it only keeps the stream id it was asked to publish to the CDN.
 */
public class TRTCCloud {
    private static TRTCCloud sInstance;
    private String mPublishingStreamId;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    /**
     * streamType is ignored, and nothing is sent to a CDN.
     */
    public void startPublishing(String streamId, int streamType) {
        mPublishingStreamId = streamId;
    }

    public void stopPublishing() {
        mPublishingStreamId = null;
    }

    /** The stream being published, or null. */
    public String getPublishingStreamId() {
        return mPublishingStreamId;
    }
}
