/*
 * Shows exchangeable cash coupons in an ExpandableListView, where every coupon is one group row
 * with exactly one child row of details, and runs the exchange flow for them. The owner pushes
 * coupons through setAllCouponList, which must come after onCreateView because it touches the
 * views built there. Tapping the points label of an exchangeable coupon calls back into this
 * fragment, which opens CashPeachDialog. Confirming sends a request tagged ACTION_CASHCOUPON, and
 * its response in onProcessData fires the refresh listener and, on success, a toast. Coming to
 * rest at the end of the list reports CASHCOUPON_NEXTPAGE to the next-page listener.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.app.base.BaseFragment;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.ResponseBean;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.CashCouponBean;
import com.zalnovex.yhfreshmarket.manager.presenter.CashCouponPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.MyPeachActivity;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

public class CashCouponFragment  extends BaseFragment implements OnPeachCashCouponListener, AbsListView.OnScrollListener{

    /**
     * Key passed to onNextPage so the listener can tell this list's paging request apart from the
     * history fragment's key.
     */
    public static final String CASHCOUPON_NEXTPAGE = "cashcoupon_nextpage";
    private CashCouponItemAdapter mCashCouponItemAdapter;
    ExpandableListView  mExpandableListView;
    /**
     * Dialog currently on screen, if any; replaced on each exchange tap and set back to null by
     * the dialog itself once dismissed.
     */
    CashPeachDialog mCashPeachDialog;
    /**
     * Backing list read directly by the adapter; setAllCouponList swaps in the caller's reference
     * without copying it.
     */
    List<CashCouponBean.Coupon> allCouponList= new ArrayList<>();
    int lastItem;
    private OnNextPageListener onNextPageListener;
    private LayoutInflater mInflater;
    private TextView peach_cash_coupons_list_null_img;
    /**
     * Notified on every exchange response, whether or not it succeeded.
     */
    private OnPeachCashCouponRefreshListener onPeachCashCouponRefreshListener;
    public void setOnNextPageListener(OnNextPageListener onNextPageListener) {
        this.onNextPageListener = onNextPageListener;
    }

    /**
     * Needs onCreateView to have run, since both views are used without a null check. A null or
     * empty list hides the list and shows the empty-state text without notifying the adapter. A
     * non-empty list is shown and its rows refreshed, which works because the adapter reads this
     * field directly.
     */
    public void setAllCouponList(List<CashCouponBean.Coupon> allCouponList) {
        this.allCouponList = allCouponList;
        if (allCouponList!=null&&allCouponList.size()>0){
            peach_cash_coupons_list_null_img.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.VISIBLE);
            if(mCashCouponItemAdapter!=null){
                mCashCouponItemAdapter.notifyDataSetChanged();
            }
        }else{
            peach_cash_coupons_list_null_img.setVisibility(View.VISIBLE);
            mExpandableListView.setVisibility(View.GONE);
        }
    }

    public void setOnPeachCashCouponRefreshListener(OnPeachCashCouponRefreshListener onPeachCashCouponRefreshListener) {
        this.onPeachCashCouponRefreshListener = onPeachCashCouponRefreshListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater =inflater;
        View view=inflater.inflate(R.layout.fragment_cash_coupon,null);
        mExpandableListView=(ExpandableListView)view.findViewById(R.id.cash_coupon_expandable_listview);
        peach_cash_coupons_list_null_img = (TextView) view.findViewById(R.id.peach_cash_coupons_list_null_img);
        mCashCouponItemAdapter = new CashCouponItemAdapter();
        mExpandableListView.setAdapter(mCashCouponItemAdapter);
        // The fragment itself handles exchange taps from the adapter, through onPeachCashCoupon.
        mCashCouponItemAdapter.setOnPeachCashCouponListener(this);
        // Removes the default expand arrow, since each group row sets its own up or down icon.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnScrollListener(this);
        return view;
    }

    @Override
    public int getLayoutId() {
        // No layout id is given here; the view is inflated in onCreateView instead.
        return 0;
    }

    /**
     * Action code handed to connection with the exchange request and matched in onProcessData to
     * recognise its response.
     */
    private static final int ACTION_CASHCOUPON =  1212;

    /**
     * Called by the adapter with the coupon's code and its points cost as text. Each call builds a
     * new dialog that touching outside cannot dismiss, so the user has to press its title or
     * confirm view.
     */
    @Override
    public void onPeachCashCoupon(String couponId,String peach) {
        mCashPeachDialog = new CashPeachDialog(getActivity(),R.style.CustomDialog,couponId,peach);
        mCashPeachDialog.setCanceledOnTouchOutside(false);
        mCashPeachDialog.show();
    }
    public void getPeachCashCouponSuccess(ResponseBean responseBean){
        ToastUtil.show(getActivity(),"兑换成功");
    }
    /***
     * 上下滑动监听
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Next page is requested only when the last visible position equals the list's row count,
        // child rows included, for example 20 rows with the last 5 shown from position 15 gives
        // 15 + 5 = 20. The listener has no null check, so it must be set before scrolling.
        if(lastItem==view.getCount()  && scrollState==this.SCROLL_STATE_IDLE){
            onNextPageListener.onNextPage(CASHCOUPON_NEXTPAGE);
        }
    }

    /**
     * Every response first goes through VerificationUtil.checkResponse. For an exchange response
     * the refresh listener is notified before success is checked, so it runs on failures too. Only
     * a successful response, cast to ResponseBean, produces the toast.
     */
    @Override
    public void onProcessData(int action, Response data) {
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_CASHCOUPON:
                if(onPeachCashCouponRefreshListener!=null){
                    onPeachCashCouponRefreshListener.onPeachCashCouponRefresh();
                }
                if (data.isSuccess()){
                    getPeachCashCouponSuccess((ResponseBean)data);
                }
                break;
        }

    }
    @Override
    public String getNetworkTag() {
        return MyPeachActivity.class.getName();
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
        // Holds one past the last visible position, which onScrollStateChanged compares against
        // the list's row count.
        lastItem = firstVisibleItem + visibleItemCount;
    }


    /**
     * Each coupon is one group with a single child row, and positions double as ids, so ids are
     * not stable across data changes.
     */
    public class CashCouponItemAdapter extends BaseExpandableListAdapter {

        OnPeachCashCouponListener onPeachCashCouponListener;

        public void setOnPeachCashCouponListener(OnPeachCashCouponListener onPeachCashCouponListener) {
            this.onPeachCashCouponListener = onPeachCashCouponListener;
        }

        @Override
        public int getGroupCount() {
            return allCouponList==null?0:allCouponList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return allCouponList==null?null:allCouponList.get(groupPosition);
        }

        /**
         * The child item is the coupon's info field, while the child row itself reads the whole
         * coupon.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return allCouponList==null?null:allCouponList.get(groupPosition).info;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView through a GroupViewHolder stored in its tag, so findViewById runs
         * only when a new row is inflated. The arrow icon follows isExpanded, and whether the
         * coupon can be exchanged selects colours, background and click behaviour.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final CashCouponBean.Coupon coupon = allCouponList.get(groupPosition);
            GroupViewHolder mGroupViewHolder;
            if(convertView == null){
                mGroupViewHolder = new GroupViewHolder();
                convertView = mInflater.inflate(R.layout.cash_coupon_item_layout,null);
                mGroupViewHolder.cash_coupon_item_titile = (TextView) convertView.findViewById(R.id.cash_coupon_item_titile);
                mGroupViewHolder.cash_coupon_item_time = (TextView) convertView.findViewById(R.id.cash_coupon_item_time);
                mGroupViewHolder.need_peach = (TextView) convertView.findViewById(R.id.need_peach);
                mGroupViewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
                mGroupViewHolder.right_layout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
                mGroupViewHolder.cash_history_down_or_up = (ImageView)convertView.findViewById(R.id.cash_history_down_or_up);
                convertView.setTag(mGroupViewHolder);
            }else {
                mGroupViewHolder = (GroupViewHolder)convertView.getTag();
            }
            if (coupon!=null){
                if(isExpanded){
                    mGroupViewHolder.cash_history_down_or_up.setImageResource(R.drawable.cash_history_up_icon);
                }else{
                    mGroupViewHolder.cash_history_down_or_up.setImageResource(R.drawable.cash_history_down_icon);
                }
                // Validity period: start and end times go through Long.valueOf, are formatted by
                // DateUtils as yyyy-MM-dd and are joined with 至.
                mGroupViewHolder.cash_coupon_item_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd",Long.valueOf(coupon.effectStartTime))+"至"+DateUtils.transferLongToDate("yyyy-MM-dd",Long.valueOf(coupon.effectEndTime)));
                mGroupViewHolder.cash_coupon_item_titile.setText(coupon.name);
                // The displayed amount is the stored amount divided by 100.
                mGroupViewHolder.amount.setText(""+coupon.amount/100);
                // Both branches set text, colour, background and click listener on every bind, so
                // a recycled row never keeps the styling or handler of the coupon it showed
                // before.
                if (coupon.isChang){
                    mGroupViewHolder.need_peach.setText(coupon.needPeach+"积分兑换");
                    mGroupViewHolder.need_peach.setTextColor(getResources().getColor(R.color.text_green_color));
                    mGroupViewHolder.right_layout.setBackgroundResource(R.drawable.cash_coupon_item_right_bg);
                    // The listener captures this coupon and passes its code as the coupon id and
                    // its needPeach value as text to onPeachCashCoupon.
                    mGroupViewHolder.need_peach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPeachCashCouponListener!=null){
                                onPeachCashCouponListener.onPeachCashCoupon(coupon.code,""+coupon.needPeach);
                            }
                        }
                    });
                } else {
                    mGroupViewHolder.need_peach.setText(coupon.needPeach+"积分兑换");
                    mGroupViewHolder.need_peach.setTextColor(getResources().getColor(R.color.color_9));
                    mGroupViewHolder.right_layout.setBackgroundResource(R.drawable.cash_coupon_item_right_gray_bg);
                    // A coupon not open for exchange only shows a toast on tap.
                    mGroupViewHolder.need_peach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(getActivity(),"暂时不能兑换该优惠券");
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            CashCouponBean.Coupon mCoupon =  allCouponList.get(groupPosition);
            ChildViewHolder mChildViewHolder;
            if(convertView== null){
                mChildViewHolder= new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.cash_coupon_child_item_layout,null);
                mChildViewHolder.coupon_info = (TextView) convertView.findViewById(R.id.coupon_info);
                mChildViewHolder.coupon_shopname = (TextView) convertView.findViewById(R.id.coupon_shopname);
                mChildViewHolder.coupon_time = (TextView) convertView.findViewById(R.id.coupon_time);
                convertView.setTag(mChildViewHolder);
            }else{
                mChildViewHolder = (ChildViewHolder) convertView.getTag();
            }
            if(mCoupon!= null){
                mChildViewHolder.coupon_shopname.setText(mCoupon.shopName);
                mChildViewHolder.coupon_info.setText(mCoupon.info);
                mChildViewHolder.coupon_time.setText(DateUtils.transferLongToDate("yyyy-MM-dd",Long.valueOf(mCoupon.effectStartTime))+"至"+DateUtils.transferLongToDate("yyyy-MM-dd",Long.valueOf(mCoupon.effectEndTime)));
            }
            return convertView;
        }

        /**
         * Detail rows are not selectable; only the group row expands, and only the points label
         * reacts to taps.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        class GroupViewHolder{
            TextView cash_coupon_item_titile,cash_coupon_item_time,need_peach,amount;
            RelativeLayout right_layout;
            ImageView cash_history_down_or_up;
        }

        class ChildViewHolder{
            TextView coupon_info,coupon_shopname,coupon_time;
        }
    }
    /**
     * Confirmation dialog for one exchange, holding the coupon id and points cost it was built
     * with.
     */
    class CashPeachDialog extends Dialog implements View.OnClickListener{
        private TextView dialog_cash_peach_titile,dialog_cash_peach_commit_btn,dialog_cash_peach_msg;
        private String couponId,peach;
        public CashPeachDialog(Context context,int theme, String couponId,String peach){
            super(context, theme);
            this.couponId = couponId;
            this.peach = peach;
        }
        /**
         * requestWindowFeature must come before setContentView, because Android rejects it once
         * content has been added. The title and the confirm view both use this dialog as their
         * click listener, and the message asks the user to confirm spending the given points.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_cash_peach);
            dialog_cash_peach_commit_btn = (TextView) findViewById(R.id.dialog_cash_peach_commit_btn);
            dialog_cash_peach_msg = (TextView) findViewById(R.id.dialog_cash_peach_msg);
            dialog_cash_peach_titile = (TextView) findViewById(R.id.dialog_cash_peach_titile);
            dialog_cash_peach_titile.setOnClickListener(this);
            dialog_cash_peach_commit_btn.setOnClickListener(this);
            dialog_cash_peach_msg.setText("确定花费"+peach+"积分兑换？");
        }

        /**
         * Any handled click dismisses the dialog and clears the fragment's reference to it. Only
         * the confirm view also sends the exchange request, whose response onProcessData
         * recognises by ACTION_CASHCOUPON.
         */
        @Override
        public void onClick(View v) {
            if (v ==dialog_cash_peach_commit_btn){
                connection(ACTION_CASHCOUPON, CashCouponPresenter.cashCoupon(couponId));
            }
            this.dismiss();
            mCashPeachDialog =null;
        }
    }
}
