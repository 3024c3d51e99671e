/*
 * Looks up the barcode from the "result" extra through ZxingService for the shop in the "shopId"
 * extra, and shows the barcode in quotes. onCreate starts request 5 when the barcode is not empty.
 * onProcessData posts the reply to a QueryResultHandler as message 6 with the data or message 7
 * with the error message, and onException shows the result text directly.
 */
package com.seldevan.mall.activitys.camera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.ZxingService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;

public class NotCaptureActivity extends BaseActivity {
	
	private TextView resultText;
	private LinearLayout resultLayout;
	String shopId;
	/**
	 * The barcode wrapped in double quotes. It is built only when a barcode was passed, which is
	 * also the only case where a request, and so onException, can run.
	 */
	private StringBuffer resultBuffer;  
	
	private final int successWhat = 6;					//请求成功
	private final int failWhat = 7;						//请求失败
	private final int requestCode = 5;
	
	private Handler handler = new QueryResultHandler(this);
	
	//扫描后的结果，根据结果查询条形码
	private void queryZxing(String barcode){
		requestData(requestCode, barcode);
	}
	
	/**
	 * Needs resultBuffer to be set, so call it only after a barcode was passed in.
	 */
	final void showResult(){
		resultText.setText("条码" + resultBuffer.toString());
		resultLayout.setVisibility(View.VISIBLE);
	}
	
	private void initViews(){
		setTitleBarRightText("结果");
		hideTitleBar();
		resultText = (TextView)findViewById(R.id.zxing_result_text);
		resultLayout = (LinearLayout)findViewById(R.id.zxing_result_layout);
		resultLayout.setVisibility(View.GONE);
	}
	
	@Override
	public Object onConnection(int taskId, Object... params) throws VNullPointerException {
		
		Response res = null;
		switch(taskId){
			case requestCode:
				// The barcode comes from params[0], and the two middle arguments are sent as empty
				// strings.
				res = (new ZxingService()).getZxingResult(shopId, "", "", params[0].toString());
				break;
		}
		return res;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = getIntent().getExtras().getString("result");
		shopId = getIntent().getExtras().getString("shopId");
		MyLog.error(getClass(), "==========scan result = "+result);
		setContentView(R.layout.activity_not_capture);
		initViews();
		if(!Utils.isNull(result)){	
			resultBuffer = new StringBuffer();
			resultBuffer.append('"').append(result).append('"');
			queryZxing(result);
		}else{
			resultLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onException(int taskId, BaseException e) {
		LoadingDialog.dismiss();
		showResult();
	}
	@Override
	public void onProcessData(int taskId, Object requestResult) {

		switch(taskId){
			case requestCode:
				Response response = (Response)requestResult;
				Message message = handler.obtainMessage();
				if(response.isSuccess){
					message.obj = response.obj;
					message.what = successWhat;
				}else{
					message.obj = response.errorMessage;
					message.what = failWhat;
				}
				handler.sendMessage(message);
				break;
		}
		LoadingDialog.dismiss();
	}
}
