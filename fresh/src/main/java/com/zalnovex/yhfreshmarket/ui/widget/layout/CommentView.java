/*
 * Renders one product comment: avatar, nickname, time, text, and badges for a prime comment, a
 * customer-service author and a commenter with an order. When the comment replies to another one,
 * the reply block shows that comment's name, text and images, and this comment's own images stay
 * hidden. Tapping an image opens a pager at that image's index over the HD url list. Tapping the
 * praise icon or count sends an add or cancel request through connection, tagged with an action
 * code. onProcessData routes the response back, copies the server's count and state into
 * mCommentData and redraws only the praise views.
 */
package com.zalnovex.yhfreshmarket.ui.widget.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseView;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.UserInfoManager;
import com.zalnovex.yhfreshmarket.manager.bean.AddCommentPraiseBean;
import com.zalnovex.yhfreshmarket.manager.bean.comment.CommentData;
import com.zalnovex.yhfreshmarket.manager.presenter.AddPraisePresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.CancelPraisePresenter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :商品详情评论Item
 */
public class CommentView extends BaseView {

    /**
     * Action codes are passed to connection and matched again in onProcessData, so each code must
     * stay unique.
     */
    private static final int ACTION_CANCEL_PRAISE = 1;//取消点赞
    private static final int ACTION_ADD_PRAISE = 2;//添加点赞

