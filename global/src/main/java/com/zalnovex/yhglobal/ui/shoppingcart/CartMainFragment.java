/*
 * Shows the signed-in user's shopping cart and lets them select, re-count, delete and check out
 * items, while keeping the cart badge count in sync through sticky EventBus posts. Actions from
 * the list adapter, the bottom bar and the toolbar become JSON parameter objects sent through the
 * presenter. Results come back through the view contract callbacks, which push the returned cart
 * entity into the adapter and the bottom totals bar. Select-all state is taken from each server
 * response rather than toggled locally. The ViewSwitcher and toolbar menu flip together between
 * normal and edit mode, and hiding the fragment restores normal mode.
 */
package com.zalnovex.yhglobal.ui.shoppingcart;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.shoppingcart.CartCheckEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.CartSimpleCountEntity;
import com.zalnovex.yhglobal.bean.shoppingcart.ShoppingCartEntity;
import com.zalnovex.yhglobal.common.basescroll.BaseRecyclerView;
import com.zalnovex.yhglobal.common.baseview.BaseFragment;
import com.zalnovex.yhglobal.event.MsgAddOrUpdateCart;
import com.zalnovex.yhglobal.event.MsgLoginOut;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.productdetail.activity.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.CartRecyclerAdapter;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.inteface.OnCartChangeClickListener;
import com.zalnovex.yhglobal.ui.shoppingcart.dialog.ChangeCountFragment;
import com.zalnovex.yhglobal.ui.shoppingcart.fragment.DeliveryChooseFragment;
import com.zalnovex.yhglobal.ui.shoppingcart.mvp.CartDetailContract;
import com.zalnovex.yhglobal.ui.shoppingcart.mvp.CartDetailModel;
import com.zalnovex.yhglobal.ui.shoppingcart.mvp.CartDetailPresenter;
import com.zalnovex.yhglobal.ui.usercenter.account.activity.LoginActivity;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.widget.ChooseDialog;
import com.zalnovex.yhglobal.widget.DialogBtnClickListener;
import com.pribevia.statelayout.StateLayout;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 购物车主页面
 */
