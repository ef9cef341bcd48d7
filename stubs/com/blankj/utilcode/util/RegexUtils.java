package com.blankj.utilcode.util;

import java.util.regex.Pattern;

/** Replacement for blankj utilcode's RegexUtils (small working replacement). */
public final class RegexUtils {
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
