package com.fenlatec.zh.base;

import lombok.Data;

/**
 * The collected face photo as Base64 text.
 */
@Data
public class FacePhoto {
    /**
     * Holds the whole encoded image, so it can be long.
     */
    private String facePhoto;
}
