/*
 * Runs checkout for one or more orders. It reads the order ids from the launching intent and fires
 * three requests: order totals, the list of payment methods, and announcements. When the pay
 * button is pressed it asks the server for a pay key for the selected method code. The key then
 * goes, through mHandler messages, to the Alipay, WeChat, UnionPay or PaymentTask SDK, or is
 * turned into HTML for WebActivity. Success routes end in paySuccess, which removes the paid ids
 * from orderIdsList and either opens SuccessPayActivity or re-queries the remaining orders.
 * Background threads for the countdown, the announcement scroller and the plugin download hand
 * their UI work back through mHandler.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.app.utils.AppLog;
import com.seldevan.app.utils.StringUtils;
import com.seldevan.mall.R;
import com.seldevan.monitor.MonitorManager;
import com.bestpay.app.PaymentTask;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.zalnovex.yhfreshmarket.manager.PersonalManager;
import com.zalnovex.yhfreshmarket.manager.bean.pay.AlipayResult;
import com.zalnovex.yhfreshmarket.manager.bean.pay.BOCOMPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.BOCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.CCBPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.CMBCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.ICBCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.LBackPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.OrderPayInfoBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PSBCPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PayAnnouncementBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PayKeyBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.PaymentsBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.SWKPaymentBean;
import com.zalnovex.yhfreshmarket.manager.bean.pay.WXPayment;
import com.zalnovex.yhfreshmarket.manager.bean.pay.YDHBPaymentBean;
import com.zalnovex.yhfreshmarket.manager.presenter.GetPaykeyPresenter;
import com.zalnovex.yhfreshmarket.manager.presenter.OrderPayInfoPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.licenses.LicensesActivity;
import com.zalnovex.yhfreshmarket.ui.widget.pay.LYCNewPaymentView;
import com.zalnovex.yhfreshmarket.ui.widget.pay.LYCPaymentView;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/*
支付界面Activity
 */
public class MyPayActivity extends BaseSwipeDismissActivity implements View.OnClickListener, View.OnTouchListener, LYCPaymentView.PaymentInterf, LYCNewPaymentView.NewPaymentInterf {
    private Button btn_payment;     //支付按钮
    /**
     * Snapshot of the order ids taken by getPay when paying starts. paySuccess removes exactly
     * these ids from orderIdsList and passes the last of them to the success screen.
     */
    private ArrayList<String> payOrderidsList = new ArrayList<>();
    private TextView pay_product_money; //显示价钱
    private LinearLayout pay_notice;    //广告图条,或者广告文字条
    private ScrollView newAdsScrollView;  //广告条
    private LinearLayout newAdsLayout;   //显示广告内容
    /**
     * Height of one announcement row, copied from the scroll view's measured height. doScrow does
     * nothing while this is 0.
     */
    private int textHight;                //广告条每行高度
    /**
     * True from initView until the first order info succeeds. Order info is re-requested on every
     * method change and after each partial payment, so this keeps the countdown thread from being
     * started more than once.
     */
    private boolean initial;
    private LinearLayout pay_back;  //返回按钮
    private IWXAPI api;
    private Context mContext;
    /**
     * Loop condition of the countdown thread. It is cleared when countdown drops below zero and in
     * onDestroy.
     */
    private boolean isend;
    /**
     * Remaining time in milliseconds. onOrderPayInfoSuccess writes it and the countdown thread
     * subtracts 1000 from it each second.
     */
    private long countdown;

    /**
     * Arrays.toString form of orderIdsList, for example ids A and B give "[A, B]". This string is
     * sent to the server as the order parameter.
     */
    private String orderIds; //网络请求数据参数
    private ArrayList<String> orderIdsList;   //网络请求数据参数
    /**
     * Selected method code, set to 2 at start. getPay and getPaykeySuccess both switch on it, and
     * getPay also uses it as the network action code.
     */
    private int payment; //选中状态的支付方式
    private GetPaykeyPresenter mGetPaykeyPresenter;
    private TextView pay_product_money_last;  //支付金额小数部分
    private LYCNewPaymentView mNewPaymentView;   //选择支付方式
    public static final int BANK_TO_WEB_REQUEST = 1005; //银行网页端
    /**
     * Pixels moved by each smooth-scroll step of the announcement ticker.
     */
    private static final int OFF_SIZE = 1;
    /**
     * Return values of UPPayAssistEx.startPay that lead to the install prompt in
     * doStartUnionPayPlugin.
     */
    private static final int PLUGIN_NOT_INSTALLED = -1;
    private static final int PLUGIN_NEED_UPGRADE = 2;
    /**
     * Last key string taken from a request-success message. The Alipay thread reads this field
     * when it runs.
     */
    private String payKey; //付款钥匙
    private TextView pay_hours;
    private TextView pay_minute;
    /**
     * Message codes posted by the plugin download thread so that toasts and the installer start on
     * the handler's thread.
     */
    private static final int ISDOWN = 10000;   //下载控件下载成功
    private static final int ISDOWN_FAIL = 10001;
    private static final int ISDOWNLOGDING = 10002;
    private View pay_module;
    private TextView pay_seconds;
    private TextView pay_cancel_time;  // 取消时间

