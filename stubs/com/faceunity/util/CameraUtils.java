package com.faceunity.util;

/** Stand-in for FaceUnity's CameraUtils (plain stand-in): the usual sensor orientations, no camera is asked. */
public class CameraUtils {

    /** 270 for the front camera (facing 1), 90 for the back one. */
    public static int getCameraOrientation(int cameraFacing) {
        return cameraFacing == 1 ? 270 : 90;
    }
}
