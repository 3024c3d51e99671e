/*
 * Collects an account appeal that pairs an old phone number with a new mobile number, an SMS code,
 * an ID card number and photos of both card sides. Text watchers, the photo callback and the code
 * callbacks each set a flag, and updateSubmitButton enables submission only when all seven flags
 * are true. Tapping get-code sends the new mobile to Checkvefcode, and on success a countdown
 * driven by countdownHandler locks that button. Submission checks field lengths, then
 * requestData(0) runs UserService.appealPhone through onConnection, and onProcessData hands the
 * Response to RequesHandler.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.bean.user.VerImageInfo.VerImageInfoData;
import com.seldevan.mall.manager.request.RequesHandler;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.CameraGallaryUtils;
import com.seldevan.mall.utils.CameraGallaryUtils.CameraGallaryBack;
import com.seldevan.mall.utils.Checkvefcode;
import com.seldevan.mall.utils.Checkvefcode.CheckVecodeListener;
import com.seldevan.mall.utils.SMSRecieverUtils;
import com.seldevan.mall.utils.SMSRecieverUtils.SMSInterfaceResult;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.app.AndroidDevice;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.widget.LazyScrollView;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.io.File;

/**
 * 账户申诉activity
 * 
 *
 */
public class AccountAppealActivity extends BaseActivity implements View.OnClickListener, 
															CameraGallaryBack,
															CheckVecodeListener,
															SMSInterfaceResult{

	/**
	 * 手机号码
	 */
	private EditText phoneEdit;
	/**
	 * 要改的手机号码
	 */
	private EditText mobileEdit;
	/**
	 * 手机验证码
	 */
	EditText smsCodeEdit;
	/**
	 * 身份证号码
	 */
	private EditText idCardEdit;
	
	/**
	 * 获取验证码button
	 */
	TextView getCodeButton;
	
	/**
	 * Shows the picker for the ID photos. It is created in initViews with this activity as its
	 * CameraGallaryBack, and its results arrive in getImageAndFile.
	 */
	private CameraGallaryUtils cameraGallery;
	
	/**
	 *  申请流程
	 */
	private Button helpButton;
	/**
	 * 提交申请
	 */
	private Button appealButton;
	
	/**
	 * Tappable containers for the front and back photo. Each one holds its own image view and
	 * delete icon under the same child ids.
	 */
	private View frontImageLayout,backImageLayout;
	/**
	 * 身份证正面照片
	 */
	private ImageView frontImageView;
	/**
	 * 身份证背面照片
	 */
	private ImageView backImageView;
	/**
	 * 身份证正面删除按钮 
	 */
	private IconfontView frontDeleteIcon;
	/**
	 * 身份证背面删除Icon
	 */
	private IconfontView backDeleteIcon;
	
	private LazyScrollView scrollView;
	
	/**
	 * 手机号码有效
	 */
	boolean nameFilled = false;
	/**
	 * 申诉手机号码有效
	 */
	boolean mobileFilled = false;
	/**
	 * 验证码
	 */
	boolean codeRequested = false;
	/**
	 * 身份证号码有效
	 */
	boolean idCardFilled = false;
	/**
	 * 身份证正面照片
	 */
	private File idFrontFile;
	/**
	 * 身份证背面照片
	 */
	private File idBackFile;
	/**
	 * 身份证正面照片
	 */
	private boolean frontImageSet = false;
	/**
	 * 身份证背面照片
	 */
	private boolean backImageSet = false;
	
	/**
	 * 验证码正确
	 */
	private boolean codeVerified = false;
	
	/**
	 * 申诉手机号码
	 */
	private String mobileNumber="";
	/**
	 * 申诉底部view
	 */
	private View cameraPickerTop;
	/**
	 * 选择图片上视图
	 */
	private View cameraPickerAnchor;

	/**
	 * 处理申诉请求结果及验证码倒计时的handler
	 */
	private Handler countdownHandler = new CountdownHandler(this);
	
	/**
	 * 设置照片
	 * 
	 * @param bmap
	 */
	private void setFrontImage(Bitmap bmap, File file) {
		// The flag follows the file, not the bitmap: a null file clears frontImageSet even while
		// an older preview is still shown. The submit button is re-evaluated right away.
		if (Utils.isNull(file)) {
			frontImageSet = false;
		} else {
			frontImageSet = true;
		}
		updateSubmitButton();
		// A null bitmap leaves the previous preview in place. A new preview hides the delete icon.
		if (!Utils.isNull(bmap)) {
			frontImageView.setImageBitmap(bmap);
			frontDeleteIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置背面照片
	 * 
	 * @param bmap
	 */
	private void setBackImage(Bitmap bmap, File file) {
		// Same rules as setFrontImage, applied to the back photo and backImageSet.
		if (Utils.isNull(file)) {
			backImageSet = false;
		} else {
			backImageSet = true;
		}
		updateSubmitButton();
		if (!Utils.isNull(bmap)) {
			backImageView.setImageBitmap(bmap);
			backDeleteIcon.setVisibility(View.GONE);
		}
	}	

	/**
	 * 初始化页面布局
	 */
	private void initViews(){
		
		setTitleBarBackground(R.string.account_appeal);		
		// Photo size handed to CameraGallaryUtils: a third of the screen width, with a height of
		// two thirds of that. A 1080-pixel-wide screen gives 360 by 240; integer division
		// truncates, so 1000 gives 333 by 222.
		int scrWidth = BaseApplication.getInstance().screenWidth / 3;
		int scrHeight = scrWidth * 2 / 3;
		
		// 隐藏标题栏
		hideTitleBar();
		findViews();
		
		// Must come after findViews. onActivityResult and the photo taps rely on cameraGallery
		// being set.
		cameraGallery = new CameraGallaryUtils(this, scrWidth, scrHeight);
		cameraGallery.setGallaryBack(this);
		
	}
	
	/**
	 * 初始化相关参数
	 */
	private void findViews(){
		phoneEdit = (EditText) findViewById(R.id.account_appeal_user_name);
		scrollView = (LazyScrollView) findViewById(R.id.account_appeal_lazy_scroll_view);
		mobileEdit = (EditText) findViewById(R.id.account_appeal_mobile);
		smsCodeEdit = (EditText) findViewById(R.id.account_apepal_sms_code);
		idCardEdit = (EditText) findViewById(R.id.accout_appeal_idcard);
		getCodeButton = (TextView) findViewById(R.id.account_appeal_get_code);
		frontImageLayout = findViewById(R.id.account_appeal_front_image);
		backImageLayout = findViewById(R.id.account_appeal_back_image);
		// The row ids repeat in both photo layouts, so each lookup goes through its own container.
		// Calling findViewById on the activity would find the first match for both.
		frontImageView = (ImageView) frontImageLayout.findViewById(R.id.row_camera_image_view);
		backImageView = (ImageView) backImageLayout.findViewById(R.id.row_camera_image_view);
		frontDeleteIcon = (IconfontView) frontImageLayout.findViewById(R.id.row_camera_delete_icon);
		backDeleteIcon = (IconfontView) backImageLayout.findViewById(R.id.row_camera_delete_icon);
		helpButton = (Button) findViewById(R.id.accout_appeal_help);
		appealButton = (Button) findViewById(R.id.accout_appeal_button);
		cameraPickerTop = findViewById(R.id.camera_picker_top);
		cameraPickerAnchor = findViewById(R.id.title_ll);
		initListeners();
	}
	
	/**
	 * 初始化表单按钮事件
	 */
	private void initListeners(){
		helpButton.setOnClickListener(this);
		appealButton.setOnClickListener(this);
		frontImageLayout.setOnClickListener(this);
		backImageLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		
		addTextWatchers();
		//滚动监听
		scrollView.getView();
		scrollView.setOnScrollListener(new ScrollListener(this));
	}
	
	/**
	 * Called from onResume. It sets this activity as the receiver's result callback and then
	 * registers, so getSmsCode can fill the code field while the page is visible.
	 */
	private void registerSmsReceiver() {

		// 监听短信
		SMSRecieverUtils.getInstance(getApplicationContext()).setmResult(this);
		SMSRecieverUtils.getInstance(getApplicationContext())
				.registerBroadCast();
	}
	
	/**
	 * 添加输入框内容改变时候的监听器
	 */
	private void addTextWatchers(){
		mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
		idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
	}
	
	
	/**
	 * Checks run in order and stop at the first failure with a toast. After trimming, the old
	 * phone must have exactly 11 characters, the code 6 and the ID number 18.
	 */
	private void submitAppeal(){
		if(phoneEdit.getText().toString().trim().length()!=11){
			ToastUtil.show(this, R.string.input_11_digit_old_phone);
			return;
		}
		if(smsCodeEdit.getText().toString().trim().length()!=6){
			ToastUtil.show(this, R.string.input_6_digit_code);
			return;
		}
		if(idCardEdit.getText().toString().trim().length()!=18){
			ToastUtil.show(this, R.string.input_18_digit_id_number);
			return;
		}
		// The eight arguments must keep this order, because onConnection type 0 casts params[0] to
		// params[7] by position. Both photo files must be non-null here. updateSubmitButton
		// enables the button only when frontImageSet and backImageSet are true, and those flags
		// are true only for non-null files.
		requestData(0, phoneEdit.getText()
				.toString().trim(), 
				mobileEdit.getText().toString().trim(), 
				smsCodeEdit.getText().toString().trim(), 
				idCardEdit.getText().toString()
				.trim(), idFrontFile, idBackFile, idFrontFile.getName(), idBackFile.getName());
	}
	
	/**
	 * 初始化提交按钮
	 */
	protected void updateSubmitButton() {
		// 数据填充完全,可以提交 
		if (idCardFilled && codeRequested && mobileFilled && nameFilled
				&& frontImageSet && backImageSet && codeVerified) {
			// All seven flags must hold. Any false one, such as a null photo file, disables the
			// button again.
			appealButton.setEnabled(true);
		}
		else{
			appealButton.setEnabled(false);	
		}
	}
	
	/**
	 * 获取验证码之后需要等待的时间值
	 */
	private int countSecend = 0;
	
	/**
	 * True while the resend countdown is running. It is set in getCodeSucceed and cleared when
	 * tickCountdown reaches zero.
	 */
	private boolean codeCounting;

	/**
	 * 获取验证码失败后的回调
	 */
	@Override
	public void getCodeFail(Message msg) {
		// Shows the text carried by the message when there is one, and the generic failure string
		// otherwise.
		if (msg.obj != null) {
			ToastUtil.show(this, msg.obj + "");
		} else {
			ToastUtil.show(this, R.string.get_code_failed);
		}
	}

	/**
	 * 	获取验证码成功后的回调
	 */
	@Override
	public void getCodeSucceed(Message msg) {
		
		// A newly sent code replaces any earlier one, so the field is cleared and the countdown
		// reset before the response is read.
		smsCodeEdit.setText("");
		// Set as soon as the send succeeds. updateSubmitButton requires it alongside
		// codeRequested.
		codeVerified = true;
		countSecend=0;
		if (msg != null && msg.obj != null) {
			VerImageInfoData verImageInfo = ((VerImageInfo) msg.obj).data;
			codeCounting=true;
			if (verImageInfo != null) {
				// next is the number of ticks to wait. tickCountdown decrements before showing the
				// value, so next = 60 first shows 59, and next = 1 re-enables the button at once.
				countSecend = verImageInfo.next;
				tickCountdown();
			}
			ToastUtil.show(this, R.string.code_sent);
		}
	}

	/**
	 * 收集前后照片信息的回调
	 */
	@Override
	public void getImageAndFile(int type, Bitmap mBitmap, File mFile) {
		// Type 0 is the front photo and 1 is the back, matching the values onClick passes to
		// popSelectDialog. Other types are ignored.
		switch (type) {
		case 0:
			idFrontFile = mFile;
			setFrontImage(mBitmap, mFile);
			break;
		case 1:
			idBackFile = mFile;
			setBackImage(mBitmap, mFile);			
			break;
		}
	}

	@Override
	public Object onConnection(int type, Object... params) {
		switch (type) {
		case 0:
			// Params come from submitAppeal in this order: old phone, new mobile, SMS code, ID
			// number, front file, back file, front file name, back file name.
			return new UserService().appealPhone((String) params[0],
					(String) params[1], (String) params[2],(String) params[3],  
					(File) params[4], (File) params[5], (String) params[6], (String) params[7]);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_appeal);
		initViews();
	}

	/**
	 * 收到验证码之后的回调
	 */
	@Override
	public void getSmsCode(String code) {
		// A null or empty code leaves whatever the user typed.
		if (!Utils.isNull(code)) {
			smsCodeEdit.setText(code);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and gallery results are forwarded so that cameraGallery can finish handling them.
		cameraGallery.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.accout_appeal_help: // 申诉流程
			IntentHelper.openAppealHelp(this);
			break;
		case R.id.account_appeal_get_code: // 获取验证码

			// Requesting a new code clears codeRequested and the previous code entry first, even
			// if the number then fails validation.
			codeRequested = false;
			// 清空上次输入的验证码
			smsCodeEdit.setText("");
			// The code goes to the new mobile number in mobileEdit, not the old one in phoneEdit.
			// The trimmed value is kept in mobileNumber.
			mobileNumber = mobileEdit.getText().toString().trim();
			if (!Utils.isMobileNO(mobileNumber)) {
				ToastUtil.show(this, R.string.input_valid_phone);
				break;
			}
			// Checkvefcode is obtained through getInstance, so the listener is set again on each
			// request to route its callbacks to this activity.
			Checkvefcode ckvc = Checkvefcode.getInstance(this);
			// 短信接受回调
			ckvc.setmCheckListener(this);
			ckvc.getCode(mobileNumber, "update_mobile_complaint");
			break;
		case R.id.account_appeal_front_image: // 正面照
			// The keyboard is hidden before the picker opens. Slot 0 here and slot 1 below pick
			// the front or back branch in getImageAndFile.
			AndroidDevice.hideSoftkeyboard(AccountAppealActivity.this);
			cameraGallery.popSelectDialog(0,cameraPickerAnchor,cameraPickerTop,v);
			break;

		case R.id.account_appeal_back_image: // 背面照
			AndroidDevice.hideSoftkeyboard(AccountAppealActivity.this);
			cameraGallery.popSelectDialog(1,cameraPickerAnchor,cameraPickerTop,v);
			break;
		case R.id.accout_appeal_button: // 提交申诉
			submitAppeal();		
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onProcessData(int type, Object object) {
		// The loading dialog is closed before dispatch, for every request type.
		LoadingDialog.dismiss();
		switch (type) {
		case 0:
			// RequesHandler gets countdownHandler with message codes 10 and 11 and the failure
			// text. The countdown also sends message 22 to the same handler, so these codes must
			// stay distinct.
			RequesHandler.dispatchProcessData(this, countdownHandler, (Response) object,
					10, 11, R.string.appeal_submit_failed, false);
			break;
		}
	}
	
	/**
	 * 验证码倒计时
	 */
    void tickCountdown() {
    	// The button is disabled on every tick and re-enabled only when countSecend falls to zero
    	// or below.
    	getCodeButton.setEnabled(false);
        countSecend--;
        if (countSecend <= 0) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.get_verify_code);
            codeCounting = false;

        } else {
            getCodeButton.setText(getString(R.string.resend_code_countdown,
                    countSecend));
            // Queues message 22 on countdownHandler one second later. Each tick schedules only the
            // next one.
            countdownHandler.sendEmptyMessageDelayed(22, 1000);
        }
    }

	/**
	 * 检测失败事件，什么都不用做
	 */
	@Override
	public void checkFail(Message msg) {
	}

	/**
	 * 检测成功
	 */
	@Override
	public void checkSucceed(Message msg) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// The receiver is unregistered on pause and registered again in onResume, so SMS auto-fill
		// only runs while the page is in the foreground.
		SMSRecieverUtils.getInstance(getApplicationContext())
				.unregisterBroadCast();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// 设置获取按钮事件回调
		registerSmsReceiver();
	}
	
}
