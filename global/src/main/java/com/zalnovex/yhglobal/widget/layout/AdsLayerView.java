/*
 * Builds one full-size ImageView in code and starts hidden. showUrlDoor reads SystemParamsManager
 * on each call, so call it again after those values change. It shows the view and loads the
 * picture with Glide only when the switch is "1" and the image is not empty, and hides it
 * otherwise. A tap reads the URL and title at click time and opens WebActivity with the extras
 * "URL" and "WEBACTIVITY_TITLE".
 */
package com.zalnovex.yhglobal.widget.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;

/**
 * The small floating ad over the home page. It shows when the system parameter
 * URL_DOOR_SWITCH_SUPER is "1" and URL_DOOR_IMAGE_SUPER names a picture; a tap opens
 * URL_DOOR_SUPER in the web screen.
 */
public class AdsLayerView extends FrameLayout {
    private final ImageView mImage;

    public AdsLayerView(Context context) {
        // Delegates, so both constructors build the image and the click handler.
        this(context, null);
    }

    public AdsLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Hidden until showUrlDoor decides otherwise.
        setVisibility(GONE);
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("URL", SystemParamsManager.getInstance().getValue(SystemParamsManager.URL_DOOR));
                intent.putExtra("WEBACTIVITY_TITLE", SystemParamsManager.getInstance().getValue(SystemParamsManager.URL_DOOR_TITLE));
                getContext().startActivity(intent);
            }
        });
    }

    public void showUrlDoor() {
        SystemParamsManager p = SystemParamsManager.getInstance();
        String image = p.getValue(SystemParamsManager.URL_DOOR_IMAGE);
        // Only the exact text "1" shows it; isEmpty also rejects the text "null" as an image.
        if ("1".equals(p.getValue(SystemParamsManager.URL_DOOR_SWITCH)) && !Utils.isEmpty(image)) {
            setVisibility(VISIBLE);
            // Glide ties the load to this view's context.
            Glide.with(getContext()).load(image).into(mImage);
        } else {
            setVisibility(GONE);
        }
    }
}
