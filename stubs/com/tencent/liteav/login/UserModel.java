package com.tencent.liteav.login;

import java.io.Serializable;

/**
 * Replacement for the TRTC calling module's UserModel (small working replacement): one party of a
 * call, passed between screens as a Serializable extra.
 */
public class UserModel implements Serializable {
    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
}