public class CartMainFragment extends BaseFragment<CartDetailPresenter, CartDetailModel>
        implements CartDetailContract.View, OnCartChangeClickListener, DeliveryChooseFragment.DeliveryItemClickListener,
        Toolbar.OnMenuItemClickListener, OnRefreshListener, StateLayout.OnViewRefreshListener{

    /**
     * Created in initView, so it exists only after the view is built. Its selected and selectable
     * id lists feed the selection and delete requests.
     */
    CartRecyclerAdapter cartAdapter;
    @Bind(R.id.cartListView)
    BaseRecyclerView cartRecyclerView;
    @Bind(R.id.cart_btn_sel_all)
    CheckBox cartBtnSelAll;
    @Bind(R.id.cartSelectedText)
    TextView cartSelectedText;
    @Bind(R.id.cartBootomText)
    TextView cartBootomText;
    @Bind(R.id.cartBootomButCommit)
    Button cartBootomButCommit;
    @Bind(R.id.cart_btn_del)
    Button cartBtnDel;
    @Bind(R.id.cartBootomLayout)
    LinearLayout cartBootomLayout;

    @Bind(R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;


    // 控制全选点击
    private boolean allSelected = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cart_main;
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel come from BaseFragment. Linking them to this view makes the
        // presenter's results arrive in the contract callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        cartAdapter = new CartRecyclerAdapter(getActivity());
        cartAdapter.setCartChangeClickListener(this);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartRecyclerView.setOnRefreshListener(this);
        cartRecyclerView.setAdapter(cartAdapter);
        toolbar.setOnMenuItemClickListener(this);
        stateLayout.setRefreshListener(this);
        // 全选、不选
        RxView.clicks(cartBtnSelAll)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    // throttleFirst passes only the first click in each one-second window, so
                    // rapid taps on the select-all box send one selection request.
                    @Override
                    public void call(Void aVoid) {
                        throttleClickSelectAll();
                    }
                });
        if(UserInfoManager.getInstance().isLogin()){
            doRequstCartAction(); // 获取购物车数据
            doSimpleCountAction();//获取购物车简单信息
        }else{
            // toolbar上的按钮只有登录之后才有
            toolbar.getMenu().setGroupVisible(0, false);
            // 显示登录提示框，包括[登录，注册]
            stateLayout.showLoginView();
        }


    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        showShortToast(msg);
        // Stops the pull-to-refresh spinner so a failed request does not leave it running.
        cartRecyclerView.setRefreshing(false);
    }

    @Override
    protected int getToolbarMenuId() {
        return R.menu.menu_shoppingcart_edit;
    }

    @Override
    protected int getToolbarTitleId() {
        return R.string.title_shopping_cart;
    }

    // 获取购物车详情
    @Override
    public void getCartDetailSuccess(ShoppingCartEntity cartEntity) {
        // Only a successful full load reveals the content view and the edit menu group, both
        // hidden while logged out or when the cart is empty.
        cartAdapter.update(cartEntity);
        showSettlementValue(cartEntity);
        stateLayout.showContentView();
        toolbar.getMenu().setGroupVisible(0,true);
        cartRecyclerView.setRefreshing(false);
    }

    // 修改购物车商品数量
    @Override
    public void updateCartSuccess(ShoppingCartEntity cartEntity) {
        // Refreshes the list and totals but leaves the state layout and toolbar menu as they are.
        cartAdapter.update(cartEntity);
        showSettlementValue(cartEntity);
    }

    // 删除购物车的商品
    @Override
    public void removeCartSucess(ShoppingCartEntity cartEntity) {
        cartAdapter.update(cartEntity);
        showSettlementValue(cartEntity);
    }

    // 显示空的购物车详情
    @Override
    public void showEmptyCartInfo() {
        toolbar.getMenu().setGroupVisible(0,false);
        stateLayout.showEmptyView();
        cartRecyclerView.setRefreshing(false);
        // The post is sticky, so a badge subscriber that registers later still receives the zero
        // count.
        EventBus.getDefault().postSticky(new CartSimpleCountEntity(0,0));// 清零购物车角标
    }

    @Override
    public void getCartSimpleCountSucess(CartSimpleCountEntity entity) {
        // Posted sticky so that subscribers registering after this call still get the latest
        // count.
        EventBus.getDefault().postSticky(entity);
    }

    // event work
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCartMsgCome(MsgAddOrUpdateCart addCart) {
        // Any add or update cart event reloads both the full cart and the badge count.
        doRequstCartAction(); // 获取购物车数据
        doSimpleCountAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMsg(MsgLoginOut msgLoginOut){
        // Only the state layout is switched here.
        stateLayout.showLoginView();
    }

    // 获取购物车详情
    private void doRequstCartAction() {
        // bizId is read from a static on the application class at the moment the request is built.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bizId", SuperApplicationLike.bizId);
        jsonObject.addProperty("source", "android");
        String method = "zalnovex.mobile.global.trade.cart.get.new";
        mPresenter.getCartDetail(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
    }

    private void doSimpleCountAction(){
        String method = "zalnovex.mobile.global.trade.cart.simplecart.get.new";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "android");
       mPresenter.getCartSimpleCount(method,ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
    }

    // 修改购物车中商品的数量
    private void doUpdateCartAction(long productId, int quantity) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bizId", SuperApplicationLike.bizId);
        jsonObject.addProperty("source", "android");
        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("quantity", quantity);
        String method = "zalnovex.mobile.global.trade.cart.update.new";
        mPresenter.updateCartCount(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
    }

    // 选中商品
    private void doSelectCartAction(ArrayList<Long> productIdList) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bizId", SuperApplicationLike.bizId);
        jsonObject.addProperty("source", "android");
        // The id list is sent as its toString text inside the JSON rather than as a JSON array,
        // e.g. ids 12 and 34 become "[12, 34]" and an empty list becomes "[]". The full selected
        // set goes through the presenter's updateCartCount call.
        jsonObject.addProperty("productIds", productIdList.toString());
        String method = "zalnovex.mobile.global.trade.cart.check.new";
        mPresenter.updateCartCount(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
    }

    // 批量删除
    private void doRemoveCartItemAction(ArrayList<Long> productIdList) {
        // An empty list ends here with a toast, so no remove request is made when nothing is
        // chosen.
        if (productIdList.size()<1) {
            showShortToast("请选择要删除的物品");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "android");
        jsonObject.addProperty("productIds", productIdList.toString());
        jsonObject.addProperty("bizId", SuperApplicationLike.bizId);
        String method = "zalnovex.mobile.global.trade.cart.remove.new";
        mPresenter.removeCartProduct(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));
    }

    // 点击结算前的校验
    private void doValidateBeforeCheckAction() {
        String method = "zalnovex.mobile.global.trade.checkout.validate";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "android");
        mPresenter.checkCartValidateIds(method, ApiParamBuild.buildParamFeildMap(method, jsonObject.toString()));

    }

    //----------------------  cartadapter callback start------------------------------------------------
    @Override
    public void onClickUpdate(long productId, int quantity) {
        doUpdateCartAction(productId, quantity);
    }

    @Override
    public void onSelectChanged(ArrayList<Long> productIds, boolean selected) {
        // The request carries the complete selected set, so the new set is built locally.
        // Selecting merges productIds into the current selection without duplicates, and
        // deselecting keeps only current ids not in productIds. With selected [1, 2] and
        // productIds [2, 3], selecting gives [1, 2, 3] and deselecting gives [1].
        ArrayList<Long> selectdIds = new ArrayList<>();
        if (selected) {
            selectdIds.addAll(cartAdapter.getSelectedProductIds());
            for (Long id: productIds) {
                if (!selectdIds.contains(id)) selectdIds.add(id);
            }
        } else {
            for (Long id:cartAdapter.getSelectedProductIds()) {
                if (!productIds.contains(id)) selectdIds.add(id);
            }
        }
        doSelectCartAction(selectdIds);
    }

    // 点击结算获取的结果回调
    @Override
    public void checkCartValidateSucess(CartCheckEntity validateEntity) {
        // On success the settlement screen opens directly. Otherwise the user picks a delivery
        // method, and onDeliveryItemClicked opens settlement with that choice.
        if (validateEntity.success) {
            startActivity(SettlementActivity.class);
        } else {
            // 显示选择自提或者邮寄
            DeliveryChooseFragment.getInstance().show(getChildFragmentManager(),"deliverydialog");
        }
    }

    // 跳转到商品详情页面
    @Override
    public void onItemClicked(long productId, long goodsId) {
        Bundle bundle=new Bundle();
        bundle.putLong("goodsId",goodsId);
        bundle.putLong("productId",productId);
        startActivity(ProductDetailActivity.class,bundle);
    }

    @Override
    public void onItemLongClicked(long productId, long goodsId) {
        // Wrapping the single id in a list lets single and batch removal share the same
        // confirm-then-delete path.
        ArrayList<Long> pdList = new ArrayList<>();
        pdList.add(productId);
        showDeleteDialog(pdList);
    }

    @Override
    public void onRemoveUnInvalidate(ArrayList<Long> productIds) {
        //删除无效商品
        doRemoveCartItemAction(productIds);
    }

    @Override
    public void onItemDeleteCliked(long productId, long goodsId) {
        ArrayList<Long> pdList = new ArrayList<>();
        pdList.add(productId);
        showDeleteDialog(pdList);
    }

    @Override
    public void onCountTextClicked(long productId, int currentCount) {
        ChangeCountFragment.newInstance(currentCount,productId)
                .show(getChildFragmentManager(),"tag_change_count");
    }
    //----------------------  cartadapter  callback end------------------------------------------------

    // 删除确认
    private void showDeleteDialog(ArrayList<Long> pdList){
        // The remove request is sent only from onOk. Cancelling leaves the cart untouched.
        ChooseDialog mChooseDialog = new ChooseDialog(getActivity(), "确定删除该商品？", R.style.ChooseDialogTheme);
        mChooseDialog.setDialogBtnClickListener(new DialogBtnClickListener() {
            @Override
            public void onCancel() {
                // do nothing
            }

            @Override
            public void onOk() {
                doRemoveCartItemAction(pdList);
            }
        });
        mChooseDialog.show();
    }

    @OnClick({R.id.cartBootomButCommit, R.id.cart_btn_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cartBootomButCommit:
                doValidateBeforeCheckAction();
                break;
            case R.id.cart_btn_del:
                // Uses the adapter's selection at click time. If it is empty, the dialog still
                // appears, and confirming ends in the "nothing selected" toast.
                showDeleteDialog(cartAdapter.getSelectedProductIds());
                break;
        }
    }

    // 处理全选和取消全选功能
    private void throttleClickSelectAll() {
        // allSelected mirrors the last server response. When everything is selected, the click
        // sends an empty set to clear the selection; otherwise it sends every selectable id. The
        // flag itself is updated only by the next response in showSettlementValue.
        if (allSelected) {
            // false selectActon;
            ArrayList<Long> empty = new ArrayList<>();
            doSelectCartAction(empty);
        } else {
            // true selectAction;
            doSelectCartAction(cartAdapter.getSelectableProductIds());
        }
    }

    // 显示结算商品的价格和选中商品的数量
    private void showSettlementValue(ShoppingCartEntity cartEntity){
        // The button shows totalType but becomes clickable only when totalQuantity is above zero.
        // For example, a cart with nothing selected and totalQuantity 0 leaves the checkout button
        // unclickable.
        cartBootomButCommit.setText("结算(" + cartEntity.totalType + ")");
        cartBootomButCommit.setClickable(cartEntity.totalQuantity > 0);
        // The raw price passes through FormatUtil.changeF2Y before the currency sign is added.
        cartBootomText.setText("¥"+ FormatUtil.changeF2Y(cartEntity.totalRealPrice));
        cartSelectedText.setText(String.format("%d",cartEntity.totalType));
        // 是否全选
        allSelected = (cartEntity.selected == 1);
        cartBtnSelAll.setChecked(allSelected);

        // exceedLimit switches both the checkout and delete buttons to the alternate drawable and
        // text color. Otherwise both get the default style back, so the style always follows the
        // latest response.
        if (cartEntity.exceedLimit){
            cartBootomButCommit.setBackgroundResource(R.drawable.selector_btn_addtocart);
            cartBootomButCommit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_faa9bf));
            cartBtnDel.setBackgroundResource(R.drawable.selector_btn_addtocart);
            cartBtnDel.setTextColor(ContextCompat.getColor(getContext(),R.color.color_faa9bf));
        }else{
            cartBootomButCommit.setBackgroundResource(R.drawable.btn_circular_shape);
            cartBootomButCommit.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            cartBtnDel.setBackgroundResource(R.drawable.btn_circular_shape);
            cartBtnDel.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        }
        // Every totals refresh also re-requests the badge count, so update, select and delete
        // responses keep the badge in step.
        doSimpleCountAction();
    }

    // 处理toolbar上的menu item点击事件
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu is cleared before inflating so items from the previous mode do not pile up.
        toolbar.getMenu().clear();
        // Child 0 is normal mode. The menu for the mode being entered is inflated, then showNext
        // moves to the other of the two children, wrapping from 1 back to 0.
        int index = viewSwitcher.getDisplayedChild();
        if (index == 0) {
            // 显示结算文本，设置完成按钮
            toolbar.inflateMenu(R.menu.menu_shoppingcart_finish);
        } else {
            // 显示编辑文本，设置编辑按钮
            toolbar.inflateMenu(R.menu.menu_shoppingcart_edit);
        }
        viewSwitcher.showNext();
        return true;
    }

    @Override
    protected void eventBusRegHere() {
        super.eventBusRegHere();
        // Registers this fragment for its @Subscribe handlers; BaseFragment decides when this hook
        // and its counterpart run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void eventBusUnRegHere() {
        super.eventBusUnRegHere();
        EventBus.getDefault().unregister(this);
    }

    // 选择提货方式后的回调方法
    @Override
    public void onDeliveryItemClicked(int type) {
        Bundle bundle=new Bundle();
        // The chosen delivery type is passed to settlement under the "localType" key.
        bundle.putInt("localType",type);
        startActivity(SettlementActivity.class,bundle);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the cart and count. The spinner is stopped in the success, empty
        // and error callbacks.
        doRequstCartAction(); // 获取购物车数据
        doSimpleCountAction();
    }

    @Override
    public void refreshClick() {
        // do nothing
    }

    @Override
    public void loginClick() {
        startActivity(LoginActivity.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden while in edit mode (child 1), the edit menu is restored and
        // showNext wraps back to child 0. Returning to the cart therefore shows normal mode.
        if(hidden) {
            // 切换到首页或者其他页面时，把购物车页面切换出原有状态
            if(viewSwitcher.getDisplayedChild() == 1){
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_shoppingcart_edit);
                viewSwitcher.showNext();
            }
        }
    }
}