    //广告滚动间隔
    private static final int DELAYTIME = 5;
    /**
     * Smallest createTime among the returned trades; the countdown is measured from it.
     */
    private long earliestCreateTime; // 最早下单时间

    /**
     * The *_REQ_SUCCESS codes carry the server's key string. ALIPAY_RESULT carries the SDK's
     * result string, and TENPAY_RESULT carries a parsed WXPayment.
     */
    private static final int ALIPAY_RESULT = 1000;
    private static final int APLPAY_REQ_SUCCESS = 100;
    private static final int UNIONPAY_REQ_SUCCESS = 102;
    private static final int TENPAY_RESULT = 1003;
    private static final int TENPAY_REQ_SUCCESS = 103;
    private static final int YI_REQ_SUCCESS = 104;
    /**
     * Created with the no-argument Handler constructor while the activity is being built, so
     * messages run on the main looper. Background threads route SDK launches and view updates
     * through it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:  //支付宝支付结果
                    // Each case first rejects a missing message object and shows a failure toast
                    // instead of casting.
                    if (Utils.isNull(msg) || Utils.isNull(msg.obj)) {
                        ToastUtil.show(MyPayActivity.this, "支付验证失败");
                    } else {
                        AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                        alipayResult.parseResult();
                        // Only result code "9000" counts as paid. Any other code shows the result
                        // text parsed by AlipayResult, and the order stays open.
                        if (alipayResult.getResultCode().equals("9000")) {
                            paySuccess();
                        } else {
                            ToastUtil.show(MyPayActivity.this, alipayResult.getResult());
                        }
                    }
                    break;
                case APLPAY_REQ_SUCCESS:  //支付宝支付申请成功
                    if (Utils.isNull(msg) || Utils.isNull(msg.obj)) {
                        ToastUtil.show(MyPayActivity.this, "支付验证失败");
                    } else {
                        payKey = (String) msg.obj;
                        if (!Utils.isNull(payKey)) {
                            // PayTask.pay does not return until the Alipay flow ends, so it runs
                            // on its own thread. The result string comes back as an ALIPAY_RESULT
                            // message.
                            Thread payThread = new Thread() {
                                public void run() {
                                    PayTask alipay = new PayTask(MyPayActivity.this);
                                    String result = alipay.pay(payKey);

                                    Message ma = new Message();
                                    ma.what = ALIPAY_RESULT;
                                    ma.obj = result;
                                    mHandler.sendMessage(ma);
                                }
                            };
                            payThread.start();
                        } else {
                            ToastUtil.show(MyPayActivity.this, "支付验证失败");
                        }
                    }
                    break;
                case UNIONPAY_REQ_SUCCESS:  //银联支付申请成功
                    if (Utils.isNull(msg) || Utils.isNull(msg.obj)) {
                        ToastUtil.show(MyPayActivity.this, "支付验证失败");
                    } else {
                        payKey = (String) msg.obj;
                        // The mode string passed to doStartUnionPayPlugin; only builds with
                        // Config.DEBUG set switch it.
                        String serverMode = "00";
                        if (Config.DEBUG) {
                            serverMode = "01";
                        }
                        doStartUnionPayPlugin(MyPayActivity.this, payKey, serverMode);
                    }
                    break;
                case TENPAY_RESULT: //微信支付参数已解析,发起支付
                    if (Utils.isNull(msg) || Utils.isNull(msg.obj)) {
                        ToastUtil.show(MyPayActivity.this, "支付验证失败");
                    } else {
                        sendPayReq((WXPayment) msg.obj);
                    }
                    break;
                case TENPAY_REQ_SUCCESS:  //微信的支付申请成功
                    if (Utils.isNull(msg) || Utils.isNull(msg.obj)) {
                        ToastUtil.show(MyPayActivity.this, "支付验证失败1");
                    } else {
                        payKey = (String) msg.obj;
                        // The WeChat key is a JSON string. It is parsed here and re-posted as
                        // TENPAY_RESULT, so the request is sent on a later handler pass. getWXPOJO
                        // returns a non-null object even when parsing fails, so sendPayReq still
                        // runs, with unset fields.
                        WXPayment wxPayment = getWXPOJO(payKey);
                        Message mt = new Message();
                        mt.what = TENPAY_RESULT;
                        mt.obj = wxPayment;
                        mHandler.sendMessage(mt);
                    }
                    break;
                case YI_REQ_SUCCESS:  //翼支付申请成功
                    if (Utils.isNull(msg) || Utils.isNull(msg.obj)) {
                        ToastUtil.show(MyPayActivity.this, "支付验证失败");
                    } else {
                        payKey = (String) msg.obj;
                        // The key is handed straight to PaymentTask. This case has no result
                        // handling of its own.
                        PaymentTask task = new PaymentTask(MyPayActivity.this);
                        task.pay(payKey);

                    }
                    break;
                case ISDOWN:
                    //下载完成时,打开apk文件
                    File file = (File) msg.obj;
                    // msg.obj is the File that downLoadFile wrote; it is opened for installation
                    // on the main thread.
                    openFile(file);
                    break;
                case ISDOWN_FAIL:
                    //下载银联控件失败时
                    ToastUtil.show(MyPayActivity.this, mContext.getString(R.string.download_union_fail));
                    break;
                case ISDOWNLOGDING:
                    //银联控件下载中
                    ToastUtil.show(MyPayActivity.this, mContext.getString(R.string.downloading));
                    break;
            }
        }
    };



    /**
     * Any broadcast with action "action_wxpay_resp" is treated as a completed payment; the intent
     * carries no data that is checked. It is registered in initView and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_wxpay_resp")) {
                paySuccess();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
        initPresenter();
    }

    public void initContentView() {
        mContext = this;
        setContentView(R.layout.activity_pay);
        mNewPaymentView = (LYCNewPaymentView) findViewById(R.id.new_payment_view);
        mNewPaymentView.setPayment(this);
        // Default method code used for the first order-info request, before the method list has
        // arrived.
        payment = 2;
        // The same app id string is used to create and to register the WeChat API object. api is
        // used later for the install check and sendReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void initData() {
        // Each success and failure callback below dismisses this progress dialog.
        showLodingProgress();
        Intent intent = getIntent();
        // The launching intent must carry an "orderIds" string list extra, because
        // initOrderPayInfo calls toArray on it directly.
        orderIdsList = intent.getStringArrayListExtra("orderIds");
        initOrderPayInfo(orderIdsList, payment);
        //下面两个接口一起请求
        connection(ACTION_ORDERPAYMETHOD, OrderPayInfoPresenter.getOrderPayMethodNetTask(""));  //获取支付方式
        connection(ACTION_PAYANNOUNCEMENT, OrderPayInfoPresenter.getPayAnnouncementNetTask(
                PreferencesUtils.getString(MyApplication.getInstance(), PreferencesUtils.PREFERENCE_KEY_CITY)
        )); //公告
    }

    //将订单信息初始化
    static final int ACTION_ORDERPAYINFO = 1100;//订单信息
    /**
     * Action codes 1100, 1110 and 1120 do not clash with the payment codes (1 to 22) that getPay
     * uses as action codes. That is why onProcessData can send every other action to the pay-key
     * branch.
     */
    static final int ACTION_ORDERPAYMETHOD = 1110;//支付方式
    static final int ACTION_PAYANNOUNCEMENT = 1120;//支付温馨提示
    /**
     * Rebuilds orderIds from the list and requests order info using the current method code. It is
     * called at start, when the user picks another method, and after a partial payment.
     */
    private void initOrderPayInfo(ArrayList<String> orderIdsList, long payment) {
        Object[] orderidsArray = orderIdsList.toArray();
        orderIds = Arrays.toString(orderidsArray);
        connection(ACTION_ORDERPAYINFO, OrderPayInfoPresenter.getOrderPayInfoNetTask(orderIds, payment));   //获取订单信息

    }


