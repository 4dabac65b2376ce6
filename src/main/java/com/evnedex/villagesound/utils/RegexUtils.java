/*
 * True only when the whole input is 1 followed by ten digits; null gives false.
 */
package com.evnedex.villagesound.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 简单手机号：1开头的11位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^1\\d{10}$", input);
    }
}
