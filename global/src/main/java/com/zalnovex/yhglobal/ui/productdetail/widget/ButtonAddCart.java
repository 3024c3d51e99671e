/*
 * A product-detail buy button that sets its text, background, clickable flag and countdown from a
 * ProductDetailInfoEntity. setCartLayoutStatus first branches on goodsStatus and then on
 * productType. For types 2, 3 and 5 it hands the work to the group-buy or presell helpers, which
 * compare server times with sysDate. Each status installs a click handler through
 * showCartIconStatus. That handler reads the shared clickable flag and productCount at click time
 * and sends the click to CartBtnClickListener as addToCart or goToSettle. When a countdown ends,
 * the button is either disabled in place or the listener is asked to refreshPdDetail. Set the
 * listener before setCartLayoutStatus, because showCartIcon is delivered only if a listener is
 * already present.
 */
package com.zalnovex.yhglobal.ui.productdetail.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.SkuGroupBuyExtra;
import com.zalnovex.yhglobal.widget.countdown.CountDownTextView;

public class ButtonAddCart extends LinearLayout {
    int productType;
    /**
     * Starts at 1 and is read only when a click happens, so the latest setProductCount value goes
     * to addToCart.
     */
    private int productCount = 1;
    /**
     * Set by setCartLayoutStatus and setContentStatus. A click is ignored while this is false, even
     * though the view itself stays clickable.
     */
    private boolean clickable = true;//默认可点击
    /**
     * May be null, and every use checks for that, so calls made before a listener is set do
     * nothing.
     */
    private CartBtnClickListener cartBtnClickListener;
    /**
     * These three fields are filled by ButterKnife.bind in the constructor, and they stay
     * package-private so the binder can assign them.
     */
    @Bind(R.id.tv_time_countdown)
    CountDownTextView tvTimeCountdown;
    @Bind(R.id.btn_add2art_text)
    TextView btnAdd2artText;
    @Bind(R.id.layout_pd_addcart)
    LinearLayout layoutPdAddcart;

    public ButtonAddCart(Context context) {
        this(context, null);
    }