    public void initView() {
        // Empty transparent title over a coloured top bar, with a white back icon.
        setTopBarTitle("", this.getResources().getColor(R.color.transparent));
        setTopBarBackgroundColor(this.getResources().getColor(R.color.common_bg_color_65bc31));
        setTopBarLeftButton(R.drawable.white_back);
        //控件初始化
        pay_back = (LinearLayout) findViewById(R.id.pay_back);
        pay_cancel_time = (TextView) findViewById(R.id.pay_cancel_time);
        pay_module = findViewById(R.id.pay_module);
        btn_payment = (Button) findViewById(R.id.btn_payment);
        pay_product_money = (TextView) findViewById(R.id.pay_product_money);
        pay_product_money_last = (TextView) findViewById(R.id.pay_product_money_last);
        pay_notice = (LinearLayout) findViewById(R.id.pay_notice);
        pay_hours = (TextView) findViewById(R.id.pay_order_hours);
        pay_minute = (TextView) findViewById(R.id.pay_order_minute);
        pay_seconds = (TextView) findViewById(R.id.pay_order_seconds);
        pay_notice_content = (TextView) findViewById(R.id.pay_notice_content);
        newAdsScrollView = (ScrollView) findViewById(R.id.scrollview_new_ads);
        newAdsLayout = (LinearLayout) findViewById(R.id.layout_new_ads);
        // Arms the one-time start of the countdown thread in onOrderPayInfoSuccess.
        initial = true;
        pay_back.setOnClickListener(this);
        btn_payment.setOnClickListener(this);
        // Registered once per creation, paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the current scroller thread leave its loop after its current sleep.
        doScrowThreadFlag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new scroller thread is started on every resume, after onPause has let the old one
        // finish.
        doScrowThreadFlag = true;
        doScrowThread = new DoScrowThread();
        doScrowThread.start();
    }

    public void initPresenter() {
        initData();
    }

    //注册广播,为微信支付成功做广播
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_wxpay_resp");
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void paySuccess() {
        // Marks the user's profile for refresh after money has changed hands.
        PersonalManager.getInstance().setUpdateUserInfo(true);// 更新用户资料
        // Example: the list holds A and B and both were paid, so the list becomes empty and the
        // success screen opens with B. If only A was in the snapshot, B remains and order info is
        // fetched again for it.
        orderIdsList.removeAll(payOrderidsList);
          if(orderIdsList.size()<=0) {
              ToastUtil.show(this, "支付成功！");
              Intent paySuccessIntent = new Intent(this, SuccessPayActivity.class);
              // The success screen receives the last id of the paid snapshot.
              paySuccessIntent.putExtra("orderId", payOrderidsList.get(payOrderidsList.size()-1));
              startActivity(paySuccessIntent);
              finish();
          }else{
              initOrderPayInfo(orderIdsList,payment);
          }
    }

