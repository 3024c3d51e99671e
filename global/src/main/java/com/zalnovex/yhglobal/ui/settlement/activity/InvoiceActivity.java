/*
 * Screen for choosing no invoice (0), a personal invoice (1) or a company invoice (2) with a title
 * and a taxpayer code. initView reads the starting status, title and code from the intent and
 * replays the matching row click to draw the selection. OnClick keeps status, the check images,
 * the input block's visibility and the text fields in step. The save button and the toolbar menu
 * item share one listener. It checks the company fields, then returns status, title and code with
 * result code 996 and finishes.
 */
package com.zalnovex.yhglobal.ui.settlement.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonutils.ToastUitl;

/**
 * 发票确认界面
 */
public class InvoiceActivity extends BaseActivity {

    @Bind(R.id.ll_invoice_content)
    LinearLayout ll_invoice_content;

    @Bind(R.id.et_invoice_title)
    EditText et_invoice_title;

    @Bind(R.id.et_invoice_code)
    EditText et_invoice_code;

    @Bind(R.id.iv_invoice_no)
    ImageView iv_invoice_no;

    @Bind(R.id.iv_invoice_personal)
    ImageView iv_invoice_personal;

    @Bind(R.id.iv_invoice_company)
    ImageView iv_invoice_company;

    /**
     * Selected invoice kind: 0 none, 1 personal, 2 company; read from the starting intent and
     * returned in the result.
     */
    int status = 0;
    String code = "";
    String title = "";


    @Override
    protected int getToolbarTitleId() {
        return R.string.settle_invoice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getToolbarMenuId() {
        return R.menu.menu_invoice_save;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        toolbar.setOnMenuItemClickListener(listener);
        return true;
    }

    @Override
    public void initView() {
        // Missing extras keep the defaults: status 0, with empty title and code.
        if (getIntent() != null && getIntent().getExtras() != null) {
            status = getIntent().getExtras().getInt("status", 0);
            title = getIntent().getExtras().getString("title", "");
            code = getIntent().getExtras().getString("code", "");
        }
        // Reuses OnClick to draw the selection; for company, the saved title and code are written
        // after that call because OnClick clears both fields. A status other than 0, 1 or 2 leaves
        // every row unselected while status keeps that value.
        switch (status) {
            case 0:
                OnClick(findViewById(R.id.rl_invoice_no));
                break;
            case 1:
                OnClick(findViewById(R.id.rl_invoice_personal));
                break;
            case 2:
                OnClick(findViewById(R.id.rl_invoice_company));
                et_invoice_title.setText(title);
                et_invoice_code.setText(code);
                break;
        }
    }

    @OnClick({R.id.rl_invoice_no, R.id.rl_invoice_personal, R.id.rl_invoice_company, R.id.btn_invoice_save})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_invoice_no:
                //不开发票
                status = 0;
                // Hides the title and code inputs and empties them, so saving now returns empty
                // strings for both.
                ll_invoice_content.setVisibility(View.GONE);
                iv_invoice_no.setImageResource(R.drawable.useraddr_check);
                iv_invoice_personal.setImageResource(R.drawable.useraddr_ckeck_no);
                iv_invoice_company.setImageResource(R.drawable.useraddr_ckeck_no);
                et_invoice_title.setText("");
                et_invoice_code.setText("");
                break;
            case R.id.rl_invoice_personal:
                //个人发票
                status = 1;
                ll_invoice_content.setVisibility(View.GONE);
                iv_invoice_no.setImageResource(R.drawable.useraddr_ckeck_no);
                iv_invoice_personal.setImageResource(R.drawable.useraddr_check);
                iv_invoice_company.setImageResource(R.drawable.useraddr_ckeck_no);
                // A personal invoice returns the fixed title 个人, with the inputs hidden.
                et_invoice_title.setText("个人");
                et_invoice_code.setText("");
                break;
            case R.id.rl_invoice_company:
                //单位发票
                status = 2;
                ll_invoice_content.setVisibility(View.VISIBLE);
                iv_invoice_no.setImageResource(R.drawable.useraddr_ckeck_no);
                iv_invoice_personal.setImageResource(R.drawable.useraddr_ckeck_no);
                iv_invoice_company.setImageResource(R.drawable.useraddr_check);
                // Company starts with empty inputs shown; initView refills them afterwards when a
                // saved company choice is reopened.
                et_invoice_title.setText("");
                et_invoice_code.setText("");
                break;
            case R.id.btn_invoice_save:
                // The save button shares the toolbar menu logic; passing null is fine because the
                // listener never reads the item.
                listener.onMenuItemClick(null);
                break;
        }
    }

    /**
     * Created together with the instance, so it exists before initView or any click can call it.
     */
    Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // A company choice must pass three checks; each failure shows a toast and breaks out
            // without finishing. When all three pass there is no break, so control falls through
            // into default. Example: title "ACME Ltd" with an empty code shows the code prompt and
            // stays; with the code filled in, it finishes with status 2.
            switch (status) {
                case 2:
                    if (et_invoice_title.getText().toString().trim().equals("")) {
                        ToastUitl.showShort("请填写发票抬头");
                        break;
                    } else if (et_invoice_title.getText().toString().trim().length() > 50) {
                        ToastUitl.showShort("50字以内");
                        break;
                    } else if (et_invoice_code.getText().toString().trim().equals("")) {
                        ToastUitl.showShort("请输入纳税人识辨号或统一社会信用代码");
                        break;
                    }
                default:
                    Intent intent = new Intent();
                    intent.putExtra("status", status);
                    intent.putExtra("title", et_invoice_title.getText().toString().trim());
                    intent.putExtra("code", et_invoice_code.getText().toString().trim());
                    // The caller has to match result code 996 to read status and the trimmed title
                    // and code.
                    setResult(996, intent);
                    finish();
                    break;
            }
            // Returns false for every status.
            return false;
        }
    };

}
