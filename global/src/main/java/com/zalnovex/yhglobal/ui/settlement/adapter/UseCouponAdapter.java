/*
 * Coupon list adapter used twice on the coupon screen: once for usable coupons and once for
 * unusable ones. canUse only switches the text colours. The coupon given to setUsingCoupon is
 * highlighted by matching code. When a listener is set, tapping a row passes that row's coupon to
 * useSelectCoupon. The caller replaces the contents with setData and then refreshes the list
 * itself.
 */
package com.zalnovex.yhglobal.ui.settlement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.settlement.CouponBean.Coupon;
import com.zalnovex.yhglobal.ui.settlement.interf.OnUseCouponListening;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class UseCouponAdapter extends BaseAdapter {

    private List<Coupon> useCouponBeens = new ArrayList<Coupon>();
    /**
     * Chosen at construction. true gives the red price and dark name, false greys both.
     */
    private boolean canUse;
    private Context context;
    private OnUseCouponListening interf;
    private Coupon usingCoupon;

    public UseCouponAdapter(Context context, boolean canUse) {
        this.context = context;
        this.canUse = canUse;
    }

    /**
     * Clears the old contents first. A null list therefore leaves the adapter empty instead of
     * keeping stale coupons.
     */
    public void setData(List<Coupon> useCouponBeens){
        if (this.useCouponBeens.size() >0){
            this.useCouponBeens.clear();
        }
        if (useCouponBeens != null){
            this.useCouponBeens.addAll(useCouponBeens);
        }
    }

    /**
     * null means no row is highlighted.
     */
    public void setUsingCoupon(Coupon usingCoupon) {
        this.usingCoupon = usingCoupon;
    }

    public void setInterf(OnUseCouponListening interf) {
        // Without a listener, row taps are ignored.
        this.interf = interf;
    }

    @Override
    public int getCount() {
        return useCouponBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return useCouponBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_usecoupon, null);
            viewHolder = new ViewHolder();
            viewHolder.coupon_name = (TextView) convertView.findViewById(R.id.coupon_name);
            viewHolder.coupon_time = (TextView) convertView.findViewById(R.id.coupon_time);
            viewHolder.coupon_price = (TextView) convertView.findViewById(R.id.coupon_price);
            viewHolder.rl_usecoupon = (RelativeLayout) convertView.findViewById(R.id.rl_usecoupon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a background because a recycled row may have been highlighted before.
        // Rows are matched by coupon code, not by object identity.
        if (usingCoupon != null && usingCoupon.code.equals(useCouponBeens.get(position).code)){
            viewHolder.rl_usecoupon.setBackgroundResource(R.drawable.bg_coupon_s);
        }else {
            viewHolder.rl_usecoupon.setBackgroundResource(R.drawable.bg_coupon);
        }

        // Colours are resolved from resources on every bind.
        if (canUse){
            viewHolder.coupon_price.setTextColor(context.getResources().getColor(R.color.red_f03458));
            viewHolder.coupon_name.setTextColor(context.getResources().getColor(R.color.color_3));
        }else {
            viewHolder.coupon_price.setTextColor(context.getResources().getColor(R.color.color_9));
            viewHolder.coupon_name.setTextColor(context.getResources().getColor(R.color.color_9));
        }

        viewHolder.coupon_name.setText(useCouponBeens.get(position).name);
        // The end date comes from effectEndTime converted by DateUtils.getDateFromUnixtime. The
        // amount is formatted with FormatUtil.changeF2Y.
        viewHolder.coupon_time.setText("截至日期：" + DateUtils.getDateFromUnixtime(useCouponBeens.get(position).effectEndTime));
        viewHolder.coupon_price.setText("¥" + FormatUtil.changeF2Y(useCouponBeens.get(position).amount));
        // A new listener is set on each bind, replacing the one from the row's previous position,
        // so a tap reports the coupon now shown.
        viewHolder.rl_usecoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interf != null){
                    interf.useSelectCoupon(useCouponBeens.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views of one inflated row, reused through the view tag.
     */
    private class ViewHolder {
        RelativeLayout rl_usecoupon;
        TextView coupon_name;
        TextView coupon_time;
        TextView coupon_price;
    }
}
