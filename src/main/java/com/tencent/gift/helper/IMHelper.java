/*
 * Provides static chat helpers that share no state. sendMessage sends a plain text message through
 * the IM SDK into a one-to-one conversation. sendMsg and sendMsg2 build a JSON message record,
 * encrypt it with a fixed public key and POST the ciphertext to the message API.
 * toCallAudioSomeone opens the outgoing audio call screen. The sending methods report results
 * through a callback that may be null.
 */
package com.tencent.gift.helper;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrolio.zh.baselib.utils.CommonResult;
import com.tencent.gift.RSAEncrypt;
import com.tencent.gift.bean.UserInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.trtcaudiocalldemo.ui.TRTCAudioCallActivity;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IMHelper {



    /**
     * userId is turned into the peer id of the C2C conversation that receives the text. If
     * addElement returns non-zero, or getConversation yields null, the method returns without
     * invoking callBack, so the caller gets no result in those cases.
     */
    public static void sendMessage(int userId, String data, TIMValueCallBack<TIMMessage> callBack) {
        String sender = String.valueOf(userId);
        // 创建一个文本消息。
        TIMTextElem elem = new TIMTextElem();
        elem.setText(data);

        TIMMessage msg = new TIMMessage();
        if (msg.addElement(elem) != 0) {
            return;
        }
        //获取会话对象。
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, sender);
        if (conversation != null) {
            //消息发送。
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.onError(i,s);
                    }
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    if (callBack != null) {
                        callBack.onSuccess(timMessage);
                    }
                }
            });
        }
    }

    /**
     * Takes the sender id from UserInfo.getUserInfo(), so a current user record must exist before
     * calling, or getId() fails. Apart from that, the payload keys, encryption, endpoint and
     * callback handling match sendMsg2.
     */
    public static void sendMsg(String oppositeId, String messageType, String messageData, TIMValueCallBack<CommonResult> callBack) {
        JSONObject param=new JSONObject();
        param.put("oppositeId",oppositeId);
        param.put("userId", UserInfo.getUserInfo().getId());
        param.put("messageType",messageType);
        param.put("messageData",messageData);
        // The whole JSON string is encrypted in one call, and the request body sent to the server
        // is only this ciphertext, not the plain parameters.
        String encryptedData= RSAEncrypt.encryptByPublicKey(param.toJSONString(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        LogUtils.i("发送消息===参数====",param.toJSONString());
        LogUtils.i("发送消息===加密参数====",encryptedData);
        OkHttpUtils.postString()
                .url("https://center.app-server.example/chat/message/messageAPI")
                .content(encryptedData)
                .build()
                .execute(new StringCallback() {
                    // Network and HTTP failures are forwarded with the OkHttpUtils request id in
                    // the error-code slot, so callers do not receive a server status code here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callBack!=null){
                            callBack.onError(id,e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any response that arrives is reported through onSuccess. The body is
                        // parsed into CommonResult only when a callback exists, and callers must
                        // check that object for business-level errors.
                        LogUtils.i("发送消息===返回结果====",response);

                        if(callBack!=null){
                            CommonResult commonResult= GsonUtils.fromJson(response, CommonResult.class);
                            callBack.onSuccess(commonResult);
                        }

                    }
                });
    }

    /**
     * Same as sendMsg except that the sender userId is passed in explicitly instead of being read
     * from the stored user info.
     */
    public static void sendMsg2(String oppositeId, String userId,String messageType, String messageData, TIMValueCallBack<CommonResult> callBack) {
        JSONObject param=new JSONObject();
        param.put("oppositeId",oppositeId);
        param.put("userId", userId);
        param.put("messageType",messageType);
        param.put("messageData",messageData);
        String encryptedData= RSAEncrypt.encryptByPublicKey(param.toJSONString(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        LogUtils.i("发送消息===参数====",param.toJSONString());
        LogUtils.i("发送消息===加密参数====",encryptedData);
        OkHttpUtils.postString()
                .url("https://center.app-server.example/chat/message/messageAPI")
                .content(encryptedData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(callBack!=null){
                            callBack.onError(id,e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("发送消息===返回结果====",response);

                        if(callBack!=null){
                            CommonResult commonResult= GsonUtils.fromJson(response, CommonResult.class);
                            callBack.onSuccess(commonResult);
                        }

                    }
                });
    }

    private static void exit(Context context){
    }
    /**
     * Builds a one-entry callee list. The int id becomes the string userId that UserModel holds,
     * and userSig is copied from the TUIKit general config. The application context is passed on
     * instead of the caller's context.
     */
    public static void toCallAudioSomeone(Context context, String name, int anthorId) {
        List<UserModel> userModelList = new ArrayList<>();
        UserModel userModel = new UserModel();
        userModel.userId= String.valueOf(anthorId);
        userModel.userName=name;
        userModel.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
        userModelList.add(userModel);
        TRTCAudioCallActivity.startCallSomeone(context.getApplicationContext(), userModelList);
    }
}
