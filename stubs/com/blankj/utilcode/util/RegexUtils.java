package com.blankj.utilcode.util;

import java.util.regex.Pattern;

/** Replacement for blankj utilcode's RegexUtils (small working replacement). */
public final class RegexUtils {
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    /** Area code, birth date 18xx to 20xx, sequence number and a digit or X as the check character. */
    private static final Pattern ID_CARD18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    private RegexUtils() {
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    /** An 18-character mainland ID card number (format only, the check character is not verified). */
    public static boolean isIDCard18(CharSequence input) {
        return input != null && ID_CARD18.matcher(input).matches();
    }
}
