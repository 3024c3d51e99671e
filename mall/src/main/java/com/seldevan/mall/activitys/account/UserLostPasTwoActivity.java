/*
 * Collects a payment-password appeal: a new password, a written description and three photos, plus
 * the SMS code from the launching intent's "smscode" extra. Photo picks come back from
 * CameraGallaryUtils through getImageAndFile with slot indices 0 to 2. Each pick and every text
 * edit recomputes whether submit is enabled. Submit uses request code 100: onConnection turns it
 * into one UserService.appealPsaaWord call, and onProcessData hands the reply to
 * dispatchResponseWithFlag with message codes 101 and 102. The handler closes the screen on 101.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.common.IntentHelper;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.CameraGallaryUtils;
import com.seldevan.mall.utils.CameraGallaryUtils.CameraGallaryBack;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.IconfontView;
import com.seldevan.mall.view.OnItemClickListener;
import com.seldevan.mall.view.PayPwdEditText;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

import java.io.File;

public class UserLostPasTwoActivity extends BaseActivity implements View.OnClickListener, CameraGallaryBack, OnItemClickListener {

	private View rootLayout;
	private Button helpButton;
	private Button submitButton;
	PayPwdEditText passwordInput;
	IconfontView passwordClearIcon;
	EditText descriptionInput;
	IconfontView descriptionClearIcon;
	private CameraGallaryUtils cameraGallery;
	private FrameLayout popupContainer;
	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	private IconfontView photoIcon1;
	private IconfontView photoIcon2;
	private IconfontView photoIcon3;
	private File secondPhotoFile;
	private File firstPhotoFile;
	private File thirdPhotoFile;
	/**
	 * Starts empty, but initViews overwrites it with the "smscode" extra, which getStringExtra
	 * returns as null when the intent lacks it; it is sent unchanged with the appeal.
	 */
	private String smsCode = "";

	/**
	 * One flag per photo slot, true once that slot holds a file; with the two text flags they gate
	 * submit in updateSubmitState.
	 */
	private boolean hasFirstPhoto;
	private boolean hasSecondPhoto;
	private boolean hasThirdPhoto;
	/**
	 * textOneFilled tracks the trimmed description and textTwoFilled the password; textWatcher
	 * always recomputes both together.
	 */
	boolean textOneFilled;
	boolean textTwoFilled;

	/**
	 * Receives the codes passed to dispatchResponseWithFlag in onProcessData: 101 closes the
	 * appeal screen, while 102 and anything else leave it open.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				finish();
				break;
			case 102:
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Marks slot 0 filled when a file arrived and re-evaluates submit before touching the view; a
	 * null bitmap leaves the old preview and placeholder icon as they were.
	 */
	private void updateFirstPhoto(Bitmap bitmap, File file) {
		hasFirstPhoto = !Utils.isNull(file);
		updateSubmitState();
		if (!Utils.isNull(bitmap)) {
			photoView1.setImageBitmap(bitmap);
			photoIcon1.setVisibility(View.GONE);
		}
	}

	private void updateSecondPhoto(Bitmap bitmap, File file) {
		hasSecondPhoto = !Utils.isNull(file);
		updateSubmitState();
		if (!Utils.isNull(bitmap)) {
			photoView2.setImageBitmap(bitmap);
			photoIcon2.setVisibility(View.GONE);
		}
	}

	private void updateThirdPhoto(Bitmap bitmap, File file) {
		hasThirdPhoto = !Utils.isNull(thirdPhotoFile);
		updateSubmitState();
		if (!Utils.isNull(bitmap)) {
			photoView3.setImageBitmap(bitmap);
			photoIcon3.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		setTitleText(R.string.user_lost_pwd);
		hideTitleBar();
		// 获取输入短信验证码
		smsCode = getIntent().getStringExtra("smscode");
		rootLayout = findViewById(R.id.rootLayout);
		popupContainer = (FrameLayout) findViewById(R.id.popupContainer);
		helpButton = (Button) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.appealSubmitButton);
		submitButton.setOnClickListener(this);
		passwordInput = (PayPwdEditText) findViewById(R.id.passwordInput);
		passwordClearIcon = (IconfontView) findViewById(R.id.passwordClearIcon);
		passwordClearIcon.setOnClickListener(this);
		passwordInput.addTextChangedListener(textWatcher);
		descriptionInput = (EditText) findViewById(R.id.descriptionInput);
		descriptionClearIcon = (IconfontView) findViewById(R.id.descriptionClearIcon);
		descriptionClearIcon.setOnClickListener(this);
		descriptionInput.addTextChangedListener(textWatcher);
		// Each photo button holds its own photoView and photoIcon children with shared ids, so the
		// lookups below are scoped to the button rather than the activity.
		View photoButton1 = findViewById(R.id.photoButton1);
		photoButton1.setOnClickListener(this);
		View photoButton2 = findViewById(R.id.photoButton2);
		photoButton2.setOnClickListener(this);
		View photoButton3 = findViewById(R.id.photoButton3);
		photoButton3.setOnClickListener(this);
		photoView1 = (ImageView) photoButton1.findViewById(R.id.photoView);
		photoView2 = (ImageView) photoButton2.findViewById(R.id.photoView);
		photoView3 = (ImageView) photoButton3.findViewById(R.id.photoView);
		photoIcon1 = (IconfontView) photoButton1.findViewById(R.id.photoIcon);
		photoIcon2 = (IconfontView) photoButton2.findViewById(R.id.photoIcon);
		photoIcon3 = (IconfontView) photoButton3.findViewById(R.id.photoIcon);
	}

	private void initCameraGallery() {
		// On a 1080-pixel-wide screen h is 1080 / 3 = 360 and w is 2 * 360 / 3 = 240.
		int h = BaseApplication.getInstance().screenWidth / 3;
		int w = 2 * h / 3;
		cameraGallery = new CameraGallaryUtils(this, h, w);
		cameraGallery.setGallaryBack(this);
	}

	@Override
	public void onProcessData(int requestCode, Object data) {
		LoadingDialog.dismissLoading();
		switch (requestCode) {
		case 100:
			dispatchResponseWithFlag(this, handler, (Response) data, 101, 102, R.string.lost_pwd_appeal_result, false);
			break;
		default:
			break;
		}
	}

	@Override
	public Object onConnection(int requestCode, Object... args) {
		switch (requestCode) {
		case 100:
			try {
				UserService service = new UserService();
				// getName() is called on all three files, so a missing photo throws inside the
				// try; the exception is printed and the method returns null. The submit gate
				// requires all three slots to hold files before code 100 can be requested.
				return service.appealPsaaWord(passwordInput.getPassWord(), passwordInput.getCipherKey(), descriptionInput.getText().toString().trim(),
						firstPhotoFile, secondPhotoFile, thirdPhotoFile, firstPhotoFile.getName(), secondPhotoFile.getName(), thirdPhotoFile.getName(),
						smsCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return null;
	}

	protected void updateSubmitState() {
		// Enabled only when both texts are filled and all three slots hold files; any missing
		// item, such as a cleared description, disables it again.
		if (textOneFilled && hasThirdPhoto && textTwoFilled && hasFirstPhoto && hasSecondPhoto) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void onItemClick(int position, int id) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_account_user_lostpwdtwo);
		initViews();
		initCameraGallery();
	}

	@Override
	public void getImageAndFile(int nam, Bitmap bit, File file) {
		// nam is the slot index onClick gave popSelectDialog (0, 1 or 2); the file is stored in
		// its field first so the appeal request and updateThirdPhoto read the new value, and other
		// indices are ignored.
		switch (nam) {
		case 0:
			firstPhotoFile = file;
			updateFirstPhoto(bit, file);
			break;
		case 1:
			secondPhotoFile = file;
			updateSecondPhoto(bit, file);
			break;
		case 2:
			thirdPhotoFile = file;
			updateThirdPhoto(bit, file);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is forwarded to cameraGallery without checking requestCode or
		// resultCode here.
		cameraGallery.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
			case R.id.passwordClearIcon:
				passwordInput.setText("");
				passwordInput.clear();
				break;
			case R.id.descriptionClearIcon:
				descriptionInput.setText("");
				break;
			case R.id.photoButton1:
				cameraGallery.popSelectDialog(0, popupContainer, rootLayout, view);
				break;
			case R.id.photoButton2:
				cameraGallery.popSelectDialog(1, popupContainer, rootLayout, view);
				break;
			case R.id.photoButton3:
				cameraGallery.popSelectDialog(2, popupContainer, rootLayout, view);
				break;
			case R.id.helpButton:
				IntentHelper.showHelp(this);
				break;
			case R.id.appealSubmitButton:
				// Code 100 is the one onConnection and onProcessData handle for the appeal.
				requestWithoutArgs(100);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Attached to both inputs, so after any edit it rereads both fields rather than only the one
	 * that changed.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable s) {
			textOneFilled = !Utils.isNull(descriptionInput.getText().toString().trim());
			textTwoFilled = !Utils.isNull(passwordInput.getText());
			updateSubmitState();
		}
	};
}