    /**
     * The praise handlers change this object in place, so the object passed to setCommentData also
     * sees the new count and state.
     */
    private CommentData mCommentData;
    /**
     * Six slots per image set, reached by index 0 to 5 through getImageView. updateView shows the
     * bottom row only for more than three images.
     */
    private ImageView mRecommentsImageView01, mRecommentsImageView02, mRecommentsImageView03, mRecommentsImageView04, mRecommentsImageView05, mRecommentsImageView06;
    private ImageView mCommentsImageView01, mCommentsImageView02, mCommentsImageView03, mCommentsImageView04, mCommentsImageView05, mCommentsImageView06;
    private ImageView img_comment_user_avatar;//客户头像
    private ImageView mCommentIskefuImg;//客服标识
    private ImageView mCommentUserStateImg;//客户有无订单标识
    private TextView tv_comment_user_name;//用户昵称
    private TextView tv_comment_content;//评论内容
    private TextView tv_recomment_user_content;//评论回复内容
    private TextView tv_recomment_user_name;//回复者昵称
    private TextView tv_comment_time;//评论时间
    private TextView tv_comment_prais;//点赞数
    private TextView tv_recomment_time;
    private ImageView mPraiseIcon;
    private RelativeLayout layout_recomment;
    private LinearLayout layout_comments_images_top;
    private LinearLayout layout_comments_images_bottom;
    private LinearLayout layout_recomments_images_top;
    private LinearLayout layout_recomments_images_bottom;
    private ImageView iv_boutique_review;  //精品评价的标识

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the item layout into this view, so initView's lookups find its children;
        // initView must run after it.
        View.inflate(getContext(), R.layout.adapter_comments_item, this);
        initView();
    }

    private void initView() {
        mRecommentsImageView01 = (ImageView) findViewById(R.id.iv_recomments_images01);
        mRecommentsImageView02 = (ImageView) findViewById(R.id.iv_recomments_images02);
        mRecommentsImageView03 = (ImageView) findViewById(R.id.iv_recomments_images03);
        mRecommentsImageView04 = (ImageView) findViewById(R.id.iv_recomments_images04);
        mRecommentsImageView05 = (ImageView) findViewById(R.id.iv_recomments_images05);
        mRecommentsImageView06 = (ImageView) findViewById(R.id.iv_recomments_images06);
        mCommentsImageView01 = (ImageView) findViewById(R.id.iv_comments_images01);
        mCommentsImageView02 = (ImageView) findViewById(R.id.iv_comments_images02);
        mCommentsImageView03 = (ImageView) findViewById(R.id.iv_comments_images03);
        mCommentsImageView04 = (ImageView) findViewById(R.id.iv_comments_images04);
        mCommentsImageView05 = (ImageView) findViewById(R.id.iv_comments_images05);
        mCommentsImageView06 = (ImageView) findViewById(R.id.iv_comments_images06);

        img_comment_user_avatar = (ImageView) findViewById(R.id.img_comment_user_avatar);
        mCommentUserStateImg = (ImageView) findViewById(R.id.img_comment_user_state);
        mCommentIskefuImg = (ImageView) findViewById(R.id.img_comment_iskefu);
        tv_comment_user_name = (TextView) findViewById(R.id.tv_comment_user_name);
        tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        tv_recomment_user_content = (TextView) findViewById(R.id.tv_recomment_user_content);
        tv_recomment_user_name = (TextView) findViewById(R.id.tv_recomment_user_name);
        tv_comment_time = (TextView) findViewById(R.id.tv_comment_time);
        tv_comment_prais = (TextView) findViewById(R.id.tv_comment_prais);
        mPraiseIcon = (ImageView) findViewById(R.id.praise_icon);
        layout_recomment = (RelativeLayout)findViewById(R.id.layout_recomment);
        layout_comments_images_top = (LinearLayout)findViewById(R.id.layout_comments_images_top);
        layout_comments_images_bottom = (LinearLayout)findViewById(R.id.layout_comments_images_bottom);
        layout_recomments_images_top = (LinearLayout)findViewById(R.id.layout_recomments_images_top);
        layout_recomments_images_bottom = (LinearLayout)findViewById(R.id.layout_recomments_images_bottom);
        iv_boutique_review=(ImageView)findViewById(R.id.iv_boutique_review);
    }

    /**
     * Entry point for binding. It can be called again on the same view, and each call rebinds
     * everything through updateView.
     */
    public void setCommentData(CommentData commentData) {
        mCommentData = commentData;
        updateView();
    }

    /**
     * 更新界面
     */
    private void updateView() {
        // Null data leaves the view exactly as the previous binding left it.
        if (mCommentData != null) {

            // Besides drawing the icon and count, this attaches the praise click listeners, so
            // praise taps only work after a non-null binding.
            updatePraiseView();
            if (mCommentData.isPrimePraise) {
                iv_boutique_review.setVisibility(VISIBLE);
            } else {
                iv_boutique_review.setVisibility(GONE);
            }
            if (mCommentData.customerService) {
                mCommentIskefuImg.setVisibility(VISIBLE);
            } else {
                mCommentIskefuImg.setVisibility(GONE);
            }
            if (mCommentData.hasOrder) {
                mCommentUserStateImg.setVisibility(VISIBLE);
            } else {
                mCommentUserStateImg.setVisibility(GONE);
            }
            //设置评论的图
            layout_comments_images_top.setVisibility(GONE);
            // Both rows of the comment's own images are hidden first. The reply branch never
            // reopens them, so a reused view cannot keep them from an earlier comment.
            layout_comments_images_bottom.setVisibility(GONE);
            tv_comment_user_name.setText(mCommentData.nickName);
            tv_comment_content.setText(mCommentData.comment);
            tv_comment_time.setText(DateUtils.fromToday(mCommentData.commentTime));
            ImageLoader.getInstance().displayImage(mCommentData.profileImgUrl, img_comment_user_avatar, ImageLoaderManager.getInstance().getOption());
            if (mCommentData.replyFor != null) {//显示回复内容
                //设置回复的图
                layout_recomment.setVisibility(VISIBLE);
                // The nickname is followed by a full-width colon, for example "nickname：".
                tv_recomment_user_name.setText(mCommentData.replyFor.nickName + "：");
                tv_recomment_user_content.setText(mCommentData.replyFor.comment);
                layout_recomments_images_top.setVisibility(GONE);
                layout_recomments_images_bottom.setVisibility(GONE);
                if (mCommentData.replyFor.imgUrlList != null && mCommentData.replyFor.imgUrlList.size() > 0) {
                    layout_recomments_images_top.setVisibility(VISIBLE);
                    // With five images, both rows show, slots 0 to 4 load, and slot 5 is cleared
                    // by the loop below.
                    if(mCommentData.replyFor.imgUrlList.size()>3){
                        layout_recomments_images_bottom.setVisibility(VISIBLE);
                    }
                    // Only indexes 0 to 5 map to an ImageView; a seventh image makes getImageView
                    // return null and initImageView then fails. Views past the list size are
                    // cleared of any image and tag from an earlier binding.
                    for (int i = 0; i < mCommentData.replyFor.imgUrlList.size(); i++) {
                        // Every slot gets the whole HD list plus its own index, so the pager can
                        // open at the tapped image.
                        initImageView(i, mCommentData.replyFor.imgUrlHDList, mCommentData.replyFor.imgUrlList.get(i), true);
                    }
                    for (int i = mCommentData.replyFor.imgUrlList.size(); i < 6; i++) {
                        clearImageView(i, true);
                    }
                    // All six slots are sized, including cleared ones, so the grid cells stay
                    // uniform.
                    setCommentsImageHeight(mRecommentsImageView01);
                    setCommentsImageHeight(mRecommentsImageView02);
                    setCommentsImageHeight(mRecommentsImageView03);
                    setCommentsImageHeight(mRecommentsImageView04);
                    setCommentsImageHeight(mRecommentsImageView05);
                    setCommentsImageHeight(mRecommentsImageView06);
                }
            } else {
                //设置评论的图
                layout_recomment.setVisibility(GONE);
                // With no images of its own, both rows stay hidden from the reset above.
                if (mCommentData.imgUrlList != null && mCommentData.imgUrlList.size() > 0) {
                    layout_comments_images_top.setVisibility(VISIBLE);
                    if(mCommentData.imgUrlList.size()>3){
                        layout_comments_images_bottom.setVisibility(VISIBLE);
                    }
                    for (int i = 0; i < mCommentData.imgUrlList.size(); i++) {
                        initImageView(i, mCommentData.imgUrlHDList, mCommentData.imgUrlList.get(i), false);
                    }
                    for (int i = mCommentData.imgUrlList.size(); i < 6; i++) {
                        clearImageView(i, false);
                    }
                    setCommentsImageHeight(mCommentsImageView01);
                    setCommentsImageHeight(mCommentsImageView02);
                    setCommentsImageHeight(mCommentsImageView03);
                    setCommentsImageHeight(mCommentsImageView04);
                    setCommentsImageHeight(mCommentsImageView05);
                    setCommentsImageHeight(mCommentsImageView06);
                }
            }
        }
    }

    /*
        * 按屏幕宽度设置图片为正方形
    */
    private void setCommentsImageHeight(ImageView imgView) {
        ViewGroup.LayoutParams lp=imgView.getLayoutParams();
        // For example, a screen 1080 px wide gives 1080 / 4.1 = 263.4, so each side is 263 px.
        final double imgwh = 4.1;//屏幕宽与图片宽之比
        lp.width =(int)(getResources().getDisplayMetrics().widthPixels / imgwh);
        // Height copies width, which makes every thumbnail square.
        lp.height =lp.width;
        imgView.setLayoutParams(lp);
    }

    /**
     * 初始化图片
     */
    private void initImageView(int num, final List<String> imgHDList, String url, boolean isreply) {
        // Index 0 to 5 picks the slot. isreply selects the reply set or the comment set.
        ImageView imageView = getImageView(num, isreply);
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderManager.getInstance().getOption());
        // On rebinding, the existing tag object is updated in place; a new one is made only on
        // first use or after clearImageView removed it.
        if (imageView.getTag() != null && imageView.getTag() instanceof ImageViewData) {
            ImageViewData data = (ImageViewData) imageView.getTag();
            data.list = imgHDList;
            data.position = num;
        } else {
            ImageViewData data = new ImageViewData();
            data.list = imgHDList;
            data.position = num;
            imageView.setTag(data);
        }
        // The shared listener reads the list and index back from the tag when the slot is tapped.
        imageView.setOnClickListener(mImageOnClickListener);

    }

    private void clearImageView(int num, boolean isreply) {
        ImageView imageView = getImageView(num, isreply);
        // Cancelling stops a load from an earlier binding that could otherwise set an image into
        // this slot after it was cleared.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageDrawable(null);
        // With the tag and listener removed, an empty slot does nothing when tapped.
        imageView.setTag(null);
        imageView.setOnClickListener(null);
    }

    /**
     * Maps 0 to 5 onto the six slots of the chosen set. Any other index leaves the result null.
     */
    private ImageView getImageView(int num, boolean isreply) {
        ImageView imgView = null;
        switch (num) {
            case 0:
                imgView = isreply ? mRecommentsImageView01 : mCommentsImageView01;
                break;
            case 1:
                imgView = isreply ? mRecommentsImageView02 : mCommentsImageView02;
                break;
            case 2:
                imgView = isreply ? mRecommentsImageView03 : mCommentsImageView03;
                break;
            case 3:
                imgView = isreply ? mRecommentsImageView04 : mCommentsImageView04;
                break;
            case 4:
                imgView = isreply ? mRecommentsImageView05 : mCommentsImageView05;
                break;
            case 5:
                imgView = isreply ? mRecommentsImageView06 : mCommentsImageView06;
                break;
            default:
                break;
        }
        return imgView;
    }

    /**
     * Stored as an image slot's tag: the HD url list and this slot's index in it.
     */
    private class ImageViewData {
        List<String> list;
        int position;
    }

    private View.OnClickListener mImageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only slots bound by initImageView carry this listener, and each of them has an
            // ImageViewData tag.
            ImageViewData data = (ImageViewData) view.getTag();
            Intent intent = new Intent(getContext(), ImageViewPagerActivity.class);
            Bundle bundle = new Bundle();
            // putStringArrayList accepts an ArrayList, so the list is cast and must be an
            // ArrayList at runtime.
            bundle.putStringArrayList("imgIdArray", (ArrayList<String>) data.list);
            intent.putExtras(bundle);
            intent.putExtra("position", data.position);
            getContext().startActivity(intent);
        }
    };

    private View.OnClickListener mPraiseOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A logged-out tap only opens the login screen, and no request is sent.
            if (!UserInfoManager.getInstance().isLogin()) {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                // The current isPraise state decides the request: a praised comment gets a cancel,
                // an unpraised one gets an add.
                if (mCommentData.isPraise) {
                    connection(ACTION_CANCEL_PRAISE, CancelPraisePresenter.getCancelCommentPraiseNetTask(mCommentData.commentId));
                } else {
                    connection(ACTION_ADD_PRAISE, AddPraisePresenter.getAddCommentPraiseNetTask(mCommentData.commentId));
                }

                // CycleInterpolator(1) runs a full sine cycle over 250 ms. The scale goes 1 to
                // 1.5, back to 1, down to 0.5 and back to 1, and the animation starts without
                // waiting for the response.
                mPraiseIcon.animate().scaleX(1.5f).scaleY(1.5f).setDuration(250).setInterpolator
                        (new CycleInterpolator(1)).start();
            }
        }
    };

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        VerificationUtil.checkResponse(response, this);
        if (ACTION_CANCEL_PRAISE == action) {
            if (response.isSuccess()) {
                // Both the cancel and add responses are read as AddCommentPraiseBean.
                cancelCommentPraiseSuccess(((AddCommentPraiseBean) response).data);
            } else {
                showShortToast(response.getErrorMessage());
            }
        } else if (ACTION_ADD_PRAISE == action) {
            if (response.isSuccess()) {
                addCommentPraiseSuccess(((AddCommentPraiseBean) response).data);
            } else {
                showShortToast(response.getErrorMessage());
            }
        }
    }

    /**
     * Takes the count and state from the server rather than flipping them locally, so the view
     * matches the server's answer.
     */
    private void cancelCommentPraiseSuccess(AddCommentPraiseBean.CommentPraiseBean data) {
        dismissLodingProgress();
        mCommentData.countPraise = data.praiseCount;
        mCommentData.isPraise = data.hasPraise;
        updatePraiseView();
    }

    /**
     * Mirrors the cancel path: the server's count and praise state replace the local ones, then
     * the praise views redraw.
     */
    private void addCommentPraiseSuccess(AddCommentPraiseBean.CommentPraiseBean data) {
        dismissLodingProgress();
        mCommentData.countPraise = data.praiseCount;
        mCommentData.isPraise = data.hasPraise;
        updatePraiseView();
    }

    /**
     * Sets the icon from isPraise, rebinds the praise listeners to icon and count, and redraws the
     * count text.
     */
    private void updatePraiseView() {
        //点赞
        if (mCommentData.isPraise) {
            mPraiseIcon.setImageResource(R.drawable.dianzan1);
        } else {
            mPraiseIcon.setImageResource(R.drawable.dianzan0);
        }
        mPraiseIcon.setOnClickListener(mPraiseOnClickListener);
        tv_comment_prais.setOnClickListener(mPraiseOnClickListener);
        // A zero count shows empty text. For example, 0 shows "" and 12 shows "12".
        if (mCommentData.countPraise != 0) {
            tv_comment_prais.setText(mCommentData.countPraise + "");
        } else {
            tv_comment_prais.setText("");
        }
    }


}
