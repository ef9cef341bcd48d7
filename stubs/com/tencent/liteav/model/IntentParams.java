package com.tencent.liteav.model;

import com.tencent.liteav.login.UserModel;

import java.io.Serializable;
import java.util.List;

/**
 * Replacement for the TRTC calling module's IntentParams (small working replacement): the users of
 * a call, passed to a call screen as one Serializable extra.
 */
public class IntentParams implements Serializable {
    public List<UserModel> mUserModels;

    public IntentParams(List<UserModel> userModels) {
        mUserModels = userModels;
    }
}
