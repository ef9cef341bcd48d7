package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Stand-in for WeBank's face verification SDK (sign-in stand-in): there is no camera or WeBank
 * server here. initSdk logs in when the "inputData" extra carries a faceId and a licence, and a
 * verification then ends (on the main thread) as cancelled by the user, unless a test's own call
 * ({@link #setVerifySuccess}) sets it to succeed.
 */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static boolean sVerifySuccess;
    private InputData mInputData;

    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String keyLicence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String keyLicence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.keyLicence = keyLicence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** A test's own call: the face is not here. The following verifications succeed (true) or are cancelled (false, the default). */
    public static void setVerifySuccess(boolean success) {
        sVerifySuccess = success;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        final InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        post(() -> {
            // Only these three fields are checked. appId, sign and nonce are not verified against
            // any server, as WeBank's login would do.
            if (input == null || isEmpty(input.faceId) || isEmpty(input.orderNo) || isEmpty(input.keyLicence)) {
                mInputData = null;
                listener.onLoginFailed(new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "41000", "传入参数有误", "传入参数有误"));
            } else {
                mInputData = input;
                listener.onLoginSuccess();
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        final InputData input = mInputData;
        final boolean success = sVerifySuccess;
        post(() -> {
            if (input == null) {
                listener.onFinish(new WbFaceVerifyResult(false, "",
                        new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "41001", "未登录", "请先登录")));
            } else if (success) {
                listener.onFinish(new WbFaceVerifyResult(true, input.orderNo, null));
            } else {
                listener.onFinish(new WbFaceVerifyResult(false, input.orderNo,
                        new WbFaceError(WbFaceError.WBFaceErrorDomainNativeProcess, "41000", "用户取消", "用户取消")));
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
