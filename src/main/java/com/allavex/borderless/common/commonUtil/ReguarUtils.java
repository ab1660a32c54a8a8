/*
 * Validates phone numbers and email addresses with precompiled patterns; input is trimmed first,
 * and null gives false.
 */
package com.allavex.borderless.common.commonUtil;

import java.util.regex.Pattern;

/**
 * 正则校验：手机号、邮箱
 */
public class ReguarUtils {

    /**
     * 手机号：可带国际区号前缀（"+86"、"0086"、"0086 "），号码 5 到 15 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^(\\+?\\d{1,4}[ -]?)?\\d{5,15}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean checkPhoneNum(String phone) {
        // With the prefix, "+86 13800138000" splits into "+86 " and eleven digits and matches;
        // surrounding spaces are removed by trim before matching.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
