/*
 * Carries a single follow flag with a plain getter and setter.
 */
package com.fenlatec.zh.bean;

public class BaseRes {
    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
