/*
 * Shows a license page whose title and body arrive as the intent extras "title" and "info", under
 * a white top bar whose left button finishes the activity. The extras are read before initView
 * because initView copies them into the two text views. A missing extra yields null.
 */
package com.zalnovex.yhfreshmarket.ui.activity.licenses;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.mall.R;

public class LicensesActivity extends BaseSwipeDismissActivity {
    /**
     * Public, but set only from the intent in onCreate.
     */
    public String title; //名称
    public String info; //信息
    private TextView mTitle;
    private TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        setTopBarBackgroundColor(getResources().getColor(R.color.white));
        setTopBarTitle(R.string.liceness,
                getResources().getColor(R.color.black));
        setTopBarLeftButton(R.drawable.titile_bar_left_icon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        title = getIntent().getStringExtra("title");
        info = getIntent().getStringExtra("info");
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_licenses_title);
        mTitle.setText(title);
        mContent = (TextView) findViewById(R.id.tv_licenses);
        mContent.setText(info);
    }
}
