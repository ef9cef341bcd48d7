package com.webank.facelight.ui;

/** Replacement for WeBank face verification's FaceVerifyStatus (small working replacement): the liveness modes. */
public class FaceVerifyStatus {

    public enum Mode {
        /** Light liveness check. */
        REFLECTION,
        /** Action liveness check. */
        ACT,
        /** Graded liveness check. */
        GRADE
    }
}
