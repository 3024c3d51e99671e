/*
 * Lets a buyer write a text comment on one product, shown by name and image from the intent, and
 * sends it through SubmitCommentsPresenter on the base activity's progress-tracked connection. The
 * answer arrives in onProcessData. There the server's error is shown, or the screen confirms, sets
 * RESULT_OK and closes.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.presenter.SubmitCommentsPresenter;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;

/** Writes a comment on a bought product ("goodsId", shown with "GOODS_NAME" and "GOODS_IMAGE"); RESULT_OK once sent. */
public class NewCommentsActivity extends BaseActivity {
    private EditText mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        initTopBarLeftButton();
        setTopBarTitle(R.string.new_comment_title);
        ((TextView) findViewById(R.id.new_comment_goods_name)).setText(getIntent().getStringExtra("GOODS_NAME"));
        // getOption(-1) shows the default product image while loading and on failure.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("GOODS_IMAGE"), (ImageView) findViewById(R.id.new_comment_goods_image),
                ImageLoaderManager.getInstance().getOption(-1));
        mText = (EditText) findViewById(R.id.new_comment_text);
        findViewById(R.id.new_comment_submit).setOnClickListener(v -> {
            // The trimmed text is checked, so a comment of only spaces is refused before any
            // request is made.
            String s = mText.getText().toString().trim();
            if (s.isEmpty()) {
                showShortToast(R.string.new_comment_empty);
                return;
            }
            // Action id 1 is this screen's only request; the product id comes straight from the
            // intent's "goodsId" extra.
            connectionWithProgress(1, SubmitCommentsPresenter.getSubmitCommentsNetTask(s, getIntent().getStringExtra("goodsId"), null, false, 0));
        });
    }

    @Override
    public void onProcessData(int action, Response data) {
        // The progress is dismissed first so it never stays up, whatever the outcome.
        dismissLodingProgress();
        // Every answer, success or not, passes through VerificationUtil before the error branch.
        VerificationUtil.checkResponse(data, this);
        if (!data.isSuccess()) {
            showShortToast(data.getErrorMessage());
            return;
        }
        showShortToast(R.string.new_comment_done);
        setResult(RESULT_OK);
        // Setting the result before finish() is what lets the caller see RESULT_OK.
        finish();
    }

    @Override
    public String getNetworkTag() { return NewCommentsActivity.class.getName(); }
}
