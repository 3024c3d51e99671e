/*
 * Feeds a list view with browsing-history products and shows the most recently added entry first.
 * showHistory appends entries to one internal list and requests a redraw. getCount, getItem,
 * getItemId and getView all read that list through the reversed index count - 1 - position. Each
 * row reuses a cached holder of its four views, loads the image with Glide and shows the current
 * price, plus a struck-through second price when crossedPrice is non-zero.
 */
package com.zalnovex.yhglobal.ui.productdetail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BrowsingProductListAdapter extends BaseAdapter {
    //展示最近浏览或者历史浏览
    private ArrayList<ProductDetailInfoEntity> productList;
    private LayoutInflater inflater;
    public Context mContext;

    public BrowsingProductListAdapter(Context context) {
        mContext = context;
        productList = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Null or empty input is ignored without a redraw. Otherwise entries are appended, so calling
     * this twice with the same list shows each product twice.
     */
    public void showHistory(List<ProductDetailInfoEntity> productListArg) {
        if (productListArg == null || productListArg.size() == 0) {
            return;
        }
        productList.addAll(productListArg);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (productList != null && productList.size() > 0) {
            return productList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (productList != null && productList.size() > 0) {
            // With three entries, position 0 reads index 2, the newest, and position 2 reads index
            // 0.
            return productList.get(getCount() - 1 - position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (productList != null && productList.size() > 0) {
            return productList.get(getCount() - 1 - position).productId;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // On its first use a row inflates the layout and stores a holder of its views as the tag.
        // Recycled rows read the holder back, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_browsing_item, null);
            holder.item_browsing_img = (ImageView) convertView.findViewById(R.id.item_browsing_img);
            holder.item_browsing_name = (TextView) convertView.findViewById(R.id.item_browsing_name);
            holder.item_browsing_price = (TextView) convertView.findViewById(R.id.item_browsing_price);
            holder.item_browsing_price_p = (TextView) convertView.findViewById(R.id.item_browsing_price_p);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // newest entries are shown first
        int realPosition = getCount() - 1 - position;
        Glide.with(mContext).load(productList.get(realPosition).productImageUrl).crossFade()
                .into(holder.item_browsing_img);
        holder.item_browsing_name.setText(productList.get(realPosition).productName);
        String crossPrice = "";
        String unCrossPrice = "";
        // A failed price conversion leaves the string empty, so the row shows only the currency
        // sign instead of failing.
        try {
            crossPrice = FormatUtil.changeF2Y(productList.get(realPosition).crossedPrice);
        } catch (Exception e) {

        }
        try {
            unCrossPrice = FormatUtil.changeF2Y(productList.get(realPosition).unCrossedPrice);
        } catch (Exception e) {
        }
        holder.item_browsing_price.setText(String.format("¥%s",  unCrossPrice));
        // The struck-through price appears only for a non-zero crossedPrice and is hidden
        // otherwise, because a recycled row may still show the previous item's price.
        if (0 != productList.get(realPosition).crossedPrice) {
            holder.item_browsing_price_p.setVisibility(View.VISIBLE);
            holder.item_browsing_price_p.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            holder.item_browsing_price_p.setText(String.format("¥%s",  crossPrice));
        } else {
            holder.item_browsing_price_p.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        TextView item_browsing_price;
        TextView item_browsing_name;
        TextView item_browsing_price_p;
        ImageView item_browsing_img;
    }


}
