/*
 * Binds a bank card to a phone number: it checks both inputs, verifies them as request 0, and on
 * success opens the login password screen for a result. The bind button's clicks go to
 * BindClickListener, and the title bar's right side goes to BackClickListener. onConnection stores
 * the trimmed phone and card in phoneNo and bankNo, and openLoginPassword later forwards them.
 * handleVerifyResult picks either a blocking dialog or that screen. onActivityResult closes this
 * screen when the login or new-user request returns RESULT_OK with data.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.uupay.UUPayResult;
import com.seldevan.mall.manager.service.UUPayService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.LoginView;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class UUPayBindActivity extends BaseActivity
{

    private EditText phoneEdit;
    private EditText cardEdit;
    private Button bindButton;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);

        setContentView(R.layout.activity_bind_uu_pay);

        // The title bar is set up before the views are looked up; neither step depends on the
        // other.
        initTitleBar();
        initViews();
    }

    private void openLoginPassword()
    {
        Intent intent = new Intent(UUPayBindActivity.this,
                UUPayLoginPwdActivity.class);
        // Passes the phone and card numbers captured in onConnection; they stay null if
        // verification never ran.
        intent.putExtra("PHONE_NO", phoneNo);
        intent.putExtra("BANK_NO", bankNo);
        // ISUNIO is always sent as 1 from this screen.
        intent.putExtra("ISUNIO", 1);
        // loginRequestCode is checked in onActivityResult to close this screen after a successful
        // login.
        startActivityForResult(intent, loginRequestCode);

    }

    private void initViews()
    {
        cardEdit = (EditText) findViewById(R.id.card_edittext);
        phoneEdit = (EditText) findViewById(R.id.phone_edittext);
        bindButton = (Button) findViewById(R.id.bind_button);
        // Clicks go to a separate listener object that holds this activity, not to the activity
        // itself.
        bindButton.setOnClickListener(new BindClickListener(this));
    }

    private void initTitleBar()
    {
        setTitleBarBackground(R.string.unionpay_bind);
        setRightButtonText(getString(R.string.bind_uu_pay_text));
        setTitleBarRightListener(new BackClickListener(this));

    }

    /**
     * Receives the success code 10 and the failure code 11 that onProcessData passes to
     * dispatchResponse.
     */
    private Handler handler = new BindHandler(this);

    /**
     * A "0" member or vip flag shows a blocking dialog; otherwise it moves on to the password
     * screen.
     */
    protected void handleVerifyResult(UUPayResult.UUPayData data)
    {
        // Null data shows no dialog and does not open the password screen, so the user stays on
        // this screen.
        if (!Utils.isNull(data))
        {
            if ("0".equals(data.member))
            {
                showDialog(getString(R.string.not_union_member_text),
                        getString(R.string.ok_text), false);
            }
            else if ("0".equals(data.vip))
            {
                showDialog(getString(R.string.uu_pay_can_not_use),
                        getString(R.string.ok_text), false);
            }
            else
            {
                openLoginPassword();
            }
        }
    }

    protected void showDialog(String msg, String buttonText, boolean backStatus)
    {
        try
        {
            // backStatus is passed through unchanged, and both calls in handleVerifyResult pass
            // false.
            ConfirmDialog.showAlert(this, msg, buttonText, backStatus,
                    new BindDialogCallback(this));
        }
        catch (Exception e)
        {
            // A failure to show the dialog is printed and swallowed, so the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Checks phone then card, showing one message and stopping at the first failure: phone at
     * least 11 characters, card at least 16.
     */
    protected void validateInput()
    {
        if (Utils.isEmpty(phoneEdit.getText().toString().trim()))
        {
            ToastUtil.showResource(getApplicationContext(), R.string.input_phone_number);
        }
        else
        {
            if (phoneEdit.getText().toString().trim().length() < 11)
            {
                ToastUtil
                        .showResource(getApplicationContext(), R.string.input_phone_error);
            }
            else
            {
                if (Utils.isEmpty(cardEdit.getText().toString().trim()))
                {
                    ToastUtil
                            .showResource(getApplicationContext(), R.string.input_card_no);
                }
                else
                {
                    if (cardEdit.getText().toString().trim().length() < 16)
                    {
                        ToastUtil.showResource(getApplicationContext(),
                                R.string.input_card_no_length);
                    }
                    else
                    {
                        // Validation trims in the same way as onConnection, so the lengths checked
                        // here match the values sent, unless the fields change before the request
                        // runs.
                        requestWithoutArgs(0);
                    }
                }
            }
        }
    }

    private String bankNo;

    private String phoneNo;

    @Override
    public Object onConnection(int code, Object... args)
    {
        switch (code)
        {
        case 0:
            // Values are stored in fields here so openLoginPassword can forward them once verification
            // succeeds.
            try
            {
                phoneNo = phoneEdit.getText().toString().trim();

                bankNo = cardEdit.getText().toString().trim();
                // Returns from inside the try, so the break below is reached only when reading the
                // fields or the service call throws.
                return new UUPayService().verfyUUPay(phoneNo, bankNo);
            }
            catch (Exception e)
            {
            }
            break;

        default:
            break;
        }
        // Any exception from the service is swallowed and null is returned, so onProcessData
        // receives null.
        return null;
    }

    @Override
    public void onProcessData(int reqId, Object data)
    {
        switch (reqId)
        {
        case 0:
            // Casting null to Response does not throw, so a swallowed exception still reaches
            // dispatchResponse, with a null response.
            dispatchResponse(this, handler, (Response) data,
                    10,
                    11,
                    R.string.verify_uu_pay_error);
            break;

        default:
            break;
        }

        // Dismissed after the switch, so every request code closes the loading dialog.
        LoadingDialog.dismiss();

    }

    /**
     * Both codes only tell apart results in onActivityResult; 333 is the one openLoginPassword
     * starts with.
     */
    private int loginRequestCode = 333;

    private int newUserRequestCode = 555;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
    	// super runs first, so the base class sees every result before this screen may finish.
    	super.onActivityResult(requestCode, resultCode, data);
    	MyLog.debug(getClass(), "onActivityResult == " + requestCode + " resultCode = " + resultCode);
        // Either request code closes this screen, but only on RESULT_OK with a non-null intent;
        // the newUser extra defaults to false.
        if ((loginRequestCode == requestCode || newUserRequestCode == requestCode)
                && resultCode == RESULT_OK && data != null)
        {
            // The static loginCallback on LoginView gets the newUser flag before finish closes
            // this screen, so the flag is delivered even though this activity ends.
            LoginView.loginCallback.onUserInfoResult(data.getBooleanExtra("newUser", false));
            finish();
        }
    }
}
