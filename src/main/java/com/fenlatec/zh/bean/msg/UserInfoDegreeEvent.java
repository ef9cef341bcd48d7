package com.fenlatec.zh.bean.msg;

/**
 * Posted when the user's profile changed, so the profile completeness is loaded again.
 */
public class UserInfoDegreeEvent {
}
