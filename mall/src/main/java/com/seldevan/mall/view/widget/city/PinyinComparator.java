/*
 * Orders cities first by sort letters, treating null as "#" and placing "#" after every other
 * letter. Ties are broken by the pinyin of their names from the shared CharacterParser.
 */
package com.seldevan.mall.view.widget.city;

import com.seldevan.mall.manager.bean.Citys;

import java.util.Comparator;

/** Cities by their index letter, "#" last, then by name. */
public class PinyinComparator implements Comparator<Citys> {
    @Override
    public int compare(Citys a, Citys b) {
        String la = a.getSortLetters() == null ? "#" : a.getSortLetters(), lb = b.getSortLetters() == null ? "#" : b.getSortLetters();
        if (!la.equals(lb)) {
            if (la.equals("#")) return 1;
            if (lb.equals("#")) return -1;
            // Other letters compare as plain strings, so "A" comes before "B".
            return la.compareTo(lb);
        }
        CharacterParser p = CharacterParser.getInstance();
        return p.toPinyin(a.getName()).compareTo(p.toPinyin(b.getName()));
    }
}
