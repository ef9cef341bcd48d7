/*
 * Gives app screens static entry points for backend chat actions, for opening a one-to-one chat
 * screen and for starting audio or video calls. The backend calls build a fastjson body that
 * carries the current user's id from UserInfo, post it through the Retrofit API service and report
 * the reply's SweetData to a TIMValueCallBack. Overloads that take the IM SDK's callback type wrap
 * it with toReplyCallBack, so those callers get a whole CommonResult. hitAction checks the gold
 * balance before it shows the strike dialog and calls doStrike. Both call starters complete
 * relative avatar paths and start no call while a speed match is active.
 */
package com.fenlatec.zh.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.chat.ChatActivity;
import com.fenlatec.zh.chat.ui.SingleAudioCallActivity;
import com.fenlatec.zh.chat.ui.SingleVideoCallActivity;
import com.fenlatec.zh.listener.OnCommonListener;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.ActivityUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class IMHelper {

    /**
     * Set through setLoginResult; being static, one listener is shared process-wide and each call
     * replaces the previous one.
     */
    private static OnCommonListener<Boolean> loginResult;
    public static void setLoginResult(OnCommonListener<Boolean> loginResult) {

        IMHelper.loginResult = loginResult;
    }

    /**
     * Posts the pair's ids, the type and the payload to doMessage; callBack hears only a success
     * with non-null data, and a failed request calls nothing.
     */
    public static void sendMsg(String oppositeId, String messageType, String messageData, TIMValueCallBack<CommonResult.SweetData> callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oppositeId", oppositeId);
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("messageType", messageType);
        jsonObject.put("messageData", messageData);
        RetrofitHelper.getApiService().doMessage(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<CommonResult.SweetData>() {
            @Override
            public void onSuccess(String msg, CommonResult.SweetData result) {
                if (result != null && callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(String msg_info) {

            }
        });
    }


    /**
     * The balance must be at least 1: with gold 0 the callback gets onError code 1 and no request
     * is sent; with gold 3 the dialog opens at once, before doStrike's reply arrives.
     */
    public static void hitAction(Context context, String ids, String hitType, TIMValueCallBack<CommonResult.SweetData> callBack) {
        if (UserInfo.getUserInfo().getGold() >= 1) {
            DialogUtils.showStrikeDialog(context);
            IMHelper.doStrike(ids, hitType, callBack);
        } else {
            callBack.onError(1, "金币不足");
        }
    }

    /**
     * The older callers' form: their callback (the IM SDK's) takes the whole reply, code "10000".
     */
    public static void hitAction(Context context, String ids, String hitType, com.tencent.imsdk.TIMValueCallBack<CommonResult> callBack) {
        hitAction(context, ids, hitType, toReplyCallBack(callBack));
    }

    /**
     * Same as the Context form, but the dialog is shown on ActivityUtil.lastActivity() instead of
     * a caller-supplied context.
     */
    public static void hitAction(String ids, String hitType, com.tencent.imsdk.TIMValueCallBack<CommonResult> callBack) {
        hitAction(ActivityUtil.lastActivity(), ids, hitType, toReplyCallBack(callBack));
    }

    public static void sendMsg(String oppositeId, String messageType, String messageData, com.tencent.imsdk.TIMValueCallBack<CommonResult> callBack) {
        sendMsg(oppositeId, messageType, messageData, toReplyCallBack(callBack));
    }

    /**
     * Errors pass through with code and text unchanged; on success the SweetData becomes the res
     * of a fresh CommonResult, so getRes() returns exactly what sendMsg or doStrike received.
     */
    private static TIMValueCallBack<CommonResult.SweetData> toReplyCallBack(com.tencent.imsdk.TIMValueCallBack<CommonResult> callBack) {
        return new TIMValueCallBack<CommonResult.SweetData>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(CommonResult.SweetData data) {
                CommonResult result = new CommonResult();
                result.setCode("10000");
                result.setRes(data);
                callBack.onSuccess(result);
            }
        };
    }

    /**
     * The userId is concatenated with "" so it is sent as a string, and ids goes out unchanged as
     * oppositeIds. On success a taskId above zero first opens the red-envelope dialog on the last
     * activity, then the callback runs, even with a null result. Failures reach the callback as
     * code 0 with the server's message.
     */
    public static void doStrike(String ids, String hitType, TIMValueCallBack<CommonResult.SweetData> callBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfo.getUserInfo().getId()+"");
        jsonObject.put("oppositeIds", ids);
        jsonObject.put("type", hitType);
        //发送搭讪
        RetrofitHelper.getApiService().doAccost(IdeaApi.getRequestBody(jsonObject.toJSONString())).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<CommonResult.SweetData>() {
            @Override
            public void onSuccess(String msg, CommonResult.SweetData result) {
                if (result != null && result.getTaskId() > 0) {
                    DialogUtils.showRedEnvelopeDialog(ActivityUtil.lastActivity(), result, null);
                }
                if (callBack != null) callBack.onSuccess(result);
            }

            @Override
            public void onError(String msg_info) {
                if (callBack != null) callBack.onError(0, msg_info);
            }
        });
    }


    /**
     * Opens a C2C conversation; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the
     * application context, start ChatActivity.
     */
    public static void toChat(Context context, String chatName, String userId, String userLogo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        chatInfo.setLogo(userLogo);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatInfo", chatInfo);
        context.startActivity(intent);
    }


    /**
     * Shorthand for the six-argument form with free set to false.
     */
    public static void toChatVideoCall(Context context, String userName, String userId, String userAvatar, int callerType) {
        toChatVideoCall(context, userName, userId, userAvatar, callerType, false);
    }

    /**
     * userAvatar must be non-null: a value such as "/a.png" gets the fixed host prepended, and one
     * starting with "http" is kept. While isSpeedMatch() is true a toast is shown and nothing
     * starts. Any callerType other than 1 ends without effect.
     */
    public static void toChatVideoCall(Context context, String userName, String userId, String userAvatar, int callerType, boolean free) {
        //相对路径的头像补全域名
        if (!userAvatar.startsWith("http")) {
            userAvatar = "http://app.example" + userAvatar;
        }
        if (AVCallManager.getInstance().isSpeedMatch()) {
            ToastUtil.toastShortMessage("当前正处于速配中，请结束后重试！");
            return;
        }
        if (callerType == 1) {
            UserModel model = new UserModel();
            model.userAvatar = userAvatar;
            model.userId = userId;
            model.userName = userName;
            // The caller's own userSig comes from the TUIKit general config, while the other
            // fields describe the user being called.
            model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();


            // Started with the application context; free is handed to startCallSome unchanged.
            SingleVideoCallActivity.startCallSome(context.getApplicationContext(), model, free);
        }
    }


    public static void toChatAudioCall(Context context, String userName, String userId, String userAvatar, int callerType) {
        toChatAudioCall(context, userName, userId, userAvatar, callerType, false);
    }


    /**
     * Follows the video form step for step, but starts SingleAudioCallActivity; the five-argument
     * overload passes free as false.
     */
    public static void toChatAudioCall(Context context, String userName, String userId, String userAvatar, int callerType, boolean free) {
        //相对路径的头像补全域名
        if (!userAvatar.startsWith("http")) {
            userAvatar = "http://app.example" + userAvatar;
        }
        if (AVCallManager.getInstance().isSpeedMatch()) {
            ToastUtil.toastShortMessage("当前正处于速配中，请结束后重试！");
            return;
        }
        if (callerType == 1) {
            UserModel model = new UserModel();
            model.userAvatar = userAvatar;
            model.userId = userId;
            model.userName = userName;
            model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();


            SingleAudioCallActivity.startCallSome(context.getApplicationContext(), model, free);
        }
    }

    /**
     * Same as the four-argument toChat, plus a "sendGift" boolean extra that carries isChangeData
     * to ChatActivity.
     */
    public static void toChat(Context context, String chatName, String userId, String userLogo, boolean isChangeData) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        chatInfo.setLogo(userLogo);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("sendGift",isChangeData);
        context.startActivity(intent);
    }


    private static void exit(Context context){
    }


}
