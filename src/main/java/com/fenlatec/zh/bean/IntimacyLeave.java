package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * One intimacy level: its picture, name, what it unlocks and the intimacy it needs. A level
 * starts locked until the caller unlocks it.
 */
@Data
public class IntimacyLeave {
    private int drawableId;
    private String title;
    private String desc;
    private double intimacy;
    /**
     * Starts true. Nothing here compares intimacy, so the caller must clear it.
     */
    private boolean lock = true;

    public IntimacyLeave(int drawableId, String title, String desc, double intimacy) {
        this.drawableId = drawableId;
        this.title = title;
        this.desc = desc;
        this.intimacy = intimacy;
    }
}
