package com.seldevan.mall.view;

/** A screen's countdown end (a CountdownCallback). */
public interface CountdownListener extends CountdownCallback {
}
