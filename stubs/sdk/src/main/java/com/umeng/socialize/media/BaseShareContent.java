// Stand-in for the Umeng social SDK (4.x): share content for one platform.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    protected String mText, mTitle, mTargetUrl;
    protected UMImage mImage;

    public void setShareContent(String text) {
        mText = text;
    }

    public void setShareImage(UMImage image) {
        mImage = image;
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
