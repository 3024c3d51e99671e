// Stand-in for the Umeng social SDK (4.x): share content for the chat platform.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {
    public void setShareMedia(UMImage image) {
        setShareImage(image);
    }
}
