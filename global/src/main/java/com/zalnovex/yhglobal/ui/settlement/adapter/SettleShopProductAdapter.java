/*
 * ListView adapter for the products of one settlement group. A whole list of ProductsBean rows is
 * copied in through setData. getView recycles rows through a ViewHolder and fills each one with a
 * Glide image, name, quantity, price and crossed price. Each row then shows either weighing
 * details or a spec string, plus an optional unit suffix. checkOutType is fixed per adapter, so
 * every row gets the same corner badge. Each optional view gets its visibility set on both
 * branches, because a recycled row keeps whatever the previous product left.
 */
package com.zalnovex.yhglobal.ui.settlement.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.settlement.SettlementEntity;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SettleShopProductAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SettlementEntity.GroupsBean.ProductsBean> data = new ArrayList<>();
    /**
     * Chooses the badge in getView and is the same for every row of this adapter.
     */
    private int checkOutType;

    public SettleShopProductAdapter(Context context, int checkOutType) {
        this.context = context;
        this.checkOutType = checkOutType;
    }

    /**
     * Replaces the current contents with a copy of obj, which must not be null because addAll
     * would throw. The caller still has to call notifyDataSetChanged.
     */
    public void setData(List<SettlementEntity.GroupsBean.ProductsBean> obj) {
        if (data != null & data.size() > 0) {
            data.clear();
        }
        data.addAll(obj);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up only when a new row is inflated. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_settle_shop_goodslist, null);
            viewHolder = new ViewHolder();
            viewHolder.item_goods_iamge = (ImageView) convertView.findViewById(R.id.item_goods_iamge);
            viewHolder.superscript_goods_gift = (TextView) convertView.findViewById(R.id.superscript_goods_gift);
            viewHolder.item_goods_name = (TextView) convertView.findViewById(R.id.item_goods_name);
            viewHolder.item_goods_num = (TextView) convertView.findViewById(R.id.item_goods_num);
            viewHolder.item_goods_price = (TextView) convertView.findViewById(R.id.item_goods_price);
            viewHolder.txt_unit = (TextView) convertView.findViewById(R.id.txt_unit);
            viewHolder.item_goods_mktprice = (TextView) convertView.findViewById(R.id.item_goods_mktprice);
            // The strike-through is applied once per inflated row and survives recycling. setFlags
            // replaces the paint's flags, which is why anti-aliasing is switched on again
            // afterwards.
            viewHolder.item_goods_mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.item_goods_mktprice.getPaint().setAntiAlias(true);//抗锯齿
            viewHolder.item_goods_spec = (TextView) convertView.findViewById(R.id.item_goods_spec);
            viewHolder.superscript_goods_flag = (TextView) convertView.findViewById(R.id.superscript_goods_flag);
            viewHolder.layout_unit = (LinearLayout) convertView.findViewById(R.id.layout_unit);
            viewHolder.item_goods_unitWeight = (TextView) convertView.findViewById(R.id.item_goods_unitWeight);
            viewHolder.item_goods_unitPrice = (TextView) convertView.findViewById(R.id.item_goods_unitPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //预约或团购
        switch (checkOutType) {
            // Values 2 and 4 share one badge text and green background, value 3 uses another text
            // with a red background.
            case 2:
            case 4:
                viewHolder.superscript_goods_flag.setText("预");
                viewHolder.superscript_goods_flag.setBackgroundResource(R.drawable.superscript_goods_flag_green);
                viewHolder.superscript_goods_flag.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.superscript_goods_flag.setText("团");
                viewHolder.superscript_goods_flag.setBackgroundResource(R.drawable.superscript_goods_flag_red);
                viewHolder.superscript_goods_flag.setVisibility(View.VISIBLE);
                break;
            default:
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                viewHolder.superscript_goods_flag.setVisibility(View.INVISIBLE);
                break;
        }


        // Glide loads the image asynchronously into the recycled ImageView, tied to this adapter's
        // context.
        Glide.with(context).load(data.get(position).productImage).into(viewHolder.item_goods_iamge);
        viewHolder.item_goods_name.setText(data.get(position).productName);
        viewHolder.item_goods_num.setText("×" + data.get(position).quantity);
        viewHolder.item_goods_price.setText("¥" + FormatUtil.changeF2Y(data.get(position).unCrossedPrice));
        if (0 == data.get(position).crossedPrice) {
            // A crossed price of 0 hides the view. INVISIBLE keeps the row height steady, and the
            // text below is still set, to a formatted 0.
            viewHolder.item_goods_mktprice.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.item_goods_mktprice.setVisibility(View.VISIBLE);
        }
        viewHolder.item_goods_mktprice.setText("¥" + FormatUtil.changeF2Y(data.get(position).crossedPrice));

        // 称重
        if (data.get(position).catchWeightInd.toUpperCase().equals("Y")) {
            // catchWeightInd is upper-cased before comparing, so "y" and "Y" both take this
            // branch. Weighed products hide the spec text and show the weight plus a unit price
            // built as formatted weightUnitPrice, "/", weightUnit.
            viewHolder.item_goods_spec.setVisibility(View.GONE);
            viewHolder.layout_unit.setVisibility(View.VISIBLE);
            viewHolder.item_goods_unitWeight.setText("规格：" + data.get(position).xinWeight);
            viewHolder.item_goods_unitPrice.setText("单价：" + FormatUtil.formatStandPrice(data.get(position).weightUnitPrice) + "/" + data.get(position).weightUnit);

        } else {
            // Non-weighed products show the spec line and hide the weight block.
            viewHolder.item_goods_spec.setVisibility(View.VISIBLE);
            viewHolder.layout_unit.setVisibility(View.GONE);

            // The spec values are joined with a space after each. For example, values "Red" and
            // "L" become "Red L ".
            String specs = "";
            for (SettlementEntity.GroupsBean.ProductsBean.SpecListBean specList : data.get(position).specList) {
                specs += specList.value + " ";
            }
            viewHolder.item_goods_spec.setText(specs);
        }

        // 计量单位
        String unit = "";
        // A unit that Utils.isEmpty rejects stays "", which hides the suffix. A unit "kg" shows
        // "/kg" after the price.
        if (!Utils.isEmpty(data.get(position).unit)) {
            unit = data.get(position).unit;
        }

        if (!unit.equals("")) {
            viewHolder.txt_unit.setVisibility(View.VISIBLE);
            viewHolder.txt_unit.setText("/" + unit);
        } else {
            viewHolder.txt_unit.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls.
     */
    private class ViewHolder {
        ImageView item_goods_iamge;
        TextView superscript_goods_gift;
        TextView item_goods_name;
        TextView item_goods_num;
        TextView item_goods_price;
        TextView item_goods_mktprice;
        TextView item_goods_spec;
        TextView superscript_goods_flag;
        TextView txt_unit;
        TextView item_goods_unitWeight;
        TextView item_goods_unitPrice;

        LinearLayout layout_unit;
    }
}
