package com.example.kingnew.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Amounts, quantities and the text checks of the input screens. Money is shown with two places
 * rounded half up ("#,##0.00" for display, "0.00" where the text is parsed again); quantities
 * drop trailing zeros. Text that cannot be read as a number counts as 0.
 */
public class MoneyFormatter {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Takes an optional minus sign and digits with at most one dot, such as "-3", "12." or ".5"; a
     * plus sign, an exponent or a lone "." fails.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?(\\d+\\.?\\d*|\\.\\d+)$");
    /**
     * Eleven digits, the first of which is 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * A single character from this ideograph range is enough for containsChinese.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    /**
     * Digits only, between 6 and 20 of them.
     */
    private static final Pattern BARCODE = Pattern.compile("^\\d{6,20}$");

    /** Lets an edit field take a number with at most two decimal places. */
    public static final InputFilter DECIMAL_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the field's text as it would be after the edit, so deletions and pastes are
            // checked just like typing.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // Returning null accepts the edit. Allowed text is digits, then an optional dot with
            // up to two digits, so "12.34" and "." pass and a minus sign never does.
            if (result.isEmpty() || result.matches("^\\d*(\\.\\d{0,2})?$")) {
                return null;
            }
            // Returning the part of dest that would be replaced undoes the edit: typing 5 after
            // "12.34" leaves "12.34".
            return dest.subSequence(dstart, dend);
        }
    };

    /** The number in a shown amount: the unit, spaces and thousands separators are removed. */
    public static String toPlainAmount(String text) {
        if (text == null) return "0";
        // For example, "¥ 1,234.50 元" gives "1234.50"; any other symbol stays in and later fails
        // the number check.
        String plain = text.replace("元", "").replace("¥", "").replace(",", "").replaceAll("\\s", "");
        // Text that is empty after stripping reads as "0", so a blank field counts as zero.
        return plain.isEmpty() ? "0" : plain;
    }

    private static BigDecimal toDecimal(Object value) {
        if (value == null) return BigDecimal.ZERO;
        if (value instanceof BigDecimal) return (BigDecimal) value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // valueOf goes through Double.toString, so 0.1 stays 0.1 instead of its full binary
            // expansion. NaN and infinity have no BigDecimal form and become 0.
            return Double.isNaN(d) || Double.isInfinite(d) ? BigDecimal.ZERO : BigDecimal.valueOf(d);
        }
        // Integer, Long and other Number types go through longValue, so any fraction they carry is
        // dropped.
        if (value instanceof Number) return BigDecimal.valueOf(((Number) value).longValue());
        String plain = toPlainAmount(value.toString());
        // Text that fails NUMBER, such as "12a" or "1e5", reads as 0 instead of throwing.
        return NUMBER.matcher(plain).matches() ? new BigDecimal(plain) : BigDecimal.ZERO;
    }

    /** Money for display: "1,234.50". */
    public static String formatMoney(Object value) {
        // Rounding is done in BigDecimal before formatting, so 2.005 gives "2.01". The separators
        // follow the default locale's symbols.
        return new DecimalFormat("#,##0.00").format(toDecimal(value).setScale(2, RoundingMode.HALF_UP));
    }

    /** Money as plain text that parses again: "1234.50". */
    public static String formatAmount(Object value) {
        // toPlainString never uses exponent notation, so 1E+3 gives "1000.00", which parses back.
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A quantity to two places without trailing zeros: "2", "2.5". */
    public static String formatQuantity(Object value) {
        // 2.456 gives 2.46. 100 becomes 1E+2 after stripping, which toPlainString prints as "100".
        BigDecimal d = toDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is returned as "0" directly, whatever scale stripTrailingZeros leaves on it.
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    public static String formatAsText(String text) {
        return text == null ? "" : text;
    }

    public static double toDouble(Object value) {
        // Keeps the fraction, but digits beyond double precision are lost.
        return toDecimal(value).doubleValue();
    }

    public static long toLong(Object value) {
        // Drops the fraction toward zero: "2.9" gives 2 and "-2.9" gives -2.
        return toDecimal(value).longValue();
    }

    public static int parseInteger(Object value) {
        // Truncates the same way as toLong, so "7.99" gives 7.
        return toDecimal(value).intValue();
    }

    /** Two amounts are the same when they agree to the cent, e.g. "100.00" and "100.0". */
    public static boolean isSameAmount(String a, String b) {
        // compareTo ignores scale, unlike equals. "100.004" and "100" also agree after rounding,
        // and any unreadable text compares equal to 0.
        return toDecimal(a).setScale(2, RoundingMode.HALF_UP).compareTo(toDecimal(b).setScale(2, RoundingMode.HALF_UP)) == 0;
    }

    public static boolean isEmpty(String text) {
        // Text made only of whitespace counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNumber(String text) {
        // Only surrounding spaces are allowed here, while toDecimal first removes all whitespace
        // and units, so "1 000" fails here yet reads as 1000 there.
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    /** Not a whole number that fits a long (settings that are parsed with Long.parseLong). */
    public static boolean isInvalid(String text) {
        // Up to 18 digits always fits a long, whose largest value has 19. A sign, a decimal point
        // or empty text is invalid, while leading zeros such as "007" pass.
        return text == null || !text.trim().matches("\\d{1,18}");
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isBarcode(String text) {
        return text != null && BARCODE.matcher(text.trim()).matches();
    }

    public static boolean containsChinese(String text) {
        // One match anywhere is enough: "abc张" is true.
        return text != null && CHINESE.matcher(text).find();
    }

    /** A unit name may hold letters only (Chinese included). */
    public static boolean containsIllegalChar(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            // Digits, spaces and punctuation all fail Character.isLetter, so "kg" passes while
            // "5kg" and "k g" do not; empty text passes.
            if (!Character.isLetter(text.charAt(i))) return true;
        }
        return false;
    }

    /** A bank card number in groups of four. */
    public static String formatBankNo(String number) {
        if (number == null) return "";
        // Whitespace is removed first, so a number typed with spaces is regrouped: "6222021234567"
        // gives "6222 0212 3456 7".
        String digits = number.replaceAll("\\s", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** A bank card number with only its last four digits shown. */
    public static String maskAccountNumber(String number) {
        if (number == null) return "";
        String digits = number.replaceAll("\\s", "");
        // Four digits or fewer are shown unmasked; longer numbers always get three groups of
        // stars, whatever their length.
        if (digits.length() <= 4) return digits;
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    /** An id card number with its first and last four characters shown. */
    public static String maskIdCard(String number) {
        if (number == null) return "";
        // Up to eight characters are returned whole, since the first and last four would already
        // cover them.
        if (number.length() <= 8) return number;
        StringBuilder sb = new StringBuilder(number.substring(0, 4));
        // Puts one star per hidden character from index 8 on, so the result keeps the input's
        // length: 18 characters give 4, then 10 stars, then 4.
        for (int i = 8; i < number.length(); i++) sb.append('*');
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    public static String toCategoryName(String name) {
        return name == null ? "" : name.trim();
    }

    public static <T> int indexOf(T[] items, T item) {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A null entry matches a null item, and equals is used otherwise; a null array or
                // an absent item gives -1.
                if (items[i] == null ? item == null : items[i].equals(item)) return i;
            }
        }
        return -1;
    }

    /** Image bytes as Base64 text for upload. */
    public static String encodeBytes(byte[] bytes) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The stored form of a credential (see decrypt). */
    public static String normalize(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decrypt(String stored) {
        if (TextUtils.isEmpty(stored)) return "";
        try {
            // Input that is not valid Base64 throws IllegalArgumentException, and the method
            // returns the empty string, as it does for empty input.
            return new String(Base64.decode(stored, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Scales an image down so that its longer side is at most 480 pixels. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // An image that is already small enough is returned as the same object, not a copy.
        if (max <= 480) return bitmap;
        // For example, 1920×1080 gives a scale of 0.25 and comes out as 480×270, keeping the
        // aspect ratio.
        float scale = 480f / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** A copy of the image with corners rounded by radiusDp, inset by marginDp on each side. */
    public static Bitmap roundCorner(Bitmap bitmap, Context context, int marginDp, int radiusDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The output keeps the input's size; the margin only shrinks the visible area.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float margin = marginDp * density;
        RectF rect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps the image only where
        // that mask is, so the corners and margin stay transparent.
        canvas.drawRoundRect(rect, radiusDp * density, radiusDp * density, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * The text with the colour resources colorRes and bgColorRes and the Typeface style applied
     * to all of it when whole is set.
     */
    public static SpannableString highlight(String text, boolean whole, int colorRes, int bgColorRes, int style) {
        SpannableString span = new SpannableString(text);
        // When whole is false or the text is empty, the string comes back with no spans.
        if (whole && text.length() > 0) {
            Resources res = appResources();
            span.setSpan(new ForegroundColorSpan(res.getColor(colorRes)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new BackgroundColorSpan(res.getColor(bgColorRes)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(style), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The running application's resources (the callers pass no Context). */
    private static Resources appResources() {
        try {
            // Looks up the current Application by reflection. Any failure, or a null result, falls
            // back to Resources.getSystem, which holds only the platform's own resources.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return ((Context) app).getResources();
        } catch (Exception ignored) {
        }
        return Resources.getSystem();
    }
}
