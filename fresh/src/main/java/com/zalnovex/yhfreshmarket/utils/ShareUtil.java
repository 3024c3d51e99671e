/*
 * Sets up the social sharing SDK's share panel for WeChat chat and WeChat Moments, and also QQ and
 * QZone when isHongBao is false. It then fills each platform's content from one ShareMessageData
 * and opens the panel. The constructors all funnel into the four-argument one, which registers the
 * platform handlers and, when data is given, calls setContent. setContent sets the shared text and
 * image, chooses which platforms appear and in what order, then calls the per-platform content
 * builders. Share results reach ShareCallback through mSnsPostListener, which is registered only
 * when showShare runs.
 */
package com.zalnovex.yhfreshmarket.utils;

import android.app.Activity;
import android.content.Context;

import com.seldevan.app.utils.AppLog;
import com.seldevan.app.utils.StringUtils;
import com.zalnovex.yhfreshmarket.manager.bean.product.ShareMessageInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {

    private UMSocialService mController;
    private Context mContext;
    private ShareCallback mCallback;

    /**
     * The listener writes this: true in onStart and on status 200, false on any other status.
     */
    private boolean successed = false;
    private boolean isOnStart = false;
    /**
     * Reset to false in onStart and set true only after a callback has actually been notified from
     * onComplete.
     */
    private boolean callbacked = false;

    /**
     * Passes a null callback, so share events notify nothing until setCallback supplies one.
     */
    public ShareUtil(Context context, ShareMessageInfo.ShareMessageData shareMessageData) {
        this(context, null, shareMessageData);
    }

    /**
     * Passes null data, so setContent is skipped and no content or platform list is set at
     * construction.
     */
    public ShareUtil(Context context, ShareCallback callback) {
        this(context, callback, null);
    }

    /**
     * When true, only WeChat and Moments are registered and offered, and no QQ, QZone or Sina
     * content is ever built.
     */
    private boolean isHongBao;

    public ShareUtil(Context context, ShareCallback callback, ShareMessageInfo.ShareMessageData shareMessageData) {
        this(context, callback, shareMessageData, false);
    }

    public ShareUtil(Context context, ShareCallback callback, ShareMessageInfo.ShareMessageData shareMessageData, boolean isHongBao) {
        mContext = context;
        this.isHongBao = isHongBao;
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        // Clears these default panel entries before any handler is added, so only the platforms
        // registered below, or the list set in setContent, can show.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ);

        // WeChat is added in both modes; QQ is added only when isHongBao is false, and its
        // handlers cast mContext, which must then be an Activity.
        addWechat();
        if (!isHongBao) {
            addQQ();
            addSinaWeibo();
        }
        mCallback = callback;
        // Without data, the panel keeps only the removals and registrations done above.
        if (shareMessageData != null) {
            setContent(shareMessageData);
        }

    }

    /**
     * onShareStart comes from the listener's onStart; each onComplete then triggers exactly one of
     * onSuccess or onError, depending on the status code.
     */
    public interface ShareCallback {
        public void onShareStart();

        public void onSuccess();

        public void onError();
    }

    /**
     * Registers the listener on every call, then opens the panel; the cast requires mContext to be
     * an Activity.
     */
    public void showShare() {
        mController.registerListener(mSnsPostListener);
        mController.openShare((Activity) mContext, false);
    }

    /**
     * @功能描述 : 添加微信平台分享
     */
    private void addWechat() {
        // 微信正式版
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
        // Registers the plain WeChat chat target; Moments needs a second handler built with the
        // same credentials.
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
        // setToCircle(true) makes this handler post to WeChat Moments instead of a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加QQ平台支持 QQ分享的内容， 包含四种类型： 纯文本、图片、音频、视频
     */
    private void addQQ() {
        // QQ正式版的key
        String appId = "YOUR_QQ_APP_ID";
        String appSecret = "YOUR_QQ_APP_KEY";

        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
                appId, appSecret);

        // This is only the handler's default target; setQQContent later gives each content object
        // its own target URL from the data's link.
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext,
                appId, appSecret);
        // QZone reuses the QQ app id and key.
        qZoneSsoHandler.addToSocialSDK();
    }

    private void addSinaWeibo() {
    }

    /**
     * @功能描述 :设置各平台的分享内容, Title, Summary, Image 三个是最基本的要素。
     */
    private void setContent(ShareMessageInfo.ShareMessageData mShareMessageData) {
        // 设置分享内容
        mController.setShareContent(mShareMessageData.message);

        // 设置分享图片
        if (mShareMessageData.resId == 0) {
            // A resId of 0 counts as absent, so the image field is used; any nonzero resId wins
            // even when image is also set. The same rule repeats in every content builder.
            mController.setShareImage(new UMImage(mContext, mShareMessageData.image));
        } else {
            mController.setShareImage(new UMImage(mContext, mShareMessageData.resId));
        }

        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        // 设置分享平台
        if (!isHongBao) {
            // setPlatforms decides which entries appear, and setPlatformOrder lists them in the
            // same sequence, WeChat first.
            mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ);

            mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ);

            // The Sina SSO handler is set only in the mode where Sina is offered.
            SinaSsoHandler ssoHandler = new SinaSsoHandler();
            mController.getConfig().setSsoHandler(ssoHandler);

            // Each platform gets its own content object built from the same data.
            setQQContent(mShareMessageData);

            setSinaContent(mShareMessageData);
        } else {
            mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE);
            mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE);

        }

        // Runs in both modes, because WeChat and Moments are offered in every case.
        setWeChatContent(mShareMessageData);
    }

    private void setQQContent(ShareMessageInfo.ShareMessageData mShareMessageData) {
        // QQ and QZone content each carry text, title, image and link, with the image chosen by
        // the resId rule.
        QQShareContent qqShareContent = new QQShareContent();
        // 设置分享文字
        qqShareContent.setShareContent(mShareMessageData.message);
        // 设置分享title
        qqShareContent.setTitle(mShareMessageData.title);
        // 设置分享图片
        if (mShareMessageData.resId == 0) {
            qqShareContent.setShareImage(new UMImage(mContext, mShareMessageData.image));
        } else {
            qqShareContent.setShareImage(new UMImage(mContext, mShareMessageData.resId));
        }
        // 设置点击分享内容的跳转链接
        qqShareContent.setTargetUrl(mShareMessageData.link);
        mController.setShareMedia(qqShareContent);

        QZoneShareContent qzone = new QZoneShareContent();
        // 设置分享文字
        qzone.setShareContent(mShareMessageData.message);
        // 设置点击消息的跳转URL
        qzone.setTargetUrl(mShareMessageData.link);
        // 设置分享内容的标题
        qzone.setTitle(mShareMessageData.title);
        // 设置分享图片
        if (mShareMessageData.resId == 0) {
            qzone.setShareImage(new UMImage(mContext, mShareMessageData.image));
        } else {
            qzone.setShareImage(new UMImage(mContext, mShareMessageData.resId));
        }
        mController.setShareMedia(qzone);
    }

    private void setSinaContent(ShareMessageInfo.ShareMessageData mShareMessageData) {
        SinaShareContent sinaWeibo = new SinaShareContent();
        // The link goes into the text after a space and is also set as the target URL. For
        // example, message "Fresh fruit" with link "L" gives "Fresh fruit L"; a null link adds the
        // literal text null.
        sinaWeibo.setShareContent(mShareMessageData.message + " " + mShareMessageData.link);
        sinaWeibo.setTargetUrl(mShareMessageData.link);
        sinaWeibo.setTitle(mShareMessageData.title);
        if (mShareMessageData.resId == 0) {
            sinaWeibo.setShareImage(new UMImage(mContext, mShareMessageData.image));
        } else {
            sinaWeibo.setShareImage(new UMImage(mContext, mShareMessageData.resId));
        }

        mController.setShareMedia(sinaWeibo);
    }

    /**
     * Builds chat and Moments content with identical fields. When title is blank according to
     * StringUtils.isBlank, both use the message as the title instead.
     */
    private void setWeChatContent(ShareMessageInfo.ShareMessageData mShareMessageData) {
        // 微信
        WeiXinShareContent weChat = new WeiXinShareContent();
        // 设置分享文字
        weChat.setShareContent(mShareMessageData.message);
        // 设置点击消息的跳转URL
        weChat.setTargetUrl(mShareMessageData.link);
        // 设置分享内容的标题
        weChat.setTitle(StringUtils.isBlank(mShareMessageData.title) ? mShareMessageData.message : mShareMessageData.title);
        if (mShareMessageData.resId == 0) {
            weChat.setShareImage(new UMImage(mContext, mShareMessageData.image));
        } else {
            weChat.setShareImage(new UMImage(mContext, mShareMessageData.resId));
        }

        mController.setShareMedia(weChat);

        // Moments uses its own content type, filled with the same values as the chat content.
        CircleShareContent weChatCircle = new CircleShareContent();
        // 设置分享文字
        weChatCircle.setShareContent(mShareMessageData.message);
        // 设置点击消息的跳转URL
        weChatCircle.setTargetUrl(mShareMessageData.link);
        // 设置分享内容的标题
        weChatCircle.setTitle(StringUtils.isBlank(mShareMessageData.title) ? mShareMessageData.message : mShareMessageData.title);
        if (mShareMessageData.resId == 0) {
            weChatCircle.setShareImage(new UMImage(mContext, mShareMessageData.image));
        } else {
            weChatCircle.setShareImage(new UMImage(mContext, mShareMessageData.resId));
        }
        mController.setShareMedia(weChatCircle);
    }

    /**
     * The same listener instance serves every showShare call; onStart resets callbacked and marks
     * the share as started before notifying the callback.
     */
    private SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {
            callbacked = false;
            successed = true;
            isOnStart = true;

            AppLog.e("onStart");
            if (mCallback != null) {
                mCallback.onShareStart();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            AppLog.e("stCode:" + stCode);
            // 200 表示分享成功
            if (stCode == 200) {

                // Only status 200 counts as success; any other code, for example 500, goes to
                // onError.
                successed = true;
                if (mCallback != null) {
                    mCallback.onSuccess();
                    // callbacked becomes true only when a callback exists, so with no callback it
                    // stays false after onComplete.
                    callbacked = true;
                }

            } else {
                successed = false;
                if (mCallback != null) {
                    mCallback.onError();
                    callbacked = true;
                }
            }
        }

    };

    /**
     * The listener reads mCallback at each event, so a callback set here receives the next start
     * and completion events.
     */
    public void setCallback(ShareCallback callback) {
        this.mCallback = callback;
    }

    public void onResume() {
    }
}
