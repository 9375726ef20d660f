package com.mivirix.distribution.jar;

/**
 * The letter a name is filed under: the upper-case first letter of its first character's pinyin,
 * or the character itself when it has none (a Latin letter), "#" for anything else.
 */
public class PinyinHelper {

    public static String getFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        // pinyin4j gives null for a character with no pinyin, such as a Latin letter or a digit.
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(first);
        // For a character with several readings, only the first is used.
        char letter = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : first);
        // Digits, symbols and non-Latin letters all end up as "#".
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
