/*
 * Shows one concert ticket, identified by the "grantId" extra; without that extra the screen
 * closes at once. Action 1 loads the ticket through UserService. The dispatched reply goes to
 * ConcertTicketDetailHandler, which is expected to fill ticketDetail and call showDetail. The
 * button opens ConcertticketDetailCodeActivity with the ticket's code unless the ticket is marked
 * used.
 */
package com.seldevan.mall.activitys.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.common.BaseApplication;
import com.seldevan.mall.manager.bean.ConcertticketDetail;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.exception.VNullPointerException;
import com.seldevan.mall.manager.service.UserService;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.utils.Util;

/**
 * 演唱券详情
 */
public class ConcertTicketDetailActivity extends BaseActivity implements OnClickListener {
    private ImageView coverImage;
    private TextView nameText;
    private TextView validDateText;
    private TextView descriptionText;
    private TextView lineupText;
    /**
     * Stays null until the detail reply arrives, and both showDetail and the button check for
     * null.
     */
    ConcertticketDetail.ConcertticketDetailData ticketDetail;
    private Button actionButton;
    private Handler handler = new ConcertTicketDetailHandler(this);
    private String grantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.grantId=getIntent().getStringExtra("grantId");
		// finish() is called before setContentView, so no views are built or requested for a
		// missing id.
		if (Util.isEmpty(grantId)) {
			finish();
		} else {
			setContentView(R.layout.activity_concert_ticket_detail);
			initViews();
			loadDetail();
		}
    }

    private void initViews() {
        hideTitleBar();
        setTitleBarBackground(R.string.concert_tickets);
        actionButton=(Button)findViewById(R.id.concertticket_detail_valid_button);
        actionButton.setOnClickListener(this);
        coverImage = (ImageView) findViewById(R.id.concertticket_detail_cover);
        nameText = (TextView) findViewById(R.id.concertticket_detail_name);
        validDateText = (TextView) findViewById(R.id.concertticket_expire);
        descriptionText = (TextView) findViewById(R.id.concertticket_detail_description);
        lineupText = (TextView) findViewById(R.id.concertticket_detail_lineup);
    }

    private void loadDetail() {
        requestData(1, grantId);
    }

    final void showDetail() {
        if (ticketDetail != null) {
            nameText.setText(ticketDetail.name);
            validDateText.setText(ticketDetail.validDate);
            descriptionText.setText(ticketDetail.description);
            // The lineup text is parsed as HTML, so tags from the server are displayed as
            // formatting.
            lineupText.setText(Html.fromHtml(ticketDetail.lineup));
            // The image loads asynchronously with the application's default display options.
            ImageLoader.getInstance().displayImage(ticketDetail.image, coverImage, BaseApplication.getInstance().getDefaultOptions());
            // Status 2 gets the used label and a disabled button, so the code screen cannot be
            // opened for it. Every other status keeps the button as it is in the layout.
            if (ticketDetail.status == 2){
            	actionButton.setText(R.string.used_text);
            	actionButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null){
        	return;
        }
        switch (v.getId()) {
        case R.id.concertticket_detail_valid_button:
        	// Taps made before the detail has loaded do nothing.
        	if (ticketDetail != null){
        		Intent intent=new Intent(this,ConcertticketDetailCodeActivity.class);
        		intent.putExtra("code", ticketDetail.code);
        		startActivity(intent);
        	}
        	break;
        }
    }

    @Override
    public Object onConnection(int actionId, Object... params) throws VNullPointerException {
        switch (actionId) {
            case 1:
                return new UserService().getConcertticketDetail((String) params[0]);
            default:
                return null;
        }
    }

    @Override
    public void onProcessData(int actionId, Object result) {
        LoadingDialog.dismiss();
        switch (actionId) {
            case 1:
                // Codes 3 and 4 are the handler messages for this reply.
                LoginActivity.dispatchResponse(this,handler, (Response) result, 3, 4, R.string.get_share_info_failed);
                break;
            default:
                break;
        }
    }

}
