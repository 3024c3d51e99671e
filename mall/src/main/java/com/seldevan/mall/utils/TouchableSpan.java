/*
 * A clickable text span whose colours follow a pressed flag that LinkTouchMovementMethod sets on
 * touch down and clears on up; taps are forwarded to an optional callback.
 */
package com.seldevan.mall.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link in a text: its colour, and another colour and background while pressed; a tap goes to the callback. */
public class TouchableSpan extends ClickableSpan {
    public interface LinkCallBack {
        void toLink(View view);
    }

    private final int normalColor, pressedBackground, pressedColor;
    private boolean pressed;
    private LinkCallBack mBack;

    public TouchableSpan(int normalColor, int pressedBackground, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedBackground = pressedBackground;
        this.pressedColor = pressedColor;
    }

    public void setmBack(LinkCallBack back) { mBack = back; }

    public void setPressed(boolean pressed) { this.pressed = pressed; }

    @Override
    public void onClick(View widget) {
        // With no callback set, a tap does nothing.
        if (mBack != null) mBack.toLink(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedColor : normalColor);
        // A background colour of 0 is fully transparent, so an unpressed link has no background.
        ds.bgColor = pressed ? pressedBackground : 0;
        // Set after the base class, so it overrides the underline and link colour that
        // ClickableSpan applies.
        ds.setUnderlineText(false);
    }
}
