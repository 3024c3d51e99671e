/*
 * Takes a bank card number, checks it on the device, and sends it for verification as request 0,
 * with the user's stored mobile number shown alongside. A click reaching onClick runs
 * verifyCardNumber, and input that passes there calls requestWithoutArgs(0). onConnection then
 * calls UUPayService for that code, and onProcessData passes the Response and the handler to
 * dispatchResponse. showAuthResult and showDialog turn the returned member, vip and registered
 * flags into confirmation dialogs. The inputValid flag links the card number watcher to the submit
 * button's enabled state.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.uupay.UUPayResult;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UUPayService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class UUPayAuthenticationActivity extends BaseActivity implements
    View.OnClickListener
{

    private EditText cardNumberEdit;
    private TextView mobileText;
    private Button submitButton;
    /**
     * Starts false, but nothing here changes the button until updateSubmitButton runs, so the
     * button's first enabled state comes from the layout.
     */
    boolean inputValid = false;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.activity_uupay_auth);
        initViews();
    }

    private void initViews()
    {
        setTitleBarRightText(getString(R.string.privacy_statement));
        hideTitleBar();

        cardNumberEdit = (EditText) findViewById(R.id.card_number);
        mobileText = (TextView) findViewById(R.id.mobile_text);
        submitButton = (Button) findViewById(R.id.ok_button);

        // The activity is the listener, and onClick does not check which view was tapped, so any
        // click routed here starts verification.
        submitButton.setOnClickListener(this);

        String mobile = UserInfoManager.getInstance(this).getMobile();

        // A blank mobile number leaves the text view's layout default in place.
        if (!"".equals(mobile))
        {
            mobileText.setText(mobile);
        }

        // The watcher is added last, after the mobile text is set, and is built with this
        // activity, which holds inputValid and updateSubmitButton.
        cardNumberEdit.addTextChangedListener(new CardNumberTextWatcher(this));
    }

    /**
     * Keeps the submit button's enabled state in step with inputValid, which the text watcher
     * sets.
     */
    final void updateSubmitButton()
    {
        if (inputValid)
        {
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setEnabled(false);
        }
    }

    /**
     * The card number must be non-empty and at least 16 characters after trimming before
     * verification runs.
     */
    private void verifyCardNumber()
    {
        if (Utils.isEmpty(cardNumberEdit.getText().toString().trim()))
        {
            ToastUtil.showResource(getApplicationContext(), R.string.input_card_no);
        }
        else
        {
            if (cardNumberEdit.getText().toString().trim().length() < 16)
            {
                ToastUtil.showResource(getApplicationContext(), R.string.input_card_no_length);
            }
            else
            {
                // No arguments are passed because onConnection case 0 reads the card field itself.
                requestWithoutArgs(0);
            }
        }

    }

    @Override
    public Object onConnection(int code, Object... args)
        throws VNullPointerException
    {
        Response response = null;
        switch (code)
        {
        case 0:
            UUPayService uupayService = new UUPayService();
            // Reads the field again at request time, so edits made after validation are what gets
            // sent.
            response = uupayService.verfyUUPayAuth(cardNumberEdit.getText()
                    .toString().trim());
            break;

        default:
            // Any other request code leaves response null, and null is returned.
            break;
        }

        return response;
    }

    @Override
    public void onProcessData(int reqId, Object data)
    {
        switch (reqId)
        {
        case 0:
            // Handler codes 10 and 11 report verification success and failure to AuthHandler.
            dispatchResponse(this, handler, (Response) data,
                    10,
                    11,
                    R.string.verify_uu_pay_error);
            break;

        default:
            break;
        }

        // Runs after the switch, so the loading dialog closes for every request code, the default
        // included.
        LoadingDialog.dismiss();
    }

    /**
     * The handler is created when the instance is constructed, before onCreate, so it already
     * exists when any response arrives.
     */
    private Handler handler = new AuthHandler(this);

    @Override
    public void onClick(View v)
    {
        verifyCardNumber();
    }

    /**
     * Checks run in order member, vip, registered; the first field equal to "0" picks the message,
     * and a null result shows nothing.
     */
    protected void showAuthResult(UUPayResult.UUPayData data)
    {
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
            else if ("0".equals(data.registered))
            {
                showDialog(getString(R.string.not_union_member_text),
                        getString(R.string.ok_text), false);
            }
            else
            {
                try
                {
                    // When all three flags pass, a prompt with a cancel button is shown with
                    // AuthResultCallback, not the AuthDialogCallback that showDialog uses for the
                    // failure cases.
                    ConfirmDialog.showAlert(UUPayAuthenticationActivity.this,
                            getString(R.string.prompt_text),
                            getString(R.string.cancel_text), false,
                            new AuthResultCallback(this));
                }
                catch (Exception e)
                {
                    // A failure to show the prompt is printed and swallowed, and nothing else is
                    // shown to the user.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes backStatus through unchanged; every call in showAuthResult passes false.
     */
    protected void showDialog(String msg, String buttonText, boolean backStatus)
    {
        try
        {
            ConfirmDialog.showAlert(this, msg, buttonText, backStatus,
                    new AuthDialogCallback(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
