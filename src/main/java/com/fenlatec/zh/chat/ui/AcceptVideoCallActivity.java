/*
 * Sets up the video call screen. It wires the call engine, its face-beauty renderer, the gift
 * animation layer, ringtone and timer, and shows the local camera preview together with the peer's
 * video tile. A type 1 call draws the local preview, the calling view and the peer tile together.
 * Any other type opens the local camera, accepts the call and shows the calling view, but does not
 * run showCallingLayout. The camera opens only when both CAMERA and RECORD_AUDIO are already
 * granted.
 */
package com.fenlatec.zh.chat.ui;

import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.chat.gift.CustormAnim;
import com.fenlatec.zh.chat.gift.GiftControl;
import com.fenlatec.zh.chat.view.VideoCallLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;

public class AcceptVideoCallActivity extends SingleVideoCallActivity {

    @Override
    protected void initData() {
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode", false);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCCloud = mITRTCAVCall.getTRTCCloud();
        // The custom renderer is created once here, and its beauty module drives the beauty
        // control panel.
        mBeautyControlView.setFaceBeautyManager(mITRTCAVCall.createCustomRenderer(this, true).getFaceBeautyModule());
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, uri);
        mTimeHandler = new Handler();
        mITRTCAVCall.addListener(this);
        mGiftControl = new GiftControl(this);
        // Gifts are drawn into gift_parent with the value 2 passed to setGiftLayout, hide mode
        // off, and a custom animation.
        mGiftControl.setGiftLayout(gift_parent, 2).setHideMode(false).setCustormAnim(new CustormAnim());
        isCalling = true;
        if (mCallType == 1) {
            callerPartyModel = (UserModel) getIntent().getSerializableExtra("userModel");
            // The peer model must be stored before showCameraView, because showCallingLayout reads
            // its userId.
            showCameraView();
        } else {
            mainCallerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            showMyCameraView();
            // The local preview is requested before accepting, so the own tile can exist before
            // the call connects.
            mITRTCAVCall.accept();
            showCallingView();
        }
        vvTags = UserManager.get().getVvTag();
        roomId = mITRTCAVCall.getRoomId();
        resetTime(true);
        getChatUserInfo(false);
        requestUserDetailData();
    }

    @Override
    protected void showCameraView() {
        showMyCameraView();
        showCallingView();
        showCallingLayout();
    }

    @Override
    protected void openCamera(boolean isFront) {
        // Only the front value opens the camera. It registers the current user's tile as self and
        // renders into that tile's video view. A false value just marks the camera as off.
        if (isFront) {
            isOpenCamera = true;
            mLayoutVideo.setMySelfUserId(UserManager.get().getId() + "");
            VideoCallLayout callLayout = addUserToManager(UserManager.get().getId() + "");
            // If no tile could be created for the own user, the camera is left closed while
            // isOpenCamera stays true.
            if (callLayout == null) {
                return;
            }
            mITRTCAVCall.openCamera(true, callLayout.getVideoView());
        } else {
            isOpenCamera = false;
        }
    }

    private void showMyCameraView() {
        // Both permissions must be granted to open the camera here. If either is missing, both are
        // requested with request code 10000 and the camera is not opened in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10000);
        } else {
            openCamera(true);
        }
    }

    protected void showCallingLayout() {
        // Adds the peer's tile only if none exists for that user id yet, so calling this again
        // creates no duplicate. The peer tile is then fixed in place.
        if (mLayoutVideo.findCloudViewView(mCallType == 1 ? callerPartyModel.userId : mainCallerModel.userId) == null) {
            VideoCallLayout callLayout = addUserToManager(mCallType == 1 ? callerPartyModel.userId : mainCallerModel.userId);
            if (callLayout != null) {
                callLayout.setMoveable(false);
            }
        }
        // Pins the own tile and copies its top margin onto fly_user. For example, a tile with
        // topMargin 120 gives fly_user margins (0, 120, 0, 0). The casts expect RelativeLayout
        // params on the tile and LinearLayout params on fly_user.
        VideoCallLayout callLayout = mLayoutVideo.findCloudViewView(UserManager.get().getId() + "");
        if (callLayout != null) {
            callLayout.setMoveable(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) callLayout.getLayoutParams();
            int topMargin = params.topMargin;
            LinearLayout.LayoutParams layoutParamx = (LinearLayout.LayoutParams) fly_user.getLayoutParams();
            layoutParamx.setMargins(0, topMargin, 0, 0);
            fly_user.setLayoutParams(layoutParamx);
            iv_user.setVisibility(View.VISIBLE);
            iv_user.setTag(false);
        }
    }
}