    @Override
    public void onClick(View v) {
        if (v == pay_back) {
            finish();
        } else if (v == btn_payment) {
            // Pays every order currently shown, using the string and list last rebuilt from server
            // data.
            getPay(orderIds, orderIdsList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop after its next one-second sleep.
        isend = false;
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public String getNetworkTag() {
        return MyPayActivity.class.getName();
    }

    //点支付按钮后,分别判断哪一方支付方式
    public void getPay(String orderId, ArrayList<String> orderidList) {
        // The ids are copied before the request, so later rewrites of orderIdsList by
        // onOrderPayInfoSuccess do not change which ids paySuccess removes.
        payOrderidsList.clear();
        for(String id:orderidList){
            payOrderidsList.add(id);
        }
        AppLog.d("PayLog", "orderId == " + orderId +"==orderidList==" + payOrderidsList);
        // The method code doubles as the network action, so the reply comes back to the default
        // branch of onProcessData. The response class chosen here must match the cast in
        // getPaykeySuccess for the same code. Codes 2, 6, 10 and 22 share PayKeyBean; the bank
        // codes each have their own bean.
        switch (payment) {
            case 2://网上支付-支付宝
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", PayKeyBean.class));
                break;
            case 6: //网上支付-微信支付
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", PayKeyBean.class));
                break;
            case 10: //网上支付-银联支付
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", PayKeyBean.class));
                break;
            case 22: //网上支付-翼支付
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", PayKeyBean.class));
                break;
            case 1: //网上支付-内置web链接的银行支付
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", SWKPaymentBean.class));
                break;
            case 4: //网上支付-工商银行
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", ICBCPaymentBean.class));
                break;
            case 5: //网上支付-移动和宝
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", YDHBPaymentBean.class));
                break;
            case 7: //网上支付-建设
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", CCBPaymentBean.class));
                break;
            case 8: //网上支付-交通银行
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", BOCOMPaymentBean.class));
                break;
            case 13: //网上支付-邮政银行
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", PSBCPaymentBean.class));
                break;
            case 14: //网上支付-中行银行
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", BOCPaymentBean.class));
                break;
            case 15: //网上支付- 招商银行
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", CMBCPaymentBean.class));
                break;
            case 16: //网上支付-光大银行
                connectionWithProgress(payment, mGetPaykeyPresenter.getPaykeyNetTask(orderId, payment + "", LBackPaymentBean.class));
                break;
            default:
                // An unknown method code sends no request and only hides the progress dialog.
                dismissLodingProgress();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to normal handling.
        return false;
    }

    @Override
    public void SelectedPayment(PaymentsBean.Payments typeVO, boolean isConnect) {
        // The code chosen in the payment view becomes the current method, and order info is
        // fetched again with it.
        payment = typeVO.code;
        initOrderPayInfo(orderIdsList, payment);
    }

    /**
     * 启动银联提供的支付控件
     *
     * @param activity
     * @param data
     * @param mode
     */
    public void doStartUnionPayPlugin(Activity activity, String data, String mode) {
        // mode参数说明：00- 启动银联正式环境 01 -连接银联测试环境
        int ret = UPPayAssistEx.startPay(this, null, null, data, mode);
        // Any other return value means startPay launched the plugin. Its result then arrives in
        // the default branch of onActivityResult.
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            // The button labelled "确定" is set as the negative button and is the one that performs
            // the install; "取消", set as positive, only closes the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 检查SD卡
                    boolean sdCardExist = Environment.getExternalStorageState()
                            .equals(android.os.Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        // The same path that downLoadFile writes to, so a file already on disk is
                        // reused instead of downloaded again.
                        pluginFile = new File(getExternalFilesDir(null) + "/bbgdownlaod/UPPayPluginExPro.apk");
                        if (!pluginFile.exists()) {
                            // The download runs on a new thread because network I/O is not allowed
                            // on the main thread. The thread reports back through mHandler.
                            new Thread() {
                                @Override
                                public void run() {
                                    // SD卡内没有控件文件时下载
                                    downLoadFile("https://mobile.unionpay.com/getclient?platform=android&type=securepayplugin");
                                }
                            }.start();
                        } else {
                            openFile(pluginFile);
                        }
                    } else {
                        Toast.makeText(MyPayActivity.this, "移动设备没有SDCard", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }

    //继续倒计时
    void startTime() {
        // Each pass splits countdown into hours, minutes and seconds, posts the text update to the
        // main thread, sleeps one second and subtracts 1000. Example: 3,725,000 ms is 3725 s,
        // giving h=1, m=62%60=2 and s=3725%60=5, shown as 01:02:05.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isend) {
                    final long h = (countdown / 1000 / 60 / 60);
                    final long m = (countdown / 1000 / 60 % 60);
                    final long s = (countdown / 1000 % 60);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each part is zero-padded to two digits, so 5 shows as "05".
                            if (h < 10) {
                                pay_hours.setText("0" + h);
                            } else {
                                pay_hours.setText(h + "");
                            }
                            if (m < 10) {
                                pay_minute.setText("0" + m);
                            } else {
                                pay_minute.setText(m + "");
                            }
                            if (s < 10) {
                                pay_seconds.setText("0" + s);
                            } else {
                                pay_seconds.setText(s + "");
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                        countdown = countdown - 1000;
                        // The loop ends once the value goes below zero. Example: at 500 ms the
                        // display reads 00:00:00, the value then becomes -500, and the thread
                        // stops.
                        if (countdown < 0) {
                            isend = false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        BBGLogUtil.error(e);
                    }
                }
            }
        }).start();
    }

    //打开apk安装文件,安装
    private void openFile(File file) {
        Intent intent = new Intent();
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
        // NEW_TASK lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //下载银联支付控件apk,安装
    File pluginFile = null;

    /**
     * Runs on a background thread. It makes the download folder, posts the "downloading" notice,
     * then copies the response body into the plugin file. Finally it posts ISDOWN with the file,
     * so the handler opens the installer.
     */
    public File downLoadFile(String httpUrl) {
        // 在SD卡创建文件
        File tmpFile = new File(getExternalFilesDir(null) + "/bbgdownlaod/");
        if (!tmpFile.exists()) {
            // mkdir creates just this one folder level under the app's external files directory.
            tmpFile.mkdir();
        }
        final File file = new File(getExternalFilesDir(null) + "/bbgdownlaod/UPPayPluginExPro.apk");

        try {
            // Posted through the handler because Toast must be shown from the main looper.
            mHandler.sendEmptyMessage(ISDOWNLOGDING);

            URL url = new URL(httpUrl);
            try {
                // 把数据存入路径+文件名
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte buf[] = new byte[256];
                conn.connect();
                double count = 0;
                // 获取文件大小
                int length = conn.getContentLength();
                // A status of 400 or above shows "连接超时" through the handler instead of copying the
                // body.
                if (conn.getResponseCode() >= 400) {
                    // 此方法运行在后台线程,提示需切回主线程
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyPayActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Chunks of up to 256 bytes are written until read returns zero or less, or
                    // the stream is null.
                    while (count <= 100) {
                        if (is != null) {
                            int numRead = is.read(buf);
                            if (numRead <= 0) {
                                break;
                            } else {
                                fos.write(buf, 0, numRead);
                            }
                        } else {
                            break;
                        }
                    }
                }

                conn.disconnect();
                fos.close();
                is.close();

                Message msg = new Message();
                // The ISDOWN message carries the file to the handler, which calls openFile on the
                // main thread.
                msg.what = ISDOWN;
                msg.obj = file;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                file.delete(); // a part-written package would be taken as the plugin at the next try
                MonitorManager.getExceptionManager().onException(e, null);
                Message m = new Message();
                m.what = ISDOWN_FAIL;
                m.obj = e;
                mHandler.sendMessage(m);
            }
        } catch (MalformedURLException e) {
            // A malformed address is reported to the monitor, and the handler shows the
            // download-failed toast.
            MonitorManager.getExceptionManager().onException(e, null);
            Message m = new Message();
            m.what = ISDOWN_FAIL;
            m.obj = e;
            mHandler.sendMessage(m);
        }
        // The File object is returned whether or not anything was written to it.
        return file;
    }

    /**
     * Copies the parsed WXPayment fields into a WeChat PayReq. packageValue is the fixed
     * "Sign=WXPay" rather than the parsed pack field. In this class, the completed payment is
     * acted on by mBroadcastReceiver.
     */
    private void sendPayReq(WXPayment wxpay) {
        PayReq req = new PayReq();
        req.appId = wxpay.getAppid();
        req.partnerId = wxpay.getPartnerid();
        req.prepayId = wxpay.getPrepayid();
        req.nonceStr = wxpay.getNoncestr();
        req.timeStamp = wxpay.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = wxpay.getSign();
        api.sendReq(req);
    }

    //网络请求成功后调用不同的处理方法
    @Override
    public void onProcessData(int action, Response data) {
        super.onProcessData(action, data);
        // Each response goes through the shared check first, then is routed by action code.
        VerificationUtil.checkResponse(data, this);
        switch (action) {
            case ACTION_ORDERPAYINFO: //获取支付信息成功
                if (data.isSuccess()) {
                    onOrderPayInfoSuccess(((OrderPayInfoBean) data).data);
                }else {
                    showNetError(data.getErrorMessage());
                }
                break;
            case ACTION_ORDERPAYMETHOD: //将数据填充到支付列表控件
                if (data.isSuccess()) {
                    onOrderPayMethodSuccess((PaymentsBean) data);
                } else {
                    onOrderPayMethodFailure(data.getErrorMessage());
                }
                break;
            case ACTION_PAYANNOUNCEMENT: //支付公告
                if (data.isSuccess()) {
                    onPayAnnouncementSuccess(((PayAnnouncementBean) data).data);
                } else {
                    onPayAnnouncementFailure(data.getErrorMessage());
                }
                break;
            // Every action that is not one of the three fixed codes is a pay-key reply, because
            // getPay uses the method code as the action.
            default: //获取到支付最后的支付链接
                if (data.isSuccess()) {
                    AppLog.d("PayLog", "onProcessData == " + data);
                    getPaykeySuccess(data);
                } else {
                    getPaykeyFailure(data.getErrorMessage());
                }
                break;
        }
    }

    //获取支付信息
    public void onOrderPayInfoSuccess(OrderPayInfoBean.Data result) {
        // Replaces orderIdsList with the tradeNo values returned by the server and rebuilds
        // orderIds, so the next payment uses the server's ids. Any exception, for example from the
        // amount split, is logged and stops the remaining UI updates.
        try {
            dismissLodingProgress();
            if (!Utils.isNull(result)) {
                pay_module.setVisibility(View.VISIBLE);
                orderIdsList.clear();
                for (OrderPayInfoBean.TradeInfoList item : result.tradeInfoList) {
                    orderIdsList.add(String.valueOf(item.tradeNo));
                }
                Object[] orderidsArray = orderIdsList.toArray();
                orderIds = Arrays.toString(orderidsArray);
                String moneyText = Utils.FloatToString(result.paymentTotal);
                // The amount is split at the dot. For example, "12.50" shows as "12" and ".50". A
                // string without a dot throws at index 1, which the catch below handles.
                pay_product_money.setText(moneyText.split("\\.")[0]);
                pay_product_money_last.setText("." + moneyText.split("\\.")[1]);
                //继续倒计时
                if (initial) {
                    // The thread starts before isend is set, inside the single pass allowed by
                    // initial.
                    startTime();
                    isend = true;
                    initial = false;
                }

                // The cancel time shown comes from the first trade.
                pay_cancel_time.setText(DateUtils.transferLongToTimetext(Long.valueOf(result.tradeInfoList.get(0).cancelTimeOut)));
                earliestCreateTime=result.tradeInfoList.get(0).createTime;
                // Scans all trades for the earliest createTime. Example: createTimes 300, 100 and
                // 200 leave 100.
                for(int i=0;i<result.tradeInfoList.size();i++)
                {
                    if(earliestCreateTime>result.tradeInfoList.get(i).createTime)
                    {
                        earliestCreateTime=result.tradeInfoList.get(i).createTime;
                    }
                }
                // Counts down from the earliest creation using the first trade's cancelTimeOut,
                // and a negative result is clamped to 0.
                countdown = DateUtils.transferCountDown(Long.valueOf(earliestCreateTime), Long.valueOf(result.tradeInfoList.get(0).cancelTimeOut));
                if (countdown<0){
                    countdown=0;
                }
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void showNetError(String msg) {
        try {
            dismissLodingProgress();
            showShortToast(msg);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void onOrderPayInfoFailure(String result) {
        try {
            dismissLodingProgress();
            showShortToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    //填充支付列表
    public void onOrderPayMethodSuccess(PaymentsBean result) {
        try {
            dismissLodingProgress();
            if (!Utils.isNull(result) && !Utils.isNull(result.data)) {
                mNewPaymentView.setVisibility(View.VISIBLE);
                // The current method code is passed so the view can mark which option is selected.
                mNewPaymentView.setPaymentData(result.data, payment);
            } else {
                Toast.makeText(mContext, "未获取到支付方式", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void onOrderPayMethodFailure(String result) {
        try {
            dismissLodingProgress();
            showShortToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    //获取到支付最后的支付链接,并跳转至不同的支付页面
    public void getPaykeySuccess(Object paykey) {
        // The casts below rely on payment still holding the code that getPay used for this
        // request. SDK methods hand the key to mHandler. Bank methods turn their bean into HTML
        // with PayService and open WebActivity for a result, and onActivityResult treats RESULT_OK
        // as paid.
        dismissLodingProgress();
        String webHtml = new String();
        Intent webIntent = new Intent(mContext, WebActivity.class);
        try {
            switch (payment) {
                case 2:    //网上支付-支付宝
                    PayKeyBean payKeyBean = (PayKeyBean) paykey;
                    mHandler.obtainMessage(APLPAY_REQ_SUCCESS, payKeyBean.data).sendToTarget();
                    break;
                case 6:    //网上支付-微信支付
                    payKeyBean = (PayKeyBean) paykey;
                    // Without WeChat installed no request is posted, and the user is asked to
                    // choose another method.
                    if (!api.isWXAppInstalled()) {
                        ToastUtil.show(this, "您未安装微信，您更换支付方式！");
                    } else {
                        mHandler.obtainMessage(TENPAY_REQ_SUCCESS, payKeyBean.data).sendToTarget();
                    }
                    break;
                case 10: //网上支付-银联支付
                    payKeyBean = (PayKeyBean) paykey;
                    // UnionPay and PaymentTask receive the key as a string, via toString.
                    mHandler.obtainMessage(UNIONPAY_REQ_SUCCESS, payKeyBean.data.toString()).sendToTarget();
                    break;
                case 22: //网上支付-翼支付
                    payKeyBean = (PayKeyBean) paykey;
                    mHandler.obtainMessage(YI_REQ_SUCCESS, payKeyBean.data.toString()).sendToTarget();
                    break;
                case 1: //网上支付-内置web链接的银行支付
                    SWKPaymentBean swkPaymentBean = (SWKPaymentBean) paykey;
                    webHtml = PayService.SWKPOJO2String(swkPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_bbg));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 4: //网上支付-工商银行
                    ICBCPaymentBean ICBCPaymentBean = (ICBCPaymentBean) paykey;
                    webHtml = PayService.ICBCPOJO2String(ICBCPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_gongshan));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 7: //网上支付-建设
                    CCBPaymentBean ccbPaymentBean = (CCBPaymentBean) paykey;
                    webHtml = PayService.CCBPOJO2String(ccbPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_jianshe));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 5: //网上支付-移动和宝
                    YDHBPaymentBean ydhbPaymentBean = (YDHBPaymentBean) paykey;
                    webHtml = PayService.YDHB2String(ydhbPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_mobile_hebao));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 8: //网上支付-交通银行
                    BOCOMPaymentBean bocomPaymentBean = (BOCOMPaymentBean) paykey;
                    webHtml = PayService.BOCOMPOJO2String(bocomPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_jiaotong));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 13: //网上支付-邮政银行
                    PSBCPaymentBean psbcPaymentBean = (PSBCPaymentBean) paykey;
                    webHtml = PayService.PSBCPOJO2String(psbcPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_youzhen));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 14: //网上支付-中行银行
                    BOCPaymentBean bocPaymentBean = (BOCPaymentBean) paykey;
                    webHtml = PayService.BOCPOJO2String(bocPaymentBean.data);
                    webIntent.putExtra("title", getString(R.string.pay_zhonghang));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 15: //网上支付- 招商银行
                    CMBCPaymentBean cmbcPaymentBean = (CMBCPaymentBean) paykey;
                    webHtml = PayService.CMBCPOJO2String(cmbcPaymentBean.data);
                    // Only this method also tells WebActivity not to load a URL, passing
                    // is_need_url_loading as false.
                    webIntent.putExtra("is_need_url_loading", false);
                    webIntent.putExtra("title", getString(R.string.pay_zhaoshang));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                case 16: //网上支付-光大银行
                    // This local shadows the payment field inside the case. The HTML is built from
                    // the bean's paykey member rather than data.
                    LBackPaymentBean payment = (LBackPaymentBean) paykey;
                    webHtml = PayService.LBack2String(payment.paykey);
                    webIntent.putExtra("title", getString(R.string.pay_guangda));
                    webIntent.putExtra("detailsHtml", webHtml);
                    startActivityForResult(webIntent, BANK_TO_WEB_REQUEST);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void getPaykeyFailure(String result) {
        dismissLodingProgress();
        showShortToast(result);
    }

    /**
     * Always returns a WXPayment. For null, empty or invalid JSON its fields stay unset. Fields
     * are read from the nested "data" object. If "data" is absent, optJSONObject yields null and
     * the outer catch logs the failure, returning the object as filled so far.
     */
    public WXPayment getWXPOJO(String string) {
        WXPayment payment = new WXPayment();
        if (string != null) {
            try {
                if (string.length() > 0) {
                    JSONObject object = null;

                    try {
                        object = new JSONObject(string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MonitorManager.getExceptionManager().onException(e, null);
                        return payment;
                    }

                    JSONObject dataObject = object.optJSONObject("data");
                    payment.setPrepayid(dataObject.optString("prepayid"));
                    payment.setTimestamp(dataObject.optString("timestamp"));
                    payment.setPartnerid(dataObject.optString("partnerid"));
                    payment.setPack(dataObject.optString("package"));
                    payment.setNoncestr(dataObject.optString("noncestr"));
                    payment.setAppid(dataObject.optString("appid"));
                    payment.setSign(dataObject.optString("sign"));
                    payment.setErrcode(dataObject.optString("errcode"));
                    payment.setErrmsg(dataObject.optString("errmsg"));
                }
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
        return payment;
    }

    //温馨提示
    private View newPaymentLayout;
    private TextView pay_notice_content;

    /**
     * One announcement is shown as static text. Two or more become rows in the ticker, each
     * textHight tall, plus a copy of the first item at the end. Example with items A and B: the
     * rows are A, B, A. When doScrow reaches the copy it jumps back to 0, and the real A looks the
     * same, so the loop shows no jump.
     */
    public void onPayAnnouncementSuccess(final ArrayList<PayAnnouncementBean.Data> result) {
        try {
            dismissLodingProgress();
            if (!Utils.isNull(result)) {
                // Exactly one item, so the ticker is hidden and the plain text line is used.
                if (!result.isEmpty() && result.size() < 2) {
                    pay_notice.setVisibility(View.VISIBLE);
                    pay_notice_content.setVisibility(View.VISIBLE);
                    newAdsScrollView.setVisibility(View.GONE);
                    pay_notice_content.setText(result.get(0).info);
                } else if (!result.isEmpty() && result.size() > 1) {
                    pay_notice_content.setVisibility(View.GONE);
                    newAdsScrollView.setVisibility(View.VISIBLE);
                    //设定 滚动条高度
                    if (newAdsScrollView != null && newAdsScrollView.getHeight() > 0) {
                        textHight = newAdsScrollView.getHeight();
                    }
                    if (newAdsLayout != null) {
                        newAdsLayout.removeAllViews();
                        if (result != null && result.size() > 0) {
                            pay_notice.setVisibility(View.VISIBLE);
                            if (result.size() > 0) {
                                // Tapping a row opens LicensesActivity with that item's info and
                                // title.
                                for (final PayAnnouncementBean.Data pm : result) {
                                    TextView adsTextView = new TextView(mContext);
                                    adsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHight));
                                    adsTextView.setTextSize(12.0f);
                                    adsTextView.setTextColor(getResources().getColor(R.color.color_3));
                                    adsTextView.setClickable(false);
                                    adsTextView.setFocusable(false);
                                    adsTextView.setFocusableInTouchMode(false);
                                    adsTextView.setGravity(Gravity.CENTER_VERTICAL);
                                    adsTextView.setSingleLine(true);
                                    adsTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                    adsTextView.setText(pm.info);
                                    adsTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(MyPayActivity.this, LicensesActivity.class);
                                            intent.putExtra("info", pm.info);
                                            intent.putExtra("title", pm.title);
                                            startActivity(intent);
                                        }
                                    });
                                    newAdsLayout.addView(adsTextView);
                                }
                                // The trailing copy of the first item that makes the wrap-around
                                // in doScrow seamless. It opens the first item when tapped.
                                TextView transitionTextView = new TextView(mContext);
                                transitionTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHight));
                                transitionTextView.setTextSize(13.0f);
                                transitionTextView.setTextColor(getResources().getColor(R.color.color_3));
                                transitionTextView.setClickable(false);
                                transitionTextView.setFocusable(false);
                                transitionTextView.setSingleLine(true);
                                transitionTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                transitionTextView.setFocusableInTouchMode(false);
                                transitionTextView.setGravity(Gravity.CENTER_VERTICAL);
                                transitionTextView.setText(result.get(0).info);
                                transitionTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyPayActivity.this, LicensesActivity.class);
                                        intent.putExtra("info", result.get(0).info);
                                        intent.putExtra("title", result.get(0).title);
                                        startActivity(intent);
                                    }
                                });
                                newAdsLayout.addView(transitionTextView);
                            }
                        } else {
                            pay_notice.setVisibility(View.GONE);
                        }
                    }
                } else {
                    pay_notice.setVisibility(View.GONE);
                }
            } else {
                pay_notice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    public void onPayAnnouncementFailure(String result) {
        try {
            dismissLodingProgress();
            showShortToast(result);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = "";
        switch (requestCode) {
            //银行支付
            case BANK_TO_WEB_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        paySuccess();
                        break;
                    default:
                        break;
                }
                break;
            //银联支付
            default:
                if (data == null) {
                    return;
                }
                String str = data.getExtras().getString("pay_result");
                String cardInfo = data.getExtras().getString("result");
                if (!StringUtils.isBlank(str)) {
                    if (str.equalsIgnoreCase("success")) {
                        paySuccess();
                        return;
                    } else if (str.equalsIgnoreCase("fail")) {
                        msg = getString(R.string.lable_pay_error);
                    } else if (str.equalsIgnoreCase("cancel")) {
                        msg = getString(R.string.lable_pay_cancel);
                    }
                } else {
                    int i = data.getExtras().getInt("resultCode", -1);
                    if (i == 0) {
                        paySuccess();
                        return;
                    } else {
                        msg = "支付失败!";
                    }
                }
                break;
        }
        // A toast is shown only for the fail, cancel and non-zero resultCode outcomes that set
        // msg.
        if (!Utils.isNull(msg)) {
            ToastUtil.show(this, msg);
        }
    }

    /**
     * Read by the scroller loop on its own thread and switched by onPause and onResume on the main
     * thread.
     */
    private boolean doScrowThreadFlag = true;
    private DoScrowThread doScrowThread = null;

    /**
     * Calls doScrow repeatedly. It waits 5 ms between one-pixel steps, and pauses 2000 ms each
     * time a row lines up with the top. Each announcement therefore stays still for two seconds
     * before sliding up.
     */
    class DoScrowThread extends Thread {
        @Override
        public void run() {
            while (doScrowThreadFlag) {
                if (doScrow()) {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        sleep(DELAYTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Scrolls one pixel, or jumps back to the top when the last (copy) row is showing. It returns
     * true when the position is a whole number of rows and not the copy row. Example: textHight 40
     * and layout 120 (rows A, B, A). At now=0 and now=40 it returns true. At now=80, 120 equals
     * 40+80, so it jumps to 0 and returns false because 80 is the copy row.
     */
    public boolean doScrow() {
        boolean flag = false;
        try {
            if (textHight == 0) {
                return flag;
            }
            if (newAdsScrollView == null || newAdsLayout == null) {
                return flag;
            }
            int now = newAdsScrollView.getScrollY();
            if (newAdsLayout.getHeight() == textHight + now) {
                newAdsScrollView.scrollTo(0, 0);
            } else {
                newAdsScrollView.smoothScrollBy(0, OFF_SIZE);
            }
            if (now % textHight == 0 && now != newAdsLayout.getHeight() - textHight) {
                flag = true;
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        return flag;
    }
}
