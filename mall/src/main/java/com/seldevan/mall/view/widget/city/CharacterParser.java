/*
 * Lazily builds one shared ICU transliterator that turns Han characters into Latin and then strips
 * accents to ASCII. toPinyin runs text through it, removes spaces and lower-cases the result.
 */
package com.seldevan.mall.view.widget.city;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Chinese text to toneless lower-case pinyin ("深圳" -> "shenzhen"), for sorting and searching city names. */
public class CharacterParser {
    private static CharacterParser instance;
    private Transliterator han;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) instance = new CharacterParser();
        return instance;
    }

    private CharacterParser() {
        try {
            // Han-Latin gives toned syllables separated by spaces, and Latin-ASCII then drops the
            // tone marks. If the transform can't be built, han stays null and toPinyin only
            // lower-cases the original text.
            han = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            han = null;
        }
    }

    public String toPinyin(String text) {
        if (text == null) return "";
        String s = han == null ? text : han.transliterate(text);
        // Locale.ROOT keeps lower-casing independent of the device language.
        return s.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
