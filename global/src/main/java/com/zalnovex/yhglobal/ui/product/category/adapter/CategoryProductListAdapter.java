/*
 * Lists products for a category, one row per GoodsGroupBean, and grows as addData appends each new
 * batch. Binding turns each bean's fields into the row: cart button state from productType,
 * formatted prices, an optional unit, a struck-through old price and an optional activity label.
 * Clicks on the cart button and on the row go to the listener with the bean at the row's last
 * bound position.
 */
package com.zalnovex.yhglobal.ui.product.category.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.category.CategoryProductEntity.GoodsGroupBean;
import com.zalnovex.yhglobal.common.commonutils.DisplayUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CategoryProductListAdapter extends RecyclerView.Adapter {
    Context context;
    CategoryProductListAdatperListener callback;
    public List<GoodsGroupBean> data = new ArrayList<>();

    public CategoryProductListAdapter(Context context){
        this.context = context;
    }

    /**
     * Recreates an empty list if the public field was set to null, so callers can always add to
     * the result.
     */
    public List<GoodsGroupBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
    public void setListener(CategoryProductListAdatperListener callback){
        this.callback = callback;
    }
    /**
     * Appends instead of replacing; a null batch counts as empty but still triggers a full
     * refresh.
     */
    public void addData(List<GoodsGroupBean> data){
        if(this.data == null){
            this.data = new ArrayList<>();
        }
        if(data == null){
            data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_category_productlist, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Stored for the click listeners, which look up the bean by this index.
        viewHolder.position = position;
        // productType 0 gives the enabled add-to-cart icon, -1 a disabled greyed icon, and any
        // other value (for example 1) an enabled quick-buy icon that still calls onAddToCart.
        if (data.get(position).productType == 0) {
            viewHolder.btn_cart.setImageResource(R.drawable.btn_add_to_cart);
            viewHolder.btn_cart.setEnabled(true);
        } else if (data.get(position).productType == -1) {
            viewHolder.btn_cart.setEnabled(false);
            viewHolder.btn_cart.setImageResource(R.drawable.btn_add_to_cart_disable);
        } else {
            viewHolder.btn_cart.setEnabled(true);
            viewHolder.btn_cart.setImageResource(R.drawable.icon_quick_buy);
        }
        // Glide loads the image into the row's icon on every bind.
        Glide.with(context).load(data.get(position).goodsImageUrl).into(viewHolder.img_product_icon);
        viewHolder.txt_price.setText(FormatUtil.changeF2Y(data.get(position).unCrossedPrice));
        if (!Utils.isEmpty(data.get(position).unit)) {
            String unit = data.get(position).unit;
        }
        // A null or empty unit hides the unit text.
        viewHolder.txt_unit.setText("/" + data.get(position).unit);
        if (data.get(position).unit != null && !data.get(position).unit.equals("")) {
            viewHolder.txt_unit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txt_unit.setVisibility(View.GONE);
        }
        // The old price shows only when crossedPrice is positive and DisplayUtil reports a screen
        // width above 1000. A crossedPrice of 0 hides it on any screen.
        if (data.get(position).crossedPrice > 0 && DisplayUtil.getScreenWidth(context) > 1000) {
            viewHolder.txt_price_old.setVisibility(View.VISIBLE);
            viewHolder.txt_price_old.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).crossedPrice)));
        } else {
            viewHolder.txt_price_old.setVisibility(View.GONE);
        }
        viewHolder.txt_product_name.setText(data.get(position).goodsName);
        // Items whose label equals "预售" get the green background and all other labels the red one.
        // While a label is shown the product name is cut to one line to leave it room; otherwise
        // it may take two.
        if(!Utils.isEmpty(data.get(position).activityText)){
            if(data.get(position).activityText.equals("预售")){
                viewHolder.txt_activi.setBackgroundResource(R.drawable.circular_green_3);
            }else{
                viewHolder.txt_activi.setBackgroundResource(R.drawable.circular_red_3);
            }
            viewHolder.txt_activi.setText(data.get(position).activityText);
            viewHolder.txt_activi.setVisibility(View.VISIBLE);
            viewHolder.txt_product_name.setMaxLines(1);
        }else{
            viewHolder.txt_product_name.setMaxLines(2);
            viewHolder.txt_activi.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data!=null?data.size():0;
    }

    /**
     * Views are looked up once per holder; the listeners read the position field, so they follow
     * rebinds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public ImageView img_product_icon;
        public TextView txt_product_name;
        public TextView txt_activi;
        public TextView txt_unit;
        public TextView txt_price;
        public TextView txt_price_old;

        public ImageView btn_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            img_product_icon = (ImageView) itemView.findViewById(R.id.img_product_icon);
            txt_product_name = (TextView) itemView.findViewById(R.id.txt_product_name);
            txt_activi = (TextView) itemView.findViewById(R.id.txt_activi);
            txt_unit = (TextView) itemView.findViewById(R.id.txt_unit);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_price_old = (TextView) itemView.findViewById(R.id.txt_price_old);
            btn_cart = (ImageView) itemView.findViewById(R.id.btn_cart);
            // Sets the strike-through paint flag once, and it stays on through every rebind of the
            // old price.
            txt_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            btn_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both clicks are ignored until setListener has supplied a callback.
                    if(callback != null){
                        callback.onAddToCart(data.get(position));
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null){
                        callback.onItemClick(data.get(position), img_product_icon);
                    }

                }
            });
        }
    }
    /**
     * onItemClick also passes the product image view along with the bean.
     */
    public interface CategoryProductListAdatperListener {
        void onAddToCart(GoodsGroupBean entity);
        void onItemClick(GoodsGroupBean entity, View img_product_icon);
    }
}
