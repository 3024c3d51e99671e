/*
 * Builds the view shown by a guide overlay: a vertical LinearLayout filling the parent's width
 * that holds one ImageView with the guide_level drawable. The anchor, fit position and offsets are
 * fixed integers returned through the Component interface, and only the Y offset is non-zero.
 */
package com.zalnovex.yhfreshmarket.utils.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevan.mall.R;
import com.blog.www.guideview.Component;

public class MutiComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        //指引水平图片中间布局
        LinearLayout ll = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(param);
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(R.drawable.guide_level);
        // The layout was just created, so this only ensures the image is its single child.
        ll.removeAllViews();
        ll.addView(imageView);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 6;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -5;
    }
}
