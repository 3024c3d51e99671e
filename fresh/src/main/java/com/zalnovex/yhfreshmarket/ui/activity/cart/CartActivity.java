/*
 * Hosts the cart screen by inflating a layout and putting a new CartFragment into its container
 * with id cart. Network requests from this screen are tagged with the class name.
 */
package com.zalnovex.yhfreshmarket.ui.activity.cart;

import android.os.Bundle;

import com.seldevan.app.base.BaseFragmentActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.fragment.CartFragment;

public class CartActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        getSupportFragmentManager().beginTransaction().replace(R.id.cart, new CartFragment()).commit();
    }

    @Override
    public String getNetworkTag() {
        return CartActivity.class.getName();
    }
}
