/*
 * Lets the user choose how returned goods are sent back and submits that choice. initView reads
 * orderId and reverseApplyId from the intent and asks the presenter to load the available modes
 * for the order; getReturnGoodsModeSuccess keeps the result and shows or hides the second mode
 * from its shipping flag. Tapping a mode row sets type to "1" or "2" and, for mode two, shows a
 * sender form filled in from the loaded result. Commit checks that form in mode two and posts the
 * choice; on success the screen returns RESULT_OK and closes.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.bean.usercenter.AfterSaleReturnBean;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.ChooseReturnGoodsModeContract;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.ChooseReturnGoodsModeModel;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.mvp.ChooseReturnGoodsModePresenter;
import com.google.gson.JsonObject;

/**
 * 选择退货方式界面
 */

public class ChooseReturnGoodsModeActivity extends BaseActivity<ChooseReturnGoodsModePresenter, ChooseReturnGoodsModeModel> implements ChooseReturnGoodsModeContract.View {

    @Bind(R.id.tv_choose_mode_label)
    TextView tv_choose_mode_label;
    @Bind(R.id.tv_choose_mode_one)
    TextView tv_choose_mode_one;
    @Bind(R.id.cb_choose_mode_one)
    CheckBox cb_choose_mode_one;
    @Bind(R.id.tv_choose_mode_two)
    TextView tv_choose_mode_two;
    @Bind(R.id.cb_choose_mode_two)
    CheckBox cb_choose_mode_two;
    @Bind(R.id.et_choose_mode_addr)
    EditText et_choose_mode_addr;
    @Bind(R.id.et_choose_mode_name)
    EditText et_choose_mode_name;
    @Bind(R.id.et_choose_mode_phone)
    EditText et_choose_mode_phone;
    @Bind(R.id.ll_choose_mode)
    LinearLayout ll_choose_mode;
    @Bind(R.id.rl_choose_mode_two)
    RelativeLayout rl_choose_mode_two;

    //退货的ID
    long reverseApplyId;
    /**
     * Order id from the intent, sent when loading the available modes.
     */
    long orderId;
    /**
     * Stays null until the load request succeeds, so mode two reads its prefill values only after
     * that.
     */
    AfterSaleReturnBean entity;
    /**
     * Starts as "1", so committing without tapping either row submits mode one.
     */
    String type="1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_return_goods_mode;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.salesdetail_return_title;
    }

    /**
     * The presenter needs this view and the model before either request method is called.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        orderId = getIntent().getLongExtra("orderId",0L);
        reverseApplyId=getIntent().getLongExtra("reverseApplyId",0L);
        getData();
    }

    /**
     * Opens the progress dialog, which getReturnGoodsModeSuccess or showErrorTip closes once the
     * request finishes.
     */
    private void getData( ) {
        startProgressDialog();
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("orderId", orderId);
        String method = "zalnovex.mobile.global.trade.reverseapply.sentway.load";
        // The same method string both names the call to the presenter and goes into the parameter
        // map built with the JSON body.
        mPresenter.getReturnGoodsMode(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * Sends the trimmed form text together with type; in mode one the address was cleared on
     * selection, so it goes out empty.
     */
    private void addReturnWay() {
        startProgressDialog();
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("reverseApplyId", reverseApplyId);
        paramJson.addProperty("shipAddr", et_choose_mode_addr.getText().toString().trim());
        paramJson.addProperty("shipMobile", et_choose_mode_phone.getText().toString().trim());
        paramJson.addProperty("shipName", et_choose_mode_name.getText().toString().trim());
        paramJson.addProperty("type", type);
        String method = "zalnovex.mobile.global.trade.reverseapply.sentway.add";
        mPresenter.addReturnGoodsMode(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * Left empty because loading is shown through the progress dialog instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Closes the dialog from either request and shows the server's message, leaving the screen
     * open so the user can retry.
     */
    @Override
    public void showErrorTip(String method, String msg) {
        stopProgressDialog();
        ToastUitl.showShort(msg);

    }

    @Override
    public void getReturnGoodsModeSuccess(AfterSaleReturnBean entity) {
        stopProgressDialog();
        this.entity = entity;
        // A shipping value of "0" hides the second mode; any other value shows it.
        if(this.entity.getShipping().equals("0")){
            rl_choose_mode_two.setVisibility(View.GONE);
        }else{
            rl_choose_mode_two.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addReturnGoodsModeSuccess(AfterSaleReturnBean entity) {
        stopProgressDialog();
        // RESULT_OK tells the calling screen that a return mode was saved before this one closes.
        setResult(RESULT_OK);
        finish();

    }

    @OnClick({R.id.rl_choose_mode_one, R.id.rl_choose_mode_two, R.id.choose_mode_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_mode_one:
                // Acting only when the row is not already checked keeps a repeat tap from clearing
                // the address field again.
                if (!cb_choose_mode_one.isChecked()) {
                    type="1";
                    tv_choose_mode_one.setTextColor(getResources().getColor(R.color.red_f03458));
                    cb_choose_mode_one.setChecked(true);
                    tv_choose_mode_two.setTextColor(getResources().getColor(R.color.color_6));
                    cb_choose_mode_two.setChecked(false);
                    ll_choose_mode.setVisibility(View.GONE);
                    // Leaving mode two clears the address, while name and phone keep what was
                    // typed.
                    et_choose_mode_addr.setText("");
                }
                break;
            case R.id.rl_choose_mode_two:
                if (!cb_choose_mode_two.isChecked()) {
                    type="2";
                    tv_choose_mode_one.setTextColor(getResources().getColor(R.color.color_6));
                    cb_choose_mode_one.setChecked(false);
                    tv_choose_mode_two.setTextColor(getResources().getColor(R.color.red_f03458));
                    cb_choose_mode_two.setChecked(true);
                    ll_choose_mode.setVisibility(View.VISIBLE);
                    // Each field is filled only when the loaded value is non-null, so a missing
                    // value leaves whatever the user typed.
                    if(entity.getShipAddr()!=null)
                        et_choose_mode_addr.setText(entity.getShipAddr());
                    if(entity.getShipName()!=null)
                        et_choose_mode_name.setText(entity.getShipName());
                    if(entity.getShipMobile()!=null)
                        et_choose_mode_phone.setText(entity.getShipMobile());
                }
                break;
            case R.id.choose_mode_commit:
                // In mode two the checks run in order (name, then phone present, then phone
                // format) and the first failure shows its toast and stops the submit.
                if (type.equals("2")) {
                    if (et_choose_mode_name.getText().toString().trim().equals("")) {
                        ToastUitl.showShort("输入发货人姓名");
                    } else if (et_choose_mode_phone.getText().toString().trim().equals("")) {
                        ToastUitl.showShort("输入发货人手机号");
                    } else if (!et_choose_mode_phone.getText().toString().trim().matches("1\\d{10}")) {
                        ToastUitl.showShort("输入正确的手机号");
                    } else {
                        addReturnWay();
                    }
                } else {
                    // Mode one needs no sender details, so it submits without any checks.
                    addReturnWay();
                }
                break;
        }
    }
}
