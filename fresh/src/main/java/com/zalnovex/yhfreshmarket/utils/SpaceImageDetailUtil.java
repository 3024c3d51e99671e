/*
 * Records each thumbnail view's on-screen position and size, then opens SpaceImageDetailActivity
 * with the image URLs, the tapped position and those locations, turning off the transition
 * animation.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnovex.yhfreshmarket.manager.bean.Location;
import com.zalnovex.yhfreshmarket.ui.activity.SpaceImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SpaceImageDetailUtil {

    private Context mContext;

    public SpaceImageDetailUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 图片浏览跳转
     */
    public void startIntent(List<View> ivs, Activity currentImg,
                            int position, ArrayList<String> urlDatas) {
        // Builds one Location per view in ivs order, so location i describes view i; urlDatas is
        // passed separately and should follow the same order.
        ArrayList<Location> listLocation = new ArrayList<>();

        for (View v : ivs) {
            int[] XY = new int[2];
            // Fills XY with the view's left and top in screen pixels; a view that has not been
            // laid out reports 0 for width and height.
            v.getLocationOnScreen(XY);
            Location location = new Location();
            location.locationX = XY[0];
            location.locationY = XY[1];
            location.width = v.getWidth();
            location.height = v.getHeight();
            listLocation.add(location);
        }

        Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
        intent.putExtra("images", urlDatas);
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("location", listLocation);
        mContext.startActivity(intent);
        // Called on the calling Activity right after startActivity, so the default open animation
        // is replaced by none.
        currentImg.overridePendingTransition(0, 0);
    }
}
