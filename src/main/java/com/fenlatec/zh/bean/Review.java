/*
 * Holds a single review result flag, which is false until set.
 */
package com.fenlatec.zh.bean;

/**
 * 上传图片和视频审核
 * */
public class Review {
    private boolean inspectResult;//审核结果

    public boolean isInspectResult() {
        return inspectResult;
    }

    public void setInspectResult(boolean inspectResult) {
        this.inspectResult = inspectResult;
    }
}
