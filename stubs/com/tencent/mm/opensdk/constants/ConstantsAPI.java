package com.tencent.mm.opensdk.constants;

/**
 * Replacement for the WeChat open SDK's ConstantsAPI (small working replacement): request and
 * response types.
 */
public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
