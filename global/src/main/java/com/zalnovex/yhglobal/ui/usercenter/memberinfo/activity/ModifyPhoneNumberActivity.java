/*
 * Runs a two-step change of the member's phone number and then logs the member out. Step one shows
 * the current number passed in the intent, requests an SMS code through the presenter and sends
 * that code back for checking; setViewState switches to step two only when checkOldMobileSuccess
 * is called. Step two takes a new 11-character number, requests a code for it, and submits the
 * number and code together. Each check sends the session ID returned by the matching code request,
 * and a successful update chains into logout, clearing local user data, posting MsgLoginOut and
 * calling finish.
 */
package com.zalnovex.yhglobal.ui.usercenter.memberinfo.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.usercenter.CheckMobileEntity;
import com.zalnovex.yhglobal.bean.usercenter.SmsCaptchaEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.db.DBUserManager;
import com.zalnovex.yhglobal.event.MsgLoginOut;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.TimerUtils;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp.ModifyPhoneNumberContract;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp.ModifyPhoneNumberModel;
import com.zalnovex.yhglobal.ui.usercenter.memberinfo.mvp.ModifyPhoneNumberPresenter;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号页面
 */
public class ModifyPhoneNumberActivity extends BaseActivity<ModifyPhoneNumberPresenter, ModifyPhoneNumberModel>
        implements ModifyPhoneNumberContract.View{

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_action_img_left)
    ImageView toolbarActionImgLeft;
    @Bind(R.id.toolbar_action_img_middle)
    ImageView toolbarActionImgMiddle;
    @Bind(R.id.toolbar_action_img_right)
    ImageView toolbarActionImgRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.modify_check_user_img)
    ImageView modifyCheckUserImg;
    @Bind(R.id.modify_check_user_text)
    TextView modifyCheckUserText;
    @Bind(R.id.modify_check_user_layout)
    LinearLayout modifyCheckUserLayout;
    @Bind(R.id.modify_phone_line)
    ImageView modifyPhoneLine;
    @Bind(R.id.modify_password_img)
    ImageView modifyPasswordImg;
    @Bind(R.id.modify_password_text)
    TextView modifyPasswordText;
    @Bind(R.id.title_icon_layout)
    RelativeLayout titleIconLayout;
    @Bind(R.id.old_phone_input_view)
    TextView oldPhoneInputView;
    @Bind(R.id.old_phone_input_layout)
    LinearLayout oldPhoneInputLayout;
    @Bind(R.id.cut_line)
    View cutLine;
    @Bind(R.id.old_verifycode_label)
    TextView oldVerifycodeLabel;
    @Bind(R.id.old_verifycode_input_view)
    EditText oldVerifycodeInputView;
    @Bind(R.id.get_old_verifycode_btn)
    TextView getOldVerifycodeBtn;
    @Bind(R.id.old_timer_verifycode)
    TextView oldTimerVerifycode;
    @Bind(R.id.old_verifycode_btn_layout)
    FrameLayout oldVerifycodeBtnLayout;
    @Bind(R.id.old_verifycode_layout)
    RelativeLayout oldVerifycodeLayout;
    @Bind(R.id.next_step_btn)
    TextView nextStepBtn;
    @Bind(R.id.old_layout)
    RelativeLayout oldLayout;
    @Bind(R.id.new_phone_input_view)
    EditText newPhoneInputView;
    @Bind(R.id.new_phone_input_layout)
    LinearLayout newPhoneInputLayout;
    @Bind(R.id.new_cut_line)
    View newCutLine;
    @Bind(R.id.new_verifycode_label)
    TextView newVerifycodeLabel;
    @Bind(R.id.new_verifycode_input_view)
    EditText newVerifycodeInputView;
    @Bind(R.id.get_new_verifycode_btn)
    TextView getNewVerifycodeBtn;
    @Bind(R.id.new_timer_verifycode)
    TextView newTimerVerifycode;
    @Bind(R.id.new_verifycode_btn_layout)
    FrameLayout newVerifycodeBtnLayout;
    @Bind(R.id.new_verifycode_layout)
    RelativeLayout newVerifycodeLayout;
    @Bind(R.id.commit_btn)
    TextView commitBtn;
    @Bind(R.id.new_layout)
    RelativeLayout newLayout;
    /**
     * There is one timer per step, each built on its own countdown text and code button, so the
     * two countdowns run independently.
     */
    private TimerUtils oldTimerUtils,newTimerUtils;
    /**
     * Both start as empty strings and are replaced by the sessionId of a successful code request.
     * The old ID is sent with the old-number code request and its check; the new ID is sent with
     * the new-number code request and the final update.
     */
    private String oldSessionId="", newSessionId="";
    //修改手机验证失败次数
    private int failCountForCatpcha = 0;
    /**
     * These are filled from the inputs at click or request time, not as the user types. mobileStr
     * is only displayed.
     */
    private String oldVerifyCode,newVerifyCode,newMobile,mobileStr;

    @Override
    protected int getToolbarTitleId() {
        return R.string.modify_mobile;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_number;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and mModel as its model, so the
        // presenter's results arrive through the Contract.View callbacks in this class.
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // If the intent has no extra under this key, mobileStr is null and the old-number view
        // shows no text.
        mobileStr=getIntent().getStringExtra("intent_key_mobile");
        oldPhoneInputView.setText(mobileStr);
        // Built here so the success callbacks normally find the timers ready; those callbacks
        // still create a new one if a timer is null.
        oldTimerUtils = new TimerUtils(oldTimerVerifycode,getOldVerifycodeBtn);
        newTimerUtils = new TimerUtils(newTimerVerifycode,getNewVerifycodeBtn);
    }


    /**
     * 获取旧验证码
     */
    private void getOldSmsCaptcha() {
        // The reply lands in getOldSmsCaptchaSuccess, which stores the new oldSessionId.
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("sessionId",oldSessionId);
        paramJson.addProperty("memberId", UserInfoManager.getInstance().getMemberId());
        String method = "zalnovex.mobile.global.member.update.mobile.sms";
        mPresenter.getOldSmsCaptcha(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * 检测旧手机验证码
     */
    private void checkOldMobile(){
        JsonObject paramJson = new JsonObject();
        // Sends the session ID from the last successful old-number code request, together with the
        // code read in onClick and the current failCountForCatpcha. Success arrives in
        // checkOldMobileSuccess.
        paramJson.addProperty("sessionId", oldSessionId);
        paramJson.addProperty("verifyCode", oldVerifyCode);
        paramJson.addProperty("failCountForCatpcha", failCountForCatpcha);
        paramJson.addProperty("memberId", UserInfoManager.getInstance().getMemberId());
        String method = "zalnovex.mobile.global.member.update.mobile.check";
        mPresenter.checkOldMobile(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
    }

    /**
     * 提交新手机号及验证码
     */
    private void checkNewMobile(){
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("sessionId",newSessionId);
        paramJson.addProperty("verifyCode",newVerifyCode);
        // Only the length is checked. A 10- or 12-character entry shows a toast, sends nothing and
        // leaves the JSON built above unused; the characters themselves are not checked here.
        newMobile=newPhoneInputView.getText().toString();
        if (newMobile.length()!=11) {
            showShortToast("请输入正确的手机号码");
        } else {
            paramJson.addProperty("mobile",newMobile);
            paramJson.addProperty("failCountForCatpcha",failCountForCatpcha);
            paramJson.addProperty("memberId", UserInfoManager.getInstance().getMemberId());
            String method = "zalnovex.mobile.global.member.center.updateMobile";
            mPresenter.checkNewMobile(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
        }
    }

    /**
     * 获取新手机验证码
     */
    private void getNewSmsCaptcha() {
        JsonObject paramJson = new JsonObject();
        // Uses the same 11-character rule as the final submit, so the number that gets a code also
        // passes that submit's length check.
        newMobile=newPhoneInputView.getText().toString();
        if (newMobile.length()!=11){
            showShortToast("请输入正确的手机号码");
        }else {
            // Unlike the other requests in this class, this one sends no memberId, only the new
            // number and newSessionId.
            paramJson.addProperty("mobile", newMobile);
            paramJson.addProperty("sessionId", newSessionId);
            String method = "zalnovex.mobile.global.member.sendSmsCaptcha";
            mPresenter.getSmsCaptcha(method, ApiParamBuild.buildParamFeildMap(method, paramJson.toString()));
        }
    }




    @Override
    public void checkOldMobileSuccess(CheckMobileEntity checkMobileEntity) {
        // Moves to the second step only after the old-number code is accepted; the returned entity
        // is not read.
        setViewState(2);
    }

    @Override
    public void checkNewMobileSuccess(CheckMobileEntity checkMobileEntity) {
        // Shows the toast, calls closeCustumer, then requests logout. The screen stays open until
        // loginOutSuccess finishes it.
        showShortToast("修改成功");
        SuperApplicationLike.closeCustumer();
        loginOut();
    }

    /**
     * 修改成功后退出登录
     */
    private void loginOut() {
        String method = "zalnovex.mobile.global.member.login.logout";
        JsonObject paramObj = new JsonObject();
        mPresenter.loginOut(method, ApiParamBuild.buildParamFeildMap(method, paramObj.toString()));
    }

    @Override
    public void getOldSmsCaptchaSuccess(SmsCaptchaEntity smsCaptchaEntity) {
        // A null entity is ignored: the input is not enabled, no countdown starts, and
        // oldSessionId keeps its earlier value.
        if (smsCaptchaEntity != null) {
            oldVerifycodeInputView.setEnabled(true);
            oldVerifycodeInputView.requestFocusFromTouch();
            if (oldTimerUtils != null) {
                oldTimerUtils.RunTimer();
            } else {
                oldTimerUtils = new TimerUtils(oldTimerVerifycode, getOldVerifycodeBtn);
                oldTimerUtils.RunTimer();
            }
            oldSessionId = smsCaptchaEntity.sessionId;
        }
    }

    @Override
    public void getSmsCaptchaSuccess(SmsCaptchaEntity smsCaptchaEntity) {
        // Mirrors getOldSmsCaptchaSuccess for the new number. The newSessionId stored here is what
        // checkNewMobile sends.
        if (smsCaptchaEntity != null) {
            newVerifycodeInputView.setEnabled(true);
            newVerifycodeInputView.requestFocusFromTouch();
            if (newTimerUtils != null) {
                newTimerUtils.RunTimer();
            } else {
                newTimerUtils = new TimerUtils(newTimerVerifycode, getNewVerifycodeBtn);
                newTimerUtils.RunTimer();
            }
            newSessionId = smsCaptchaEntity.sessionId;
        }
    }

  @Override
  public void loginOutSuccess() {
      // A failure while clearing the stored user is only printed. The in-memory data is still
      // cleared, the event posted and the screen closed.
      try {
          DBUserManager.clearUser(mContext);
      } catch (Exception e) {
          e.printStackTrace();
      }
      UserInfoManager.getInstance().clearUserData();
      EventBus.getDefault().post(new MsgLoginOut());
      finish();
  }

    @Override
    public void showLoading(String str) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String error) {
        // Errors from every request are shown as a toast of the error text; the method argument is
        // not used to tell them apart.
        showShortToast(error);
    }

    @OnClick({R.id.get_old_verifycode_btn, R.id.next_step_btn, R.id.get_new_verifycode_btn, R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_old_verifycode_btn:
                getOldSmsCaptcha();
                break;
            case R.id.next_step_btn:
                // A code that Utils.isNull rejects stops here with a toast, and no request is
                // sent.
                oldVerifyCode = oldVerifycodeInputView.getText().toString();
                if (Utils.isNull(oldVerifyCode)) {
                    showShortToast("请输入验证码");
                } else {
                    checkOldMobile();
                }
                break;
            case R.id.get_new_verifycode_btn:
                getNewSmsCaptcha();
                break;
            case R.id.commit_btn:
                newVerifyCode = newVerifycodeInputView.getText().toString();
                if (Utils.isNull(newVerifyCode)) {
                    showShortToast("请输入验证码");
                } else {
                    checkNewMobile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Step 1 shows the old-number layout and highlights the first indicator; any other value shows
     * the new-number layout and highlights the second. This class only passes 2, from
     * checkOldMobileSuccess.
     */
    private void setViewState(int step) {
        if (step==1){
            oldLayout.setVisibility(View.VISIBLE);
            newLayout.setVisibility(View.GONE);
            modifyCheckUserImg.setImageResource(R.drawable.modify_check_user_press);
            modifyCheckUserText.setTextColor(ContextCompat.getColor(this,R.color.f95d5b));
            modifyPasswordImg.setImageResource(R.drawable.modify_check_phone_normal);
            modifyPasswordText.setTextColor(ContextCompat.getColor(this,R.color.color_c));
        }else {
            oldLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.VISIBLE);
            modifyCheckUserImg.setImageResource(R.drawable.modify_check_user_normal);
            modifyCheckUserText.setTextColor(ContextCompat.getColor(this,R.color.color_c));
            modifyPasswordImg.setImageResource(R.drawable.modify_check_phone_press);
            modifyPasswordText.setTextColor(ContextCompat.getColor(this,R.color.f95d5b));
        }
    }
}
