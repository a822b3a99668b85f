/*
 * Validates an 18-character resident ID string in a fixed order and returns the first failure as a
 * message, or "right". It checks the length, then seventeen leading digits, then a known two-digit
 * region prefix. Next comes a real birth date from 1900 up to today, and last the check character.
 */
package com.xiao.shangpu.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-character resident ID number: province code, birth date and check digit.
 */
public class IDCard {

    private static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50",
            "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * One weight per body digit; the weighted sum mod 11 picks the expected last character from
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String CHECK_CODES = "10X98765432";

    /**
     * Returns "right" for a valid number, otherwise a message saying what is wrong.
     */
    public static String IDCardValidate(String IDStr) {
        if (IDStr == null || IDStr.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String body = IDStr.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码除最后一位外都应为数字";
        }
        boolean province = false;
        for (String code : PROVINCES) {
            if (code.equals(body.substring(0, 2))) {
                province = true;
                break;
            }
        }
        if (!province) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as month 13 or 0230 instead of rolling them over
        // into the next month.
        format.setLenient(false);
        try {
            Date birth = format.parse(body.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(body.substring(6, 10)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example a weighted sum of 90 gives 90 % 11 = 2, so the last character must be X; a
        // lower-case x also passes through toUpperCase.
        char check = CHECK_CODES.charAt(sum % 11);
        if (Character.toUpperCase(IDStr.charAt(17)) != check) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "right";
    }
}
