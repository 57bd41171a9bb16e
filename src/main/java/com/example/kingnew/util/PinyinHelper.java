/*
 * Turns text into pinyin one char at a time: reading() asks pinyin4j for the readings of a char
 * under the shared FORMAT. getPinyin and getFirstLetters each walk the text and append, for each
 * char, either that reading or its first letter, or the char itself when it has no reading. FORMAT
 * is set once in the static block, before any method can run, and is only read after that.
 */
package com.example.kingnew.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text as lower-case pinyin without tones, for sorting and search (pinyin4j). A
 * character with several readings takes the first; other characters are kept as they are.
 */
public class PinyinHelper {

    /**
     * Shared by every call; WITH_V writes ü as the letter v, so every reading is made only of
     * lower-case letters a to z.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static String reading(char c) {
        try {
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // null stands for no reading, which pinyin4j gives for a char that is not Chinese; a
            // format exception is treated the same way.
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** "张三" gives "zhangsan". */
    public static String getPinyin(String text) {
        // null text gives an empty string, never null.
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String r = reading(c);
            // Example: "A张1" gives "Azhang1", since "A" and "1" have no reading and are kept as
            // they are.
            sb.append(r == null ? String.valueOf(c) : r);
        }
        return sb.toString();
    }

    /** "张三" gives "zs". */
    public static String getFirstLetters(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String r = reading(c);
            // Only the reading's first letter is kept, so "A张1" gives "Az1"; the result always has
            // one char for each input char.
            sb.append(r == null ? c : r.charAt(0));
        }
        return sb.toString();
    }
}