    public ButtonAddCart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonAddCart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's views become children of this LinearLayout. This
        // must come before bind, which requires the ids to be found.
        LayoutInflater.from(context).inflate(R.layout.layout_button_addcart_status, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Cancels the countdown if it's running.
     */
    public void cancel() {
        if (tvTimeCountdown != null) {
            tvTimeCountdown.cancel();
        }
    }

    /**
     * No range check is made: zero or a negative count is passed to addToCart as given.
     */
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setCartBtnClickListener(CartBtnClickListener cartBtnClickListener) {
        this.cartBtnClickListener = cartBtnClickListener;
    }

    //设置背景是否可点击
    private void setStatusBackground(boolean flag) {
        // Clicks are handled by a listener on this whole view, not on the text view, so disabling
        // the text changes only its look; the clickable field is what gates clicks.
        btnAdd2artText.setEnabled(flag);

        if (flag) {//可点击
            layoutPdAddcart.setBackgroundResource(R.drawable.circle_color_accent_background);
        } else {//不可点击
            layoutPdAddcart.setBackgroundResource(R.drawable.circle_color_invalid_cc_background);
        }
    }

    //status
    private void setContentText(@StringRes int tips) {
        btnAdd2artText.setText(tips);
    }

    private void setContentText(String tips) {
        btnAdd2artText.setText(tips);
    }

    /**
     * Updates countdown visibility, the clickable flag, the background and the text together, so
     * the four never disagree after a state change.
     */
    private void setContentStatus(boolean isShowCountDown, boolean isClickable, @StringRes int showTips) {
        tvTimeCountdown.setVisibility(isShowCountDown ? VISIBLE : GONE);
        clickable = isClickable;
        setStatusBackground(isClickable);
        setContentText(showTips);
    }

    //设置cart status 和 研究cart行为
    public void setCartLayoutStatus(ProductDetailInfoEntity pdInfo) {
        // The countdown callbacks of an earlier status are dropped; the branches below add this
        // status's own.
        tvTimeCountdown.clearCountDownCallbacks();
        // Server text is the default. It stays when goodsStatus is positive, and most other
        // branches replace it with a string resource.
        setContentText(pdInfo.buyButtonTips);

        // A positive goodsStatus greys the button and hides the countdown. It also sets
        // clickable to false, so an earlier click handler ignores taps.
        if (pdInfo.goodsStatus > 0) {
            clickable = false;
            setStatusBackground(false);
            tvTimeCountdown.setVisibility(GONE);
        } else {
            clickable = true;
            setStatusBackground(true);
            //0=普通
            if (pdInfo.productType == 0) {
                // Type 0 shows the cart icon, so a click calls addToCart with productCount.
                showCartIconStatus(true, pdInfo);//显示购物车

                // Converts the server end time into the elapsedRealtime clock, so changes to the
                // device clock don't shift it. For example, with elapsedRealtime 5000, end 20000
                // and sys 18000, the target is 7000. The countdown starts only while the end time
                // is still after the server time.
                long targetTime = SystemClock.elapsedRealtime() + (pdInfo.activityEndDate - pdInfo.sysDate);
                // When the difference is exactly 0, the else branch runs: no countdown, and the
                // button stays clickable with the normal text.
                if (pdInfo.activityEndDate - pdInfo.sysDate > 0) {
                    setContentStatus(true, true, R.string.pd_cart_normal);
                    //改商品在活动时间内，显示倒计时
                    tvTimeCountdown.setVisibility(VISIBLE);
                    tvTimeCountdown.setTimeInFuture(targetTime);
                    tvTimeCountdown.setAutoDisplayText(true);
                    tvTimeCountdown.start();
                    tvTimeCountdown.addCountDownCallback(new CountDownTextView.CountDownCallback() {
                        @Override
                        public void onTick(CountDownTextView view, long millisLeft) {

                        }

                        @Override
                        public void onFinish(CountDownTextView view) {
                            // Type 0 disables itself when time runs out, without asking the
                            // listener to refresh.
                            setContentStatus(false, false, R.string.pd_cart_already_finish);
                        }
                    });
                } else {
                    setContentStatus(false, true, R.string.pd_cart_normal);
                    tvTimeCountdown.setVisibility(GONE);
                    // Stops any countdown still running from an earlier status, so its tick cannot
                    // overwrite this state.
                    tvTimeCountdown.cancel();
                }
            } else if (pdInfo.productType == 1) {//1=爆款
                // Type 1 uses the settle action, so a click passes this pdInfo to goToSettle.
                showCartIconStatus(false, pdInfo);
                // Unlike type 0, clickable keeps the value set above, because
                // setContentStatus is not called in the "1" branch.
                setContentText(R.string.pd_cart_buy_buy);
                long targetTime = SystemClock.elapsedRealtime() + (pdInfo.activityEndDate - pdInfo.sysDate);
                if (pdInfo.activityEndDate - pdInfo.sysDate > 0) {
                    //改商品在活动时间内，显示倒计时
                    tvTimeCountdown.setVisibility(VISIBLE);
                    tvTimeCountdown.setTimeInFuture(targetTime);
                    tvTimeCountdown.setAutoDisplayText(true);
                    tvTimeCountdown.start();
                    tvTimeCountdown.addCountDownCallback(new CountDownTextView.CountDownCallback() {
                        @Override
                        public void onTick(CountDownTextView view, long millisLeft) {

                        }

                        @Override
                        public void onFinish(CountDownTextView view) {
                            setContentStatus(false, false, R.string.pd_cart_already_finish);
                        }
                    });
                } else {
                    // After the activity has ended, type 1 keeps its buy text and stays clickable;
                    // only the countdown is removed.
                    tvTimeCountdown.setVisibility(GONE);
                    tvTimeCountdown.cancel();
                }
            } else {// 3、5=预售
                // Types other than 0, 1, 2, 3 and 5 reach none of these checks; they keep the
                // server text and the enabled state, and get only the settle click handler.
                if (pdInfo.productType == 2) {//2=拼购
                    // If groupBuyExtra is null or its startTime is 1 or less, nothing changes, and
                    // the enabled state set above stays.
                    showGrouponCountDownTv(pdInfo.groupBuyExtra, pdInfo.sysDate);
                }

                if (pdInfo.productType == 3) {
                    showPresellCountDownTv(pdInfo.groupBuyExtra, pdInfo.sysDate, pdInfo.productType);
                    // This runs after showPresellCountDownTv, so while the button is clickable this
                    // text overrides whatever text the state logic chose.
                    if (clickable) {
                        setContentText(R.string.pd_cart_buy_now);
                    }
                }

                if (pdInfo.productType == 5) {
                    showPresellCountDownTv(pdInfo.groupBuyExtra, pdInfo.sysDate, pdInfo.productType);
                    if (clickable) {
                        setContentText(R.string.pd_cart_pay_deposit);
                    }
                }

                // Runs after the state helpers, so the settle handler is installed whatever state
                // they chose.
                showCartIconStatus(false, pdInfo);
            }
        }
    }

    //showCartIcon为true显示购物车，false 显示去结算
    private void showCartIconStatus(final boolean showCartIcon, final ProductDetailInfoEntity pdInfo) {
        if (cartBtnClickListener != null) {
            cartBtnClickListener.showCartIcon(showCartIcon);
        }

        // Each call replaces the earlier handler, and the handler keeps the pdInfo of the status
        // that installed it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickable is read at click time, so a later onFinish that disables the button
                // takes effect without installing a new handler.
                if (cartBtnClickListener != null && clickable) {
                    if (showCartIcon) {
                        cartBtnClickListener.addToCart(productCount);
                    } else {
                        cartBtnClickListener.goToSettle(pdInfo);
                    }
                }
            }
        });
    }

    private void showGrouponCountDownTv(SkuGroupBuyExtra groupBuyExtra, long sysDate) {
        if (groupBuyExtra != null && groupBuyExtra.startTime > 1) {
            // Checks run in order: not started, expired, full, running. When startTime or endTime
            // equals sysDate exactly, no branch matches, and the button keeps its previous state.
            if (groupBuyExtra.startTime > sysDate) {//未开始,不可点击
                setContentStatus(false, false, R.string.pd_cart_not_begin_disable);
                // The countdown runs hidden, because setContentStatus passed false, and it serves
                // only to fire onFinish at the start time. For example, with elapsedRealtime 1000,
                // startTime 61000 and sysDate 1000, the target is 61000, 60 s ahead.
                long targetStartTime = SystemClock.elapsedRealtime() + groupBuyExtra.startTime - sysDate;
                tvTimeCountdown.setTimeInFuture(targetStartTime);
                tvTimeCountdown.setAutoDisplayText(true);
                tvTimeCountdown.start();
                tvTimeCountdown.addCountDownCallback(new CountDownTextView.CountDownCallback() {
                    @Override
                    public void onTick(CountDownTextView view, long millisLeft) {

                    }

                    @Override
                    public void onFinish(CountDownTextView view) {
                        if (cartBtnClickListener != null) {
                            // No local change is made here; the listener decides how to reload the
                            // detail.
                            cartBtnClickListener.refreshPdDetail();
                        }
                    }
                });
            } else if (groupBuyExtra.endTime < sysDate) {//过期
                setContentStatus(false, false, R.string.pd_cart_groupon_finish_disable);
            } else if (groupBuyExtra.groupJoinedNum > 0
                    && groupBuyExtra.groupTargetNum == groupBuyExtra.groupJoinedNum) {//已成团
                setContentStatus(false, false, R.string.pd_cart_groupon_full_disable);
            } else if (groupBuyExtra.endTime > sysDate && groupBuyExtra.startTime < sysDate) {//团购可以进行中
                setContentStatus(true, true, R.string.pd_cart_groupon_enroll);
                tvTimeCountdown.setVisibility(VISIBLE);
                // Counts down to endTime. The countdown is visible here, because setContentStatus
                // passed true.
                long targetStartTime = SystemClock.elapsedRealtime() + groupBuyExtra.endTime - sysDate;
                tvTimeCountdown.setTimeInFuture(targetStartTime);
                tvTimeCountdown.setAutoDisplayText(true);
                tvTimeCountdown.start();
                tvTimeCountdown.addCountDownCallback(new CountDownTextView.CountDownCallback() {
                    @Override
                    public void onTick(CountDownTextView view, long millisLeft) {

                    }

                    @Override
                    public void onFinish(CountDownTextView view) {
                        if (cartBtnClickListener != null) {
                            cartBtnClickListener.refreshPdDetail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Follows the same time checks as showGroupon but has no full-group case, and it uses
     * presellType only to choose the running text.
     */
    private void showPresellCountDownTv(SkuGroupBuyExtra groupBuyExtra, long sysDate, int presellType) {
        if (groupBuyExtra != null && groupBuyExtra.startTime > 1) {
            if (groupBuyExtra.startTime > sysDate) {//未开始
                setContentStatus(false, false, R.string.pd_cart_not_begin_disable);
                long targetStartTime = SystemClock.elapsedRealtime() + groupBuyExtra.startTime - sysDate;
                tvTimeCountdown.setTimeInFuture(targetStartTime);
                tvTimeCountdown.setAutoDisplayText(true);
                tvTimeCountdown.start();
                tvTimeCountdown.addCountDownCallback(new CountDownTextView.CountDownCallback() {
                    @Override
                    public void onTick(CountDownTextView view, long millisLeft) {

                    }

                    @Override
                    public void onFinish(CountDownTextView view) {
                        if (cartBtnClickListener != null) {
                            cartBtnClickListener.refreshPdDetail();
                        }
                    }
                });
            } else if (groupBuyExtra.endTime < sysDate) {//过期
                // An expired presell disables the button. Since clickable is then false, the
                // caller keeps this text instead of overriding it.
                setContentStatus(false, false, R.string.pd_cart_groupon_rapid_out_disable);
            } else if (groupBuyExtra.endTime > sysDate && groupBuyExtra.startTime < sysDate) {//购物可以进行中
                if (presellType == 5) {
                    setContentStatus(true, true, R.string.pd_cart_pay_deposit);
                } else {
                    // For type 3, setCartLayoutStatus then replaces this text with
                    // pd_cart_buy_now, because the button is clickable.
                    setContentStatus(true, true, R.string.pd_cart_pay_all_deposite);
                }
                tvTimeCountdown.setVisibility(VISIBLE);
                long targetStartTime = SystemClock.elapsedRealtime() + groupBuyExtra.endTime - sysDate;
                tvTimeCountdown.setTimeInFuture(targetStartTime);
                tvTimeCountdown.setAutoDisplayText(true);
                tvTimeCountdown.start();
                tvTimeCountdown.addCountDownCallback(new CountDownTextView.CountDownCallback() {
                    @Override
                    public void onTick(CountDownTextView view, long millisLeft) {

                    }

                    @Override
                    public void onFinish(CountDownTextView view) {
                        if (cartBtnClickListener != null) {
                            cartBtnClickListener.refreshPdDetail();
                        }
                    }
                });
            }
        }
    }

    public interface CartBtnClickListener {
        void showCartIcon(boolean showCartIcon);

        void addToCart(int productCount);

        void goToSettle(ProductDetailInfoEntity pdInfo);

        void refreshPdDetail();
    }
}
