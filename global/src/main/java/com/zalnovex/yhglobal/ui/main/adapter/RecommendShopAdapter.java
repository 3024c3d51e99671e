/*
 * Feeds a list of shop entries into an AdapterView, showing each shop's name, address and, when
 * known, its distance. Rows reuse recycled views through a ViewHolder kept as the view's tag. The
 * list is supplied afterwards through setData.
 */
package com.zalnovex.yhglobal.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity.BizareaDataEntity;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.List;

public class RecommendShopAdapter extends BaseAdapter {

    private Context mContext;
    private List<BizareaDataEntity> data;


    public RecommendShopAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BizareaDataEntity> data_) {
        // Only the reference is replaced, so later changes to the same list appear in the adapter.
        // The list does not redraw until the caller invokes notifyDataSetChanged.
        this.data = data_;

    }

    public List<BizareaDataEntity> getData() {
        return this.data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a position rather than a particular
        // shop.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The first use of a row inflates the layout and caches its child views in a ViewHolder;
        // recycled rows get that holder back from the tag and skip the findViewById lookups.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend_shop, null);
            vh.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            vh.tvShopAddress = (TextView) convertView.findViewById(R.id.tv_shop_address);
            vh.ivLocation = convertView.findViewById(R.id.iv_location);
            vh.tvShopDistance = (TextView) convertView.findViewById(R.id.tv_shop_distance);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BizareaDataEntity bizareaDataEntity = data.get(position);
        if (bizareaDataEntity != null) {
            vh.tvShopName.setText(bizareaDataEntity.bizName);
            vh.tvShopAddress.setText(bizareaDataEntity.bizAddress);
            // Both visibility states are set on every bind because a recycled row keeps whatever
            // the previous shop left on it; INVISIBLE hides the pin and distance but keeps their
            // space.
            if (bizareaDataEntity.dis == null || bizareaDataEntity.dis.equals("")) {
                vh.ivLocation.setVisibility(View.INVISIBLE);
                vh.tvShopDistance.setVisibility(View.INVISIBLE);
            } else {
                vh.ivLocation.setVisibility(View.VISIBLE);
                vh.tvShopDistance.setVisibility(View.VISIBLE);
                vh.tvShopDistance.setText(FormatUtil.m2km(bizareaDataEntity.dis) + "Km");
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvShopName;
        TextView tvShopAddress;
        View ivLocation;
        TextView tvShopDistance;
    }


}
