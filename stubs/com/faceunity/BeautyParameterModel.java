package com.faceunity;

/**
 * Stand-in for FaceUnity's BeautyParameterModel (plain stand-in): the beauty parameters live in
 * memory only, so saving just counts the saves.
 */
public class BeautyParameterModel {
    private static int sSaveCount;

    public static void saveParams() {
        sSaveCount++;
    }

    public static int getSaveCount() {
        return sSaveCount;
    }
}
