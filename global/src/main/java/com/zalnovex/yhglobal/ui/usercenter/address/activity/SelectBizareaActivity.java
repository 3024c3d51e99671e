/*
 * Lists business areas near the stored location so the member can pick one. initView writes the
 * current area name into the header, wires the list and asks the presenter for the areas around
 * SuperApplicationLike.latitude and longitude while a progress dialog is up. The presenter answers
 * through getBizareaListSuccess or showErrorTip, and both of them close that dialog. A tap hands
 * the chosen area to choose, which posts it and closes the screen.
 */
package com.zalnovex.yhglobal.ui.usercenter.address.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.usercenter.address.BizareaEntity;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.event.HomePageOnRefresh;
import com.zalnovex.yhglobal.ui.main.adapter.RecommendShopAdapter;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.SelectBizareaContract;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.SelectBizareaModel;
import com.zalnovex.yhglobal.ui.usercenter.address.mvp.SelectBizareaPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Choosing the business area by hand: the areas nearest the last location fix first. The choice
 * goes to the home page (HomePageOnRefresh), which stores it and reloads.
 */
public class SelectBizareaActivity extends BaseActivity<SelectBizareaPresenter, SelectBizareaModel> implements SelectBizareaContract.View {
    public static final String METHOD_LIST = "zalnovex.mobile.global.getbizarea.list";
    private RecommendShopAdapter adapter;
    private TextView empty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.select_bizarea_title;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        TextView header = (TextView) findViewById(R.id.tv_simple_header);
        // When no area name is stored yet, the header shows a fixed prompt in its place.
        header.setText(getString(R.string.current_bizarea, SuperApplicationLike.bizName == null ? "请手动定位" : SuperApplicationLike.bizName));
        empty = (TextView) findViewById(R.id.tv_simple_empty);
        findViewById(R.id.btn_simple_action).setVisibility(View.GONE);
        ListView list = (ListView) findViewById(R.id.lv_simple);
        adapter = new RecommendShopAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added to this list, so the click position is also the index
                // into the adapter's data.
                choose(adapter.getData().get(position));
            }
        });
        // A single request for page 1 of 50 rows is the only one ever sent, so areas past the 50th
        // never appear here.
        JsonObject p = new JsonObject();
        p.addProperty("Latitude", SuperApplicationLike.latitude);
        p.addProperty("Longitude", SuperApplicationLike.longitude);
        p.addProperty("pageNo", 1);
        p.addProperty("pageSize", 50);
        startProgressDialog();
        mPresenter.getBizareaList(METHOD_LIST, ApiParamBuild.buildParamFeildMap(METHOD_LIST, p.toString()));
    }

    void choose(BizareaEntity.BizareaDataEntity b) {
        // The event is sticky, so the home page can still collect it after this screen has
        // finished. The constructor arguments are passed exactly as they come from the list item.
        EventBus.getDefault().postSticky(new HomePageOnRefresh(b.bizId, b.bizName, b.latitude, b.longitude, 2, b.bizId));
        finish();
    }

    @Override
    public void getBizareaListSuccess(BizareaEntity entity) {
        stopProgressDialog();
        // A null answer gives the adapter null, and the empty view below then shows whenever the
        // adapter reports no rows.
        adapter.setData(entity == null ? null : entity.data);
        adapter.notifyDataSetChanged();
        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * This contract callback is not used on this screen.
     */
    @Override
    public void getUserAddressListSuccess(List<UserAddressEntity.UserAddressDataEntity> list) {
    }

    /**
     * Loading is shown with the progress dialog, so these two callbacks stay empty.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String tag, String msg) {
        // The dialog started in initView must be closed here as well, or it would stay up after a
        // failed request.
        stopProgressDialog();
        showShortToast(msg);
    }
}
