/*
 * Sets or changes the pay password, depending on the boolean "payPass" extra. In change mode the
 * first password field takes the old password and the second the new one; in set mode the two
 * fields take a new password and its confirmation. The send-code button asks Checkvefcode for an
 * SMS code for the phone on file. An SMS receiver, registered in onCreate and removed in
 * onDestroy, can fill in a 6-character code automatically. Submitting runs action 1 through
 * UserService.updatePayPass. ChangePWPayHandler gets the dispatched response, and the
 * LoginResultListener callbacks end the screen with a toast.
 */
package com.seldevan.mall.activitys.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.login.LoginManager.LoginResultListener;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.Checkvefcode;
import com.seldevan.mall.utils.Checkvefcode.CheckVecodeListener;
import com.seldevan.mall.utils.SMSRecieverUtils;
import com.seldevan.mall.utils.SMSRecieverUtils.SMSInterfaceResult;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.view.widget.toast.ToastUtil;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

/**
 * <p>
 * 设置支付密码
 * 
 */
public class ChangePWPayActivity extends BaseActivity implements OnClickListener, LoginResultListener, CheckVecodeListener, SMSInterfaceResult {
    EditText smsCodeEdit;
    PayPwdEditText newPwdEdit;
    PayPwdEditText confirmPwdEdit;
    Button submitButton;
    IconfontView clearSmsButton;
    IconfontView clearNewPwdButton;
    IconfontView clearConfirmButton;
    private TextView mobileText;
    private VerImageInfo.VerImageInfoData verImageData;
    /**
     * Set from the intent in initViews before any click listener is attached, so onClick never
     * sees it null.
     */
    private Boolean isUpdate;
    private String smsCode;
    private String newPwd;
    private String confirmPwd;
    private String mobile;

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            // The old code is cleared first so an earlier code is not submitted with the new
            // request.
            case R.id.setting_change_pw_pay_send_code_button:
                smsCodeEdit.setText("");
                codeRequested = true;
                Checkvefcode c = Checkvefcode.getInstance(this);
                if (isUpdate) {
                    // The purpose string depends on the mode, so the same button asks for an
                    // update code or a set code.
                    c.getCode(mobile, "update_pay_password");
                } else {
                    c.getCode(mobile, "set_pay_password");
                }
                c.setmCheckListener(this);
                break;
            case R.id.logincheckvecode_clean:
                smsCodeEdit.setText("");
                break;
            case R.id.logincheckvecode_newPwdclean:
                newPwdEdit.setText("");
                // Both the visible text and the PayPwdEditText's own stored password are cleared,
                // so getPassWord returns nothing afterwards.
                newPwdEdit.clear();
                break;
            case R.id.logincheckvecode_confirmclean:
                confirmPwdEdit.setText("");
                confirmPwdEdit.clear();
                break;
            case R.id.setting_change_pw_pay_submit_button:
                smsCode = smsCodeEdit.getText().toString().trim();
                newPwd = newPwdEdit.getPassWord();
                confirmPwd = confirmPwdEdit.getPassWord();

