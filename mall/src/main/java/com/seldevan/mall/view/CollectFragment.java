/*
 * Lists the member's collected goods and lets the member remove one. load and each delete tap go
 * through run, which calls UserService on a worker thread and posts the outcome to the main
 * looper. There favorites is replaced and show rebuilds the rows. Edit mode only toggles the
 * delete buttons and redraws from the cached favorites without refetching. Row taps start
 * ProductDetailActivity from the activity context, which setActivity can replace.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.mall.product.ProductDetailActivity;
import com.seldevan.mall.manager.bean.FavoriteInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.AmountUtils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/** The member's collected goods (first 50 from the server); a row opens the goods, in edit mode "删除" uncollects it. */
public class CollectFragment extends TabPage {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LinearLayout list;
    /**
     * Starts as the constructor's context and is used only to start ProductDetailActivity.
     */
    private Context activity;
    private boolean editMode;
    /**
     * Holds the last successful list. It stays unchanged when a load or delete fails, so the old
     * rows are redrawn under the error toast.
     */
    private FavoriteInfo favorites;

    public CollectFragment(Context context, int layoutId) {
        super(context, layoutId);
        activity = context;
        list = (LinearLayout) findViewById(R.id.page_list);
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        show();
    }

    @Override
    public void load() {
        run(null);
    }

    /** Uncollects the goods (when productId is set), then reloads the list; on a worker thread. */
    private void run(final String productId) {
        new Thread(new Runnable() {
            public void run() {
                Response r = null;
                try {
                    // A null delete response still falls through to the reload.
                    if (productId != null) r = new UserService().doDeleteFavorite(productId);
                    // The list is reloaded when there was no delete or the delete succeeded. A
                    // failed delete skips the reload, and its response carries the error message
                    // to the toast.
                    if (r == null || r.isSuccess) r = new UserService().getUserCollects(1, 50);
                } catch (Exception e) {
                    // An exception from either call is reported as the generic "加载失败".
                    r = null;
                }
                final Response res = r;
                main.post(new Runnable() {
                    public void run() {
                        if (res != null && res.isSuccess && res.obj instanceof FavoriteInfo) favorites = (FavoriteInfo) res.obj;
                        else ToastUtil.show(getContext(), res == null || res.errorMessage == null ? "加载失败" : res.errorMessage);
                        show();
                    }
                });
            }
        }, "collects").start();
    }

    private void show() {
        list.removeAllViews();
        // favorites is null before the first successful load, so the message is blank then; an
        // empty result shows "暂无收藏的商品".
        if (favorites == null || favorites.data == null || favorites.data.result == null || favorites.data.result.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setPadding(32, 48, 32, 48);
            empty.setText(favorites == null ? "" : "暂无收藏的商品");
            list.addView(empty);
            return;
        }
        for (final FavoriteInfo.FavoriteItem f : favorites.data.result) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_collect, list, false);
            ((TextView) row.findViewById(R.id.collect_name)).setText(f.goodsName);
            ((TextView) row.findViewById(R.id.collect_price)).setText("￥" + AmountUtils.changeF2Y(f.salePrice));
            TextView delete = (TextView) row.findViewById(R.id.collect_delete);
            // Every row is rebuilt on each show, so toggling edit mode only needs a redraw.
            delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Deleting runs the same worker path, which also reloads the list when the
                    // delete succeeds.
                    run(f.productId);
                }
            });
            row.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("productId", f.productId);
                    intent.putExtra("shopId", f.shopId);
                    activity.startActivity(intent);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
