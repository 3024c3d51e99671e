/*
 * Shows a paged list of coupons for one coupon status and loads them through the MVP presenter.
 * initView reads the status, sets up the recycler view and starts a refresh. getData then sends
 * the page number, page size and status, and the presenter answers through getMyCouponsSuccess or
 * showErrorTip. The isRefresh and isLoadingMore flags carry the kind of request over to those
 * callbacks, which use them to clear the list, stop the footer or roll back pageNo.
 */
package com.zalnovex.yhglobal.ui.usercenter.coupon.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.settlement.CouponBean;
import com.zalnovex.yhglobal.bean.usercenter.MyCouponBean;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.ui.usercenter.coupon.mvp.MyCouponContract;
import com.zalnovex.yhglobal.ui.usercenter.coupon.mvp.MyCouponModel;
import com.zalnovex.yhglobal.ui.usercenter.coupon.mvp.MyCouponPresenter;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment<MyCouponPresenter, MyCouponModel>
        implements MyCouponContract.View, OnRefreshListener, OnLoadMoreListener, LoadMoreFooterView.OnRetryListener {

    @Bind(R.id.personal_couponlsit_recyclerview)
    BaseRecyclerView personalCouponlsitRecyclerview;
    /**
     * Reads useCouponBeens directly and is notified after each change to that list.
     */
    private HomeAdapter mAdapter;

    private int pageNo = 1; // 查询页码
    private int pageSize = 20; // 每页显示条数
    private boolean hasNextPage = false;
    private boolean isLoadingMore = false;
    boolean isRefresh = false;// 是否刷新

    /**
     * Rows shown by HomeAdapter. A refresh clears this list when its answer arrives, and each
     * non-empty page is appended in the order it arrives.
     */
    private List<CouponBean.Coupon> useCouponBeens=new ArrayList<>();

    public CouponListFragment() {
    }

    private int status;

    /**
     * status is sent as couponStatus in every request. It is kept in the arguments, which the
     * system gives back to a fragment it recreates through the no-arg constructor.
     */
    public CouponListFragment(int status) {
        this.status=status;
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal_couponlist;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    protected void initView() {
        // Arguments take priority over the field, so a fragment recreated through the no-arg
        // constructor gets its status back; with no arguments, status keeps its field value, 0
        // after the no-arg constructor.
        if (getArguments() != null) status = getArguments().getInt("status");
        initRecyclerview();

    }


    private void initRecyclerview() {
        personalCouponlsitRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is stored before onRefresh below because getMyCouponsSuccess calls
        // mAdapter.notifyDataSetChanged.
        personalCouponlsitRecyclerview.setAdapter(mAdapter = new HomeAdapter());
        personalCouponlsitRecyclerview.setOnLoadMoreListener(this);
        personalCouponlsitRecyclerview.setOnRefreshListener(this);
        personalCouponlsitRecyclerview.getLoadMoreFooterView().setOnRetryListener(this);
        onRefresh();

    }



    @Override
    public void onLoadMore() {
        isRefresh=false;
        // hasNextPage comes from the last successful response, so before any answer arrives it is
        // false and the footer shows the end.
        if (hasNextPage) {
            // The page number goes up before the request is sent; a failed request gives it back.
            pageNo += 1;
            isLoadingMore = true;
            getData();
            personalCouponlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            personalCouponlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }



    @Override
    public void onRefresh() {
        isRefresh=true;
        // Resetting to 1 makes the next load-more ask for page 2 again; the old rows stay on
        // screen until the answer arrives.
        pageNo=1;
        getData();

    }

    @Override
    public void onRetry(LoadMoreFooterView view) {

    }




    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        showShortToast(msg);
        // Stops the pull-to-refresh spinner on failure too.
        personalCouponlsitRecyclerview.setRefreshing(false);
        // Only a failed load-more rolls the page back: with pageNo at 3, a failure sets it to 2,
        // so the next load-more asks for page 3 again. A failed refresh leaves pageNo at 1 and the
        // list as it was.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNo--;
            personalCouponlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void getMyCouponsSuccess(MyCouponBean entity) {
        // A null answer leaves the list and hasNextPage unchanged but still stops the spinner and
        // the footer below.
        if (entity != null) {
            hasNextPage = entity.hasNextPage;
            if (isRefresh) {
                useCouponBeens.clear();
                mAdapter.notifyDataSetChanged();
            }
            // An empty page adds nothing; rows are appended after any rows already kept.
            if (entity.data.data != null && entity.data.data.size() > 0) {
                useCouponBeens.addAll(entity.data.data);
                mAdapter.notifyDataSetChanged();
            }

        }

        personalCouponlsitRecyclerview.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            personalCouponlsitRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    private void getData() {
        JsonObject paramJson = new JsonObject();
        // The request body is compact JSON; with pageNo 2 and status 1 it reads
        // {"pageNumber":2,"pageSize":20,"couponStatus":1}.
        paramJson.addProperty("pageNumber", pageNo);
        paramJson.addProperty("pageSize", pageSize);
        paramJson.addProperty("couponStatus", status);
        String method="zalnovex.mobile.global.trade.member.coupon.get";
        // The method name is passed twice: once as the presenter argument, which comes back in
        // showErrorTip, and once into the field map built by ApiParamBuild.buildParamFeildMap.
        mPresenter.getMyCoupons(method
                , ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));


    }
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HomeAdapter.MyViewHolder holder = new HomeAdapter.MyViewHolder(LayoutInflater.from(
                    getActivity()).inflate(R.layout.item_usecoupon, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, int position) {
            holder.coupon_name.setText(useCouponBeens.get(position).cpnsName);
            holder.coupon_time.setText("截至日期："+useCouponBeens.get(position).effectEndTime);
            // amount goes through FormatUtil.changeF2Y before the ¥ sign is put in front.
            holder.coupon_price.setText("¥"+ FormatUtil.changeF2Y(useCouponBeens.get(position).amount));

        }

        @Override
        public int getItemCount() {
            return useCouponBeens == null ? 0 : useCouponBeens.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView coupon_name, coupon_time, coupon_price;
            RelativeLayout rl_usecoupon;

            public MyViewHolder(View itemView) {
                super(itemView);
                coupon_name = (TextView) itemView.findViewById(R.id.coupon_name);
                coupon_time = (TextView) itemView.findViewById(R.id.coupon_time);
                coupon_price = (TextView) itemView.findViewById(R.id.coupon_price);
                rl_usecoupon = (RelativeLayout) itemView.findViewById(R.id.rl_usecoupon);
            }
        }
    }
}
