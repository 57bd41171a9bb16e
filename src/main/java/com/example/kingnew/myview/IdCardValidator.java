/*
 * Checks an ID number in three stages, each returning false on failure: a format regex, a calendar
 * check of the birth date, then the check character. Only a number that passes all three gives
 * true.
 */
package com.example.kingnew.myview;

import java.util.Calendar;

/**
 * Checks a Chinese resident ID card number: 18 characters, 17 digits then a check character
 * (a digit or X), a real birth date in characters 7 to 14, and the check character that the
 * weighted sum of the first 17 digits gives (GB 11643).
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidIdCard(String idCard) {
        // null becomes the empty string and fails the regex. Spaces are dropped, and upper-casing
        // lets a lowercase x through.
        String id = idCard == null ? "" : idCard.replace(" ", "").toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        // The regex has already proved these characters are digits, so parseInt cannot throw here.
        // A birth date of 19900229 fails because February 1990 has 28 days.
        if (!isValidDate(Integer.parseInt(id.substring(6, 10)),
                Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum's remainder modulo 11 indexes CHECK_CHARS, so a remainder of 2 requires 'X' as
        // the last character.
        return id.charAt(17) == CHECK_CHARS[sum % 11];
    }

    private static boolean isValidDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // clear() drops the current time fields, so birth is midnight on the first of the birth
        // month. The not-after-now test therefore compares that first day, not the birth day
        // itself, with the present.
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(year, month - 1, 1);
        return day <= birth.getActualMaximum(Calendar.DAY_OF_MONTH) && !birth.after(Calendar.getInstance());
    }
}
