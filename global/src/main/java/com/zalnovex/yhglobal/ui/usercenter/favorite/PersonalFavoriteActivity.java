/*
 * Shows the user's saved products as a paged list with pull-to-refresh, load-more and a per-row
 * cancel action. initView sends the first request and attaches the inner HomeAdapter, which
 * renders mDatas. initData sends the current pageIndex through the presenter, whose answer arrives
 * in getFavoritesListSuccess or showErrorTip. pageIndex, isRefresh, isLoadingMore and hasNextPage
 * carry state from the listener that starts a request to the callback that handles it. A
 * successful cancel reloads the list from page 1.
 */
package com.zalnovex.yhglobal.ui.usercenter.favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.FavoritesListBean;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.usercenter.favorite.mvp.FavoritesListContract;
import com.zalnovex.yhglobal.ui.usercenter.favorite.mvp.FavoritesListModel;
import com.zalnovex.yhglobal.ui.usercenter.favorite.mvp.FavoritesListPresenter;
import com.bumptech.glide.Glide;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalFavoriteActivity extends BaseActivity<FavoritesListPresenter, FavoritesListModel> implements FavoritesListContract.View
        , OnRefreshListener, OnLoadMoreListener, LoadMoreFooterView.OnRetryListener {


    @Bind(R.id.personal_mytrain_recyclerview)
    BaseRecyclerView personalMytrainRecyclerview;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    HomeAdapter mAdapter;
    /**
     * The one backing list; HomeAdapter reads it directly, so every change must be followed by a
     * notify on mAdapter.
     */
    private List<FavoritesListBean.PraiseProduct> mDatas = new ArrayList<>();
    private String keys = "";
    private int pageIndex = 1;
    private int pageSize = 20;
    boolean isRefresh = false;
    private boolean hasNextPage;
    /**
     * Set only by onLoadMore; tells the callbacks to hide the footer and, on failure, to step
     * pageIndex back.
     */
    private boolean isLoadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_myfavorite;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.favorite_str;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        initData();

        personalMytrainRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        personalMytrainRecyclerview.setAdapter(mAdapter = new HomeAdapter());
        personalMytrainRecyclerview.setOnLoadMoreListener(this);
        personalMytrainRecyclerview.setOnRefreshListener(this);
        personalMytrainRecyclerview.getLoadMoreFooterView().setOnRetryListener(this);

    }

    protected void initData() {
        JsonObject paramJson = new JsonObject();
        // Paging values go in as JSON numbers here, e.g. {"pageIndex":2,"pageSize":20}.
        paramJson.addProperty("pageIndex", pageIndex);
        paramJson.addProperty("pageSize", pageSize);
        String method = "zalnovex.mobile.global.member.praise.goods.praiseproduct";
        mPresenter.getFavoritesList(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    @Override
    public void getFavoritesListSuccess(FavoritesListBean entity) {
        // A null entity leaves rows and hasNextPage unchanged, but the spinner and footer are
        // still reset below.
        if (entity != null) {
            if (isRefresh) {
                mDatas.clear();
            }
            mDatas.addAll(entity.data);
            mAdapter.notifyDataSetChanged();

            // More pages exist while loaded rows are fewer than the server's total: with count 45,
            // page 1 leaves 20 rows (true), page 3 reaches 45 (false).
            if (mDatas.size() < entity.count) {
                hasNextPage = true;
            } else {
                hasNextPage = false;
            }
        }
        // Only the empty case changes the state layout here.
        if (mDatas == null || mDatas.size() == 0) {
            stateLayout.showEmptyView();
        }
        personalMytrainRecyclerview.setRefreshing(false);
        // The footer is reset only after a load-more; a refresh only needs the spinner stopped.
        if (isLoadingMore) {
            isLoadingMore = false;
            personalMytrainRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * position indexes mDatas as it stands at click time, and only the product id is sent.
     */
    private void doCanclePraiseAction(int position) {
        String method = "zalnovex.mobile.global.member.praise.goods.cancel";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("productId", mDatas.get(position).productId);
        mPresenter.canclePraise(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
    }

    @Override
    public void canclePraiseSucess() {
        // Reloads from page 1 so the cancelled product drops out and hasNextPage is recomputed
        // against the new total.
        onRefresh();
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
        personalMytrainRecyclerview.setRefreshing(false);
        if (isLoadingMore) {
            isLoadingMore = false;
            // A failed load-more rolls the page back so the next attempt asks for the same page:
            // page 2 fails, pageIndex returns to 1, and the next onLoadMore raises it to 2 again.
            pageIndex--;
            personalMytrainRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    PersonalFavoriteActivity.this).inflate(R.layout.item_personal_favorite, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            Glide.with(mContext)
                    .load(mDatas.get(position).imgUrl)
                    .into(holder.product_img);

            // Prices always show two decimals, e.g. 12.5 becomes "12.50", then the yuan sign is
            // prefixed.
            DecimalFormat format = new DecimalFormat("0.00");
            String sMoney = format.format(mDatas.get(position).price);

            holder.product_price.setText("¥" + sMoney);
            holder.product_name.setText(mDatas.get(position).productName);
            holder.cancel_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCanclePraiseAction(position);
                }
            });

            // The last row hides its divider; every other row shows it, since recycled holders
            // keep their previous visibility.
            if (position == mDatas.size() - 1) {
                holder.p_cut_line.setVisibility(View.GONE);
            } else {
                holder.p_cut_line.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // Both ids are passed as longs for the detail screen to read.
                    b.putLong("productId", mDatas.get(position).productId);
                    b.putLong("goodsId", mDatas.get(position).goodsId);
                    startActivity(ProductDetailActivity.class, b);
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView product_name;
            TextView product_spec;
            TextView product_price;
            TextView cancel_favorite;
            ImageView product_img;
            View p_cut_line;
            /**
             * Holds the row's root view for the click listener, under the same name as the base
             * holder's itemView.
             */
            View itemView;

            public MyViewHolder(View view) {
                super(view);
                itemView = view;
                product_name = (TextView) view.findViewById(R.id.product_name);
                product_spec = (TextView) view.findViewById(R.id.product_spec);
                product_price = (TextView) view.findViewById(R.id.product_price);
                cancel_favorite = (TextView) view.findViewById(R.id.cancel_favorite);
                product_img = (ImageView) view.findViewById(R.id.product_img);
                p_cut_line = view.findViewById(R.id.p_cut_line);

            }
        }
    }


    @Override
    public void onLoadMore() {
        // Cleared so the next successful answer appends to mDatas instead of replacing it.
        isRefresh = false;
        if (hasNextPage) {
            pageIndex++;
            isLoadingMore = true;
            initData();
            // The footer shows LOADING after the request is sent; because isLoadingMore is set,
            // either callback returns it to GONE.
            personalMytrainRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            personalMytrainRecyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Sets isRefresh and resets to page 1 so the answer replaces mDatas rather than appending
        // to it.
        isRefresh = true;
        pageIndex = 1;
        initData();
    }

    @Override
    public void onRetry(LoadMoreFooterView view) {

    }


}
