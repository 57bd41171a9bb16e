/*
 * Checks PinyinHelper's full pinyin and initials for Chinese text. Also checks
 * ContactFilterUtil.matches, which finds a query in the text itself, in its pinyin or in its
 * initials.
 */
package com.example.kingnew.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PinyinSearchTest {

    @Test
    public void pinyinAndInitialsOfMixedText() {
        assertEquals("zhangsan", PinyinHelper.getPinyin("张三"));
        assertEquals("zs", PinyinHelper.getFirstLetters("张三"));
        // ü is written as v, and Latin letters and digits pass through unchanged.
        assertEquals("lvA1", PinyinHelper.getPinyin("绿A1"));
        assertEquals("", PinyinHelper.getFirstLetters(null));
    }

    @Test
    public void namesSortByPinyin() {
        // Pinyin strings compare alphabetically, so they work as sort keys: an comes before bai,
        // and zhao after li.
        assertTrue(PinyinHelper.getPinyin("安").compareTo(PinyinHelper.getPinyin("白")) < 0);
        assertTrue(PinyinHelper.getPinyin("赵").compareTo(PinyinHelper.getPinyin("李")) > 0);
    }

    @Test
    public void searchMatchesTextPinyinOrInitials() {
        assertTrue(ContactFilterUtil.matches("复合肥料", "肥料"));
        // Case is ignored and a pinyin prefix matches. A blank query matches everything, and null
        // text matches nothing.
        assertTrue(ContactFilterUtil.matches("复合肥料", "FUHE"));
        assertTrue(ContactFilterUtil.matches("复合肥料", "fhfl"));
        assertTrue(ContactFilterUtil.matches("复合肥料", " "));
        assertFalse(ContactFilterUtil.matches("复合肥料", "尿素"));
        assertFalse(ContactFilterUtil.matches(null, "a"));
    }
}
