/*
 * Wraps a code and message around a list of DynamicReply entries.
 */
package com.fenlatec.zh.bean.dynamic;

import java.util.List;

import lombok.Data;

@Data
public class DynamicReplyResult {
    private String code;
    private String message;
    private List<DynamicReply> res;
}
