/*
 * Lists the user's past coupon exchanges in a plain ListView and asks for more when scrolling
 * stops at the end. The owner pushes each page through setData, which must come after onCreateView
 * since it touches the list and empty-state views. The adapter reads the same data field directly.
 * Paging compares the scroll position with count, the size taken from the last non-empty setData,
 * and reports CASHCOUPONHISTORY_NEXTPAGE to the next-page listener.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.PeachRecodeBean;
import com.zalnovex.yhfreshmarket.ui.common.RoundImageView;

import java.util.List;

public class CashCouponHistoryFragment extends Fragment implements AbsListView.OnScrollListener{

    public static final String CASHCOUPONHISTORY_NEXTPAGE = "cashcouponhistory_nextpage";
    private Context mContext;
    private DataAdapter mDataAdapter;
    private LayoutInflater mInflater;
    ListView mListView;
    /**
     * Shared with the adapter; setData stores the caller's list reference without copying it.
     */
    private List<PeachRecodeBean.PeachRecodeData> data;
    /**
     * One past the last visible position, updated by onScroll.
     */
    int lastItem;
    /**
     * Row count from the most recent non-empty setData; a null or empty list leaves the old value
     * in place.
     */
    int count;
    private OnNextPageListener onNextPageListener;
    private TextView peach_cash_coupons_history_list_null_img;

    public void setOnNextPageListener(OnNextPageListener onNextPageListener) {
        this.onNextPageListener = onNextPageListener;
    }

    /**
     * For a non-empty list, shows the list and refreshes its rows. Otherwise it shows the
     * empty-state text instead, and the adapter is not notified.
     */
    public void setData(List<PeachRecodeBean.PeachRecodeData> data) {
        this.data =data;
        if (data!=null&& data.size()>0){
            count = data.size();
            peach_cash_coupons_history_list_null_img.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if(mDataAdapter!=null){
                mDataAdapter.notifyDataSetChanged();
            }
        }else {
            mListView.setVisibility(View.GONE);
            peach_cash_coupons_history_list_null_img.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // Activity context, used by the adapter to inflate rows.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_cash_coupon_history, null);
        mListView = (ListView) view.findViewById(R.id.cash_coupon_history_listview);
        peach_cash_coupons_history_list_null_img = (TextView) view.findViewById(R.id.peach_cash_coupons_history_list_null_img);
        initData();
        mDataAdapter = new DataAdapter();
        mListView.setAdapter(mDataAdapter);
        mListView.setOnScrollListener(this);
        return view;
    }

    private void initData() {

    }

    /***
     * 上下滑动监听
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once scrolling comes to rest with the last row visible. For example, with count
        // 10, first visible position 6 and 4 visible rows, lastItem is 10 and the request goes
        // out. The listener is called without a null check, so it must be set before the user
        // scrolls.
        if(lastItem==count  && scrollState==this.SCROLL_STATE_IDLE){
            onNextPageListener.onNextPage(CASHCOUPONHISTORY_NEXTPAGE);
        }

    }

    /***
     * 上下滑动监听
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
    }
    /**
     * Flat adapter with positions as ids; each row shows exchange time, name, amount divided by
     * 100 and points spent.
     */
    private class DataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data==null?null:data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView through a ViewHolder kept in its tag.
            PeachRecodeBean.PeachRecodeData mChangDetailData = data.get(position);
            ViewHolder mViewHolder ;
            if(convertView == null){
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cash_coupon_history_item_layout,null);
                mViewHolder.cash_coupon_history_time = (TextView) convertView.findViewById(R.id.cash_coupon_history_time);
                mViewHolder.cash_coupon_history_info  = (TextView) convertView.findViewById(R.id.cash_coupon_history_info);
                mViewHolder.cash_coupon_history_count = (TextView) convertView.findViewById(R.id.cash_coupon_history_count);
                mViewHolder.cash_coupon_history_peach = (TextView) convertView.findViewById(R.id.cash_coupon_history_peach);
                mViewHolder.imgview_dot = (RoundImageView)convertView.findViewById(R.id.imgview_dot);
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder =(ViewHolder)convertView.getTag();
            }
            if(mChangDetailData!=null){
                mViewHolder.cash_coupon_history_time.setText(mChangDetailData.peachChangTime);
                mViewHolder.cash_coupon_history_info.setText(mChangDetailData.name);
                mViewHolder.cash_coupon_history_count.setText(""+mChangDetailData.amount/100);
                mViewHolder.cash_coupon_history_peach.setText(""+mChangDetailData.needPeach);
                // The dot colour cycles through four colours by position, so positions 0, 4 and 8
                // share the first colour and position 5 takes the second.
                int indexPosition =position%4;
                switch (indexPosition){
                    case 0:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_4ed0cd);
                        break;
                    case 1:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_ffac54);
                        break;
                    case 2:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_8c86ff);
                        break;
                    case 3:
                        mViewHolder.imgview_dot.setImageResource(R.color.color_f7728d);
                        break;
                }
            }
            return convertView;
        }
        class ViewHolder{
            TextView cash_coupon_history_time,cash_coupon_history_info,cash_coupon_history_count,cash_coupon_history_peach;
            RoundImageView imgview_dot;
        }
    }
}
