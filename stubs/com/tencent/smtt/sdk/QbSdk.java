package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the X5 SDK's QbSdk (small working replacement): there is no X5 core here, the
 * settings are only kept.
 */
public class QbSdk {
    private static final Map<String, Object> sSettings = new HashMap<>();

    public static void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) {
            sSettings.putAll(settings);
        }
    }

    public static Map<String, Object> getTbsSettings() {
        return sSettings;
    }
}
