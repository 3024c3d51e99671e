/*
 * Runs a two-step verification-image flow through a host fragment or activity. doVefryURL asks the
 * host to run ACTION_GET_VERINFO, and doVefryImage stores the image data and asks for
 * ACTION_GET_VERIMAHGE. onConnection makes the blocking service or HTTP call for an action, and
 * onProcessData turns its result into messages on mHandler, which forwards successes to the
 * listener and shows failures as toasts. doVefryImage must run before the image action, because
 * onConnection reads the URL from the stored data.
 */
package com.seldevan.mall.manager.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.LoginActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.fragments.base.BaseFragment;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.user.VerImageInfo;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.utils.http.HttpClientUtils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

public class VefryImageManager  {

	Context mContext;
	private BaseActivity mActivity;
	private BaseFragment mBaseFragment;
	
	VefryImageListener mVefryImageListener;
	private VerImageInfo.VerImageInfoData mVerImageInfoData;
	
	private static final int MSG_VER_INFO_SUCCESS = 0;
	private static final int MSG_GETVIPURL_ERROR = 1;
	private static final int MSG_VER_IMAGE_SUCEED = 2;
	private static final int MSG_VER_IMAGE_FAIL = 3;
	
	public static final int ACTION_GET_VERIMAHGE = 222;
	public static final int ACTION_GET_VERINFO = 333;
	
	public VefryImageManager(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * Returns a new instance on every call, so a listener, host or image data set on one instance
	 * is not seen by another.
	 */
	public static VefryImageManager getInstance(Context context) {
		return new VefryImageManager(context);
	}



	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, so the
	 * manager must be created on a thread that has one, such as the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_VER_INFO_SUCCESS:
				if (mVefryImageListener != null) {
					mVefryImageListener.doVefryImageURLSuccess(msg);	
				}
				break;
			case MSG_VER_IMAGE_SUCEED:
				if (mVefryImageListener != null) {
					mVefryImageListener.doVefryImageSuccess(msg);
				}
				break;
			case MSG_VER_IMAGE_FAIL:
				ToastUtil.show(mContext, msg.obj + "");
				break;
			case MSG_GETVIPURL_ERROR:
				ToastUtil.show(mContext, msg.obj + "");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Does nothing when data is null or has no image URL. The fragment is used when set and the
	 * activity otherwise, so one of the two setters must be called first.
	 */
	public void doVefryImage(VerImageInfo.VerImageInfoData data) {
		mVerImageInfoData = data;
		if (mVerImageInfoData != null && !Utils.isEmpty(mVerImageInfoData.imageUrl)) {
			if (mBaseFragment != null) {
				mBaseFragment.sendRequest(ACTION_GET_VERIMAHGE);
			} else {
				mActivity.requestWithoutArgs(ACTION_GET_VERIMAHGE);
			}
		}
	}

	public void doVefryURL() {
		if (mBaseFragment != null) {
			mBaseFragment.sendRequest(ACTION_GET_VERINFO);
		} else {
			mActivity.requestWithoutArgs(ACTION_GET_VERINFO);
		}
	}

	public Object onConnection(int action, Object[] objects) throws VNullPointerException {
		Object result = null;
		switch (action) {
		case ACTION_GET_VERINFO:
			// Falls back to an empty session id until doVefryImage has stored data.
			String sessionId = "";
			if (mVerImageInfoData != null) {
				sessionId = mVerImageInfoData.sessionId;
			}
			result = new UserService().getVerImageInfo(sessionId);
			break;
		case ACTION_GET_VERIMAHGE:
			try {
				result = HttpClientUtils.getBitmapResource(mVerImageInfoData.imageUrl);
			} catch (Exception e) {
				CrashReporter.getInstance().report(e, null);
			}
			break;
		default:
			break;
		}
		return result;
	}

	public void onProcessData(int action, Object data) {
		switch (action) {
		case ACTION_GET_VERINFO:
			// The response goes to LoginActivity.dispatchResponse along with the success and error
			// codes that mHandler handles and a default error string resource.
			LoginActivity.dispatchResponse(mContext, mHandler,(Response) data, MSG_VER_INFO_SUCCESS, MSG_GETVIPURL_ERROR, R.string.msg_verification_error);
			break;
		case ACTION_GET_VERIMAHGE:
			Message message = mHandler.obtainMessage();
			Bitmap bitmap = (Bitmap) data;
			// A null bitmap becomes a toast with the connection error text; this includes a bitmap
			// left null by a failed download in onConnection.
			if(bitmap != null){
				message.what = MSG_VER_IMAGE_SUCEED;
				message.obj = bitmap;
			}else{
				message.what = MSG_VER_IMAGE_FAIL;
				message.obj = mContext.getString(R.string.msg_connection_abnormal);
			}
			mHandler.sendMessage(message);
		default:
			break;
		}
		
	}
	
	
	

	public void setmVefryImageListener(VefryImageListener VefryImageListener) {
		this.mVefryImageListener = VefryImageListener;
	}
	
	public void setmBaseActivity(BaseActivity baseActivity) {
		this.mActivity = baseActivity;
	}
	
	public void setmBaseFragment(BaseFragment baseFragment) {
		this.mBaseFragment = baseFragment;
	}

	/**
	 * Callbacks run on mHandler's thread and receive the whole Message; for doVefryImageSuccess,
	 * its obj holds the Bitmap.
	 */
	public interface VefryImageListener {
		
		void doVefryImageSuccess(Message msg);
		
		void doVefryImageURLSuccess(Message msg);
		
	}
	
}
