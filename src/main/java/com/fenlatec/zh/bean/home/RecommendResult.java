/*
 * Holds a recommendation response: a code, a message and a list of UserInfoBean entries.
 */
package com.fenlatec.zh.bean.home;

import java.util.List;

import lombok.Data;

@Data
public class RecommendResult {
    private String code;
    private String message;
    private List<UserInfoBean> res;
}
