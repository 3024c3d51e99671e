/*
 * A chain of default methods: onSearch passes keyword and filter on as the id and name of
 * onFilterSelected, which calls applyFilter, empty by default. An implementer can override
 * whichever level it needs, and the calls above it still reach that level.
 */
package com.seldevan.mall.view;

/** A search was asked for: the keyword and the chosen filter (id or name). */
public interface SearchListener {
    default void onSearch(String keyword, String filter) {
        onFilterSelected(keyword, filter);
    }

    /** The list screens' name for it: a filter (id, shown name) was picked. */
    default void onFilterSelected(String id, String name) {
        applyFilter(id, name);
    }

    default void applyFilter(String id, String name) {
    }
}
