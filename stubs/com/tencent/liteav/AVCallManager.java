package com.tencent.liteav;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the app's call manager in the TRTC calling module (small working replacement): it
 * holds the shared call, opens the call screens of incoming calls and runs speed matching. <ul>
 * <li>Speed matching as caller ({@link #onStartCall}): the candidate is called and gets {@link
 * #MATCH_WAIT_MS} to answer, counted down by onTick; on reject, no answer, busy or the end of the
 * countdown, and after a connected match call ends, the listeners are asked for the next candidate
 * (onCallNext). An answered call opens Accept(Audio|Video)CallActivity as caller.</li> <li>Speed
 * matching as the one called ({@link #onManStartSpeedDating}): an invitation opens
 * Accept(Audio|Video)CallActivity as called party, which answers it at once.</li> <li>Any other
 * invitation opens Single(Audio|Video)CallActivity as called party; while matching as caller, an
 * invitation is declined.</li> </ul> The other party is not here: its answers come from a test's
 * own calls on {@link TRTCAVCallImpl}.
 */
public class AVCallManager implements TRTCAVCallListener {
    public static final long MATCH_WAIT_MS = 15_000L;

    private static final int ROLE_NONE = 0;
    private static final int ROLE_CALLER = 1;
    private static final int ROLE_CALLED = 2;
    private static final int MAIN_CALLER = 1;
    private static final int CALLED_PARTY = 2;
    private static final String CALL_SCREENS = "com.fenlatec.zh.chat.ui.";

    public interface AVMatchCallListener {
        /** left: the candidate being left (or null); next: the one now matched (or null while waiting). */
        void startMatchCall(UserModel left, UserModel next, int type);

        void stopMatchCall();

        void onTick(long millisUntilFinished);

        void onCallNext(int curType);
    }

    private static AVCallManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AVMatchCallListener> mMatchListeners = new ArrayList<>();
    private ITRTCAVCall mITRTCAVCall;

    private boolean mSpeedMatch;
    private int mRole = ROLE_NONE;
    private int mCurType;
    private UserModel mCurUserModel;
    private boolean mInSpeedCall;
    private long mRemainingMs;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mSpeedMatch || mInSpeedCall || mRole != ROLE_CALLER) {
                return;
            }
            if (mRemainingMs <= 0) {
                onMatchWaitEnd();
                return;
            }
            for (AVMatchCallListener listener : new ArrayList<>(mMatchListeners)) {
                listener.onTick(mRemainingMs);
            }
            mRemainingMs -= 1000;
            mMainHandler.postDelayed(this, 1000);
        }
    };

    public static synchronized AVCallManager getInstance() {
        if (sInstance == null) {
            sInstance = new AVCallManager();
        }
        sInstance.getmITRTCAVCall();
        return sInstance;
    }

    private AVCallManager() {
    }

    private static Context context() {
        Context context = TRTCAVCallImpl.getSharedContext();
        return context != null ? context : TUIKit.getAppContext();
    }

    /** The shared call (null until a context is known), with this manager listening to it. */
    public ITRTCAVCall getmITRTCAVCall() {
        Context context = context();
        if (context != null) {
            ITRTCAVCall call = TRTCAVCallImpl.sharedInstance(context);
            if (call != mITRTCAVCall) {
                mITRTCAVCall = call;
            }
            call.addListener(this);
        }
        return mITRTCAVCall;
    }

    public void addAVMatchCallListener(AVMatchCallListener listener) {
        if (listener != null && !mMatchListeners.contains(listener)) {
            mMatchListeners.add(listener);
        }
    }

    public void removeAVMatchCallListener(AVMatchCallListener listener) {
        mMatchListeners.remove(listener);
    }

    public boolean isSpeedMatch() {
        return mSpeedMatch;
    }

    /** The speed-match type (1 voice, 2 video); 0 when not matching. */
    public int getCurType() {
        return mCurType;
    }

    /** The current speed-match candidate or partner, or null. */
    public UserModel getCurUserModel() {
        return mCurUserModel;
    }

    /** Speed matching as caller: calls user (null: no candidate, wait and ask again). */
    public void onStartCall(UserModel user, int type) {
        mSpeedMatch = true;
        mRole = ROLE_CALLER;
        mCurType = type;
        UserModel left = mCurUserModel;
        mCurUserModel = user;
        for (AVMatchCallListener listener : new ArrayList<>(mMatchListeners)) {
            listener.startMatchCall(left, user, type);
        }
        ITRTCAVCall call = getmITRTCAVCall();
        if (user != null && call != null && !mInSpeedCall
                && ((TRTCAVCallImpl) call).getCallState() == TRTCAVCallImpl.STATE_IDLE) {
            call.call(user.userId, type);
        }
        mMainHandler.removeCallbacks(mTickRunnable);
        mRemainingMs = MATCH_WAIT_MS;
        mMainHandler.post(mTickRunnable);
    }

    /** Speed matching as the one called: waits for invitations of the given type. */
    public void onManStartSpeedDating(int type) {
        mSpeedMatch = true;
        mRole = ROLE_CALLED;
        mCurType = type;
        getmITRTCAVCall();
        for (AVMatchCallListener listener : new ArrayList<>(mMatchListeners)) {
            listener.startMatchCall(null, null, type);
        }
    }

    /** Ends speed matching and its call; the listeners are told (stopMatchCall) before the state clears. */
    public void onStopCall() {
        mMainHandler.removeCallbacks(mTickRunnable);
        if (mITRTCAVCall != null && (mInSpeedCall || isCallingCandidate())) {
            mITRTCAVCall.hangup();
        }
        mSpeedMatch = false;
        for (AVMatchCallListener listener : new ArrayList<>(mMatchListeners)) {
            listener.stopMatchCall();
        }
        mRole = ROLE_NONE;
        mCurType = 0;
        mCurUserModel = null;
        mInSpeedCall = false;
    }

    private boolean isCallingCandidate() {
        if (mRole != ROLE_CALLER || mCurUserModel == null || !(mITRTCAVCall instanceof TRTCAVCallImpl)) {
            return false;
        }
        TRTCAVCallImpl call = (TRTCAVCallImpl) mITRTCAVCall;
        return call.getCallState() == TRTCAVCallImpl.STATE_CALLING && mCurUserModel.userId.equals(call.getPeerId());
    }

    private void onMatchWaitEnd() {
        if (isCallingCandidate()) {
            mITRTCAVCall.hangup();
        }
        askNext();
    }

    private void askNext() {
        mMainHandler.removeCallbacks(mTickRunnable);
        int type = mCurType;
        for (AVMatchCallListener listener : new ArrayList<>(mMatchListeners)) {
            listener.onCallNext(type);
        }
    }

    private boolean isCurrent(String userId) {
        return mCurUserModel != null && mCurUserModel.userId != null && mCurUserModel.userId.equals(userId);
    }

    private void startCallScreen(String screen, int callType, UserModel user, boolean isSpeedMode) {
        Context context = context();
        if (context == null) {
            return;
        }
        ((TRTCAVCallImpl) getmITRTCAVCall()).setWaitingLastActivityFinished(false);
        Intent intent = new Intent();
        intent.setClassName(context, CALL_SCREENS + screen);
        intent.putExtra("callType", callType);
        intent.putExtra("userModel", user);
        intent.putExtra("isSpeedMode", isSpeedMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onInvited(final String sponsor, List<String> userIdList, boolean isFromGroup, final int callType) {
        if (mSpeedMatch && mRole == ROLE_CALLER) {
            mITRTCAVCall.reject();
            return;
        }
        final boolean speed = mSpeedMatch && mRole == ROLE_CALLED && !mInSpeedCall;
        ProfileManager.getInstance().getUserInfoByUserId(sponsor, new ProfileManager.GetUserInfoCallback() {
            @Override
            public void onSuccess(UserModel model) {
                openInvitedScreen(model, callType, speed);
            }

            @Override
            public void onFailed(int code, String msg) {
                UserModel model = new UserModel();
                model.userId = sponsor;
                model.userName = sponsor;
                model.userAvatar = "";
                openInvitedScreen(model, callType, speed);
            }
        });
    }

    private void openInvitedScreen(UserModel sponsor, int callType, boolean speed) {
        TRTCAVCallImpl call = (TRTCAVCallImpl) getmITRTCAVCall();
        // The invitation may have been cancelled while the profile was looked up.
        if (call.getCallState() != TRTCAVCallImpl.STATE_INVITED || !sponsor.userId.equals(call.getPeerId())) {
            return;
        }
        String kind = callType == ITRTCAVCall.TYPE_VIDEO_CALL ? "Video" : "Audio";
        if (speed && mSpeedMatch) {
            UserModel left = mCurUserModel;
            mCurUserModel = sponsor;
            for (AVMatchCallListener listener : new ArrayList<>(mMatchListeners)) {
                listener.startMatchCall(left, sponsor, mCurType);
            }
            startCallScreen("Accept" + kind + "CallActivity", CALLED_PARTY, sponsor, true);
        } else {
            startCallScreen("Single" + kind + "CallActivity", CALLED_PARTY, sponsor, false);
        }
    }

    @Override
    public void onUserEnter(String userId) {
        if (!mSpeedMatch || mInSpeedCall || !isCurrent(userId)) {
            return;
        }
        mInSpeedCall = true;
        mMainHandler.removeCallbacks(mTickRunnable);
        if (mRole == ROLE_CALLER) {
            String kind = mCurType == ITRTCAVCall.TYPE_VIDEO_CALL ? "Video" : "Audio";
            startCallScreen("Accept" + kind + "CallActivity", MAIN_CALLER, mCurUserModel, true);
        }
    }

    private void onCandidateLost(String userId) {
        if (mSpeedMatch && mRole == ROLE_CALLER && !mInSpeedCall && isCurrent(userId)) {
            askNext();
        }
    }

    @Override
    public void onReject(String userId) {
        onCandidateLost(userId);
    }

    @Override
    public void onNoResp(String userId) {
        onCandidateLost(userId);
    }

    @Override
    public void onLineBusy(String userId) {
        onCandidateLost(userId);
    }

    @Override
    public void onUserLeave(String userId) {
        onCallEnd();
    }

    @Override
    public void onCallEnd() {
        if (!mInSpeedCall) {
            return;
        }
        mInSpeedCall = false;
        if (mSpeedMatch && mRole == ROLE_CALLER) {
            askNext();
        }
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
    }

    @Override
    public void onCallingCancel() {
    }

    @Override
    public void onCallingTimeout() {
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
    }
}
