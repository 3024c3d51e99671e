/*
 * Callback from the side bar with the letter under the finger, so the list can scroll to it.
 */
package com.seldevan.mall.view.widget.city;

/** A letter of the side bar was touched. */
public interface LetterChangeListener {
    void scrollToLetter(String letter);
}
