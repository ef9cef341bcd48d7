/*
 * Sets up the call screen for a voice call and fills its caller card from the "userModel" intent
 * extra. initData builds the shared call engine, the vibrator, ringtone and timer handler, and
 * registers this screen as a message listener and as a call listener. It then branches on
 * mCallType. Either branch stores the peer model before showCallingLayout runs, because
 * showCallingLayout reads that model back to draw the name and avatars.
 */
package com.fenlatec.zh.chat.ui;

import android.app.Service;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.model.TRTCAVCallImpl;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AcceptAudioCallActivity extends SingleAudioCallActivity {


    @Override
    protected void initData() {
        isSpeedMode = getIntent().getBooleanExtra("isSpeedMode", false);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(AdvancedMsgListener);
        mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this);
        mTRTCCloud = mITRTCAVCall.getTRTCCloud();
        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(this, uri);
        mTimeHandler = new Handler();
        mITRTCAVCall.addListener(this);
        isCalling = true;

        // Type 1 keeps the peer in callerPartyModel and does not call accept(). Every other type
        // stores mainCallerModel and accepts the incoming call before the calling UI is shown.
        if (mCallType == 1) {
            callerPartyModel = (UserModel) getIntent().getSerializableExtra("userModel");

            showWaitingRespon();
            showCallingLayout();
        } else {
            mainCallerModel = (UserModel) getIntent().getSerializableExtra("userModel");
            mITRTCAVCall.accept();
            showWaitingRespon();
            showCallingLayout();
        }
        // Tags, room id, the timer reset and the user lookups run after either branch, so roomId
        // is read only once the accept path has run.
        vvTags = UserManager.get().getVvTag();
        roomId = mITRTCAVCall.getRoomId();
        resetTime(true);
        getChatUserInfo(false);
        requestUserDetailData();
    }

    protected void showCallingLayout() {
        // Picks the model that the matching initData branch filled. A missing "userModel" extra
        // leaves it null, and userName would then throw.
        UserModel userModel = mCallType == 1 ? callerPartyModel : mainCallerModel;
        tv_name.setText(userModel.userName);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_round_logo);
        Glide.with(this)
                .applyDefaultRequestOptions(requestOptions)
                .load(userModel.userAvatar)
                .into(iv_avater);
        // Blurs the same avatar with radius 10 and sampling 3, then center-crops it, to fill the
        // background cover behind the sharp round avatar.
        MultiTransformation multiTransformation = new MultiTransformation<>(new BlurTransformation(10, 3), new CenterCrop());
        RequestOptions opts = new RequestOptions();
        opts = RequestOptions.bitmapTransform(multiTransformation);
        Glide.with(this).load(userModel.userAvatar).apply(opts).into(iv_cover);
        viewPlayer.setVisibility(View.GONE);
        showCallingView();
        fly_user.setVisibility(View.VISIBLE);
        iv_user.setVisibility(View.VISIBLE);
        // The tag false is set alongside making the user icon visible, as the icon's initial
        // state.
        iv_user.setTag(false);
    }
}
