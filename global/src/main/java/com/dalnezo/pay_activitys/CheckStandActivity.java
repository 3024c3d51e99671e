/*
 * Checkout screen: it reads BankParams from the "orderParam" extra, shows the amount, fetches the
 * available pay methods into the adapter, and on the pay button requests a pay token for the
 * checked method. Method KEY 1 hands the token to the WeChat SDK, KEY 2 to Alipay, and any other
 * key opens the token as a URL in BBGPayWebActivity. Alipay results come back through the Handler
 * and WeChat results through a broadcast; both are mapped to a PayResult and rebroadcast
 * in-package as "com.dalnezo.result711" with the result URL and the h5ResultPage flag. bankParams,
 * the adapter's checked item and resultUrl are shared state that these later callbacks read.
 */
package com.dalnezo.pay_activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnezo.alipay.AlipayDao;
import com.dalnezo.alipay.Result;
import com.dalnezo.constant.PayResult;
import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.domain.req.PayTokenReq;
import com.dalnezo.domain.req.PayWayReq;
import com.dalnezo.domain.rps.BaseOrderRsp;
import com.dalnezo.domain.rps.PayTokenRsp;
import com.dalnezo.domain.rps.PayWayRsp;
import com.dalnezo.net.tool.HttpHandler;
import com.dalnezo.net.tool.HttpRequest;
import com.dalnezo.net.tool.IRequestUI;
import com.dalnezo.net.tool.MyThrowable;
import com.dalnezo.net.tool.Tips;
import com.dalnezo.ui.DefaultDialogUI;
import com.dalnezo.utils.JsonUtils;
import com.dalnezo.utils.LogUtil;
import com.dalnezo.utils.ResourceUtil;
import com.dalnezo.wxpay.WxDao;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckStandActivity extends Activity implements View.OnClickListener,
		CheckStandPayMethodAdapter.PayMethodSelectListener {
	private TextView bus_sum;

	private ListView list_method;

	private TextView pay_status;

	CheckStandPayMethodAdapter adapter;

	private BroadcastReceiver receiver;

	private DefaultDialogUI ui;

	/**
	 * Set when a WeChat result is first handled so a repeated broadcast is ignored; only the
	 * cancel case resets it, letting the user pay again on the same screen.
	 */
	private boolean getResult = false;

	public static final String WXBROADRESULT = "com.seldevan.pay.wx1";

	public static final String WXRESULT = "wxresult";

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main looper and handleMessage can update UI and call finish.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case ZHIFUBAORESULT:
					// msg.obj carries the raw result string, which Result parses; the ResultParams
					// below are filled from bankParams and the adapter's checked item, so both
					// must still be set when the message arrives.
					Result result = new Result((String) msg.obj);
					String resultStatus = result.resultStatus;
					Intent intent = new Intent("com.dalnezo.result711");
					intent.setPackage(getPackageName());
					ResultParams result1 = new ResultParams();
					result1.payOrderNo = bankParams.payOrderNo;
					result1.bankName = bankParams.bankName;
					result1.orderAmt = bankParams.orderAmt;
					result1.merOrderNo = bankParams.merOrderNo;
					result1.payTypeName = adapter.getCheckItem().VALUE;
					result1.payType = adapter.getCheckItem().KEY;
					intent.putExtra("url", resultUrl);
					intent.putExtra("h5ResultPage", bankParams.h5PayResultPage);
					// resultStatus 为“9000”代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						result1.payResult = PayResult.PAY_RESULT_SUCCESS;
					} else {
						// “8000”代表还在等待支付结果确认，“6001”代表取消
						if (TextUtils.equals(resultStatus, "8000")) {
							result1.payResult = PayResult.PAY_RESULT_UNDONE;
						} else if (TextUtils.equals(resultStatus, "6001")) {
							result1.payResult = PayResult.PAY_RESULT_CANCEL;
						} else {
							// 其他值判断为支付失败
							result1.payResult = PayResult.PAY_RESULT_FAILED;
						}
					}
					intent.putExtra("result", result1);
					// setPackage limits the broadcast to this app, where BBGPayWebActivity and
					// this activity's own receiver listen; the activity then finishes whatever the
					// status, including a cancel.
					sendBroadcast(intent);
					finish();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	public static final int ZHIFUBAORESULT = 1;

	public static final int QUERY_ORDER = 2;

	BankParams bankParams;

	BaseOrderRsp baseOrderRsp;

	/**
	 * Filled from the pay-token response in handPay and attached as "url" to every result
	 * broadcast; it stays empty if no token has arrived yet.
	 */
	String resultUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(ResourceUtil.getLayoutId(this, "bbgpay_checkstand"));
			findViewById(ResourceUtil.getId(this, "bt_finish")).setOnClickListener(this);
			findViewById(ResourceUtil.getId(this, "bt_pay_button")).setOnClickListener(this);

			bus_sum = (TextView) findViewById(ResourceUtil.getId(this, "bus_sum"));
			list_method = (ListView) findViewById(ResourceUtil.getId(this, "list_method"));
			pay_status = (TextView) findViewById(ResourceUtil.getId(this, "pay_status"));
			adapter = new CheckStandPayMethodAdapter(this, this);
			list_method.setAdapter(adapter);

			if (getIntent() != null) {
				// Every later step reads bankParams, so the "orderParam" extra is required for
				// this screen to work.
				bankParams = (BankParams) getIntent().getSerializableExtra("orderParam");

				TextView pay_fee = (TextView) findViewById(ResourceUtil.getId(this, "pay_fee"));

				TextView pay_name = (TextView) findViewById(ResourceUtil.getId(this, "pay_name"));
				// orderAmt is in cents and is split into yuan and a two-digit fraction: 1205 gives
				// "5", padded to "05", shown as "¥12.05"; 7 gives "¥0.07".
				String x = bankParams.orderAmt % 100 + "";
				if (x.length() < 2) {
					x = "0" + x;
				}
				String payFee = (bankParams.orderAmt / 100) + "." + x;
				pay_fee.setText("¥" + payFee);
				pay_name.setText(bankParams.bankName);
			}

			// ui must exist before showPayWay passes it to the request, and the receiver is
			// registered before any payment can start so no result is missed.
			ui = new DefaultDialogUI(this);
			registerWxPayListen();
			showPayWay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps an HttpRequest that shows the LOADING tip, and after the base class's own handling
	 * forwards success or failure to the given handler.
	 */
	private static void getPayWay(PayWayReq payWayReq, final HttpHandler<PayWayRsp> handler, IRequestUI ui) {
		new HttpRequest<PayWayRsp>(payWayReq, ui, Tips.LOADING) {
			@Override
			protected void onSuccess(PayWayRsp info) {
				super.onSuccess(info);
				handler.DefaultNext(info);
			}

			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}

	private void showPayWay() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdfDetail = new SimpleDateFormat("HHmmss");
			Date date = new Date();
			PayWayReq payWayReq = new PayWayReq();
			payWayReq.setSiebelId(bankParams.siebelId);
			// payType 0 asks for "appPay" and 1 for "appBuyCard"; any other value leaves the buy
			// type unset.
			if (bankParams.payType == 0) {
				payWayReq.setBuyType("appPay");
			} else if (bankParams.payType == 1) {
				payWayReq.setBuyType("appBuyCard");
			}
			// Date and time are formatted from the same Date instance so they describe one moment,
			// e.g. "yyyyMMdd" and "HHmmss".
			payWayReq.setTxDate(sdf.format(date));
			payWayReq.setTxTime(sdfDetail.format(date));
			getPayWay(payWayReq, new HttpHandler<PayWayRsp>() {
				public void DefaultNext(PayWayRsp info) {
					List<PayMethodItem> payWays = JsonUtils.parseJsonList(info.payList, PayMethodItem.class);
					adapter.setData(payWays);
				}

				// The error callback does nothing, so after a failed request the method list keeps
				// whatever data it had.
				public void DefaultError(MyThrowable obj) {
				};
			}, ui);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == ResourceUtil.getId(this, "bt_pay_button")) {
				handPay();
			} else if (v.getId() == ResourceUtil.getId(this, "bt_finish")) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取支付参数
	 * 
	 * @param payTokenReq
	 * @param hander
	 * @param ui
	 */
	private static void getPayToken(PayTokenReq payTokenReq, final HttpHandler<PayTokenRsp> hander, IRequestUI ui) {
		new HttpRequest<PayTokenRsp>(payTokenReq, ui) {
			@Override
			protected void onSuccess(PayTokenRsp info) {
				super.onSuccess(info);
				hander.DefaultNext(info);
			}

			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				hander.DefaultError(throwable);
			}
		}.execute();
	}

	/**
	 * Registers the given appid, then reports true only if WeChat is installed and its API level
	 * is at least the SDK's PAY_SUPPORTED_SDK_INT.
	 */
	private static boolean isWXAppInstalledAndSupported(final Context context, String appid) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(appid);
		boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
		return sIsWXAppInstalledAndSupported;
	}

	/**
	 * The pay token is a JSON string whose "appid" selects the WeChat app; a malformed token or
	 * missing appid throws JSONException, which handPay turns into the "参数异常错误" toast.
	 */
	private static void wxPay(final Context context, String token) throws JSONException {
		JSONObject json = new JSONObject(token);
		String appid = json.getString("appid");
		if (isWXAppInstalledAndSupported(context, appid)) {
			WxDao dao = new WxDao(context, appid);
			dao.pay(json);
		} else {
			Toast.makeText(context, "没有安装微信", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The handler passed here is the one whose ZHIFUBAORESULT case turns the Alipay result string
	 * into a broadcast.
	 */
	private static void aliPay(final Activity context, Handler handler, String token) {
		AlipayDao dao = new AlipayDao(context, handler);
		dao.payS(token);
	}

	private void handPay() {
		try {
			// With no method checked, a toast is shown and no request is sent.
			if (adapter.getCheckItem() == null) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
				return;
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat sdfDetail = new SimpleDateFormat("HHmmss");
			Date date = new Date();

			PayTokenReq payTokenReq = new PayTokenReq();
			payTokenReq.setTxDate(sdf.format(date));
			payTokenReq.setTxTime(sdfDetail.format(date));
			payTokenReq.setDeviceId(bankParams.deviceId);
			payTokenReq.setDeviceType(bankParams.deviceType);
			// The checked item's KEY is sent as the transaction type, and the same KEY later
			// chooses the pay channel in the response callback.
			payTokenReq.setTxType(adapter.getCheckItem().KEY + "");
			payTokenReq.setPayOrderNo(bankParams.payOrderNo);
			payTokenReq.setMerOrderNo(bankParams.merOrderNo);
			payTokenReq.setOrderAmt(String.valueOf(bankParams.orderAmt));
			getPayToken(payTokenReq, new HttpHandler<PayTokenRsp>() {
				public void DefaultNext(PayTokenRsp info) {
					try {
						// resultUrl is stored before dispatching so that the result broadcasts
						// built later can carry it.
						resultUrl = info.getPayResultUrl();
						if (adapter.getCheckItem().KEY == 1) {
							try {
								CheckStandActivity.wxPay(CheckStandActivity.this, info.getPayToken());
							} catch (JSONException e) {
								e.printStackTrace();
								tip("参数异常错误");
							}
						}else if (adapter.getCheckItem().KEY == 2) {
							aliPay(CheckStandActivity.this, handler, info.getPayToken());
						} else {
							// Any KEY other than 1 or 2 treats the pay token itself as a page URL.
							openWebView(info.getPayToken(), adapter.getCheckItem().VALUE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				public void DefaultError(MyThrowable obj) {
				};
			}, ui);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The url is passed as BBGPayWebActivity's KEY_URL extra; results from that page arrive back
	 * through the "com.dalnezo.result711" broadcast.
	 */
	void openWebView(String url, String title) {
		Intent intent = new Intent(this, BBGPayWebActivity.class);
		intent.putExtra(BBGPayWebActivity.KEY_URL, url);
		startActivity(intent);
	}

	private void registerWxPayListen() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent i) {
				LogUtil.e("微信回调:");
				if (TextUtils.equals(i.getAction(), WXBROADRESULT)) {
					if (!getResult) {
						// A broadcast without the WXRESULT extra yields -1 and is therefore
						// handled as a failed payment.
						int errCode = i.getIntExtra(WXRESULT, -1);
						getResult = true;
						ResultParams result = new ResultParams();
						result.payOrderNo = bankParams.payOrderNo;
						result.bankName = bankParams.bankName;
						result.orderAmt = bankParams.orderAmt;
						result.merOrderNo = bankParams.merOrderNo;
						result.payTypeName = adapter.getCheckItem().VALUE;
						result.payType = adapter.getCheckItem().KEY;
						Intent resultIntent = new Intent("com.dalnezo.result711");
						resultIntent.setPackage(getPackageName());
						resultIntent.putExtra("url", resultUrl);
						resultIntent.putExtra("h5ResultPage", bankParams.h5PayResultPage);
						// Cancel (-2) reports the result but keeps the screen open; failure (-1)
						// and success (0) report and finish; any other code sends nothing.
						switch (errCode) {
						case -2: // 用户取消
							result.payResult = PayResult.PAY_RESULT_CANCEL;
							resultIntent.putExtra("result", result);
							sendBroadcast(resultIntent);
							getResult = false;
							break;
						case -1: // 支付失败
							result.payResult = PayResult.PAY_RESULT_FAILED;
							resultIntent.putExtra("result", result);
							sendBroadcast(resultIntent);
							finish();
							break;
						case 0: // 支付成功
							result.payResult = PayResult.PAY_RESULT_SUCCESS;
							resultIntent.putExtra("result", result);
							sendBroadcast(resultIntent);
							finish();
							break;
						default:
							break;
						}
					}
				}else if(TextUtils.equals(i.getAction(), "com.dalnezo.result711")){
					// This also receives this activity's own result broadcasts and those from the
					// web page; any non-cancel result closes the checkout, and unlike
					// BBGPayWebActivity the h5ResultPage flag is not checked here.
					ResultParams result = (ResultParams) i.getSerializableExtra("result");
					if(result!=null&&result.payResult!=PayResult.PAY_RESULT_CANCEL){
						finish();
					}
				} 
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(WXBROADRESULT);
		filter.addAction("com.dalnezo.result711");
		// Same registration rule as BBGPayWebActivity: not exported from API 33,
		// permission-guarded below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getPackageName() + ".permission.PAY_RESULT", null);
		}
	}

	/**
	 * Nothing happens on selection change; the chosen method is read from adapter.getCheckItem()
	 * when the pay button is pressed.
	 */
	@Override
	public void payMethodChange(PayMethod item) {
	}

	private void tip(String msg) {
		Toast.makeText(CheckStandActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// Pending handler messages are removed so no queued Alipay result runs after the activity
		// is destroyed.
		handler.removeMessages(ZHIFUBAORESULT);
		handler.removeMessages(QUERY_ORDER);
		super.onDestroy();
	}
}
