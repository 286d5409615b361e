/*
 * Regex checks for phone, password and ID numbers, plus a time-order check forwarded to TimeUtils;
 * isPhoneNumber and isValidPassword are aliases.
 */
package com.yunfu.libutil;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public final class ValidateUtils {

    /** 手机号码：1 开头，第二位 3-9，共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：8-16 位，只含数字和字母，且两者都有 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    /** 身份证号码：15 位数字，或 17 位数字加一位数字或 X */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");
    /** 护照号码：5-17 位字母或数字 */
    private static final Pattern PASSPORT = Pattern.compile("^[0-9A-Za-z]{5,17}$");

    private ValidateUtils() {
    }

    private static boolean matches(Pattern pattern, String s) {
        // null gives false; matches tests the whole string.
        return s != null && pattern.matcher(s).matches();
    }

    public static boolean isMobile(String s) {
        // For example, 13812345678 passes, while 12812345678 fails on its second digit.
        return matches(MOBILE, s);
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    public static boolean isPassword(String s) {
        // abc12345 passes; abcdefgh fails for lack of a digit, and abc_1234 fails because of the
        // underscore.
        return matches(PASSWORD, s);
    }

    public static boolean isValidPassword(String s) {
        return isPassword(s);
    }

    public static boolean isIdCardNumber(String s) {
        // An eighteen-character number may end in X or x; a 16-digit string matches neither
        // branch.
        return matches(ID_CARD, s);
    }

    public static boolean isPassportNumber(String s) {
        return matches(PASSPORT, s);
    }

    /**
     * 离开时间须晚于来访时间；无法解析时为 false
     */
    public static boolean isLeaveTimeValid(String visitTime, String leaveTime, SimpleDateFormat format) {
        return TimeUtils.isValidDateRange(visitTime, leaveTime, format);
    }
}
