/*
 * Starts a payment flow and passes its outcome back to the caller through one static callback.
 * init should run first. It prepares HttpRequest with the context and registers a receiver for
 * PAY_RESULT_ACTION. pay or openPayH5 then store the caller's BBGPayInterface in the shared static
 * field and start an activity: the checkout screen with the BankParams, or the web screen with a
 * result-page URL. When a matching broadcast arrives, the receiver reads its ResultParams and URL
 * extras and hands them to the callback stored last. Private helpers wrap HttpRequest for business
 * totals, order creation, order and refund queries, and refunds, forwarding success or error to an
 * HttpHandler.
 */
package com.dalnezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalnezo.domain.BankParams;
import com.dalnezo.domain.ResultParams;
import com.dalnezo.domain.req.BusinessReq;
import com.dalnezo.domain.req.OrderReq;
import com.dalnezo.domain.req.QueryOrderReq;
import com.dalnezo.domain.req.QueryRfdReq;
import com.dalnezo.domain.req.RfdReq;
import com.dalnezo.domain.rps.AliOrderRsp;
import com.dalnezo.domain.rps.BusinessRsp;
import com.dalnezo.domain.rps.QueryOrderRsp;
import com.dalnezo.domain.rps.QueryRfdRsp;
import com.dalnezo.domain.rps.RfdRsp;
import com.dalnezo.domain.rps.WxOrderRsp;
import com.dalnezo.inter.BBGPayInterface;
import com.dalnezo.net.tool.HttpHandler;
import com.dalnezo.net.tool.HttpRequest;
import com.dalnezo.net.tool.IRequestUI;
import com.dalnezo.net.tool.MyThrowable;
import com.dalnezo.net.tool.Tips;
import com.dalnezo.pay_activitys.BBGPayWebActivity;
import com.dalnezo.pay_activitys.CheckStandActivity;

public class BbgPay {
	/**
	 * Shared by pay, openPayH5 and the receiver. Each new call replaces the previous callback, so
	 * only the most recent caller hears about a result.
	 */
	static BBGPayInterface payCallback ;
	/**
	 * Set by pay and read there to launch the checkout screen.
	 */
	static BankParams bankParams;

	/**
	 * Action the receiver listens for. The broadcast carries a ResultParams under PAY_RESULT and
	 * the result URL under PAY_RESULT_URL.
	 */
	public static final String PAY_RESULT_ACTION = "com.dalnezo.result711";
	public static final String PAY_RESULT = "result";
	public static final String PAY_RESULT_URL = "url";

	/**
	 * Extra key under which goCheckStand passes the BankParams to CheckStandActivity.
	 */
	public static final String ORDERPARAM = "orderParam";
	public static final String PAY_H5RESULTPAGE = "h5ResultPage";


	public static final int WXPAYCODE = 1;
	public static final int ALIPAYCODE = 2;
	public static final int BUSINESSCODE = 3;
	public static final int YINLIANCODE = 4;
	
