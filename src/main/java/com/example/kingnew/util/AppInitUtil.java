/*
 * Holds one process-wide list of sensitive words and searches text for them. The static list is
 * shared by every caller. initApp only repairs a null list, and reset swaps in a new empty one.
 * The find methods all go through extractSensitiveWords, so while the list is empty no text
 * matches.
 */
package com.example.kingnew.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Words that an SMS may not contain. The list is filled where it is loaded; while it is empty the
 * senders skip the scan.
 */
public class AppInitUtil {

    public static List<String> sensitiveWords = new ArrayList<>();

    /** Gives the session an empty word list. */
    public static void initApp() {
        // A list that already exists is left untouched, words included.
        if (sensitiveWords == null) {
            sensitiveWords = new ArrayList<>();
        }
    }

    /** Drops the loaded words. */
    public static void reset() {
        sensitiveWords = new ArrayList<>();
    }

    public static boolean containsSensitiveWord(String text) {
        return findSensitiveWord(text) != null;
    }

    /** The first listed word that the text holds, or null. */
    public static String findSensitiveWord(String text) {
        List<String> found = extractSensitiveWords(text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every listed word that the text holds, in list order. */
    public static List<String> extractSensitiveWords(String text) {
        List<String> found = new ArrayList<>();
        if (text != null && sensitiveWords != null) {
            for (String word : sensitiveWords) {
                // Null and empty entries are skipped, since every text contains the empty string;
                // a word listed twice is reported once.
                if (word != null && !word.isEmpty() && text.contains(word) && !found.contains(word)) {
                    found.add(word);
                }
            }
        }
        return found;
    }

    public static String joinSensitiveWords(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            // Words are joined with "、", so [a, b] gives "a、b", and an empty list gives an empty
            // string.
            if (sb.length() > 0) sb.append("、");
            sb.append(toDisplayWord(word));
        }
        return sb.toString();
    }

    /** The word as the user is told of it. */
    public static String toDisplayWord(String word) {
        return word == null ? "" : word;
    }
}
