package com.tencent.liteav.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.faceunity.FURenderer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.AVCallManager;
import com.tencent.trtc.TRTCCloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Replacement for the TRTC calling module's TRTCAVCallImpl (small working replacement): keeps the
 * state of one 1:1 call (idle, calling, invited, connected) and tells the listeners of each step on
 * the main thread. The audio and video engine ({@link TRTCCloud}) is a device stand-in. The other
 * party is not here: its answers come from a test's own calls ({@link #remoteAccept}, {@link
 * #remoteReject}, {@link #remoteLineBusy}, {@link #remoteInvite}, {@link #remoteHangup}). An
 * invitation that nobody answers ends after {@link #TIMEOUT_MS}. Each call that ends leaves its
 * record in the chat with the peer (the IM replacement's store), as the SDK's call signals do.
 */
public class TRTCAVCallImpl implements ITRTCAVCall {
    public static final int STATE_IDLE = 0;
    /** We invited the other party and wait for the answer. */
    public static final int STATE_CALLING = 1;
    /** The other party invited us and the call rings. */
    public static final int STATE_INVITED = 2;
    public static final int STATE_CONNECTED = 3;

    public static final long TIMEOUT_MS = 30_000L;

    private static TRTCAVCallImpl sInstance;
    private static int sNextRoomId = 10001;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCAVCallListener> mListeners = new ArrayList<>();
    private final TRTCCloud mTRTCCloud;

    private int mState = STATE_IDLE;
    private String mInviter;
    private long mConnectedAt;
    private String mPeerId;
    private int mCallType;
    private int mRoomId;
    private boolean mMicMute;
    private boolean mHandsFree = true;
    private boolean mInBackground;
    private boolean mCameraOpen;
    private boolean mWaitingLastActivityFinished;

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    private TRTCAVCallImpl(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
    }

    public static synchronized ITRTCAVCall sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCAVCallImpl(context);
        }
        return sInstance;
    }

    /** Drops the shared call and its listeners (the next sharedInstance starts idle). */
    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mMainHandler.removeCallbacks(sInstance.mTimeoutRunnable);
            sInstance.mListeners.clear();
            sInstance = null;
        }
    }

    /** The context the shared call was created with, or null before the first sharedInstance. */
    public static synchronized Context getSharedContext() {
        return sInstance == null ? null : sInstance.mContext;
    }

    public void setWaitingLastActivityFinished(boolean waiting) {
        mWaitingLastActivityFinished = waiting;
    }

    public boolean isWaitingLastActivityFinished() {
        return mWaitingLastActivityFinished;
    }

    @Override
    public void addListener(TRTCAVCallListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void call(String userId, int type) {
        if (userId == null || userId.isEmpty()) {
            notifyListeners(l -> l.onError(-1, "userId is empty"));
            return;
        }
        if (mState != STATE_IDLE) {
            notifyListeners(l -> l.onError(-1, "already in a call"));
            return;
        }
        startCall(STATE_CALLING, userId, type);
    }

    @Override
    public void groupCall(List<String> userIdList, int type, String groupId) {
        // Only 1:1 calls are kept: the first invitee is called.
        if (userIdList == null || userIdList.isEmpty()) {
            notifyListeners(l -> l.onError(-1, "no invitee"));
            return;
        }
        call(userIdList.get(0), type);
    }

    @Override
    public void accept() {
        if (mState != STATE_INVITED) {
            return;
        }
        connect();
    }

    @Override
    public void reject() {
        if (mState == STATE_INVITED) {
            endCall("已拒绝");
        }
    }

    /** Cancels our invitation or ends the call; a connected call ends with onCallEnd. */
    @Override
    public void hangup() {
        if (mState == STATE_IDLE) {
            return;
        }
        boolean wasConnected = mState == STATE_CONNECTED;
        endCall(wasConnected ? durationText() : mState == STATE_CALLING ? "已取消" : "已拒绝");
        if (wasConnected) {
            notifyListeners(TRTCAVCallListener::onCallEnd);
        }
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        return mTRTCCloud;
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public void setMicMute(boolean isMute) {
        // Only kept for isMicMute. The microphone is not muted, unlike in the TRTC calling module.
        mMicMute = isMute;
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        // Only kept for isHandsFree. The audio route does not change, unlike in the TRTC calling
        // module.
        mHandsFree = isHandsFree;
    }

    @Override
    public void notifyEnterBackground() {
        mInBackground = true;
    }

    @Override
    public void notifyExitBackground() {
        mInBackground = false;
    }

    @Override
    public void openCamera(boolean isFrontCamera, View videoView) {
        // Only records the flag for isCameraOpen. No preview is drawn into videoView, unlike the
        // TRTC calling module, which starts the local camera there.
        mCameraOpen = true;
    }

    @Override
    public void closeCamera() {
        mCameraOpen = false;
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
    }

    @Override
    public void startRemoteView(String userId, View videoView) {
    }

    @Override
    public void stopRemoteView(String userId) {
    }

    @Override
    public FURenderer createCustomRenderer(Context context, boolean isFrontCamera) {
        return new FURenderer.Builder(context).setCameraFacing(isFrontCamera ? 1 : 0).build();
    }

    public int getCallState() {
        return mState;
    }

    /** The other party of the current call, or null when idle. */
    public String getPeerId() {
        return mPeerId;
    }

    /** 1 audio, 2 video; 0 when idle. */
    public int getCallType() {
        return mCallType;
    }

    public boolean isMicMute() {
        return mMicMute;
    }

    public boolean isHandsFree() {
        return mHandsFree;
    }

    public boolean isInBackground() {
        return mInBackground;
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    /** A test's own call: the other party is not here. The invited userId answers our call. */
    public boolean remoteAccept(String userId) {
        if (mState != STATE_CALLING || !mPeerId.equals(userId)) {
            return false;
        }
        connect();
        return true;
    }

    /** A test's own call: the other party is not here. The invited userId declines our call. */
    public boolean remoteReject(String userId) {
        if (mState != STATE_CALLING || !mPeerId.equals(userId)) {
            return false;
        }
        endCall("对方已拒绝");
        notifyListeners(l -> l.onReject(userId));
        notifyListeners(TRTCAVCallListener::onCallEnd);
        return true;
    }

    /** A test's own call: the other party is not here. The invited userId is in another call. */
    public boolean remoteLineBusy(String userId) {
        if (mState != STATE_CALLING || !mPeerId.equals(userId)) {
            return false;
        }
        endCall("对方忙线中");
        notifyListeners(l -> l.onLineBusy(userId));
        notifyListeners(TRTCAVCallListener::onCallEnd);
        return true;
    }

    /**
     * A test's own call: the other party is not here. fromUserId invites us to a call of callType
     * (1 audio, 2 video); the app's AVCallManager hears it and opens the call screen. Returns
     * false (the caller would hear "line busy") while another call is going on.
     */
    public boolean remoteInvite(String fromUserId, int callType) {
        AVCallManager.getInstance();
        if (mState != STATE_IDLE || fromUserId == null || fromUserId.isEmpty()) {
            return false;
        }
        startCall(STATE_INVITED, fromUserId, callType);
        String self = V2TIMManager.getInstance().getLoginUser();
        List<String> invitees = self == null ? new ArrayList<>() : Collections.singletonList(self);
        notifyListeners(l -> l.onInvited(fromUserId, invitees, false, callType));
        return true;
    }

    /**
     * A test's own call: the other party is not here. userId cancels the invitation that rings
     * here (onCallingCancel) or leaves the connected call (onUserLeave, onCallEnd).
     */
    public boolean remoteHangup(String userId) {
        if (mPeerId == null || !mPeerId.equals(userId)) {
            return false;
        }
        if (mState == STATE_INVITED) {
            endCall("对方已取消");
            notifyListeners(TRTCAVCallListener::onCallingCancel);
            return true;
        }
        if (mState == STATE_CONNECTED) {
            endCall(durationText());
            notifyListeners(l -> l.onUserLeave(userId));
            notifyListeners(TRTCAVCallListener::onCallEnd);
            return true;
        }
        return false;
    }

    private void startCall(int state, String peerId, int type) {
        mState = state;
        mInviter = state == STATE_CALLING ? V2TIMManager.getInstance().getLoginUser() : peerId;
        mPeerId = peerId;
        mCallType = type;
        mRoomId = sNextRoomId++;
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mMainHandler.postDelayed(mTimeoutRunnable, TIMEOUT_MS);
    }

    private void connect() {
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mState = STATE_CONNECTED;
        mConnectedAt = SystemClock.elapsedRealtime();
        final String peer = mPeerId;
        final boolean video = mCallType == TYPE_VIDEO_CALL;
        notifyListeners(l -> l.onUserEnter(peer));
        notifyListeners(l -> l.onUserAudioAvailable(peer, true));
        if (video) {
            notifyListeners(l -> l.onUserVideoAvailable(peer, true));
        }
    }

    private void onTimeout() {
        final String peer = mPeerId;
        if (mState == STATE_CALLING) {
            endCall("对方无应答");
            notifyListeners(l -> l.onNoResp(peer));
            notifyListeners(TRTCAVCallListener::onCallingTimeout);
        } else if (mState == STATE_INVITED) {
            endCall("未接听");
            notifyListeners(TRTCAVCallListener::onCallingTimeout);
        }
    }

    private String durationText() {
        long seconds = (SystemClock.elapsedRealtime() - mConnectedAt) / 1000;
        return String.format(Locale.ROOT, "通话时长 %02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Ends the call and leaves its record (text) in the chat with the peer, as sent by the inviter:
     * a custom message whose data holds call_type (1 voice, 2 video), shown as a call row.
     */
    private void endCall(String text) {
        if (mPeerId != null && mInviter != null && V2TIMManager.getInstance().getLoginUser() != null) {
            String data = "{\"version\":4,\"call_type\":" + mCallType + ",\"room_id\":" + mRoomId + "}";
            V2TIMMessage record = V2TIMManager.getMessageManager()
                    .createCustomMessage(data.getBytes(StandardCharsets.UTF_8), text);
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(record, mPeerId, mInviter, null);
        }
        endCall();
    }

    private void endCall() {
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mState = STATE_IDLE;
        mPeerId = null;
        mCallType = 0;
        mCameraOpen = false;
        mTRTCCloud.stopPublishing();
    }

    private interface Event {
        void tell(TRTCAVCallListener listener);
    }

    /** Each listener registered when the step is told hears it, in order, on the main thread. */
    private void notifyListeners(final Event event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TRTCAVCallListener listener : new ArrayList<>(mListeners)) {
                    if (mListeners.contains(listener)) {
                        event.tell(listener);
                    }
                }
            }
        });
    }
}
