/*
 * Shows one promotion's gift group as a title plus a non-scrolling list of gift rows, each with
 * image, name, count and spec. Tapping a row opens the product detail screen for that gift. Child
 * views are looked up in onFinishInflate, so the view must come from a layout holding
 * product_gift_name and product_giftslist, and that must happen before setData. setData stores the
 * gifts object, and both the adapter and the click handler read it by row position.
 */
package com.zalnovex.yhfreshmarket.ui.widget.giftview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 赠品View
 */
public class GiftsShopView extends LinearLayout implements AdapterView.OnItemClickListener {
    private NoScrollListView GiftsList;
    private TextView tvGiftName;
    private GiftsListAdapter giftsListAdapter;

    public GiftsShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftsShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftsShopView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once XML inflation has finished, which is why the lookups happen
        // here rather than in the constructors.
        tvGiftName = (TextView) findViewById(R.id.product_gift_name);
        GiftsList = (NoScrollListView) findViewById(R.id.product_giftslist);
        GiftsList.setOnItemClickListener(this);
    }


    /**
     * Shared by the adapter and onItemClick. It stays null until setData, but no adapter is
     * attached before then, so nothing reads it earlier.
     */
    private SkuPromotionActivity.Gifts gifts;

    public void setData(SkuPromotionActivity.Gifts gifts) {
        this.gifts = gifts;
        tvGiftName.setText(gifts.name);
        // A fresh adapter makes the list rebuild every row from the newly stored gifts. The
        // adapter reads the outer field, so it always reflects the latest setData call.
        giftsListAdapter = new GiftsListAdapter();
        GiftsList.setAdapter(giftsListAdapter);
    }

    /**
     * 点击赠品跳转到商品详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to the list here, so the click position indexes gifts.items
        // directly.
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        // The numeric id is passed as text. For example, id 1024 becomes "1024" under
        // "key_product_id".
        intent.putExtra("key_product_id", String.valueOf(gifts.items.get(position).id));
        getContext().startActivity(intent);
    }


    /**
     * 赠品列表的适配器
     */
    private class GiftsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // An empty items list shows no rows.
            return gifts.items.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A row is inflated only when none is offered for reuse. Its children are then cached
            // in a holder stored as the row's tag, and reused rows take the holder back from that
            // tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_product_giftslist_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_gifts_iamge);
                holder.name = (TextView) convertView.findViewById(R.id.item_gifts_name);
                holder.num = (TextView) convertView.findViewById(R.id.item_gifts_num);
                holder.spec = (TextView) convertView.findViewById(R.id.item_gifts_spec);
                holder.tariff = (TextView) convertView.findViewById(R.id.item_gifts_tariff);
                holder.superscript_product_gift = (RelativeLayout) convertView.findViewById(R.id.superscript_product_gift);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageLoader.getInstance().displayImage(gifts.items.get(position).imageUrl, holder.image, ImageLoaderManager.getInstance().getOption());
            holder.name.setText(gifts.items.get(position).name);
            // For example, num 2 shows "×2".
            holder.num.setText("×" + gifts.items.get(position).num);

            // The spec text is cleared when empty, so a recycled row does not show the spec of
            // an earlier item.
            if (!Utils.isNull(gifts.items.get(position).specText)) {
                holder.spec.setText(gifts.items.get(position).specText);
            } else {
                holder.spec.setText("");
            }
            // A store of zero or less shows the badge, hides the count and uses color_9 for the
            // name. Every branch sets all three values, because a reused row would otherwise keep
            // the look of its previous item.
            if (gifts.items.get(position).store <= 0) {
                holder.superscript_product_gift.setVisibility(View.VISIBLE);
                holder.num.setVisibility(View.GONE);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.color_9));
            } else {
                holder.superscript_product_gift.setVisibility(View.GONE);
                holder.num.setVisibility(View.VISIBLE);
                holder.name.setTextColor(getContext().getResources().getColor(R.color.color_3));
            }
            return convertView;
        }

        /**
         * Caches a row's child views so getView skips repeated findViewById calls on reused rows.
         */
        private class ViewHolder {
            private ImageView image; //商品图片
            private TextView name; //商品名字
            private TextView price; //商品价格
            private TextView num; //商品数量
            private TextView spec; //商品规格
            private TextView tariff;
            private RelativeLayout superscript_product_gift; //无库存时显示的角标
        }
    }
}
