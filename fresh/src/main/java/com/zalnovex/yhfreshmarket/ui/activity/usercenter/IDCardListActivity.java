/*
 * Lists the member's ID cards from the server and deletes one when the adapter's callback asks.
 * Both requests go through connectionWithProgress with an action code, and onProcessData tells the
 * answers apart by that code. A successful delete sends a fresh list request instead of changing
 * the adapter locally; a successful list replaces the adapter's data. Returning from a screen
 * started with request code 1 with RESULT_OK also reloads.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.idcard.IDCardListBean;
import com.zalnovex.yhfreshmarket.manager.presenter.IDCardPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter.IDCardAdapter;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

/** The member's ID cards (for cross-border goods): edit one, delete one. */
public class IDCardListActivity extends BaseActivity implements IDCardAdapter.DelIDCardCallBack {
    private static final int ACTION_LIST = 1, ACTION_DEL = 2;
    private IDCardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_list);
        initTopBarLeftButton();
        setTopBarTitle(R.string.idcard_title);
        mAdapter = new IDCardAdapter(this);
        mAdapter.setDelIDCardCallBack(this);
        ((ListView) findViewById(R.id.idcard_list)).setAdapter(mAdapter);
        load();
    }

    /**
     * The list request sends an empty JSON object as its body.
     */
    private void load() { connectionWithProgress(ACTION_LIST, IDCardPresenter.getIDCardListNetTask("{}")); }

    public void delIDCard(long id) {
        JsonObject js = new JsonObject();
        // The body is {"id": <id>}.
        js.addProperty("id", id);
        connectionWithProgress(ACTION_DEL, IDCardPresenter.getDelIDCardNetTask(js.toString()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) load();
    }

    @Override
    public void onProcessData(int action, Response data) {
        // The progress is dismissed first, on success and on failure alike.
        dismissLodingProgress();
        VerificationUtil.checkResponse(data, this);
        if (!data.isSuccess()) showShortToast(data.getErrorMessage());
        else if (action == ACTION_DEL) load();
        else {
            // For the list action a successful response is cast to IDCardListBean, and its data
            // becomes the adapter's list.
            mAdapter.setIDCardList(((IDCardListBean) data).data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getNetworkTag() { return IDCardListActivity.class.getName(); }
}
