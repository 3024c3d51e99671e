/*
 * Shows a bottom dialog where the user picks one value per specification group and a quantity,
 * then adds to cart or goes to settle. newInstance stores the spec names and the SKU map in the
 * arguments. onViewCreated reads them back and builds one tag row per group, recording each
 * group's checked tag in skuGroupSelTags. A tag click joins the selected values of all groups into
 * a key, looks it up in skuMap and reports a match to the host listener; tag colors change only
 * through a later SpecCheckedStatus event. Sticky EventBus events fill the image, name, price and
 * buy limit, and the cart button posts the chosen quantity as an event.
 */
package com.zalnovex.yhglobal.ui.productdetail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.product.ProductDetailInfoEntity;
import com.zalnovex.yhglobal.bean.product.SkuMapEntity;
import com.zalnovex.yhglobal.bean.product.SkuNamesEntity;
import com.zalnovex.yhglobal.bean.product.SpecCheckedStatus;
import com.zalnovex.yhglobal.bean.product.ValuesEntity;
import com.zalnovex.yhglobal.event.MsgSpecRefresh;
import com.zalnovex.yhglobal.event.SpecAddCart;
import com.zalnovex.yhglobal.event.SpecToSettle;
import com.zalnovex.yhglobal.ui.productdetail.widget.ButtonAddCart;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiSpecDialogFragment extends DialogFragment implements ButtonAddCart.CartBtnClickListener {

    @Bind(R.id.layout_spec_title)
    RelativeLayout layoutSpecTitle;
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
    @Bind(R.id.layout_spec_bottom)
    LinearLayout layoutSpecBottom;
    @Bind(R.id.iv_product_image)
    ImageView ivProductImage;
    @Bind(R.id.tv_tv_product_name)
    TextView tvTvProductName;
    @Bind(R.id.tv_tv_product_price)
    TextView tvTvProductPrice;
    @Bind(R.id.layout_spec_content)
    LinearLayout layoutMultiSpecContainer;
    @Bind(R.id.btn_add_cart)
    ButtonAddCart btnAddCart;

    /**
     * Bundle keys shared by newInstance and onViewCreated.
     */
    private static final String ARG_SKU_NAMES = "arg_sku_names";
    private static final String ARG_SKU_MAP = "arg_sku_map";
    /**
     * Keyed by each group's selected value text followed by ';', in group order; onTagClick builds
     * its lookup keys in this form.
     */
    HashMap<String, SkuMapEntity> skuMap;
    ArrayList<SkuNamesEntity> skuNamesList;
    private LayoutInflater mInflater;
    private int skuSpecNum;
    /**
     * Indexed by group position. A slot is written only when a checked, enabled value is themed,
     * and is never cleared.
     */
    private Tag[] skuGroupSelTags;//标记每组中选中的标签

    /**
     * Parallel per-group lists in skuNamesList order, so updateTagStatus can address a tag by
     * group index and value index.
     */
    private List<TagView> allTagViews;
    private List<List<Tag>> allTags;

    /**
     * Resolved in buildMultiSpecLayout. tagInvalidTextColor also serves as the marker onTagClick
     * uses to ignore disabled tags.
     */
    private int tagTextColor;
    private int tagLayoutColor;
    private int pressTagTextColor;
    private int pressTagLayoutColor;
    private int tagInvalidTextColor;
    private int tagInvalidLayoutColor;

    private TagItemClickListener mTagListener;
    private int skuStock;
    private long productId;
    /**
     * Last sticky spec event. While it is null the plus button has no effect.
     */
    MsgSpecRefresh spec;

    /**
     * Shown in cartContentCount and posted on add or settle. onViewClicked keeps it at 1 or more.
     */
    private int buyCount = 1;

    /**
     * Implemented by the parent fragment or the host activity; receives the matched SKU key and
     * its product id.
     */
    public interface TagItemClickListener {
        void onTagClickListener(String skuId, long productId);
    }

    /**
     * Both collections travel in the arguments bundle as Serializable, so they come back when the
     * fragment is recreated.
     */
    public static MultiSpecDialogFragment newInstance(ArrayList<SkuNamesEntity> skuNamesList,
                                                      HashMap<String, SkuMapEntity> skuMap) {

        MultiSpecDialogFragment fragment = new MultiSpecDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable(ARG_SKU_NAMES, skuNamesList);
        bundle.putSerializable(ARG_SKU_MAP, skuMap);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pins the window to the bottom at full width and content height, and makes the window
     * background transparent so only the layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multi_spec_dialog,
                container, false);
        mInflater = getLayoutInflater(savedInstanceState);
        // Views must be bound before registering: sticky events can be delivered during register,
        // and their handlers write to the bound views.
        ButterKnife.bind(this,rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.PopUpDialogStyle);

        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are read here rather than in onCreateView, so a sticky event handled during
        // register runs before the lists and tag rows exist.
        skuNamesList= (ArrayList<SkuNamesEntity>) getArguments().getSerializable(ARG_SKU_NAMES);
        skuMap= (HashMap<String, SkuMapEntity>) getArguments().getSerializable(ARG_SKU_MAP);

        // Must exist before any SpecCheckedStatus event reaches updateTagStatus.
        allTagViews = new ArrayList<>();
        allTags = new ArrayList<>();

        cartContentCount.setText(buyCount+"");
        buildMultiSpecLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the register in onCreateView, so no handler touches the nulled views
        // afterwards.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment takes precedence over the host context. Whichever is chosen must
        // implement TagItemClickListener, or the cast throws ClassCastException.
        Fragment parent = getParentFragment();
        if (parent != null) {
            mTagListener = (TagItemClickListener) parent;
        } else {
            mTagListener = (TagItemClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        // onTagClick checks for null, so nothing is reported after detach.
        mTagListener = null;
        super.onDetach();
    }


    /**
     * 创建多规格选择界面
     */
    private void buildMultiSpecLayout() {
        tagTextColor = ContextCompat.getColor(getContext(), R.color.textcolor_black_333);
        tagLayoutColor = ContextCompat.getColor(getContext(), R.color.color_fa);
        pressTagTextColor = ContextCompat.getColor(getContext(), R.color.textcolor_accent);
        pressTagLayoutColor = ContextCompat.getColor(getContext(), R.color.color_fff8f8);
        tagInvalidTextColor = ContextCompat.getColor(getContext(), R.color.color_c);
        tagInvalidLayoutColor = ContextCompat.getColor(getContext(), R.color.color_fa);

        // One selection slot per group. setTagThemeByCheckedValue fills the slots while the tags
        // below are themed.
        skuSpecNum = skuNamesList.size();
        skuGroupSelTags = new Tag[skuSpecNum];

        for (int tagGroupIndex = 0; tagGroupIndex < skuSpecNum; tagGroupIndex++) {
            SkuNamesEntity skuName = skuNamesList.get(tagGroupIndex);
            View specView = mInflater.inflate(R.layout.inflate_multi_spec_tagview, layoutMultiSpecContainer, false);
            TextView tv_SpecName = (TextView) specView.findViewById(R.id.tv_spec_name);
            TagView tagView_SpecValue = (TagView) specView.findViewById(R.id.tagview_spec_value);
            tv_SpecName.setText(skuName.name);

            List<Tag> tagList = new ArrayList<>();
            for (int tagIndex = 0; tagIndex < skuName.values.size(); tagIndex++) {
                ValuesEntity value = skuName.values.get(tagIndex);
                // extras carries value.text, the piece joined into skuMap keys, and groupId is the
                // index into skuGroupSelTags.
                Tag tag = new Tag(value.id.hashCode(), value.name);
                tag.extras = value.text;
                tag.groupId = tagGroupIndex;//设置分组号

                tag = setTagThemeByCheckedValue(value, tag);

                tagView_SpecValue.addTag(tag);
                tagList.add(tag);
            }

            // Added in group order, so allTags and allTagViews stay aligned with the skuNamesList
            // indexes.
            allTags.add(tagList);

            allTagViews.add(tagView_SpecValue);
            // Each listener keeps its group index, so the clicked tag stands in for that group's
            // stored selection when the key is built.
            tagView_SpecValue.setOnTagClickListener(new MyTagClickListener(tagGroupIndex));

            layoutMultiSpecContainer.addView(specView);
        }
    }

    /**
     * Restyles existing tags in place. namesList must have the same groups and values, in the same
     * order, as the list the layout was built from, because tags are found by index; setTag then
     * redraws the tag at that position.
     */
    private void updateTagStatus(ArrayList<SkuNamesEntity> namesList) {
        for (int groupIndex = 0; groupIndex < namesList.size(); groupIndex++) {
            SkuNamesEntity namesEntity = namesList.get(groupIndex);

            for (int tagIndex = 0; tagIndex < namesEntity.values.size(); tagIndex++) {
                ValuesEntity value = namesEntity.values.get(tagIndex);

                Tag tag = allTags.get(groupIndex).get(tagIndex);
                tag = setTagThemeByCheckedValue(value, tag);

                allTagViews.get(groupIndex).setTag(tag, tagIndex);
            }
        }
    }

    /**
     * Disabled outranks checked: a disabled value gets the invalid colors and is not recorded. A
     * checked value gets the pressed colors and becomes its group's slot; any other value gets the
     * normal colors. Returns the same tag object.
     */
    private Tag setTagThemeByCheckedValue(ValuesEntity value, Tag tag) {
        if (value.disable) {
            tag.layoutColor = tagInvalidLayoutColor;
            tag.tagTextColor = tagInvalidTextColor;
        } else {
            if (value.checked) {
                tag.layoutColor = pressTagLayoutColor;
                tag.tagTextColor = pressTagTextColor;
                skuGroupSelTags[tag.groupId] = tag;
            } else {
                tag.layoutColor = tagLayoutColor;
                tag.tagTextColor = tagTextColor;
            }
        }
        return tag;
    }

    /**
     * Being sticky, the latest spec is also delivered on registration. It is stored for the
     * quantity limit and fills the image, name, formatted price and buy-limit text.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onSpecRefresh(MsgSpecRefresh spec){
        this.spec = spec;
        Glide.with(getActivity()).load(spec.getImgUrl()).crossFade().into(ivProductImage);
        tvTvProductName.setText(spec.getSkuName());
        tvTvProductPrice.setText(FormatUtil.formatStandPrice(spec.getSkuPrice()));
        tvCanBuyCount.setText(String.format(getString(R.string.pd_cart_limit_can_buy),spec.getCanBuyNum()));
    }

    /**
     * Hooks the cart button to this fragment and lets the button set its own state from the
     * product. The buy-limit text is hidden for productType 0 and shown otherwise.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onSpecRefresh(ProductDetailInfoEntity productDetailInfo){
        btnAddCart.setCartBtnClickListener(this);
        btnAddCart.setCartLayoutStatus(productDetailInfo);
        if (productDetailInfo.productType == 0){
            tvCanBuyCount.setVisibility(View.GONE);
        }else {
            tvCanBuyCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not sticky, so only statuses posted while registered restyle the tags. Null events and null
     * name lists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecStatusRefresh(SpecCheckedStatus specCheckedStatus){
        if (specCheckedStatus != null && specCheckedStatus.skuNames != null) {
            updateTagStatus(specCheckedStatus.skuNames);
        }
    }

    /**
     * Posts buyCount rather than the count argument, then closes the dialog.
     */
    @Override
    public void addToCart(int count) {
        EventBus.getDefault().post(new SpecAddCart(buyCount));
        dismiss();
    }

    /**
     * The quantity travels in the event; pdInfo is not used.
     */
    @Override
    public void goToSettle(ProductDetailInfoEntity pdInfo) {
        EventBus.getDefault().post(new SpecToSettle(buyCount));
        dismiss();
    }

    @Override
    public void showCartIcon(boolean selected) {

    }

    @Override
    public void refreshPdDetail() {

    }

    class MyTagClickListener implements OnTagClickListener {
        private int groupIndex;

        public MyTagClickListener(int tagGroupIndex) {
            groupIndex = tagGroupIndex;
        }

        @Override
        public void onTagClick(Tag tag, int position) {
            // Disabled tags are recognised by their invalid text color and ignored.
            if (tag.tagTextColor != tagInvalidTextColor) {
                //遍历所有组,拼接选中的sku字符串
                StringBuffer keyProduct = new StringBuffer();

                // Example: with groups color and size, red stored for group 0 and L clicked in
                // group 1, the key is red;L;. Every other group's slot is read here, so each needs
                // a stored selection.
                for (int i = 0; i < skuGroupSelTags.length; i++) {
                    Tag tempTag;
                    if (i == groupIndex) {
                        tempTag = tag;
                    } else {
                        tempTag = skuGroupSelTags[i];
                    }
                    keyProduct.append(tempTag.extras);
                    keyProduct.append(";");
                }
                String key = keyProduct.toString();

                // Only keys present in skuMap are reported. The click itself changes neither tag
                // colors nor skuGroupSelTags.
                if (skuMap.containsKey(key)) {
                    SkuMapEntity skuDetailEntity = skuMap.get(key);
                    long productId = skuDetailEntity.productId;
                    skuStock = skuDetailEntity.store;

                    if (mTagListener != null) {
                        mTagListener.onTagClickListener(key, productId);
                    }
                }
            }
        }
    }

    /**
     * Minus stops at 1. Plus works only once a spec has arrived and while buyCount is below its
     * buy limit; with a limit of 3, a count of 3 stays 3.
     */
    @OnClick({R.id.cartContentMinus,R.id.cartContentAugment, R.id.cartContentDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cartContentMinus:
                if (buyCount > 1){
                    buyCount--;
                    cartContentCount.setText(buyCount + "");
                }
                break;
            case R.id.cartContentAugment:
                if (spec != null && buyCount < spec.getCanBuyNum()){
                    buyCount++;
                    cartContentCount.setText(buyCount + "");
                }
                break;
        }
    }
}
