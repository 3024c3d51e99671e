/*
 * Shows an order's tracking events as a timeline that stays collapsed to its first row until that
 * row is tapped. The expand flag drives getItemCount, the arrow and margin of row 0, and the
 * toggle in row 0's click handler. setExpand lets callers change the flag from outside, with a
 * refresh. Each row underlines and colors a phone number found in the event text and makes the
 * text open the dialer for it. setData does not refresh on its own.
 */
package com.zalnovex.yhglobal.ui.usercenter.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.order.OrderTrackInfoEntity;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;

public class OrderTrackAdapter extends RecyclerView.Adapter<OrderTrackAdapter.ViewHolder> {

    private Activity activity = null;
    private ArrayList<OrderTrackInfoEntity.TracksBean> data = new ArrayList<OrderTrackInfoEntity.TracksBean>();

    public OrderTrackAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the full event count regardless of expansion. getItemCount, by contrast, is capped
     * at one while collapsed.
     */
    public int getDataSise() {
        return data == null ? 0 : data.size();
    }

    /**
     * Collapsed by default, so a new adapter shows at most one row.
     */
    private boolean mIsExpand = false;
    public void setExpand(boolean isExpand){
        mIsExpand = isExpand;
        notifyDataSetChanged();
    }

    public boolean isExpand(){
        return mIsExpand;
    }

    public ArrayList<OrderTrackInfoEntity.TracksBean> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh.
     */
    public void setData(ArrayList<OrderTrackInfoEntity.TracksBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_order_track_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final String info = data.get(position).info;
        // Holds the number that Utils.getTelnum extracts from the text. Null or blank means the
        // row gets no phone icon and no dial click.
        final String tel = Utils.getTelnum(info);
        SpannableString spannableString = new SpannableString(info);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity,R.color.black));
        if (tel != null && tel.trim().length() > 0) {
            Drawable drawable = ContextCompat.getDrawable(activity,R.drawable.phone_icon);
            // setCompoundDrawables uses whatever bounds the drawable already has, so they are set
            // here to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.trackInfo.setCompoundDrawables(null,null,drawable,null);
            holder.trackInfo.setCompoundDrawablePadding(10);
            // Both spans cover the first occurrence of the number, with the end exclusive. For
            // example, a 6-digit number at index 10 spans 10 to 16.
            spannableString.setSpan(underlineSpan, info.indexOf(tel), info.indexOf(tel)+tel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, info.indexOf(tel), info.indexOf(tel)+tel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.trackInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is involved.
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.trackInfo.setCompoundDrawables(null,null,null,null);
            // a recycled view may still hold the dial listener of another item
            holder.trackInfo.setOnClickListener(null);
            holder.trackInfo.setClickable(false);
        }

        holder.trackInfo.setText(spannableString);
        holder.trackTime.setText(DateUtils.transferLongToDate("yyyy-MM-dd HH:mm:ss",data.get(position).operateTime));

        // Row 0 is the head. It has highlighted colors, an expand arrow and no top line.
        if (position == 0) {
            holder.arrow_deep.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.trackImage.setImageResource(R.drawable.btn_track_redf);
            holder.trackInfo.setTextColor(ContextCompat.getColor(activity,R.color.f95d5b));
            holder.trackTime.setTextColor(ContextCompat.getColor(activity,R.color.fba9a9));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            // When expanded, the bottom line's bottom margin is 0. When collapsed, it is 13dp
            // converted to pixels through Utils.dip2px.
            if(mIsExpand){
                holder.arrow_deep.setImageResource(R.drawable.track_up_icon);
                params.bottomMargin = 0;
            }else{
                holder.arrow_deep.setImageResource(R.drawable.track_down_icon);
                params.bottomMargin = Utils.dip2px(activity,13.0F);
            }
            holder.bottomLine.setLayoutParams(params);

            // Only row 0 toggles expansion. notifyDataSetChanged is needed because the item count
            // jumps between 1 and the full size, for example from 1 to 5 with five events.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsExpand = !mIsExpand;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.arrow_deep.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.VISIBLE);
            holder.trackImage.setImageResource(R.drawable.btn_track_gray);
            holder.trackInfo.setTextColor(ContextCompat.getColor(activity,R.color.color_6));
            holder.trackTime.setTextColor(ContextCompat.getColor(activity,R.color.color_c));
            // Resets the margin to 0 because a recycled row 0 holder may still carry the 13dp
            // margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            params.bottomMargin = 0;
            holder.bottomLine.setLayoutParams(params);
        }

        // Compares against the full data size, not the visible count. With five events collapsed,
        // row 0 is not index 4, so it keeps its bottom line. With a single event, the line is
        // hidden.
        if (position == data.size()-1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row index rather than the event.
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. Collapsed, the count is min(size, 1), which is 0 when empty
        // and 1 otherwise. Expanded, it is the full size.
        return data == null ? 0 : mIsExpand ? data.size() : Math.min(data.size(),1);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View itemView = null;
        TextView trackInfo = null;
        TextView trackTime = null;
        ImageView trackImage = null;
        ImageView topLine = null;
        ImageView bottomLine = null;
        ImageView arrow_deep = null;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            trackInfo = (TextView) itemView.findViewById(R.id.trackInfo);
            trackTime = (TextView) itemView.findViewById(R.id.trackTime);
            trackImage = (ImageView) itemView.findViewById(R.id.trackImage);
            topLine = (ImageView) itemView.findViewById(R.id.topLine);
            bottomLine = (ImageView) itemView.findViewById(R.id.bottomLine);
            arrow_deep = (ImageView) itemView.findViewById(R.id.arrow_deep);
        }
    }
}
