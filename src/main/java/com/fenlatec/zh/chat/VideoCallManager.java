/*
 * Singleton that places video calls to a fixed list of users one at a time. When a callee rejects,
 * does not respond or is busy, it moves on to the next one. As a TRTCAVCallListener it tracks a
 * call status (idle, calling, answering) and the first listed user who entered the call.
 * onStartCall always dials the head of userModels. Each of those three failure callbacks removes
 * the matching user and calls onStartCall again, so the list shrinks until it is empty and dialing
 * stops. Cancel, timeout and call end only reset the status to idle.
 */
package com.fenlatec.zh.chat;

import android.content.Context;
import android.util.Log;

import com.fenlatec.zh.app.LBApplication;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.ITRTCAVCall;
import com.tencent.liteav.model.TRTCAVCallListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoCallManager implements TRTCAVCallListener {
    private static final String TAG = "VideoCallManager";

    private static final int LeisureStatus = 0;   //空闲
    private static final int CallIngStatus = 1;   //呼叫中
    private static final int AnswerIngStatus = 2; //接听中

    public static final int NormalMode = 0;       //正常模式
    public static final int VoiceMathcMode = 1;   //语音匹配模式
    public static final int VideoMatchMode = 2;   //视频匹配模式

    /**
     * Created when the class loads, so init() runs on first use of the class and reads
     * LBApplication's context and AVCallManager's call object at that moment.
     */
    private static VideoCallManager instance = new VideoCallManager();

    private Context mContext;
    private ITRTCAVCall mITRTCAVCall;

    /**
     * Dial queue; entries are removed as callees fail, and index 0 is always the next one dialed.
     */
    private List<UserModel> userModels;
    /**
     * Set once, to the first listed user reported by onUserEnter, and never reset in this class.
     */
    private UserModel curUserModel;

    private int curMode = 0;
    /**
     * Starts idle; onStartCall sets calling, onUserEnter sets answering, and the failure, cancel,
     * timeout and end callbacks set idle.
     */
    private int mCurCallStatus = LeisureStatus;

    public static VideoCallManager getInstance() {
        return instance;
    }

    private VideoCallManager() {
        init();
    }

    private void init() {
        mContext = LBApplication.instance().getApplicationContext();
        mITRTCAVCall = AVCallManager.getInstance().getmITRTCAVCall();
        initData();
    }

    /**
     * Builds the queue in the order A, C, B, D, so the first dial goes to 88914206, then 88914278,
     * 88914221 and 88914207 as each fails. Every entry reuses the userSig from the general TUIKit
     * config.
     */
    private void initData() {
        userModels = new ArrayList<>();
        UserModel userModelA = new UserModel();
        userModelA.userAvatar = "http://avatar.example/defaultIcon/man.png";
        userModelA.userId = "88914206";
        userModelA.userName = "用户A";
        userModelA.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        UserModel userModelB = new UserModel();
        userModelB.userAvatar = "http://avatar.example/defaultIcon/man.png";
        userModelB.userId = "88914221";
        userModelB.userName = "用户D";
        userModelB.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        UserModel userModelC = new UserModel();
        userModelC.userAvatar = "http://avatar.example/defaultIcon/man.png";
        userModelC.userId = "88914278";
        userModelC.userName = "用户B";
        userModelC.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        UserModel userModelD = new UserModel();
        userModelD.userAvatar = "http://avatar.example/defaultIcon/man.png";
        userModelD.userId = "88914207";
        userModelD.userName = "用户C";
        userModelD.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();

        userModels.add(userModelA);
        userModels.add(userModelC);
        userModels.add(userModelB);
        userModels.add(userModelD);
    }

    public void onStartCall() {
        // An empty queue ends the redial chain: after all four users have failed, no call is
        // placed and the status stays idle.
        if (userModels == null || userModels.isEmpty()) {
            return;
        }

        // 2 为视频通话
        mITRTCAVCall.call(userModels.get(0).userId, 2);
        // Set as soon as call() returns; failures are not checked here.
        mCurCallStatus = CallIngStatus;
    }

    @Override
    public void onError(int code, String msg) {
        Log.d(TAG, "【onError】" + msg);
    }

    @Override
    public void onInvited(String sender, List<String> participants, boolean isFromGroup, int callType) {
        Log.d(TAG, "【onInvited】" + participants.size());
    }

    @Override
    public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        Log.d(TAG, "【onGroupCallInviteeListUpdate】" + userIdList.size());
    }

    @Override
    public void onUserEnter(String userId) {
        Log.d(TAG, "【onUserEnter】" + userId);
        // The status changes on every enter, before the early return, while curUserModel keeps
        // only the first match. An unknown userId leaves it null, so a later enter can still set
        // it.
        mCurCallStatus = AnswerIngStatus;
        if (curUserModel != null) {
            return;
        }

        for (UserModel userModel : userModels) {
            if (userModel.userId.equals(userId)) {
                curUserModel = userModel;
                break;
            }
        }
    }

    @Override
    public void onUserLeave(String userId) {
        Log.d(TAG, "【onUserLeave】" + userId);
    }

    @Override
    public void onReject(String userId) {
        Log.d(TAG, "【onReject】" + userId);
        // The break after remove matters: continuing a for-each after removing from the ArrayList
        // would throw ConcurrentModificationException. Example: queue [A, C, B, D], A rejects, A
        // is removed, and onStartCall dials C. An id not in the queue removes nothing, so the same
        // head is dialed again.
        mCurCallStatus = LeisureStatus;
        for (UserModel userModel : userModels) {
            if (userModel.userId.equals(userId)) {
                userModels.remove(userModel);
                break;
            }
        }

        onStartCall();
    }

    @Override
    public void onNoResp(String userId) {
        Log.d(TAG, "【onNoResp】" + userId);
        // Same handling as a rejection: drop the unresponsive user and dial the new head.
        mCurCallStatus = LeisureStatus;
        for (UserModel userModel : userModels) {
            if (userModel.userId.equals(userId)) {
                userModels.remove(userModel);
                break;
            }
        }

        onStartCall();
    }

    @Override
    public void onLineBusy(String userId) {
        Log.d(TAG, "【onLineBusy】" + userId);
        // Same handling as a rejection: drop the busy user and dial the new head.
        mCurCallStatus = LeisureStatus;
        for (UserModel userModel : userModels) {
            if (userModel.userId.equals(userId)) {
                userModels.remove(userModel);
                break;
            }
        }

        onStartCall();
    }

    @Override
    public void onCallingCancel() {
        // Cancel, timeout and call end reset the status to idle without dialing the next user.
        mCurCallStatus = LeisureStatus;
        Log.d(TAG, "【onCallingCancel】");
    }

    @Override
    public void onCallingTimeout() {
        mCurCallStatus = LeisureStatus;
        Log.d(TAG, "【onCallingTimeout】");
    }

    @Override
    public void onCallEnd() {
        mCurCallStatus = LeisureStatus;
        Log.d(TAG, "【onCallEnd】");
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

    }

    @Override
    public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

    }
}
