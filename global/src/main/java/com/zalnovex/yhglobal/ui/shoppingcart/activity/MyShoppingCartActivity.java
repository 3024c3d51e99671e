/*
 * Shows the shopping cart by putting a new CartMainFragment into the layout's fragment_content
 * container when the view is set up. When the activity is destroyed, it posts a MsgAddOrUpdateCart
 * event on the default EventBus before running the base teardown.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.activity;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.common.commonwidget.StatusBarUtil;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.ui.shoppingcart.CartMainFragment;

import org.greenrobot.eventbus.EventBus;

public class MyShoppingCartActivity extends BaseActivity {

    CartMainFragment cartFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_shopping_cart;
    }

    @Override
    public void initView() {
        cartFragment = new CartMainFragment();
        // The "cartfragment" tag lets the fragment manager find this instance later through
        // findFragmentByTag.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content,cartFragment,"cartfragment")
                .commit();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        // Let other screens refresh their cart state after leaving the cart
        EventBus.getDefault().post(new MsgAddOrUpdateCart());
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Passes null as the second argument.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }
}
