package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

/** Replacement for WeBank face verification's login listener (small working replacement). */
public interface WbCloudFaceVeirfyLoginListner {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
