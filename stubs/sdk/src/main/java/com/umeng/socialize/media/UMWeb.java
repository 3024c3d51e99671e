// Stand-in for the Umeng social SDK (6.x): a web page to share.
package com.umeng.socialize.media;

public class UMWeb implements UMediaObject {
    private final String mUrl;
    private String mTitle, mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
