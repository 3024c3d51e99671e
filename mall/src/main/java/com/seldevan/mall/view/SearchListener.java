package com.seldevan.mall.view;

/** A search was asked for: the keyword and the chosen filter (id or name). */
public interface SearchListener {
    void onSearch(String keyword, String filter);
}
