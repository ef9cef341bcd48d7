package com.faceunity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FaceUnity's face beauty module (plain stand-in): there is no beauty engine here, so
 * it only keeps the beauty parameters set on it (name to level).
 */
public class FaceBeautyModule {
    private final Map<String, Float> mParams = new HashMap<>();

    public void setParam(String name, float level) {
        mParams.put(name, level);
    }

    public float getParam(String name) {
        Float level = mParams.get(name);
        return level == null ? 0f : level;
    }
}
