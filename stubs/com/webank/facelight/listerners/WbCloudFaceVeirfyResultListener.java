package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

/** Replacement for WeBank face verification's result listener (small working replacement). */
public interface WbCloudFaceVeirfyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
