package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * Reply to a face feedback: statues 0 means accepted, otherwise type is the answer already recorded.
 */
@Data
public class FaceFeedback {
    /**
     * Any non-zero value means not accepted; only then read type.
     */
    private int statues;
    private int type;
}
