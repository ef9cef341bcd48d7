package com.tencent.qcloud.tim.uikit.config;

/** Replacement for TUIKit's TUIKitConfigs (small working replacement): holds the general config. */
public class TUIKitConfigs {
    private static final TUIKitConfigs INSTANCE = new TUIKitConfigs();
    private final GeneralConfig mGeneralConfig = new GeneralConfig();

    public static TUIKitConfigs getConfigs() {
        return INSTANCE;
    }

    public GeneralConfig getGeneralConfig() {
        return mGeneralConfig;
    }
}
