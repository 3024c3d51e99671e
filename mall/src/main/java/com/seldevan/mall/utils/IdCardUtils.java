/*
 * Accepts only 17 digits plus a digit or X, where characters 7 to 14 form a real date that is not
 * in the future and the last character matches the one CHECK picks from the weighted digit sum
 * modulo 11.
 */
package com.seldevan.mall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks a Chinese resident ID number (18 characters: area, birth date, sequence, check digit). */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    public static boolean IDCardValidate(String id) throws ParseException {
        if (id == null) return false;
        String s = id.trim().toUpperCase(Locale.ROOT);
        if (!s.matches("\\d{17}[0-9X]")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        f.setLenient(false);
        // With lenient parsing off, an impossible date such as month 13 throws ParseException out
        // of the method instead of returning false.
        Date birth = f.parse(s.substring(6, 14));
        if (birth.after(new Date())) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * WEIGHTS[i];
        // Example: a sum of 25 gives 25 % 11 = 3, so the last character must be CHECK.charAt(3),
        // which is '9'.
        return CHECK.charAt(sum % 11) == s.charAt(17);
    }
}
