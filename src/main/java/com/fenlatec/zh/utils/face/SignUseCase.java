package com.fenlatec.zh.utils.face;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;

import lombok.Data;

/**
 * Gets the face verification sign from the server (user/getWBFaceVerifyParam) and hands it to
 * the handler as message 1: arg1 1 with "data_sign", "data_nonce" and "data_mode", or arg1 0 with
 * "data_code" and "data_msg" when the server refuses or cannot be reached.
 */
public class SignUseCase {
    /**
     * Owners tell this message apart by msg.what; arg1 carries 1 for success or 0 for failure.
     */
    public static final int MSG_SIGN = 1;

    private final AppHandler mHandler;

    public SignUseCase(AppHandler handler) {
        mHandler = handler;
    }

    /**
     * @param mode    handed back unchanged as "data_mode" so the owner knows which request it was
     * @param userId  the user the sign is for
     * @param appId   the WeBank app id
     * @param version the WeBank API version
     */
    public void execute(final String mode, String userId, String appId, String version) {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("webankAppId", appId);
        object.put("version", version);
        RetrofitHelper.getApiService().getSign(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<SignResponce.SignRes>() {
                    @Override
                    public void onSuccess(String msg, SignResponce.SignRes res) {
                        // A missing or empty sign counts as a failure with code -1, the same as a
                        // network error, so the owner only needs to look at arg1.
                        if (res == null || res.getSign() == null || res.getSign().isEmpty()) {
                            sendFail(-1, "获取签名失败");
                            return;
                        }
                        Bundle data = new Bundle();
                        data.putString("data_sign", res.getSign());
                        // The nonce is passed on unchecked and may be null.
                        data.putString("data_nonce", res.getNonce());
                        // Echoed back so one handler can tell apart several requests made with
                        // different modes.
                        data.putString("data_mode", mode);
                        send(1, data);
                    }

                    @Override
                    public void onError(String msg) {
                        sendFail(-1, msg);
                    }
                });
    }

    /**
     * Every caller here passes -1.
     */
    private void sendFail(int code, String msg) {
        Bundle data = new Bundle();
        data.putInt("data_code", code);
        data.putString("data_msg", msg);
        send(0, data);
    }

    private void send(int result, Bundle data) {
        // obtainMessage takes a message from the pool with this handler as its target; the data is
        // attached before sending.
        Message message = mHandler.obtainMessage(MSG_SIGN);
        message.arg1 = result;
        message.setData(data);
        mHandler.sendMessage(message);
    }

    public static class SignResponce {

        @Data
        public static class SignRes {
            private String sign;
            private String nonce;
        }
    }
}
