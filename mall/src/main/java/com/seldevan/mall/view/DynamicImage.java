/*
 * ImageView subclass with only the (Context, AttributeSet) constructor, so it is built from layout
 * XML; it overrides no ImageView behavior.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicImage extends ImageView {

    private MediaPlayer mediaPlayer = null;
    private int currentFrame = 0;
    private boolean playing = false;

    public DynamicImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
