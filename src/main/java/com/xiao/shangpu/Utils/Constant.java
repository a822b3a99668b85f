package com.xiao.shangpu.Utils;

import java.util.regex.Pattern;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Mainland mobile numbers: 11 digits, a leading 1 and a second digit from 3 to 9.
     */
    public static final Pattern PHONE_FORMAT_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
}
