/*
 * Opens share flows for a web link. Each overload wraps the url, title, description and thumbnail
 * in a UMWeb and hands it to a ShareAction. The two list overloads show a platform picker and
 * report to the caller's listener, while the single-platform overload shares straight to one
 * platform with empty callbacks. The six-argument overload tags the url and then delegates to the
 * seven-argument one, which tags it again.
 */
package com.zalnovex.yhglobal.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 自定义分享页面
 */
public class ShareUtil {

    private Context mContext;

    /**
     * Default picker contents and order used by the six-argument share.
     */
    public static final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ
    };


    public static void share(SHARE_MEDIA[] slist, final Activity mContext, String content, String title, String url, UMImage thumb, UMShareListener shareListener) {

        if (!Utils.isEmpty(url)) {
            url = url + "&from_platform=android";
        }

        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(thumb);
        umWeb.setDescription(content);
        umWeb.setTitle(title);
        // open() shows a picker limited to the platforms in slist, and results go to
        // shareListener.
        new ShareAction(mContext).withMedia(umWeb)
                .setDisplayList(slist)
                .setCallback(shareListener).open();
    }

    public static void share(final Activity mContext, String content, String title, String url, UMImage thumb, UMShareListener shareListener) {
        if (Utils.isEmpty(url)) {
            url = "http://";
        } else {
            url = url + "&from_platform=android&from_app=android_super";
        }

        share(displaylist, mContext, content, title, url, thumb, shareListener);
    }

    public static void share(SHARE_MEDIA platform, final Activity mContext, String content, String title, String url, UMImage thumb) {
        if (!Utils.isEmpty(url)) {
            url = url + "&from_platform=android";
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(thumb);
        umWeb.setDescription(content);
        umWeb.setTitle(title);
        new ShareAction(mContext).withMedia(umWeb)
                .setPlatform(platform)//传入平台
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })//回调监听器
                .share();
    }


}
