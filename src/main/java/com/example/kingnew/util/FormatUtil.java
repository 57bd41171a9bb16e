/*
 * TextView helpers: one blanks null values before showing them, and one builds HTML text with a
 * search keyword marked in red.
 */
package com.example.kingnew.util;

import android.widget.TextView;

/**
 * Text helpers of the screens. Amounts are in MoneyFormatter, pinyin in PinyinHelper and name
 * search in ContactFilterUtil.
 */
public class FormatUtil {

    public static class TextViewUtil {

        /** Shows the text, or nothing when it is null or the text "null". */
        public static void setText(TextView view, String text) {
            view.setText(text == null || "null".equals(text) ? "" : text);
        }

        /**
         * Appends the text to out as HTML with each occurrence of the keyword (in any case) in
         * red, and returns out.
         */
        public static StringBuffer highlightKeyword(String text, String keyword, StringBuffer out) {
            if (text == null) return out;
            if (keyword == null || keyword.isEmpty()) return out.append(escape(text));
            // Positions are found in lower-cased copies, and the original text is cut at them. For
            // example, "AbcAB" with keyword "ab" marks "Ab" and "AB" and leaves "c" plain.
            String lower = text.toLowerCase();
            String key = keyword.toLowerCase();
            int from = 0;
            int at;
            while ((at = lower.indexOf(key, from)) >= 0) {
                out.append(escape(text.substring(from, at)))
                        .append("<font color=\"#FF0000\">")
                        .append(escape(text.substring(at, at + key.length())))
                        .append("</font>");
                // The search resumes after each match, so matches never overlap.
                from = at + key.length();
            }
            return out.append(escape(text.substring(from)));
        }

        private static String escape(String s) {
            // & is replaced first; if it came later it would turn the &lt; and &gt; just made into
            // &amp;lt; and &amp;gt;.
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
