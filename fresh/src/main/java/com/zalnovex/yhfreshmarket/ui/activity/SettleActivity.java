/*
 * Opens checkout by placing a SettleFragment in the container and handing it the buy type from the
 * launching intent.
 */
package com.zalnovex.yhfreshmarket.ui.activity;

import android.os.Bundle;

import com.seldevan.app.base.BaseFragmentActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.fragment.SettleFragment;

/** Checkout: hosts SettleFragment; BUY_TYPE "direct" settles a buy-now item, otherwise the checked cart. */
public class SettleActivity extends BaseFragmentActivity {
    public static final String BUY_TYPE = "buy_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle);
        // Only on first creation; after a restore the fragment manager re-adds the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            SettleFragment f = new SettleFragment();
            Bundle args = new Bundle();
            // A missing extra is passed on as null, which falls into the checked-cart case.
            args.putString(BUY_TYPE, getIntent().getStringExtra(BUY_TYPE));
            f.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.settle_container, f).commit();
        }
    }
}
