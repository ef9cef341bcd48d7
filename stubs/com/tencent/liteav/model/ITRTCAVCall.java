package com.tencent.liteav.model;

import android.content.Context;
import android.view.View;

import com.faceunity.FURenderer;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

/**
 * Replacement for the TRTC calling module's ITRTCAVCall (small working replacement): one 1:1 call
 * at a time, signalled in-process; see {@link TRTCAVCallImpl}.
 */
public interface ITRTCAVCall {
    int TYPE_AUDIO_CALL = 1;
    int TYPE_VIDEO_CALL = 2;

    void addListener(TRTCAVCallListener listener);

    void removeListener(TRTCAVCallListener listener);

    /** Invites userId to a call of the given type (1 audio, 2 video). */
    void call(String userId, int type);

    void groupCall(List<String> userIdList, int type, String groupId);

    void accept();

    void reject();

    void hangup();

    TRTCCloud getTRTCCloud();

    int getRoomId();

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);

    void notifyEnterBackground();

    void notifyExitBackground();

    void openCamera(boolean isFrontCamera, View videoView);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void startRemoteView(String userId, View videoView);

    void stopRemoteView(String userId);

    FURenderer createCustomRenderer(Context context, boolean isFrontCamera);
}
