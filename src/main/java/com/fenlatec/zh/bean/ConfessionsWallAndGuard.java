/*
 * Holds two counts, for the confessions wall and for guardians, as nullable Integers. It
 * implements Serializable, so Java serialization can carry it.
 */
package com.fenlatec.zh.bean;

import java.io.Serializable;

/**
 * 守护数翻牌数量
 */
public class ConfessionsWallAndGuard implements Serializable {
    private Integer confessionsWallNum;
    private Integer guardianNum;

    public Integer getConfessionsWallNum() {
        return confessionsWallNum;
    }

    public void setConfessionsWallNum(Integer confessionsWallNum) {
        this.confessionsWallNum = confessionsWallNum;
    }

    public Integer getGuardianNum() {
        return guardianNum;
    }

    public void setGuardianNum(Integer guardianNum) {
        this.guardianNum = guardianNum;
    }

    @Override
    public String toString() {
        // The printed label is ConfessionsWall rather than the class name.
        return "ConfessionsWall{" +
                "confessionsWallNum=" + confessionsWallNum +
                ", guardianNum=" + guardianNum +
                '}';
    }
}
