/*
 * Changes the bound phone number in two stages, each proven with an SMS code. First a code is sent
 * to the old number from the "number" extra and checked. After that, onCodeVerified shows the
 * new-number field, and a second verified code returns the new number as RESULT_OK under
 * "phonenumber". Action 1 sends a code and action 2 checks one, both through SmsService.
 * ChangePhoneNumberHandler gets the dispatched replies, and countdownTask drives the resend
 * button.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.VerCode;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.SmsService;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.tencent.utils.Util;

public class ChangePhoneNumberActivity extends BaseActivity implements OnClickListener {
    private String oldPhone = null;
    /**
     * Two minutes in seconds. It is shared by both stages and is reset to zero when moving to the
     * new-number stage.
     */
    int countdown = 60 * 2;
    /**
     * Set from an earlier send-code reply; its seq must go with the code check. It is cleared
     * between stages so a code for the old number cannot be reused.
     */
    VerCode verCode = null;

    private void initViews() {
        hideTitleBar();
        setTitleBarBackground(R.string.change_phone_number);
        oldPhoneText = (TextView) findViewById(R.id.change_phone_number_old_phone);
        newPhoneEdit = (EditText) findViewById(R.id.change_phone_number_new_phone);
        smsCodeEdit = (EditText) findViewById(R.id.change_phone_number_code);
        sendCodeButton = (TextView) findViewById(R.id.change_phone_number_send_sms);
        sendCodeButton.setOnClickListener(this);
        oldPhoneText.setText(getString(R.string.current_bound_phone, oldPhone));
        findViewById(R.id.change_phone_number_save).setOnClickListener(this);
    }

    /**
     * True while the old number is being confirmed; it switches once to false and never back.
     */
    private boolean verifyingOldPhone = true;
    private String newPhone = "";

    final void onCodeVerified() {
        if (verifyingOldPhone) {
            // First success: the screen switches to the new-number stage instead of finishing.
            verifyingOldPhone = false;
            newPhoneEdit.setVisibility(View.VISIBLE);
            oldPhoneText.setVisibility(View.GONE);

            //取消原来的倒计时
            countdown = 0;
            handler.removeCallbacks(countdownTask);
            //恢复发送按钮
            startCountdown();

            smsCodeEdit.setText(null);
            verCode = null;
        } else {
            // Second success: the new number entered earlier is returned to the caller.
            Intent i = new Intent();
            i.putExtra("phonenumber", newPhone);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    private void sendSmsCode() {
        if (verifyingOldPhone) {
            requestData(1, oldPhone);
        } else {
            newPhone = newPhoneEdit.getText().toString().trim();
            // Only the new number is checked for format. The old number comes from the intent and
            // is sent as given.
            if (!IntegratedBusiness.isMobileNO(newPhone)) {
                ToastUtil.show(this, R.string.input_valid_new_phone);
                return;
            }
            // The number requested is saved in newPhone, and verifySmsCode checks against that
            // saved value, not against the field's current text.
            requestData(1, newPhone);
        }
    }

    private void verifySmsCode() {
        String phone;
        if (verifyingOldPhone) {
            phone = oldPhone;
        } else {
            phone = newPhone;
            if (Util.isEmpty(newPhone)) {
                ToastUtil.show(this, R.string.input_new_phone);
                return;
            }
        }

        // A code check needs the seq from a previous send, so entering a code before requesting
        // one only shows a toast.
        if (verCode == null) {
            ToastUtil.show(this, R.string.get_sms_code_first);
            return;
        }

        String smsCode = smsCodeEdit.getText().toString().trim();
        if (Util.isEmpty(smsCode)) {
            ToastUtil.show(this, R.string.input_sms_code);
            return;
        }
        // Parameters are phone, seq as text and code, in the order onConnection casts them.
        requestData(2, phone, verCode.seq + "", smsCode);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.change_phone_number_send_sms:
                sendSmsCode();
                break;
            case R.id.change_phone_number_save:
                verifySmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    public Object onConnection(int actionId, Object... params) throws VNullPointerException {
        switch (actionId) {
            case 1:
                // Both stages send the code through the same SmsService call.
                return new SmsService().sendPWSmsCode((String) params[0]);
            case 2:
                return new SmsService().checkSmsCode((String) params[0], (String) params[1], (String) params[2]);
            default:
                return null;
        }
    }

    @Override
    public void onProcessData(int actionId, Object result) {
        LoadingDialog.dismiss();
        switch (actionId) {
            case 1:
                LoginActivity.dispatchResponse(this,handler, (Response) result, 0, 1, R.string.get_code_failed);
                break;
            case 2:
                // Codes 3 and 4 are the handler messages for this result, and the flag is false,
                // unlike the plain dispatch for sending.
                LoginActivity.dispatchResponseWithFlag(this,handler, (Response) result, 3, 4, R.string.verify_code_failed, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.oldPhone = getIntent().getStringExtra("number");
        setContentView(R.layout.activity_change_phone_number);
        initViews();
        // With no old number on file, the first stage is skipped and the screen opens straight on
        // the new-number field.
        if (Util.isEmpty(oldPhone)) {
            onCodeVerified();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from touching views after the activity is
        // gone.
        handler.removeCallbacks(countdownTask);
    }

    private TextView sendCodeButton;
    private TextView oldPhoneText;
    private Handler handler = new ChangePhoneNumberHandler(this);
    private EditText newPhoneEdit;
    private EditText smsCodeEdit;
    private Runnable countdownTask = new ChangePhoneCountdownTask(this);

    /**
     * 开始倒计时
     */
    void startCountdown() {
        sendCodeButton.setEnabled(false);
        countdown--;
        // The count is clamped so a call at zero, as in onCodeVerified, ends at 0 rather than
        // going negative.
        if (countdown < 0) {
            countdown = 0;
        }
        if (countdown == 0) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.change_phone_get_code);
        } else {
            sendCodeButton.setText(getString(R.string.change_phone_resend_countdown, countdown));
            handler.postDelayed(countdownTask, 1000);
        }
    }
}
