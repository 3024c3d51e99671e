/*
 * Holds the goods awaiting a comment, a list that setData fills or grows, and draws each row with
 * name, order id and image. The row's action is set in bind, which is package visible and separate
 * from getView, so a subclass in this package can supply its own. The default action gathers every
 * loaded row of the same order and opens CommentOrderDetailActivity through the callback with
 * request 100.
 */
package com.seldevan.mall.activitys.account.comment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.mall.R;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.comment.CenterCommentListBean.CommentOrderItem;
import com.seldevan.mall.manager.bean.comment.CenterCommentListItem;

import java.util.ArrayList;
import java.util.List;

/** Goods waiting for a comment: each row's "评价" opens the form for all goods of that order. */
public class CommentListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Owned by the adapter and final: setData changes its contents, never the list itself.
     */
    final List<CenterCommentListItem> items = new ArrayList<CenterCommentListItem>();
    private final CommentCallback callback;

    public CommentListAdapter(Context context, CommentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * With append false the rows are replaced; with true the page is added after the current rows.
     * A null page only redraws.
     */
    public void setData(List<CenterCommentListItem> data, boolean append) {
        if (!append) items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CenterCommentListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_center, parent, false);
        }
        final CenterCommentListItem item = getItem(position);
        ((TextView) view.findViewById(R.id.comment_goods_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.comment_order)).setText("订单号 " + item.orderId);
        // The application's default display options are used for the goods image.
        ImageLoader.getInstance().displayImage(item.image, (ImageView) view.findViewById(R.id.comment_goods_image),
                BaseApplication.getInstance().getDefaultOptions());
        // bind runs on every draw, so a reused row gets this item's action.
        bind(view, item);
        return view;
    }

    /** The row's action: the comment form for the order's goods. */
    void bind(View view, final CenterCommentListItem item) {
        TextView action = (TextView) view.findViewById(R.id.comment_action);
        action.setText("评价");
        action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: rows A and B belong to order 7 and row C to order 9; tapping A or B
                // sends A and B, and tapping C sends only C. Only rows loaded so far are searched.
                ArrayList<CommentOrderItem> goods = new ArrayList<CommentOrderItem>();
                for (CenterCommentListItem i : items) {
                    if (i.orderId.equals(item.orderId)) {
                        // Only order id, goods id, product id, name and image are copied into each
                        // form item.
                        CommentOrderItem g = new CommentOrderItem();
                        g.orderId = i.orderId;
                        g.goodsId = i.goodsId;
                        g.productId = i.productId;
                        g.name = i.name;
                        g.image = i.image;
                        goods.add(g);
                    }
                }
                Intent intent = new Intent(context, CommentOrderDetailActivity.class);
                // The goods list goes as a single extra, with orderId and shopId beside it.
                intent.putExtra("data_list", goods);
                intent.putExtra("orderId", item.orderId);
                intent.putExtra("shopId", item.shopId);
                // Request 100 tags the result so the host can tell it came back from this form.
                callback.startActivityForResult(intent, 100);
            }
        });
    }
}
