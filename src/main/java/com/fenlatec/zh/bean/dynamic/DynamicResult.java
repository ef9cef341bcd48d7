/*
 * Same code-and-message wrapper, but its list carries DynamicBean entries.
 */
package com.fenlatec.zh.bean.dynamic;

import java.util.List;

import lombok.Data;

@Data
public class DynamicResult {
    private String code;

    private String message;

    private List<DynamicBean> res;
}
