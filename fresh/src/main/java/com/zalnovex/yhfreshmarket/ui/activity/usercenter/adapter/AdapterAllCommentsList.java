/*
 * Binds a list of product comments to the rows of an AdapterView, one row per Comments.Data2.
 * getView reuses rows through a ViewHolder kept in the row's tag and picks one of two arrangements
 * of the same layout. When the item has a replyFor, the reply block and its images are shown and
 * the comment's own image rows are hidden; otherwise the reply block is hidden and the comment's
 * images are shown. Each block shows up to six thumbnails loaded through the shared ImageLoader,
 * and tapping one opens ImageViewPagerActivity with the high-resolution URL list and the tapped
 * index. Callers supply data through setList or addList.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.product.Comments;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//商品详情列表中的所有评论内容列表
public class AdapterAllCommentsList extends BaseAdapter{
    /**
     * Used to inflate rows, to read the screen width for thumbnail sizing and to start the image
     * viewer; the intents carry no new-task flag, so this context must be able to start activities
     * directly.
     */
    private Context mContext;
    /**
     * Backing data, held by reference to whatever list the caller last passed to setList; it
     * starts empty so getCount returns 0 before any data arrives.
     */
    private List<Comments.Data2> list = new ArrayList<Comments.Data2>();
    public AdapterAllCommentsList(Context context){
        mContext  = context;
    }

    /**
     * Replaces the data without copying and turns null into an empty list; nothing here calls
     * notifyDataSetChanged, so the caller must do so for the rows to refresh.
     */
    public void setList(List<Comments.Data2> list) {
        this.list = list == null ? new ArrayList<Comments.Data2>() : list;
    }

    /**
     * Returns the live backing list, creating an empty one if needed, so changes made through it
     * appear on the next refresh.
     */
    public List<Comments.Data2> getList() {
        if (list == null) {
            list = new ArrayList<Comments.Data2>();
        }
        return list;
    }

    /**
     * Appends in place and ignores null; because setList keeps the caller's list, that list is the
     * one modified and must support addAll. After setList with 10 items and addList with 5,
     * getCount returns 15.
     */
    public void addList(List<Comments.Data2> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<Comments.Data2>();
            }
            this.list.addAll(list);
        }
    }

    /**
     * Makes a reply thumbnail square, with each side equal to the screen width divided by 4.1 and
     * truncated toward zero: on a 1080-pixel-wide screen, 1080 / 4.1 = 263.4, so each side becomes
     * 263 pixels.
     */
    void setRecommentsImageHeight(ImageView mImageView){
        ViewGroup.LayoutParams mLayoutParams = mImageView.getLayoutParams();
        mLayoutParams.width = ((int)(mContext.getResources().getDisplayMetrics().widthPixels/4.1));
        mLayoutParams.height = mLayoutParams.width;
        mImageView.setLayoutParams(mLayoutParams);
    }
    /**
     * Same computation as setRecommentsImageHeight, applied to the comment's own thumbnails;
     * change both if the two blocks must stay the same size.
     */
    void setCommentsImageHeight(ImageView mImageView){
        ViewGroup.LayoutParams mLayoutParams = mImageView.getLayoutParams();
        mLayoutParams.width = ((int)(mContext.getResources().getDisplayMetrics().widthPixels/4.1));
        mLayoutParams.height = mLayoutParams.width;
        mImageView.setLayoutParams(mLayoutParams);
    }

    /**
     * Resets thumbnails on a recycled row. Cancelling the pending task stops a slow download for
     * an earlier item from landing on this view. Removing the drawable and the listener keeps
     * slots beyond the current image count blank and unclickable.
     */
    private void clearImages(ImageView... views) {
        for (ImageView v : views) {
            ImageLoader.getInstance().cancelDisplayTask(v);
            v.setImageDrawable(null);
            v.setOnClickListener(null);
        }
    }

    @Override
    public int getCount() {
        // Null guard only; the field initializer and setList both keep list non-null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to getCount() - 1 throws from List.get rather than returning null.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever setList or addList reorders or
        // shifts the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the null check below, because a null entry in the list is allowed and is
        // handled by the final return.
        final Comments.Data2 mData2 = list.get(position);

        final  ViewHolder vh ;
        // A new row is inflated and its views are looked up once, then the holder is stored as the
        // tag. Recycled rows reuse those lookups, so every field that differs between items must
        // be set again on each call below.
        if (convertView==null){
             vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_all_comments,null);
            vh.iv_recomments_images01 = (ImageView)convertView.findViewById(R.id.iv_recomments_images01);
            vh.iv_recomments_images02 = (ImageView)convertView.findViewById(R.id.iv_recomments_images02);
            vh.iv_recomments_images03 = (ImageView)convertView.findViewById(R.id.iv_recomments_images03);
            vh.iv_recomments_images04 = (ImageView)convertView.findViewById(R.id.iv_recomments_images04);
            vh.iv_recomments_images05 = (ImageView)convertView.findViewById(R.id.iv_recomments_images05);
            vh.iv_recomments_images06 = (ImageView)convertView.findViewById(R.id.iv_recomments_images06);
            vh.iv_comments_images01 = (ImageView)convertView.findViewById(R.id.iv_comments_images01);
            vh.iv_comments_images02 = (ImageView)convertView.findViewById(R.id.iv_comments_images02);
            vh.iv_comments_images03 = (ImageView)convertView.findViewById(R.id.iv_comments_images03);
            vh.iv_comments_images04 = (ImageView)convertView.findViewById(R.id.iv_comments_images04);
            vh.iv_comments_images05 = (ImageView)convertView.findViewById(R.id.iv_comments_images05);
            vh.iv_comments_images06 = (ImageView)convertView.findViewById(R.id.iv_comments_images06);
            vh.img_comment_user_avatar = (ImageView)convertView.findViewById(R.id.img_comment_user_avatar);
            vh.img_comment_user_state = (ImageView)convertView.findViewById(R.id.img_comment_user_state);
            // This id is cast to ImageView despite its prefix, so the layout must declare an
            // ImageView under it.
            vh.tv_recomment_user_state = (ImageView)convertView.findViewById(R.id.tv_recomment_user_state);
            vh.tv_comment_user_name = (TextView)convertView.findViewById(R.id.tv_comment_user_name);
            vh.tv_comment_content = (TextView)convertView.findViewById(R.id.tv_comment_content);
            vh.tv_recomment_user_content = (TextView)convertView.findViewById(R.id.tv_recomment_user_content);
            vh.tv_recomment_user_name = (TextView)convertView.findViewById(R.id.tv_recomment_user_name);
            vh.tv_comment_time = (TextView)convertView.findViewById(R.id.tv_comment_time);
            vh.tv_recomment_time = (TextView)convertView.findViewById(R.id.tv_recomment_time);
            vh.layout_recomment = (RelativeLayout)convertView.findViewById(R.id.layout_recomment);
            vh.layout_comments_images_top = (LinearLayout)convertView.findViewById(R.id.layout_comments_images_top);
            vh.layout_comments_images_bottom = (LinearLayout)convertView.findViewById(R.id.layout_comments_images_bottom);
            vh.layout_recomments_images_top = (LinearLayout)convertView.findViewById(R.id.layout_recomments_images_top);
            vh.layout_recomments_images_bottom = (LinearLayout)convertView.findViewById(R.id.layout_recomments_images_bottom);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        if (null != mData2) {
            // Reply arrangement: the reply block is shown, and the comment's own image rows stay
            // hidden even when the comment has images.
            if(null != mData2.replyFor){
                vh.img_comment_user_state.setVisibility(View.GONE);
               //是否存在回复内容
                vh.layout_recomment.setVisibility(View.VISIBLE);
               //显示回复内容,用户名,评论需要后面加冒号
                vh.tv_recomment_user_name.setText(mData2.replyFor.nickName + "：");
                vh.tv_recomment_user_content.setText(mData2.replyFor.comment);
                //显示用户名和评论内容
                vh.tv_comment_user_name.setText(mData2.nickName);
                vh.tv_comment_content.setText(mData2.comment);
                //设置评论时间
                vh.tv_comment_time.setText(DateUtils.fromToday(mData2.commentTime));
                vh.tv_recomment_time.setText(DateUtils.fromToday(mData2.replyFor.commentTime));
                // tv_recomment_user_state is hidden in both cases; only the comment's state icon
                // follows hasOrder, which overrides the GONE set at the start of this branch.
                if(mData2.hasOrder){
                    vh.tv_recomment_user_state.setVisibility(View.GONE);
                    vh.img_comment_user_state.setVisibility(View.VISIBLE);
                }else {
                    vh.tv_recomment_user_state.setVisibility(View.GONE);
                    vh.img_comment_user_state.setVisibility(View.GONE);
                }
                //设置评论用户的头像
                ImageLoader.getInstance().displayImage(mData2.profileImgUrl,vh.img_comment_user_avatar, ImageLoaderManager.getInstance().getOption());
               // 隐藏评论的图片显示
                vh.layout_comments_images_top.setVisibility(View.GONE);
                vh.layout_comments_images_bottom.setVisibility(View.GONE);
                //隐藏回复的图片显示
                vh.layout_recomments_images_top.setVisibility(View.GONE);
                vh.layout_recomments_images_bottom.setVisibility(View.GONE);

                // Reply image rows start hidden and are shown only when the reply has images: one
                // to three images show the top row, and four or more also show the bottom row.
                // With 4 images, slots 01 to 04 load while 05 and 06 stay cleared.
                if(mData2.replyFor.imgUrlList != null && mData2.replyFor.imgUrlList.size() > 0) {
                    vh.layout_recomments_images_top.setVisibility(View.VISIBLE);
                    if(mData2.replyFor.imgUrlList.size() > 3){
                        vh.layout_recomments_images_bottom.setVisibility(View.VISIBLE);
                    }
                    // One intent serves every thumbnail in this block, and each click writes its
                    // own position extra just before starting it, so the extra always matches the
                    // tapped slot. The HD list is sent whole, so its order must match imgUrlList
                    // for the tapped index to open the same picture.
                    final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires imgUrlHDList to be an ArrayList or null; any other List
                    // type fails here with ClassCastException.
                    bundle.putStringArrayList("imgIdArray",(ArrayList) mData2.replyFor.imgUrlHDList);
                    intent.putExtras(bundle);

                    // This must run before the loop, because clearing after it would cancel and
                    // blank the images the loop has just requested.
                    clearImages(vh.iv_recomments_images01, vh.iv_recomments_images02, vh.iv_recomments_images03,
                            vh.iv_recomments_images04, vh.iv_recomments_images05, vh.iv_recomments_images06);
                    for (int i = 0;i<mData2.replyFor.imgUrlList.size();i++){
                        // Indexes 0–5 map to slots 01–06. Any image beyond the sixth is
                        // skipped.
                        switch (i) {
                            case 0:
                                ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i),vh.iv_recomments_images01, ImageLoaderManager.getInstance().getOption());
                                // The listener captures the shared intent, and the position
                                // literal is this slot's index in the HD list.
                                vh.iv_recomments_images01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",0);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 1:
                                ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i),vh.iv_recomments_images02, ImageLoaderManager.getInstance().getOption());
                                vh.iv_recomments_images02.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",1);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 2:
                                ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i),vh.iv_recomments_images03, ImageLoaderManager.getInstance().getOption());
                                vh.iv_recomments_images03.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",2);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 3:
                                ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i),vh.iv_recomments_images04, ImageLoaderManager.getInstance().getOption());
                                vh.iv_recomments_images04.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",3);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 4:
                                ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i),vh.iv_recomments_images05, ImageLoaderManager.getInstance().getOption());
                                vh.iv_recomments_images05.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",4);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 5:
                                ImageLoader.getInstance().displayImage(mData2.replyFor.imgUrlList.get(i),vh.iv_recomments_images06, ImageLoaderManager.getInstance().getOption());
                                vh.iv_recomments_images06.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",5);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                        }
                            }
                    //回复内容的图片尺寸
                    setRecommentsImageHeight(vh.iv_recomments_images01);
                    // All six slots are sized on every bind, including empty ones, so blank slots
                    // keep the same square footprint as filled ones.
                    setRecommentsImageHeight(vh.iv_recomments_images02);
                    setRecommentsImageHeight(vh.iv_recomments_images03);
                    setRecommentsImageHeight(vh.iv_recomments_images04);
                    setRecommentsImageHeight(vh.iv_recomments_images05);
                    setRecommentsImageHeight(vh.iv_recomments_images06);
                      }
                    // Returns early so the no-reply code below never runs for this row.
                    return convertView;
            }else {
                //隐藏评论的图片显示
                vh.layout_comments_images_top.setVisibility(View.GONE);
                vh.layout_comments_images_bottom.setVisibility(View.GONE);
                // The reply block is hidden, but its image slots are left untouched; they are
                // reset only the next time a reply with images is bound to this row.
                vh.layout_recomment.setVisibility(View.GONE);
                vh.tv_comment_user_name.setText(mData2.nickName);
                vh.tv_comment_content.setText(mData2.comment);
                vh.tv_comment_time.setText(DateUtils.fromToday(mData2.commentTime));
                ImageLoader.getInstance().displayImage(mData2.profileImgUrl, vh.img_comment_user_avatar, ImageLoaderManager.getInstance().getOption());
                // tv_recomment_user_state is not touched here; the only value this adapter ever
                // gives it is GONE.
                if (mData2.hasOrder) {

                    vh.img_comment_user_state.setVisibility(View.VISIBLE);
                } else {
                    vh.img_comment_user_state.setVisibility(View.GONE);
                }

                // The same rules as the reply images apply: the top row shows for one or more
                // images, the bottom row also shows beyond three, at most six are loaded, and
                // tapping opens the pager on the HD list at that index.
                if (mData2.imgUrlList != null && mData2.imgUrlList.size() > 0){
                    final Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imgIdArray",(ArrayList) mData2.imgUrlHDList);
                    intent.putExtras(bundle);
                    vh.layout_comments_images_top.setVisibility(View.VISIBLE);
                    if (mData2.imgUrlList.size() > 3) {
                        vh.layout_comments_images_bottom.setVisibility(View.VISIBLE);
                    }
                    // Cleared after the rows are made visible but before any load starts, for the
                    // same reason as in the reply block.
                    clearImages(vh.iv_comments_images01, vh.iv_comments_images02, vh.iv_comments_images03,
                            vh.iv_comments_images04, vh.iv_comments_images05, vh.iv_comments_images06);
                    for (int i = 0; i < mData2.imgUrlList.size(); i++) {
                        // Indexes 0–5 map to slots 01–06 here as well.
                        switch (i) {
                            case 0:
                                ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images01, ImageLoaderManager.getInstance().getOption());
                                vh.iv_comments_images01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",0);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 1:
                                ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images02, ImageLoaderManager.getInstance().getOption());
                                vh.iv_comments_images02.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",1);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 2:
                                ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images03, ImageLoaderManager.getInstance().getOption());
                                vh.iv_comments_images03.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",2);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 3:
                                ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images04, ImageLoaderManager.getInstance().getOption());
                                vh.iv_comments_images04.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",3);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 4:
                                ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images05, ImageLoaderManager.getInstance().getOption());
                                vh.iv_comments_images05.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",4);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                            case 5:
                                ImageLoader.getInstance().displayImage(mData2.imgUrlList.get(i), vh.iv_comments_images06, ImageLoaderManager.getInstance().getOption());
                                vh.iv_comments_images06.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        intent.putExtra("position",5);
                                        mContext.startActivity(intent);
                                    }
                                });
                                break;
                        }
                    }

                    //评论内容的图片尺寸
                    setCommentsImageHeight(vh.iv_comments_images01);
                    setCommentsImageHeight(vh.iv_comments_images02);
                    setCommentsImageHeight(vh.iv_comments_images03);
                    setCommentsImageHeight(vh.iv_comments_images04);
                    setCommentsImageHeight(vh.iv_comments_images05);
                    setCommentsImageHeight(vh.iv_comments_images06);
                }
                // Returned whether or not the comment had images; with none, both comment image
                // rows stay hidden from the start of this branch.
                return convertView;

            }
        }
        // Reached only for a null list entry. The row comes back freshly inflated or as last
        // bound, with nothing cleared, so a recycled row still shows the previous item.
        return convertView;
    }

    /**
     * Caches the views of one row so findViewById runs once per inflated row. Each row has two
     * blocks of six thumbnail slots, one for the comment and one for the reply, and each block is
     * split between a top row layout and a bottom row layout.
     */
    class ViewHolder{
        ImageView iv_recomments_images01,iv_recomments_images02,
                iv_recomments_images03,iv_recomments_images04,
                iv_recomments_images05,iv_recomments_images06,
                iv_comments_images01,iv_comments_images02,
                iv_comments_images03,iv_comments_images04,
                iv_comments_images05,iv_comments_images06,
                img_comment_user_avatar,img_comment_user_state,tv_recomment_user_state;
        TextView tv_comment_user_name,tv_comment_content,tv_recomment_user_content,
                 tv_recomment_user_name,tv_comment_time,tv_recomment_time;
        RelativeLayout layout_recomment;
        LinearLayout layout_comments_images_top,layout_comments_images_bottom,
                    layout_recomments_images_top,layout_recomments_images_bottom;

    }
}
