/*
 * Shows the user's two point balances and lets them exchange points in multiples of 100. Requests
 * go through the base activity: requestWithoutArgs or requestWithOneArg lead to onConnection,
 * which calls VipCardService. onProcessData then hands the response to handleResponse along with a
 * pair of what codes for this handler. Request 100 loads the balances on every resume, and request
 * 110 performs an exchange, after which the input is cleared and the balances are reloaded. A
 * successful exchange sets userInfoChanged, which finish checks.
 */
package com.seldevan.mall.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.account.MyScoreActivity;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.activitys.mall.integral.IntegralGroupActivity;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.vip.VipCardService;
import com.seldevan.mall.manager.user.UserInfoManager;
import com.tencent.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralActivity extends BaseActivity implements OnClickListener {

    private Button integralGroupButton;
    private Button scoreButton;
    EditText pointsInput;
    TextView integralText;
    TextView scoreText;
    /**
     * Set after a successful exchange; finish reads it.
     */
    boolean userInfoChanged = false;
    private Button submitButton;
    /**
     * Receives 101 and 102 for the balance load and 111 and 112 for the exchange. The first code
     * of each pair is the result and the second is its error.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:// 积分
                    onIntegralBack(msg);
                    break;
                case 102:// 积分网络错误
                    showErrorInfoWithToast(msg, R.string.empty_integral);
                    break;
                case 111:// 换取通用券积分
                    onChangeBack(msg);
                    break;
                case 112:// 换取通用券积分网络错误
                    showErrorInfoWithToast(msg, R.string.change_siebel_text);
                    break;

            }
            return true;
        }

        /**
         * 显示错误信息
         * @param msg 接收到的callback
         * @param resourceID 如果解析出现异常就显示
         */
        private void showErrorInfoWithToast(Message msg, int resourceID) {
            // Prefers the server message and falls back to the given string resource when the
            // message is empty.
            Response result = (Response) msg.obj;

            CharSequence errString = "";
            if (Util.isEmpty(result.message)) {
                errString = getString(resourceID);
            } else {
                errString = result.message;
            }
            Toast.makeText(MyIntegralActivity.this, errString, Toast.LENGTH_SHORT).show();
        }

        // jfcount fills integralText and jxyjf fills scoreText, and the text watcher later reads
        // integralText back as the balance. A null result leaves both texts as they were, and a
        // missing key is only logged.
        private void onIntegralBack(Message msg) {
            Response integral = (Response) msg.obj;
            try {
                if(integral.result != null) {
                    JSONObject jsonObject = (JSONObject) integral.result;
                    int jfCount = jsonObject.getInt("jfcount");
                    int scoreCount = jsonObject.getInt("jxyjf");
                    integralText.setText(String.valueOf(jfCount));
                    scoreText.setText(String.valueOf(scoreCount));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 更新积分
         *
         * @param msg
         */
        private void onChangeBack(Message msg) {
            // Clearing the input also runs the text watcher, which parses the empty text as 0 and
            // keeps the submit button disabled.
            userInfoChanged = true;
            submitButton.setEnabled(false);
            pointsInput.setText("");
            requestWithoutArgs(100);
        }
    });
    /**
     * The retry action for the empty view that onException shows; it reloads the balances.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            submitButton.setEnabled(false);
            pointsInput.setText("");
            requestWithoutArgs(100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initViews();
        initListeners();
        setTitleBarBackground(R.string.my_integral);
    }

    private void initViews() {
        integralGroupButton = (Button) findViewById(R.id.account_integral_my);
        scoreButton = (Button) findViewById(R.id.account_integral_score);
        pointsInput = (EditText) findViewById(R.id.account_integral_input);
        integralText = (TextView) findViewById(R.id.account_integral_text);
        scoreText = (TextView) findViewById(R.id.account_score_text);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    private void initListeners() {
        integralGroupButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        pointsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int pointsValue = 0;
                try {
                    pointsValue = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    // ignore
                }
                int myPoints = Integer.parseInt(integralText.getText().toString());
                if (pointsValue > 0 && myPoints >= pointsValue && pointsValue % 100 == 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is enabled only after the same text has parsed. Disabling it here
                // blocks a second exchange until the input changes again.
                int changeValue = Integer.parseInt(pointsInput.getText().toString().trim());
                submitButton.setEnabled(false);
                requestWithOneArg(110, changeValue);
            }
        });
    }

    @Override
    public void finish() {
        // After a successful exchange, the cached user info in UserInfoManager is set to null
        // before the screen closes.
        if (userInfoChanged) {
            UserInfoManager.getInstance(this).setUserInfoData(null);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_integral_my:
                Intent integral = new Intent(MyIntegralActivity.this, IntegralGroupActivity.class);
                startActivity(integral);
                break;
            case R.id.account_integral_score:
                Intent score = new Intent(MyIntegralActivity.this, MyScoreActivity.class);
                startActivity(score);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Also runs on first display, so the balances load each time the screen appears, including
        // after returning from the sub-pages.
        super.onResume();
        requestWithoutArgs(100);
    }

    @Override
    public Object onConnection(int reqType, Object... args) throws VNullPointerException {
        // Request 110's single argument is the exchange amount, sent as a string. Unknown request
        // types return null.
        Response response = null;
        switch (reqType) {
            case 100:// 我的积分
                response = new VipCardService().getIntegral();
                break;
            case 110:// 换取通用券积分
                response = new VipCardService().jf2gb(args[0] + "");
                break;
            default:
                break;
        }
        return response;
    }

    @Override
    public void onProcessData(int reqType, Object data) {
        switch (reqType) {
            case 100:// 我的积分
                handleResponse(this, handler, data, 101, 102);
                break;
            case 110:// 换取通用券积分
                handleResponse(this, handler, data, 111, 112);
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int reqType, BaseException exception) {
        super.onException(reqType, exception);
        this.showEmptyViewWithAction(getString(R.string.loading_failed), getString(R.string.click_retry), clickListener);
    }
}
