/*
 * Scores how complete a UserDetail is by testing fifteen facts, one boolean each, counting the
 * true ones and scaling the count to a truncated percentage string.
 */
package com.fenlatec.zh.utils;

import android.text.TextUtils;

import com.fenlatec.zh.bean.mine.UserDetail;

/**
 * How complete a profile is, as a whole percentage in text ("0" to "100"): each of the facts a
 * user can fill in counts the same.
 */
public class UserInfoDegreeUtils {

    public static String getDegree(UserDetail detail) {
        // A missing profile scores "0" instead of failing on the getters below.
        if (detail == null) {
            return "0";
        }
        // Birthday and age share one slot, so either fills it; text facts count only when non-null
        // and non-empty, numbers only when above zero.
        boolean[] filled = {
                !TextUtils.isEmpty(detail.getHandImg()),
                !TextUtils.isEmpty(detail.getNickName()),
                !TextUtils.isEmpty(detail.getBirthday()) || detail.getAge() > 0,
                !TextUtils.isEmpty(detail.getCity()),
                detail.getHeight() > 0,
                detail.getWeight() > 0,
                !TextUtils.isEmpty(detail.getVocation()),
                !TextUtils.isEmpty(detail.getEducation()),
                !TextUtils.isEmpty(detail.getIncome()),
                !TextUtils.isEmpty(detail.getSensibility()),
                !TextUtils.isEmpty(detail.getMonolog()),
                !TextUtils.isEmpty(detail.getHobby()),
                !TextUtils.isEmpty(detail.getSignature()),
                !TextUtils.isEmpty(detail.getVoiceSignUrl()),
                !TextUtils.isEmpty(detail.getAlbum()),
        };
        int count = 0;
        for (boolean value : filled) {
            if (value) {
                count++;
            }
        }
        // Multiplying before dividing keeps the integer maths exact enough; the result is
        // truncated, so 7 of 15 gives 700 / 15 = 46, and only all 15 reach 100.
        return String.valueOf(count * 100 / filled.length);
    }
}
