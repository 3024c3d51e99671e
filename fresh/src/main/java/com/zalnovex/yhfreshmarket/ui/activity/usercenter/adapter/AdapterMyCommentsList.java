/*
 * Fills a ListView row for each commented product, showing its image, name, price and up to two of
 * its comments in reusable CommentView widgets, plus a banner on the first row that counts
 * purchased items still awaiting a review. The host supplies the product list and that count
 * through the setters. Reply and review-start clicks go out through an ISendReplyComment callback,
 * and view-all clicks go out as an Intent to AllCommentsActivity. Because rows are recycled,
 * getView resets each optional section on every bind before turning back on what the current
 * product needs.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.AllCommentsActivity;
import com.zalnovex.yhfreshmarket.ui.widget.layout.CommentView;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterMyCommentsList extends BaseAdapter {

	private BaseActivity mContext;
	private List<MyCommentsBean.CommentsProduct> mCommentsProductData;
    /**
     * Count of purchased items not yet reviewed; it decides whether the top banner shows, the
     * number inside it and what the review button does.
     */
    private long notCommentsNumber = 0;

	/**
	 * Only stores the value; rows show it after the list is redrawn, for example via
	 * notifyDataSetChanged.
	 */
	public void setNotCommentsNumber(long notCommentsNumber) {
		this.notCommentsNumber = notCommentsNumber;
	}

	public void setmISendReplyComment(ISendReplyComment mISendReplyComment) {
		this.mISendReplyComment = mISendReplyComment;
	}

	/**
	 * Receiver for reply and review-start clicks; while it is unset those clicks do nothing.
	 */
	private ISendReplyComment mISendReplyComment;
	/**
	 * Replaces the list reference without refreshing; call notifyDataSetChanged afterwards for the
	 * change to show.
	 */
	public void setmCommentsProductData(List<MyCommentsBean.CommentsProduct> mCommentsProductData) {
		this.mCommentsProductData = mCommentsProductData;
	}


	public  AdapterMyCommentsList(BaseActivity context) {
		this.mContext = context;
	}

	/**
	 * With no products but a nonzero pending count, one row is still reported so the banner can
	 * appear: a null list with notCommentsNumber 3 gives a count of 1, and that row shows only the
	 * banner because its product section is hidden further down.
	 */
	public int getCount() {
		return mCommentsProductData != null && mCommentsProductData.size() > 0 ? mCommentsProductData.size() :
				(notCommentsNumber == 0 ? 0: 1);
	}

	public Object getItem(int position) {
		return mCommentsProductData == null ? null : mCommentsProductData.get(position);
	}

	public long getItemId(int position) {
		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

	    ViewHolder vh;
		if (convertView == null) {
            vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_my_comments, null);

            vh.btn_all_comments = (TextView) convertView.findViewById(R.id.btn_all_comments);
            vh.lineView = convertView.findViewById(R.id.line);
            vh.layout_usercenter_my_comments_list = (LinearLayout) convertView.findViewById(R.id.layout_usercenter_my_comments_list);
            vh.tv_comments_product_name = (TextView) convertView.findViewById(R.id.tv_comments_product_name);
            vh.tv_comments_product_price = (TextView) convertView.findViewById(R.id.tv_comments_product_price);
            vh.img_comments_product_icon = (ImageView) convertView.findViewById(R.id.img_comments_product_icon);
            vh.layout_usercenter_my_comment_item = convertView.findViewById(R.id.layout_usercenter_my_comment_item);
            vh.layout_first_comments = (CommentView) convertView.findViewById(R.id.layout_first_comments);
            // Each CommentView is given the hosting activity once, when the row is first inflated.
            vh.layout_first_comments.setBaseActivity(mContext);
            vh.layout_second_comments = (CommentView) convertView.findViewById(R.id.layout_second_comments);
            vh.layout_second_comments.setBaseActivity(mContext);
            vh.layout_usercenter_my_comment_top = convertView.findViewById(R.id.layout_usercenter_my_comment_top);
            vh.btn_to_comment = (Button) convertView.findViewById(R.id.btn_to_comment);
            vh.textview_not_comment_num = (TextView) convertView.findViewById(R.id.textview_not_comment_num);
            // The holder tag lets recycled rows skip the findViewById lookups above.
            convertView.setTag(vh);
		} else {
            vh = (ViewHolder) convertView.getTag();
		}
        // The banner belongs only to the first row, and only while some items still await review.
        if (position == 0 && notCommentsNumber > 0) {
            vh.layout_usercenter_my_comment_top.setVisibility(View.VISIBLE);
        } else {
            vh.layout_usercenter_my_comment_top.setVisibility(View.GONE);
        }
        vh.textview_not_comment_num.setText(Html.fromHtml("你有<font color=#ff6c00 size=5>"+notCommentsNumber+"</font>个购买过的商品未晒单，快点分享一下你的使用感受吧！"));
        // Rebound on every bind; a positive count hands off to the callback, otherwise a short
        // toast says there are no orders to review.
        vh.btn_to_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notCommentsNumber > 0) {
                    if (mISendReplyComment != null) {
                        mISendReplyComment.startNotCommentsActivity();
                    }
                } else {
                    Toast.makeText(mContext, "您没有可以晒单的订单！", Toast.LENGTH_SHORT).show();
                }
            }
        });

		// Rows past the end of the list, such as the lone banner row when the list is empty, hide
		// the product section entirely.
		if (mCommentsProductData != null && mCommentsProductData.size() > position) {
            vh.layout_usercenter_my_comment_item.setVisibility(View.VISIBLE);
			// Captured as final so the click listeners below act on this row's product even after
			// the view is recycled for another one.
			final MyCommentsBean.CommentsProduct mCommentsProduct = mCommentsProductData.get(position);
			if (mCommentsProduct != null) {
				ImageLoader.getInstance().displayImage(mCommentsProduct.goodsImgUrl,
                        vh.img_comments_product_icon, ImageLoaderManager.getInstance().getOption());

				vh.tv_comments_product_name.setText("" + mCommentsProduct.goodsName);
				// The stored price is divided by 100 before formatting, so 1234567 becomes
				// 12345.67 and, with the grouping pattern, is shown as "￥ 12,345.67".
				vh.tv_comments_product_price.setText("￥ "+ Utils.doubleFormat(mCommentsProduct.goodsPrice / 100.0, "###,###,##0.00"));

                // Both comment slots start hidden because a recycled row may still show the
                // previous product's comments; only as many as this product's list holds are
                // turned back on.
                vh.layout_first_comments.setVisibility(View.GONE);
                vh.layout_second_comments.setVisibility(View.GONE);
				if (mCommentsProduct.commentList != null && mCommentsProduct.commentList.size() > 0) {
                    vh.layout_usercenter_my_comments_list.setVisibility(View.VISIBLE);
                    vh.layout_first_comments.setVisibility(View.VISIBLE);
                    // Tapping a comment passes its commentId, the product's goodsId and the
                    // commenter's nickName to the callback, for the first comment here and for the
                    // second one below.
                    vh.layout_first_comments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mISendReplyComment != null) {
                                mISendReplyComment.sendReplyComments(mCommentsProduct.commentList.get(0).commentId,
                                        mCommentsProduct.goodsId,mCommentsProduct.commentList.get(0).nickName);
                            }
                        }
                    });
                    vh.layout_first_comments.setCommentData(mCommentsProduct.commentList.get(0));
                    // The divider sits between the two slots, so it stays hidden unless a second
                    // comment exists.
                    vh.lineView.setVisibility(View.GONE);
					if (mCommentsProduct.commentList.size() > 1) {
                        vh.lineView.setVisibility(View.VISIBLE);
                        vh.layout_second_comments.setVisibility(View.VISIBLE);
                        vh.layout_second_comments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mISendReplyComment != null) {
                                    mISendReplyComment.sendReplyComments(mCommentsProduct.commentList.get(1).commentId,
                                            mCommentsProduct.goodsId,mCommentsProduct.commentList.get(1).nickName);
                                }
                            }
                        });
                        vh.layout_second_comments.setCommentData(mCommentsProduct.commentList.get(1));
					}

					// Only two comments fit in the row; with three or more, a view-all button
					// opens AllCommentsActivity for this product.
					if (mCommentsProduct.commentList.size() > 2) {
                        vh.btn_all_comments.setVisibility(View.VISIBLE);
                        vh.btn_all_comments.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								Intent intent = new Intent(mContext, AllCommentsActivity.class);
								// Every extra is sent as a String, with the price preformatted the
								// same way as the row's price text.
								intent.putExtra("goodsId", ""+ mCommentsProduct.goodsId);
								intent.putExtra("goodsIcon", ""+ mCommentsProduct.goodsImgUrl);
								intent.putExtra("goodsName", ""+ mCommentsProduct.goodsName);
								intent.putExtra("goodsPrice", ""+Utils.doubleFormat(mCommentsProduct.goodsPrice / 100.0, "###,###,##0.00"));
								mContext.startActivity(intent);

							}
						});
					} else {
                        vh.btn_all_comments.setVisibility(View.GONE);
                        // Clearing the listener keeps a recycled row from opening the previous
                        // product's comments.
                        vh.btn_all_comments.setOnClickListener(null);
					}

				} else {
                    vh.layout_usercenter_my_comments_list.setVisibility(View.GONE);
				}

			}
		} else {
            vh.layout_usercenter_my_comment_item.setVisibility(View.GONE);
		}
		return convertView;
	}

    /**
     * Caches the row's child views so each bind reuses them instead of searching the layout again.
     */
    class ViewHolder{
        TextView tv_comments_product_name, tv_comments_product_price;
        TextView textview_not_comment_num;
        TextView btn_all_comments;
        ImageView img_comments_product_icon;
        LinearLayout layout_usercenter_my_comments_list;
        CommentView layout_first_comments,layout_second_comments;
        View layout_usercenter_my_comment_item,lineView;
        View layout_usercenter_my_comment_top;
        Button btn_to_comment;
    }

}
