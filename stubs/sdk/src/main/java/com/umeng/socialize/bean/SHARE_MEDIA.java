// Stand-in for the Umeng social SDK: share/sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
