/*
 * SMS-code login. The phone watcher and the code watcher set phoneValid, hasHistory and codeValid,
 * and updateLoginButton enables login only when all three hold. Requests are numbered: the
 * matching case in onConnection builds the call, and onProcessData passes the reply to
 * SearchHandler as codes 10 to 13, 15 and 16. The phone history list carries an extra entry with
 * id 1 at its end. It is added on load, taken off in onDestroy before saving, and acts as the
 * popup's appeal row.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.Phones;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.history.HistoryRecordUtils;
import com.seldevan.mall.manager.login.LoginManager;
import com.seldevan.mall.manager.login.LoginManager.LoginResultListener;
import com.seldevan.mall.manager.service.InviteCodeService;
import com.seldevan.mall.manager.service.login.AccountService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.LinkTouchMovementMethod;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.SMSRecieverUtils;
import com.seldevan.mall.utils.SMSRecieverUtils.SMSInterfaceResult;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.utils.TouchableSpan;
import com.seldevan.mall.utils.TouchableSpan.LinkCallBack;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.HistoryPopup;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.PopupDismissListener;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.InviteCodeListener;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.dialog.LoginGuideDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginResultListener,
        SMSInterfaceResult, LinkCallBack, PopupDismissListener, InviteCodeListener {

    // ui
    private EditText phoneInput, codeInput;
    private Button loginButton;
    private TextView appealText;
    /**
     * Package-visible so CategoryClickListener can enable or disable it.
     */
    TextView getCodeButton;
    private TextView agreementText;
    /**
     * Package-visible for CategoryClickListener, which shows it when a phone is typed.
     */
    IconfontView clearPhoneButton;
    // data
    private String phone;
    private HistoryPopup historyPopup;
    /**
     * Saved numbers plus the trailing id-1 entry. Real numbers have id 0, and onPhoneSelected
     * tells them apart by that id.
     */
    List<Phones> phoneHistory;
    /**
     * Despite its name, this is set by CategoryClickListener whenever the phone field is
     * non-empty.
     */
    boolean hasHistory = false;
    boolean phoneValid = false;
    boolean countingDown = false;
    boolean codeValid = false;
    /**
     * Seconds left on the resend button. startCountdown decrements it before showing it.
     */
    int countdown;
    private Handler handler = new SearchHandler(this);
    protected boolean inited;
    private LoginManager loginManager;
    /**
     * Matched in onActivityResult to know the appeal screen has returned.
     */
    private int requestCode = 911;// 跳转申诉页面的requestCode

    private String inviteCode;

    /**
     * 创建Span
     */
    private SpannableString createSpan(String text, int start, int end, Object what, int flags) {
        SpannableString span = new SpannableString(text);
        span.setSpan(what, start, end, flags);
        return span;
    }

    /**
     * 发送结果至handler
     */
    private void sendResultMessage(Response data) {
        // A null response is dropped without any message.
        if (Utils.isNull(data)) {
            return;
        }
        if (data.isSuccess) {
            // Both outcomes carry errorMessage as the payload; only the code (15 for success, 16
            // for failure) tells them apart.
            handler.obtainMessage(15, data.errorMessage)
                    .sendToTarget();
        } else {
            handler.obtainMessage(16, data.errorMessage)
                    .sendToTarget();
        }
    }

    /**
     * 判断手机号码是否存在历史记录中
     */
    private boolean isPhoneInHistory(String phoneNo) {
        if (!Utils.isNull(phoneHistory)) {
            if (phoneHistory.isEmpty()) {
                return false;
            }
            for (Phones phone : phoneHistory) {
                // A plain equality scan. The id-1 entry has no number, so it never matches a typed
                // phone.
                if (phoneNo.equals(phone.getPhoneNum())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 将当前输入的手机号加入历史记录
     */
    final void addPhoneToHistory() {
        // A missing or empty history starts with the id-1 appeal entry, so onDestroy's removal of
        // the last element stays correct.
        if (Utils.isNull(phoneHistory) || phoneHistory.isEmpty()) {
            phoneHistory = new ArrayList<Phones>();
            Phones p = new Phones();
            p.setId(1);
            phoneHistory.add(p);
        }
        String phoneNo = phoneInput.getText().toString().trim();
        // Blank input and numbers already saved are skipped, so no duplicates arise.
        if (!Utils.isEmpty(phoneNo) && !isPhoneInHistory(phoneNo)) {
            // At size 6 (five numbers plus the appeal entry), index 4 is the oldest number.
            // Example: [n1..n5, appeal] drops n5, and the new number goes to index 0, giving [new,
            // n1..n4, appeal].
            if (phoneHistory.size() == 6) {
                phoneHistory.remove(4);
            }
            Phones p = new Phones();
            p.setPhoneNum(phoneNo);
            phoneHistory.add(0, p);
        }
    }

    private void registerSmsReceiver() {
        // The listener is set before registering, so a code arriving right away reaches
        // getSmsCode.
        SMSRecieverUtils.getInstance(getApplicationContext()).setmResult(this);
        SMSRecieverUtils.getInstance(getApplicationContext()).registerBroadCast();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setTitleText(R.string.phone_quick_login);
        setupTitleBar();
        clearPhoneButton = (IconfontView) findViewById(R.id.btn_clear_phone);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        getCodeButton = (TextView) findViewById(R.id.btn_get_code);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        appealText = (TextView) findViewById(R.id.tv_list_404_appeal);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        // The history is loaded from the same "key_phone_num" entry that onDestroy saves.
        phoneHistory = HistoryRecordUtils.getAllHistoryData(this, "key_phone_num");
        if (Utils.isNull(phoneHistory) || phoneHistory.isEmpty()) {
            clearPhoneButton.setVisibility(View.GONE);
        } else {
            clearPhoneButton.setVisibility(View.VISIBLE);
            // The watchers are attached only at the end of initViews, so this setText does not run
            // CategoryClickListener. hasHistory and the code button are therefore set by hand
            // below.
            phoneInput.setText(phoneHistory.get(0).getPhoneNum());
            Phones p = new Phones();
            p.setId(1);
            // Appends the appeal entry after the saved numbers; onDestroy strips it again.
            phoneHistory.add(p);
            hasHistory = true;
            getCodeButton.setEnabled(true);
        }
        initAgreementLinks();
        addTextWatchers();
    }

    private void initAgreementLinks() {
        String agreementString = getString(R.string.login_agreement);
        TouchableSpan agreementSpan = new TouchableSpan(getResources().getColor(
                R.color.agreement_link), getResources().getColor(R.color.color_7f07001a),
                getResources().getColor(R.color.agreement_link_pressed));
        agreementSpan.setmBack(this);
        // The link runs from the first "《" to the end of the text. The string must contain that
        // character, otherwise the start is -1 and setSpan throws.
        agreementText.setText(createSpan(agreementString, agreementString.indexOf("《"), agreementString.length(),
                agreementSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));

        TouchableSpan appealSpan = new TouchableSpan(getResources().getColor(R.color.appeal_link),
                getResources().getColor(R.color.color_7f07001a), getResources().getColor(R.color.appeal_link));
        appealSpan.setmBack(this);
        agreementString = getString(R.string.login_appeal);
        // Only the last four characters of the appeal text become the link.
        appealText.setText(createSpan(agreementString, agreementString.length() - 4, agreementString.length(),
                appealSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE));
        // LinkTouchMovementMethod is what turns touches on the spans into toLink calls.
        agreementText.setMovementMethod(new LinkTouchMovementMethod());
        appealText.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * 文本框监听
     */
    private void addTextWatchers() {
        phoneInput.addTextChangedListener(new CategoryClickListener(this));// 手機號碼
        codeInput.addTextChangedListener(new ValueClickListener(this));// 短信验证码
    }

    final void updateLoginButton() {
        // All three flags must hold; any one being false disables the button.
        if (phoneValid && hasHistory && codeValid) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * 登陆事件
     */
    private void onLoginClicked() {
        String phoneNo = phoneInput.getText().toString().trim();
        // These checks repeat what the watchers enforce, because the button may be pressed through
        // other paths. Empty fields only show a toast.
        if (Utils.isEmpty(phoneNo)) {
            ToastUtil.show(this, R.string.input_valid_phone);
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (Utils.isEmpty(code)) {
            ToastUtil.show(this, R.string.input_sms_code);
            return;
        }
        // Request 2 reads both fields again in onConnection, so edits made in the meantime are
        // what get sent.
        requestWithoutArgs(2);
    }

    /**
     * 展示历史记录
     */
    private void showHistoryPopup() {
        // With no history there is no popup; the button then does nothing.
        if (phoneHistory == null || phoneHistory.isEmpty()) {
            return;
        }
        // The popup spans the full screen width and is anchored to the phone field.
        historyPopup = new HistoryPopup(this, BaseApplication.getInstance().screenWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        historyPopup.setData(phoneHistory);
        historyPopup.setListener(this);
        // The popup needs both the field and the clear button to place itself.
        historyPopup.show(phoneInput, phoneInput, clearPhoneButton);
    }

    /**
     * 显示账户申诉对话框
     */
    private void showAccountAppealDialog() {
        try {
            ConfirmDialog.show(this, getString(R.string.phone_unusable_appeal_question), getString(R.string.confirm_dialog_cancel),
                    getString(R.string.confirm_dialog_ok), new AppealDialogListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    protected void fetchUserInfo() {
        loginManager = LoginManager.getInstance(this);
        loginManager.setmResultListener(this);
        loginManager.getUserInfo();
    }

    /**
     * 获取用户信息，isNew: the login's reply says the member was just created (the invite dialog follows)
     */
    void fetchUserInfo(boolean isNew) {
        fetchUserInfo();
        // setNewUser follows fetchUserInfo, which has just assigned loginManager, so it is never
        // null here.
        loginManager.setNewUser(isNew);
    }

    /**
     * 历史号码条目点击事件
     */
    @Override
    public void onPhoneSelected(Phones phones) {
        // Any non-zero id marks the appeal row, which opens the appeal question instead of filling
        // the field.
        if (phones.getId() != 0) {
            showAccountAppealDialog();
        } else {
            phoneInput.setText(phones.getPhoneNum());
        }
    }

    /**
     * 提交邀请码
     */
    @Override
    public void onInviteCodeCommit(String inviteCode) {
        if (Utils.isEmpty(inviteCode)) {
            ToastUtil.show(this, R.string.input_invite_code);
            return;
        }
        // Stored for onConnection case 5, which reads it when the request runs.
        this.inviteCode = inviteCode;
        requestWithoutArgs(5);
        // The guide dialog is closed right after the request is queued, without waiting for its
        // reply.
        LoginGuideDialog.getInstance().dismiss();
    }

    /**
     * 倒计时
     */
    void startCountdown() {
        // Disabled first, so the button cannot be tapped between ticks.
        getCodeButton.setEnabled(false);
        // Decrements before checking, so a start value of 60 shows 59 first and the button
        // re-enables when the value reaches 0.
        countdown--;
        if (countdown <= 0) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.get_verify_code);
            // Cleared here so CategoryClickListener can enable the button again for a valid
            // number.
            countingDown = false;
            return;
        }
        getCodeButton.setText(getString(R.string.resend_code_countdown, countdown));
        // Posts message 21 one second later to drive the next tick.
        handler.sendEmptyMessageDelayed(21, 1000);
    }

    /**
     * 填写邀请码完成
     */
    @Override
    public void onInviteFinish() {
        finish();
    }

    @Override
    public void getSmsCode(String code) {
        if (Utils.isNull(code)) {
            return;
        }
        MyLog.debug(getClass(), "sms code received");
        // Setting the text fires the code field's watcher, which updates the login button like
        // manual typing.
        codeInput.setText(code);
    }

    /**
     * 获取用户信息失败
     */
    @Override
    public void getUserInfoFail(boolean isNew) {
        ToastUtil.show(this, R.string.login_failed);
        // A failed info fetch discards any stored user data, so no partial login is kept.
        UserInfoManager.getInstance(this).clearUserData();
    }

    /**
     * 获取用户信息成功
     */
    @Override
    public void getUserInfoSucceed(boolean isNew) {
        ToastUtil.show(this, R.string.login_success);

        // A new member gets the invite guide dialog, and onInviteFinish closes the screen later; a
        // returning member leaves at once.
        if (isNew) {
            LoginGuideDialog.getInstance().setListener((InviteCodeListener) this);
            LoginGuideDialog.getInstance().show(this);
        } else {
            finish();
        }
    }

    @Override
    public void loginFail(Message msg) {
        ToastUtil.show(this, R.string.login_failed);
        // Same clean-up as a failed info fetch.
        UserInfoManager.getInstance(this).clearUserData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the appeal screen's RESULT_OK closes login; cancelling the appeal keeps it open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish();// 申诉完成关闭当前页面
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The number is stored in the phone field and validated here, but request 0 reads
                // the field again when it runs.
                phone = phoneInput.getText().toString().trim();
                if (!Utils.isMobileNO(phone)) {
                    ToastUtil.show(this, R.string.input_valid_phone);
                    return;
                }
                requestWithoutArgs(0);
                break;
            case R.id.btn_login:// 登陆
                onLoginClicked();
                break;
            case R.id.btn_clear_phone:
                showHistoryPopup();
                break;
        }
    }

    @Override
    public Object onConnection(int what, Object... params) throws VNullPointerException {
        switch (what) {
            case 5:// 提交邀请码
                InviteCodeService service = new InviteCodeService();
                return service.commitInviteCode(inviteCode, TelephonyUtils.getDeviceId(this));
            // Requests 888 belong to LoginManager and are passed through. Without a manager, the
            // break below returns null.
            case 888:
                if (loginManager != null) {
                    return loginManager.onConnection(what, params);
                }
                break;
            case 0:// 获取手机验证码
                AccountService s = new AccountService();
                // The "login" argument is sent with the number to get the SMS code.
                return s.getSMS(phoneInput.getText().toString().trim(), "login");
            case 2:// 登陆
                AccountService accountService = new AccountService();
                // The second argument is always an empty string on this path; the device id goes
                // with the call.
                return accountService.smsLogin(phoneInput.getText().toString().trim(), "", codeInput.getText().toString()
                        .trim(), TelephonyUtils.getDeviceId(this));
        }
        // Unknown codes build no request.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the trailing appeal entry so only real numbers are saved.
        if (!Utils.isNull(phoneHistory) && !phoneHistory.isEmpty()) {
            phoneHistory.remove(phoneHistory.size() - 1);
        }
        // A null history is passed on as is when nothing was ever loaded or added.
        HistoryRecordUtils.saveAllHistoryList(this, phoneHistory, "key_phone_num");
    }
    
    @Override
    public void onException(int what, BaseException e) {
        // Every request failure is shown as its message text, whatever the request code.
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerSmsReceiver in onResume, so codes are read only while the screen is
        // in front.
        SMSRecieverUtils.getInstance(getApplicationContext()).unregisterBroadCast();
    }

    @Override
    public void onProcessData(int what, Object data) {
        // Dismissed for every reply before dispatching.
        LoadingDialog.dismiss();
        switch (what) {
            case 5:// 提交邀请码
                sendResultMessage((Response) data);
                break;
            case 0:// 获取手机验证码
                // A new code request clears any old code, and through the code field's watcher
                // this disables login until a new code arrives.
                codeInput.setText("");
                // dispatchResponse sends 10 on success or 11 on failure, with get_code_failed as
                // the fallback text.
                dispatchResponse(this, handler, (Response) data,
                        10,
                        11, R.string.get_code_failed);
                break;
            case 2:// 登录
                // A successful login is 12 and a failed one is 13.
                dispatchResponse(this, handler, (Response) data,
                        12,
                        13, R.string.login_failed);
                break;
            case 888:
                if (loginManager != null) {
                    loginManager.onProcessData(what, data);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so registrations never pile
        // up.
        registerSmsReceiver();
    }

    /**
     * 点击协议
     */
    @Override
    public void toLink(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent intent = new Intent(this, LicensesActivity.class);
                intent.putExtra("TITLE", getString(R.string.member_service_agreement));
                // The key "ZCXY" tells LicensesActivity which agreement to load.
                intent.putExtra("KEY", "ZCXY");
                startActivity(intent);
                break;
            case R.id.tv_list_404_appeal:
                Intent appealIntent = new Intent(this, AccountAppealActivity.class);
                // Started for a result, so a completed appeal closes this screen in
                // onActivityResult.
                startActivityForResult(appealIntent, requestCode);
                break;
        }
    }

}
