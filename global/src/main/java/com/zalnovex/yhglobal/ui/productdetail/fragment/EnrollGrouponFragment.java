/*
 * Shows a dialog pinned to the bottom of the screen, where the user picks a quantity for one
 * product and confirms it. newInstance stores the product in the arguments, and onViewCreated
 * reads it back. buildEnrollLayout then fills in the image, name, price, button label and purchase
 * limit. The minus and plus buttons keep the count in cartContentCount between 1 and the limit.
 * The confirm button posts a MsgEnrollGroupon event on the default EventBus with the product id,
 * that count and the product type, then dismisses.
 */
package com.zalnovex.yhglobal.ui.productdetail.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.event.MsgEnrollGroupon;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

public class EnrollGrouponFragment extends DialogFragment {
    private static final String ARG_PD_INFO = "arg_pd_info";
    @Bind(R.id.iv_product_image)
    ImageView ivProductImage;
    @Bind(R.id.tv_tv_product_name)
    TextView tvTvProductName;
    @Bind(R.id.tv_tv_product_price)
    TextView tvTvProductPrice;
    @Bind(R.id.cartContentMinus)
    ImageButton cartContentMinus;
    @Bind(R.id.cartContentDelete)
    ImageButton cartContentDelete;
    @Bind(R.id.cartContentCount)
    TextView cartContentCount;
    @Bind(R.id.cartContentAugment)
    ImageButton cartContentAugment;
    @Bind(R.id.tv_can_buy_count)
    TextView tvCanBuyCount;
    @Bind(R.id.btn_enroll_groupon)
    TextView btnEnrollGroupon;
    /**
     * Read from the arguments in onViewCreated, so the fragment must be created through
     * newInstance; onClick needs it to build the event.
     */
    private ProductDetailInfoEntity grouponProduct;
    /**
     * Upper bound for the plus button. It stays 0 if buildEnrollLayout meets an unhandled product
     * type, which blocks any increase.
     */
    private int canBuyNum;

    /**
     * The entity travels as a Serializable inside the arguments, which the system keeps when it
     * recreates the fragment.
     */
    public static EnrollGrouponFragment newInstance(ProductDetailInfoEntity pdInfo) {
        EnrollGrouponFragment fragment = new EnrollGrouponFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PD_INFO, pdInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public EnrollGrouponFragment() {
        // Required empty public constructor
    }

    /**
     * Window settings go here because the dialog exists by onStart. It sits at the bottom, spans
     * the full width, wraps its content height and gets a transparent background.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_enroll_groupon_dialog, container, false);
        // Fills the @Bind fields that buildEnrollLayout and onClick use; onDestroyView undoes it.
        ButterKnife.bind(this, v);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.PopUpDialogStyle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        grouponProduct = (ProductDetailInfoEntity) getArguments().getSerializable(ARG_PD_INFO);
        buildEnrollLayout(grouponProduct);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void buildEnrollLayout(ProductDetailInfoEntity grouponProduct) {
        Glide.with(getActivity()).load(grouponProduct.productImageUrl).crossFade
                ().into(ivProductImage);
        tvTvProductName.setText(grouponProduct.goodsName);
        tvTvProductPrice.setText(FormatUtil.formatStandPrice(grouponProduct.payPrice));
        // Types 0, 1, 3 and 5 take the limit from the product's canBuyNum, and type 2 takes it
        // from groupBuyExtra. Any other type leaves canBuyNum and the button text unchanged.
        if(grouponProduct.productType == 0){//普通商品
            canBuyNum = grouponProduct.canBuyNum;
            btnEnrollGroupon.setText(getString(R.string.pd_cart_normal));
        }else if (grouponProduct.productType == 1) {//to购
            canBuyNum = grouponProduct.canBuyNum;
            btnEnrollGroupon.setText(getString(R.string.pd_cart_buy_buy));
        } else if (grouponProduct.productType == 2) {//拼团;
            canBuyNum = grouponProduct.groupBuyExtra.canBuyNum;
            btnEnrollGroupon.setText(getString(R.string.pd_cart_groupon_enroll));
        }else if(grouponProduct.productType == 3){//秒杀
            canBuyNum = grouponProduct.canBuyNum;
            btnEnrollGroupon.setText(getString(R.string.pd_cart_buy_now));
        }else if(grouponProduct.productType == 5){//预售
            canBuyNum = grouponProduct.canBuyNum;
            btnEnrollGroupon.setText(getString(R.string.pd_cart_pay_deposit));
        }
        tvCanBuyCount.setText(String.format(getString(R.string.pd_cart_limit_can_buy), canBuyNum));
    }

    @OnClick({R.id.cartContentMinus, R.id.cartContentAugment, R.id.btn_enroll_groupon})
    public void onClick(View view) {
        // The count is parsed from the text view, so that view must hold a plain integer; each
        // branch writes it back as one.
        int countShow = Integer.parseInt(cartContentCount.getText().toString());
        switch (view.getId()) {
            case R.id.cartContentMinus:
                // Example: at count 1, minus does nothing, and at count 3 it gives 2. With a limit
                // of 5, plus at count 5 does nothing.
                if (countShow > 1) {
                    countShow--;
                    cartContentCount.setText(countShow + "");
                }

                break;
            case R.id.cartContentAugment:
                if (countShow < canBuyNum) {
                    countShow++;
                    cartContentCount.setText(countShow + "");
                }
                break;
            case R.id.btn_enroll_groupon:
                // Sends the count parsed at the start of this call, which is the value the user
                // last saw.
                EventBus.getDefault().post(new MsgEnrollGroupon(grouponProduct.productId, countShow, grouponProduct.productType));
                dismiss();
                break;
            default:
                break;
        }
    }
}
