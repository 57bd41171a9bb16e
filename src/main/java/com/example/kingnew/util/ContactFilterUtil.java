/*
 * Decides whether a name matches a search keyword, directly or through PinyinHelper's full pinyin
 * and initials. It also filters table rows with that test.
 */
package com.example.kingnew.util;

import java.util.List;
import java.util.Map;

/**
 * Search of names: a name matches a keyword that it holds, in any case, or that its pinyin or
 * its pinyin initials hold ("zs" and "zhang" both find "张三").
 */
public class ContactFilterUtil {

    public static boolean matches(String name, String keyword) {
        // A blank keyword matches every name, so an empty search keeps all rows.
        if (keyword == null || keyword.trim().isEmpty()) return true;
        if (name == null) return false;
        // Lower-casing both sides makes "ZS" find the same names as "zs".
        String key = keyword.trim().toLowerCase();
        return name.toLowerCase().contains(key)
                || PinyinHelper.getPinyin(name).toLowerCase().contains(key)
                || PinyinHelper.getFirstLetters(name).toLowerCase().contains(key);
    }

    /** Adds the row to the list when the text under key matches the keyword. */
    public static void addIfMatches(String keyword, List<Map<String, Object>> list, Map<String, Object> row, String key) {
        // A row with no value under key is never added, even for a blank keyword that would
        // otherwise match everything.
        Object name = row.get(key);
        if (name != null && matches(name.toString(), keyword)) {
            list.add(row);
        }
    }
}
