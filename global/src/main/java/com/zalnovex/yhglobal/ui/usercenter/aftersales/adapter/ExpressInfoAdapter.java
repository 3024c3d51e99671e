/*
 * Shows the tracking events of an after-sale shipment as a vertical timeline in a ListView.
 * setData copies the events into the adapter's own list in reverse order. getView then highlights
 * the first row in red and makes its text tap-to-dial when Utils.getTelnum finds a number in it.
 * It also draws connector lines so the timeline starts and ends cleanly. Row views are recycled
 * through a ViewHolder kept in each view's tag, so the branch for later rows clears the icon and
 * click listener the first row may have left behind.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleExpressInfoBean;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExpressInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter owns this copy of the events; setData refills it, so later changes to the
     * caller's list are not seen.
     */
    private ArrayList<AfterSaleExpressInfoBean.GlobalTracksBean> datas = new ArrayList<>();

    public ExpressInfoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears the old events and appends the new ones last-to-first; e.g. input [a, b, c] becomes
     * rows c, b, a. It does not notify the view itself.
     */
    public void setData(List<AfterSaleExpressInfoBean.GlobalTracksBean> data) {
        if (datas.size() > 0) {
            datas.clear();
        }

        // newest track first
        for (int i = data.size() - 1; i >= 0; i--) {
            this.datas.add(data.get(i));
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the layout and caches its child views only for a new row; a recycled view
        // brings its ViewHolder back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_as_expressinfo, null);

            viewHolder.trackImage = (ImageView) convertView.findViewById(R.id.trackImage);
            viewHolder.topLine = (ImageView) convertView.findViewById(R.id.topLine);
            viewHolder.bottomLine = (ImageView) convertView.findViewById(R.id.bottomLine);
            viewHolder.tv_item_expressinfo_content = (TextView) convertView.findViewById(R.id.tv_item_expressinfo_content);
            viewHolder.tv_item_expressinfo_time = (TextView) convertView.findViewById(R.id.tv_item_expressinfo_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Top line hidden on the first row, bottom line hidden on the last; e.g. with 3 events row
        // 0 shows only the bottom line, row 1 both, row 2 only the top, and a single event shows
        // neither.
        if (position == 0) {
            if (datas.size() == 1) {
                viewHolder.topLine.setVisibility(View.INVISIBLE);
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.INVISIBLE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            viewHolder.trackImage.setImageResource(R.drawable.btn_track_redf);
            viewHolder.tv_item_expressinfo_content.setTextColor(mContext.getResources().getColor(R.color.red_f03458));

            // A non-empty result from getTelnum adds a phone icon at the end of the text, and
            // tapping the text opens the dialer with that number.
            if (!Utils.getTelnum(datas.get(position).getInfo()).equals("")) {
                viewHolder.tv_item_expressinfo_content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        mContext.getResources().getDrawable(R.drawable.call_phone_flag), null);
                viewHolder.tv_item_expressinfo_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(Utils.getTelnum(datas.get(position).getInfo()));
                    }
                });
            } else {
                viewHolder.tv_item_expressinfo_content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }

            viewHolder.tv_item_expressinfo_time.setTextColor(mContext.getResources().getColor(R.color.red_f03458));

        } else {
            if (position == datas.size() - 1) {
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            viewHolder.trackImage.setImageResource(R.drawable.btn_track_gray);
            viewHolder.tv_item_expressinfo_content.setTextColor(mContext.getResources().getColor(R.color.color_9));
            // A recycled view may have been row 0, so its phone icon and click listener are
            // removed here along with switching to gray colors.
            viewHolder.tv_item_expressinfo_content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            viewHolder.tv_item_expressinfo_content.setOnClickListener(null);
            viewHolder.tv_item_expressinfo_time.setTextColor(mContext.getResources().getColor(R.color.color_9));
        }
        viewHolder.tv_item_expressinfo_content.setText(datas.get(position).getInfo());
        viewHolder.tv_item_expressinfo_time.setText(DateUtils.getDateFromUnixtimeFull(
                datas.get(position).getOperateTime()));
        return convertView;
    }

    /**
     * Caches the row's child lookups so getView can skip findViewById on recycled views.
     */
    class ViewHolder {
        private ImageView trackImage;
        private ImageView topLine;
        private ImageView bottomLine;
        private TextView tv_item_expressinfo_content;
        private TextView tv_item_expressinfo_time;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
     */
    private void call(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }
}