	/**
	 * Registered by init. It acts only on broadcasts with PAY_RESULT_ACTION, and only while a
	 * callback has been set.
	 */
	private static class ResultBrocast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(PAY_RESULT_ACTION)&&payCallback!=null){
				if (intent != null) {
					// The cast expects the sender to have put a ResultParams. Any other
					// Serializable throws ClassCastException here. A missing extra passes null to
					// the callback.
					ResultParams result = (ResultParams) intent.getSerializableExtra(PAY_RESULT);
					String payResultUrl = intent.getStringExtra(PAY_RESULT_URL);
					payCallback.payComplete(result,payResultUrl);
				}

			}

		}
	}
	/**
	 * The receiver registered here is the only route from a result broadcast back to the callback.
	 * Each call registers one more receiver.
	 */
	public static void init(Context context){
		HttpRequest.init(context);
		IntentFilter dynamic_filter = new IntentFilter();
		dynamic_filter.addAction(PAY_RESULT_ACTION);
		ResultBrocast resultBrocast = new ResultBrocast();
		// From Android 13 (TIRAMISU) the receiver is not exported, so other apps cannot reach it.
		// On older versions the sender must hold a permission built from the package name, e.g.
		// com.example.app.permission.PAY_RESULT.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(resultBrocast, dynamic_filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(resultBrocast, dynamic_filter, context.getPackageName() + ".permission.PAY_RESULT", null);
		}
	}
	public static void pay(Context context,BankParams pamars,BBGPayInterface payBack){
		// The callback is stored before the activity starts, so a result broadcast from the
		// checkout screen finds it already set.
		payCallback=payBack;
		bankParams = pamars;
		goCheckStand(context,bankParams);
	}
	//打开支付界面
	public static void openPayH5(Context context,String h5ResultPage,BBGPayInterface payBack){
		payCallback=payBack;
		Intent intent = new Intent(context, BBGPayWebActivity.class);
		// The page URL travels under the same key that result broadcasts use for their URL.
		intent.putExtra(PAY_RESULT_URL, h5ResultPage);
		context.startActivity(intent);
	}


	/**
	 * A null context or null params throws IllegalArgumentException before any intent is built.
	 */
	private static void goCheckStand(Context activity, BankParams orderReq) {
		if (activity == null || orderReq == null) {
			throw new IllegalArgumentException("context and orderReq can't be null");
		}

		Intent intent = new Intent(activity, CheckStandActivity.class);
		intent.putExtra(ORDERPARAM, orderReq);
		activity.startActivity(intent);
	}


	/**
	 * Sends the request bound to the given UI. The base onSuccess or onError runs first, then the
	 * response or error goes to the handler.
	 */
	private static void getBusinessSum(BusinessReq businessReq, final HttpHandler<BusinessRsp> handler, IRequestUI baseActivity) {
		new HttpRequest<BusinessRsp>(businessReq, baseActivity) {
			@Override
			protected void onSuccess(BusinessRsp rsp) {
				super.onSuccess(rsp);
				handler.DefaultNext(rsp);
			}
			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}
	/**
	 * Same pattern as getBusinessSum, with the response typed as WxOrderRsp.
	 */
	private static void generateWxOrder(OrderReq orderReq, final HttpHandler<WxOrderRsp> handler, IRequestUI baseActivity) {
		new HttpRequest<WxOrderRsp>(orderReq, baseActivity) {
			@Override
			protected void onSuccess(WxOrderRsp rsp) {
				super.onSuccess(rsp);
				handler.DefaultNext(rsp);
			}
			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}

	/**
	 * Takes the same OrderReq type as generateWxOrder; only the response type given to HttpRequest
	 * differs.
	 */
	private static void generateAliOrder(OrderReq orderReq, final HttpHandler<AliOrderRsp> handler, IRequestUI baseActivity) {
		new HttpRequest<AliOrderRsp>(orderReq, baseActivity) {
			@Override
			protected void onSuccess(AliOrderRsp rsp) {
				super.onSuccess(rsp);
				handler.DefaultNext(rsp);
			}
			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}

	/**
	 * Unlike the order helpers, this passes Tips.SEARCHING as a third argument to HttpRequest.
	 */
	private static void queryOrder(QueryOrderReq queryOrderReq, final HttpHandler<QueryOrderRsp> handler, IRequestUI baseActivity) {
		new HttpRequest<QueryOrderRsp>(queryOrderReq,baseActivity, Tips.SEARCHING) {
			@Override
			protected void onSuccess(QueryOrderRsp rsp) {
				super.onSuccess(rsp);
				handler.DefaultNext(rsp);
			}
			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}

	/**
	 * Passes Tips.RFDING instead of the SEARCHING tip used by the query helpers.
	 */
	private static void applyRfd(RfdReq rfdReq, final HttpHandler<RfdRsp> handler, IRequestUI baseActivity) {
		new HttpRequest<RfdRsp>(rfdReq, baseActivity, Tips.RFDING) {
			@Override
			protected void onSuccess(RfdRsp rsp) {
				super.onSuccess(rsp);
				handler.DefaultNext(rsp);
			}
			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}
	/**
	 * Mirrors queryOrder, with the refund query request and QueryRfdRsp.
	 */
	private static void queryRfd(QueryRfdReq queryRfdReq, final HttpHandler<QueryRfdRsp> handler, IRequestUI baseActivity) {
		new HttpRequest<QueryRfdRsp>(queryRfdReq, baseActivity, Tips.SEARCHING) {
			@Override
			protected void onSuccess(QueryRfdRsp rsp) {
				super.onSuccess(rsp);
				handler.DefaultNext(rsp);
			}

			@Override
			protected void onError(MyThrowable throwable) {
				super.onError(throwable);
				handler.DefaultError(throwable);
			}
		}.execute();
	}

}
