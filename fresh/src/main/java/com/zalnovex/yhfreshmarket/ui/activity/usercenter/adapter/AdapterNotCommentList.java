/*
 * Shows products that still await a comment as list rows with an image, a name, a price and a
 * comment button. A tap on the button sends the product's id, image URL and name to the
 * IStartNewComment listener. The caller supplies the list and the listener through setters after
 * construction. setNotCommentProductList does not call notifyDataSetChanged, so the caller must
 * refresh the list view itself.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.comments.MyNotCommentBean.NotCommentProduct;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterNotCommentList extends BaseAdapter {

    /**
     * Used for inflating row layouts.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show up at the next refresh.
     */
    private List<NotCommentProduct> notCommentProductList;
    private IStartNewComment mIStartNewComment;

    public IStartNewComment getmIStartNewComment() {
        return mIStartNewComment;
    }

    public void setmIStartNewComment(IStartNewComment mIStartNewComment) {
        this.mIStartNewComment = mIStartNewComment;
    }

    public List<NotCommentProduct> getNotCommentProductList() {
        return notCommentProductList;
    }

    public void setNotCommentProductList(List<NotCommentProduct> notCommentProductList) {
        this.notCommentProductList = notCommentProductList;
    }

    public AdapterNotCommentList(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return notCommentProductList == null ? 0 : notCommentProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return notCommentProductList == null ? null : notCommentProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id; there is no stable id per product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list directly; getView is reached only while getCount is above zero, which
        // needs a non-null list.
        final NotCommentProduct mNotCommentProduct = notCommentProductList.get(position);
        ViewHolder vh;
        // Inflating and looking up child views happens only for fresh rows; recycled rows reuse
        // the holder stored in the view's tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_not_comments, null);
            vh.btn_to_comment = (Button) convertView.findViewById(R.id.btn_to_comment);
            vh.tv_not_comment_product_name = (TextView) convertView.findViewById(R.id.tv_not_comment_product_name);
            vh.tv_not_comment_product_price = (TextView) convertView.findViewById(R.id.tv_not_comment_product_price);
            vh.img_not_comment_product_icon = (ImageView) convertView.findViewById(R.id.img_not_comment_product_icon);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // For a null entry nothing is rebound, so the row keeps whatever a recycled view last
        // displayed.
        if (mNotCommentProduct != null) {
            ImageLoader.getInstance().displayImage(mNotCommentProduct.goodsImgUrl,
                    vh.img_not_comment_product_icon, ImageLoaderManager.getInstance().getCommentsOption());
            vh.tv_not_comment_product_name.setText(mNotCommentProduct.goodsName);
            // Long.valueOf turns goodsPrice into a Long before FormatUtil.changeF2Y formats it,
            // and the ￥ sign is put in front.
            vh.tv_not_comment_product_price.setText("￥" + FormatUtil.changeF2Y(Long.valueOf(mNotCommentProduct.goodsPrice)));
            // The listener is replaced on each bind so that a recycled button acts on the product
            // now shown, through the captured final local.
            vh.btn_to_comment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing; goodsId + "" turns the id into the
                    // String the interface expects.
                    if (mIStartNewComment != null)
                        mIStartNewComment.startNewCommentActivity(mNotCommentProduct.goodsId + "", mNotCommentProduct.goodsImgUrl, mNotCommentProduct.goodsName);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the four child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        Button btn_to_comment;
        ImageView img_not_comment_product_icon;
        TextView tv_not_comment_product_name;
        TextView tv_not_comment_product_price;
    }
}
