/*
 * Collects a name and phone number for an appointment invitation and submits them together with
 * the logged-in user's own details. onCreate sends users who are not logged in to LoginActivity,
 * and onResume loads member info with request -111 when a logged-in user has no cached profile. A
 * submit click passes the isSiebel gate and the field checks in submitAppointment; then either a
 * confirm dialog or request code 1 starts the join call in onConnection. onProcessData forwards
 * the result to AppointmentHandler, and openResultPage hands the returned data to
 * AppointmentResultActivity and closes this form.
 */
package com.seldevan.mall.activitys.yue;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.account.UserInfoActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.yue.YJoinResult;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.service.yue.YInventoryService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.TelephonyUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.ConfirmDialog;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class AppointmentActivity extends BaseActivity implements View.OnClickListener {

    private final int joinRequestCode = 1;
    private final int contractRequestCode = 1;
    private final int resultRequestCode = 2;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button submitButton;

    private Handler handler = new AppointmentHandler(this);

    @Override
    public Object onConnection(int requestCode, Object... args) throws VNullPointerException {
        YInventoryService service = null;
        UserService userService = null;
        switch (requestCode) {
            // The join request sends the raw field text, so spaces that validation trims away are
            // still sent. It also sends the user's stored name, phone and sex plus the device id.
            case joinRequestCode:
                service = new YInventoryService();
                return service.onJoin(nameEdit.getText().toString(), phoneEdit.getText().toString(),
                        UserInfoManager.getInstance(this).getUserName(), UserInfoManager.getInstance(this).getUserPhoneNumber(),UserInfoManager.getInstance(this).getSex(),TelephonyUtils.getDeviceId(
                                        getApplication()));

            // Member info for the logged-in user, requested from onResume.
            case -111:
                userService = new UserService();
                return userService.getMemberInfo();
            default:
                break;
        }
        return null;
    }

    @Override
    public void onProcessData(int requestType, Object data) {
        // The loading dialog is closed before either response is dispatched.
        LoadingDialog.dismiss();
        if (requestType == joinRequestCode) {
            // Join responses map to message codes 1 and 2 on AppointmentHandler.
            dispatchObjectResponse(this, handler, data, 1, 2);
        } else if (requestType == -111){
            LoginActivity.dispatchMemberInfoResponse(this, handler, (Response) data, 101, 102, R.string.get_banner_failed);
        }

    }

    /**
     * Any request failure shows the exception's message as a toast.
     */
    @Override
    public void onException(int requestType, BaseException e) {
        LoadingDialog.dismiss();
        ToastUtil.showText(this, e.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_view);
        initViews();
        if(!UserInfoManager.getInstance(this).isLogin()){//未登录
            // LoginActivity opens on top without finishing this page, so the form is still there
            // after login, and onResume then fetches the profile.
            openActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the profile fetch repeats until user info data is stored.
        if (UserInfoManager.getInstance(AppointmentActivity.this).isLogin() && UserInfoManager.getInstance(this).getUserInfoData() == null) {
            requestWithoutArgs(-111);
        }
    }
    /**
     * result.data travels as the "result" extra, which AppointmentResultActivity reads back;
     * finish removes the form from the back stack.
     */
    void openResultPage(YJoinResult result) {
        Intent intent = new Intent(this,AppointmentResultActivity.class);
        intent.putExtra("result", result.data);
        startActivity(intent);
        finish();
    }
    
    private void initViews(){
        setTitleBarBackground(R.string.appointment_title);
        hideTitleBar();
        nameEdit = ((EditText)findViewById(R.id.invite_name));
        phoneEdit =((EditText)findViewById(R.id.invite_phone));
        submitButton =((Button)findViewById(R.id.invite_submit));
        submitButton.setOnClickListener(this);
        // A "MODE_VALUE" extra prefills the name field.
        String inviteName = getIntent().getStringExtra("MODE_VALUE");
        if (!Utils.isNull(inviteName)) {
            nameEdit.setText(inviteName);
        }
    }

    private void submitAppointment(){
        // Fields are checked in order, so only the first empty one, name before phone, gets a
        // toast and focus; text of only spaces counts as empty.
        if (nameEdit.getText().toString().trim().length() <= 0) {
            ToastUtil.showRes(this, R.string.name_is_empty);
            nameEdit.requestFocus();
        } else if (phoneEdit.getText().toString().trim().length() <= 0) {
            ToastUtil.showRes(this, R.string.phone_is_empty);
            phoneEdit.requestFocus();
        } else {
            // When isSiebel is false, the join waits for the user to confirm the hint through
            // ConfirmJoinListener; otherwise the request is sent at once.
            if (!UserInfoManager.getInstance(this).isSiebel()) {
                try {
                    ConfirmDialog.showConfirm(this,
                            this.getResources().getString(R.string.person_invite_hint),
                            this.getResources().getString(R.string.ok),
                            this.getResources().getString(R.string.cancel), false,
                            new ConfirmJoinListener(AppointmentActivity.this), new CancelJoinListener(AppointmentActivity.this));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestWithoutArgs(joinRequestCode);
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // For users without isSiebel, any click shows a hint and opens UserInfoActivity instead of
        // submitting; otherwise only the submit button acts.
        if (!UserInfoManager.getInstance(this).isSiebel()) {
            ToastUtil.showRes(this, R.string.person_not_select_relation_dialog_id);
            startActivity(new Intent(getCurrentActivity(), UserInfoActivity.class));
        } else {
            if (arg0 == submitButton) {
                submitAppointment();
            }
        }
    }

}