                // In change mode only the SMS code and the new password (second field) are
                // checked. The old password and the mismatch check are skipped, because the two
                // fields hold different passwords.
                if (isUpdate) {
                    // The code must be exactly 6 characters after trimming. For example, "12345"
                    // is rejected before any request is made.
                    if (smsCode.length() != 6) {
                        ToastUtil.show(getApplicationContext(), R.string.input_6_digit_code);
                        return;
                    }
                    // Lengths come from the visible trimmed text and must be from 6 to 20,
                    // inclusive at both ends.
                    if (confirmPwdEdit.getText().toString().trim().length() < 6 || confirmPwdEdit.getText().toString().trim().length() > 20) {
                        ToastUtil.show(getApplicationContext(), R.string.pay_pwd_length);
                        return;
                    }
                } else {
                    if (newPwdEdit.getText().toString().trim().length() < 6 || newPwdEdit.getText().toString().trim().length() > 20) {
                        ToastUtil.show(getApplicationContext(), R.string.pay_pwd_length);
                        return;
                    }
                    if (!newPwdEdit.getPassWordText().equals(confirmPwdEdit.getPassWordText())) {
                        ToastUtil.show(getApplicationContext(), R.string.pwd_mismatch);
                        return;
                    }
                }
                requestWithoutArgs(1);
                break;
        }
    }

    @Override
    public Object onConnection(int actionId, Object... params) {
        switch (actionId) {
            case 1:
                if (isUpdate) {
                    // The second field (confirmPwd) is always sent as the new password with its
                    // cipher key. In change mode the first field is also sent as the old password
                    // with its key.
                    return new UserService().updatePayPass(mobile, smsCode, confirmPwd, confirmPwdEdit.getCipherKey(), newPwd,
                            newPwdEdit.getCipherKey());
                } else {
                    // Set mode has no old password, so both old-password arguments are null.
                    return new UserService().updatePayPass(mobile, smsCode, confirmPwd, confirmPwdEdit.getCipherKey(), null, null);
                }
        }
        return null;
    }

    @Override
    public void onProcessData(int actionId, Object resp) {
        LoadingDialog.dismiss();
        switch (actionId) {
            case 1:
                // Codes 2 and 1 are the handler messages for this result, and the flag is false.
                dispatchResponseWithFlag(this,handler, (Response) resp, 2, 1, R.string.set_pay_pwd_failed, false);
                break;
        }
    }

    private void initViews() {
        isUpdate = getIntent().getBooleanExtra("payPass", false);
        if (isUpdate) {
            setTitleBarBackground(R.string.change_pay_pwd);
        } else {
            setTitleBarBackground(R.string.set_pay_pwd);
        }
        hideTitleBar();
        mobile = UserInfoManager.getInstance(this).getMobile();
        mobileText = (TextView) findViewById(R.id.setting_change_pw_pay_mobile_number);
        // Only an 11-character number is masked. The six characters at indexes 3 to 8 become
        // asterisks, leaving the first three and last two visible; other lengths show the label
        // unchanged.
        if (mobile != null && mobile.length() == 11) {
            mobileText.setText(mobileText.getText().toString() + mobile.replace(mobile.substring(3, 9), "******"));
        }
        codeButton = (TextView) findViewById(R.id.setting_change_pw_pay_send_code_button);
        codeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.setting_change_pw_pay_submit_button);
        submitButton.setOnClickListener(this);
        clearSmsButton = (IconfontView) findViewById(R.id.logincheckvecode_clean);
        clearSmsButton.setOnClickListener(this);
        clearNewPwdButton = (IconfontView) findViewById(R.id.logincheckvecode_newPwdclean);
        clearNewPwdButton.setOnClickListener(this);
        clearConfirmButton = (IconfontView) findViewById(R.id.logincheckvecode_confirmclean);
        clearConfirmButton.setOnClickListener(this);
        smsCodeEdit = (EditText) findViewById(R.id.setting_change_pw_pay_code_edit);
        newPwdEdit = (PayPwdEditText) findViewById(R.id.setting_change_pw_pay_newpasssword_edittext);
        confirmPwdEdit = (PayPwdEditText) findViewById(R.id.setting_change_pw_pay_password_edittext);
        // One watcher instance is shared by all three fields.
        smsCodeEdit.addTextChangedListener(textWatcher);
        newPwdEdit.addTextChangedListener(textWatcher);
        confirmPwdEdit.addTextChangedListener(textWatcher);

        // In change mode the hints show that the first field is for the old password and the
        // second for the new one.
        if (isUpdate) {
            newPwdEdit.setHint(R.string.input_old_pay_pwd);
            confirmPwdEdit.setHint(R.string.input_new_pay_pwd);
        }
    }

    private Handler handler = new ChangePWPayHandler(this);
    TextWatcher textWatcher = new ChangePWPayTextWatcher(this);

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_change_pay_pwd);
        initViews();
        // 初始化短信监听任务
        SMSRecieverUtils.getInstance(getApplicationContext()).setmResult(this);
        SMSRecieverUtils.getInstance(getApplicationContext()).registerBroadCast();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton receiver is unregistered so it stops sending codes to this destroyed
        // screen.
        SMSRecieverUtils.getInstance(getApplicationContext()).unregisterBroadCast();
    }

    private TextView codeButton;
    /**
     * Seconds left before the code can be requested again. Zero or less means the button is
     * available.
     */
    int countdown;

    /**
     * 开始倒计时
     */
    void startCountdown() {
        // Called once per second: the count is decreased before display. For example, a server
        // wait of 60 first shows 59, then posts message 21 to the handler one second later.
        codeButton.setEnabled(false);
        countdown--;
        // When the count reaches zero, the button is re-enabled and the codeSent flag is reset.
        if (countdown <= 0) {
            codeButton.setEnabled(true);
            codeButton.setText(R.string.get_verify_code);
            codeSent = false;
        } else {
            codeButton.setText(getString(R.string.resend_code_countdown, countdown));
            handler.sendEmptyMessageDelayed(21, 1000);
        }
    }

    private boolean codeSent = false;
    boolean codeRequested = false;

    @Override
    public void checkFail(Message msg) {
    }

    @Override
    public void checkSucceed(Message msg) {
    }

    @Override
    public void getCodeFail(Message msg) {
        if (msg.obj != null) {
            ToastUtil.show(this, msg.obj + "");
        } else {
            ToastUtil.show(this, R.string.get_code_failed);
        }
    }

    @Override
    public void getCodeSucceed(Message msg) {
        // Any running countdown is reset before the new wait time from the server is applied.
        countdown = 0;
        if (msg != null && msg.obj != null) {
            VerImageInfo info = (VerImageInfo) msg.obj;
            verImageData = info.data;
            codeSent = true;
            // Without data from the server the countdown does not start, but the sent-code toast
            // still appears.
            if (verImageData != null) {
                countdown = verImageData.next;
                startCountdown();
            }
            ToastUtil.show(this, R.string.code_sent);
        }
    }

    @Override
    public void loginFail(Message msg) {
    }

    @Override
    public void getSmsCode(String code) {
        // Only a non-empty code of exactly 6 characters is filled in, which matches the length the
        // submit check requires.
        if (code != null && !"".equals(code) && code.length() == 6) {
            smsCodeEdit.setText(code);
        }
    }

    @Override
    public void getUserInfoSucceed(boolean isLoginSuccess) {
        // Setting countdown to zero makes the next startCountdown call re-enable the button
        // instead of rescheduling.
        countdown = 0;
        if (isUpdate) {
            ToastUtil.show(getApplicationContext(), R.string.change_pay_pwd_success);
        } else {
            ToastUtil.show(getApplicationContext(), R.string.set_pay_pwd_success);
        }
        finish();
    }

    @Override
    public void getUserInfoFail(boolean isLoginSuccess) {
        // Ends the screen the same way as getUserInfoSucceed, with the same message, whatever the
        // flag is.
        countdown = 0;
        if (isUpdate) {
            ToastUtil.show(getApplicationContext(), R.string.change_pay_pwd_success);
        } else {
            ToastUtil.show(getApplicationContext(), R.string.set_pay_pwd_success);
        }
        finish();
    }
}
