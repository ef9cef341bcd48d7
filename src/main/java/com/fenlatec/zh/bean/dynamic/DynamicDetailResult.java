package com.fenlatec.zh.bean.dynamic;

import lombok.Data;

/**
 * Reply to a post's detail request: res.lifeRecord is the post.
 */
@Data
public class DynamicDetailResult {
    private String code;
    private String message;
    private Res res;

    @Data
    public static class Res {
        private DynamicBean lifeRecord;
    }
}
