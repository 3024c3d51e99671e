/*
 * Shows a QR code image either for a code passed in the launching Intent under "CODE" or for the
 * signed-in user's stored code. showQrCode runs once from onCreate, after the layout is set. It
 * picks the source and the title, then encodes the chosen string with ZxingManager into the image
 * view. When a passed-in code has no stored phone number to show, it issues request 100.
 * onConnection maps that request to the member-info call, and onProcessData hands the response to
 * the handler with message codes 101 and 102.
 */
package com.seldevan.mall.activitys.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.ZxingManager;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * 生成二维码
 * 
 */
public class UserZxingActivity extends BaseActivity {

	private final int qrcodeRequestCode = 1;
	private final int userRequestCode = 1;
	private final int zxingRequestCode = 2;
	private ImageView qrImageView;
	
	private void showQrCode() {
		hideTitleBar();
		TextView rightButton = (TextView) findViewById(R.id.titlebar_text_right);
		rightButton.setVisibility(View.GONE);
		qrImageView = (ImageView) findViewById(R.id.zxing_qr_img);
		
		// A non-empty extra selects the member-code branch. A null or empty extra falls through to
		// the user's own code, which replaces qrcode before it is encoded.
		String qrcode = getIntent().getStringExtra("CODE");
		
		MyLog.info(getClass(),qrcode);
		if(!Utils.isNull(qrcode)){
			setTitleBarBackground(R.string.member_qr_code);
				String telphone = UserInfoManager.getInstance(this).getUserPhoneNumber();
				if(Utils.isNull(telphone)){
					// 没有手机号时先获取会员信息
					requestWithoutArgs(100);
				}else{
					TextView telTextView = (TextView) findViewById(R.id.zxing_user_tel);
					telTextView.setText(telphone);
				}
		}else{
			
			setTitleBarBackground(R.string.my_qr_code);
			TextView telTextView = (TextView) findViewById(R.id.zxing_user_tel);
			telTextView.setText(UserInfoManager.getInstance(this).getUserName());
			
			qrcode = UserInfoManager.getInstance(this).getUserInfoData().qrcode;
		}
		
		// Both sources can be null or empty, and the result of getQRBitmap is checked too, so the
		// image view keeps its layout content when nothing can be encoded.
		if(!Utils.isNull(qrcode)){
			Bitmap qrBitmap = ZxingManager.getQRBitmap(qrcode);
			if(!Utils.isNull(qrBitmap)){
				qrImageView.setImageBitmap(qrBitmap);
			}
		}
	}

	private Handler handler = new QrcodeHandler(this);	
	@Override
	public Object onConnection(int requestId, Object... params)
			throws VNullPointerException {
		if(requestId == qrcodeRequestCode){
			return new UserService().qrcodeGet();
		}else if(requestId == 100){
			return new UserService().getMemberInfo();
		}
		return null;
	}

	@Override
	public void onProcessData(int requestCode, Object object) {
		LoadingDialog.dismissLoading();
		if(requestCode == qrcodeRequestCode){
			Response result = (Response) object;
			if(result.isSuccess){
			    // On success, the string to encode is read from the response's errorMessage field.
			    Bitmap qrBitmap = ZxingManager.getQRBitmap(result.errorMessage);
			    qrImageView.setImageBitmap(qrBitmap);
			}
		}else if(requestCode == 100){
			Response response = (Response) object;
			this.dispatchResponse(this, this.handler, response, 101, 102, R.string.login_server_error);
		}
	}

	@Override
	public void onException(int requestCode, BaseException exception) {
		LoadingDialog.dismissLoading();
		ToastUtil.show(UserZxingActivity.this, exception.getMessage());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before showQrCode runs, since every view it touches comes from
        // findViewById.
        setContentView(R.layout.activity_user_zxing);
        this.showQrCode();
	}

}
