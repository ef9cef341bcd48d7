package com.webank.facelight.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement for WeBank face verification's IdentifyCardValidate (small working replacement):
 * checks an 18-character resident identity card number (digits, birth date, check character).
 */
public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /** Returns the number itself when it is valid, otherwise a message saying what is wrong. */
    public String validate_effective(String idNum) {
        if (idNum == null || idNum.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String body = idNum.substring(0, 17);
        for (int i = 0; i < body.length(); i++) {
            if (!Character.isDigit(body.charAt(i))) {
                return "身份证号码前17位应都为数字";
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idNum.substring(6, 14));
            if (birth.after(new Date())) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idNum.charAt(17)) != CHECK_CHARS.charAt(sum % 11)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return idNum;
    }
}
