/*
 * Flattens a shopping-cart response into one ordered list of typed rows and binds each row to a
 * matching view holder in a RecyclerView. update clears all state and then appends rows in a fixed
 * order: a business-area row, then for each shop group a title row, its product rows and a totals
 * row. After the groups come a heading and rows for products without delivery support, and a clear
 * row when any product is unavailable. The same pass fills three product-id lists that callers
 * read through the getters. Rows report user actions only through the OnCartChangeClickListener.
 * The adapter never edits the cart itself, so a new update call is what shows any change.
 */
package com.zalnovex.yhglobal.ui.shoppingcart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.shoppingcart.ProductVo;
import com.zalnovex.yhglobal.bean.shoppingcart.ShoppingCartEntity;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.inteface.OnCartChangeClickListener;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder.AfterbodyView;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder.BizView;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder.ClearView;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder.ContentView;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder.TitleView;
import com.zalnovex.yhglobal.ui.shoppingcart.adapter.viewholder.UnDeliveryTitleView;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Rows are held in mList in display order, and the position RecyclerView passes to getItemViewType
 * and onBindViewHolder indexes straight into it.
 */
public class CartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Limits view-type ints to the constants below; with SOURCE retention the check exists only at
     * compile and lint time.
     */
    @IntDef({TYPE_TITLE, TYPE_CONTENT, TYPE_AFTERBODY, TYPE_AFTERWH, TYPE_GIFTS, TYPE_UNDELIVERY, TYPE_UNDELIVERYTITLE, TYPE_CLEAR,TYPE_BIZ})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
    }

    /**
     * Each constant serves both as the Item.type stored in mList and as the view type returned to
     * RecyclerView, so onCreateViewHolder and onBindViewHolder must agree on every value they
     * handle.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_AFTERBODY = 2;
    private static final int TYPE_AFTERWH = 3;
    private static final int TYPE_GIFTS = 4;
    private static final int TYPE_UNDELIVERY = 5;
    private static final int TYPE_UNDELIVERYTITLE = 6;
    private static final int TYPE_CLEAR = 7;

    private static final int TYPE_BIZ = 8;


    /**
     * Used for inflating layouts, reading string formats and colours, and as the Glide request
     * owner.
     */
    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * May be null; every callback checks it at click time, so rows bound before the listener is
     * set still report once it is set.
     */
    private OnCartChangeClickListener cartChangeClickListener;

    private List<Item> mList = new ArrayList<>();

    /**
     * Filled in setList from grouped products whose selected flag is not 3; products in the
     * no-delivery list never enter any of these three lists.
     */
    private List<Long> mSelectableProductIds = new ArrayList<>();// 可选择的总数  包括 选择 和 非选择
    private List<Long> mSelectedProductIds = new ArrayList<>();//当前被选择得所有的ids
    /**
     * A non-empty list makes setClearItem append the clear row, and the clear button hands this
     * same list to the listener.
     */
    private List<Long> mDisabledProductIds = new ArrayList<>();//所有失效的商品
    /**
     * Shared scratch flag written and read within a single product-row bind; after that bind
     * returns it says nothing about any particular row.
     */
    private boolean isClosed = false;

    public CartRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflate = LayoutInflater.from(mContext);
    }



    public void setCartChangeClickListener(OnCartChangeClickListener cartChangeClickListener) {
        this.cartChangeClickListener = cartChangeClickListener;
    }

    /**
     * Returns the live list rather than a copy; the cast holds because the field is created as an
     * ArrayList, and the next update clears it in place.
     */
    public ArrayList<Long> getDisabledProductIds() {
        return (ArrayList<Long>) mDisabledProductIds;
    }

    public ArrayList<Long> getSelectedProductIds() {
        return (ArrayList<Long>) mSelectedProductIds;
    }

    public ArrayList<Long> getSelectableProductIds() {
        return (ArrayList<Long>) mSelectableProductIds;
    }


    /**
     * TYPE_UNDELIVERY reuses the product content layout and ContentView; a type not listed here
     * yields a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @Type int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleView(mInflate.inflate(R.layout.cart_item_title, parent, false));
                break;
            case TYPE_CONTENT:
                holder = new ContentView(mInflate.inflate(R.layout.cart_item_content, parent, false));
                break;
            case TYPE_AFTERBODY:
                holder = new AfterbodyView(mInflate.inflate(R.layout.cart_item_afterbody, parent, false));
                break;

            case TYPE_UNDELIVERYTITLE:
                holder = new UnDeliveryTitleView(mInflate.inflate(R.layout.cart_item_undelivery, parent, false));
                break;
            case TYPE_UNDELIVERY:
                holder = new ContentView(mInflate.inflate(R.layout.cart_item_content, parent, false));
                break;
            case TYPE_CLEAR:
                holder = new ClearView(mInflate.inflate(R.layout.cart_item_clear_invalid, parent, false));
                break;
            case TYPE_BIZ:
                holder = new BizView(mInflate.inflate(R.layout.cart_item_biz_area, parent, false));
                break;

        }

        return holder;
    }

    /**
     * The casts hold because onCreateViewHolder built each holder from the same type value that
     * this row carries.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = mList.get(position);

        switch (item.type) {
            case TYPE_BIZ:
                showBizView((BizView) holder, (BizItem) item);
                break;
            case TYPE_TITLE:
                showTitleView((TitleView) holder, (TitleItem) item);
                break;
            case TYPE_CONTENT:
                showProductContentView((ContentView) holder, (ContentItem) item);
                break;
            case TYPE_AFTERBODY:
                showAfterBodyView((AfterbodyView) holder, (FreightItem) item, position);
                break;
            case TYPE_UNDELIVERY:
                showUnDeliveryView((ContentView) holder, (ContentItem) item);
                break;
            case TYPE_UNDELIVERYTITLE:
                showUnDeliveryTitleView((UnDeliveryTitleView) holder, (UnDeliveryTitleItem) item);
                break;
            case TYPE_CLEAR:
                // The clear row carries no data, so binding only attaches the button listener.
                showClearView((ClearView) holder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public
    @Type
    int getItemViewType(int position) {
        final Item item = mList.get(position);
        return item.type;
    }


    /**
     * Order matters: setClearItem reads mDisabledProductIds, which setList fills, so it must run
     * after it; cart.groups is iterated directly and must not be null. notifyDataSetChanged then
     * redraws every row.
     */
    public void update(ShoppingCartEntity cart) {
        mList.clear();
        mSelectedProductIds.clear();
        mSelectableProductIds.clear();
        mDisabledProductIds.clear();
        setList(cart.groups);
        setUnDelivoryList(cart.noSurrportSendGroups);
        setClearItem();
        notifyDataSetChanged();
    }

    /**
     * Each group adds a title, one row per product and a totals row. For example, a group with two
     * products adds four rows, so a cart with one such group holds five rows including the leading
     * business-area row.
     */
    private void setList(List<ShoppingCartEntity.CartGroup> groupList) {
        // The business-area row is always first, even for an empty group list; its name and id
        // come from static fields on SuperApplicationLike.
        BizItem item = new BizItem();
        item.type = TYPE_BIZ;
        item.bizName = SuperApplicationLike.bizName;
        item.bizId = SuperApplicationLike.bizId;
        mList.add(item);

        for (ShoppingCartEntity.CartGroup cg : groupList) {
            // The title item keeps a reference to this list, which is filled later in the product
            // loop, so by bind time it holds every product id of the group for the title checkbox
            // to send.
            ArrayList<Long> productIds = new ArrayList<>();

            TitleItem itemTitle = new TitleItem();
            itemTitle.type = TYPE_TITLE;
            itemTitle.shopId = cg.shopId;
            itemTitle.shopName = cg.shopName;
            itemTitle.shopType = cg.shopType;
            itemTitle.selectedDelivery = cg.selectedDelivery;
            itemTitle.productIds = productIds;
            mList.add(itemTitle);

            // A group with null products still gets a title and a totals row, with an empty
            // productIds list.
            if (cg.products != null) {
                for (ProductVo pv : cg.products) {
                    ContentItem itemContent = new ContentItem();
                    itemContent.type = TYPE_CONTENT;
                    itemContent.productVo = pv;
                    mList.add(itemContent);
                    productIds.add(pv.productId);
                    // The three tests are independent, so one product can appear in several lists.
                    // For example, selected 1 with zero stock lands in selected, selectable and
                    // disabled alike, while selected 3 is left out of selectable only.
                    if (pv.selected == 1) {
                        mSelectedProductIds.add(pv.productId);// 被选中的商品ID
                    }

                    if (pv.selected != 3) {
                        mSelectableProductIds.add(pv.productId);//可选的商品ID
                    }

                    if (pv.stock <= 0 || !pv.sale || pv.productStatus < 100) {//商品被关闭，下架或无库存状态不允许下单
                        mDisabledProductIds.add(pv.productId);// 被关闭，下架或无库存
                    }
                }
            }

            // The title's selected state is copied from the group, not derived from its products'
            // flags.
            itemTitle.selected = cg.selected;
            FreightItem itemAfterBody = new FreightItem();
            itemAfterBody.type = TYPE_AFTERBODY;
            itemAfterBody.totalFreight = cg.totalFreight;  //运费
            itemAfterBody.totalPmt = cg.totalFreight;//折扣
            itemAfterBody.totalRealPrice = cg.totalRealPrice;
            itemAfterBody.totalPrice = cg.totalPrice;
            itemAfterBody.promotions = cg.promotions;
            itemAfterBody.selectedDelivery = cg.selectedDelivery;
            mList.add(itemAfterBody);
        }
    }

    /**
     * A non-empty list gets one heading carrying its size, then one TYPE_UNDELIVERY row per
     * product; for example, three products add four rows. Null adds nothing and returns, and an
     * empty list skips the heading and the loop.
     */
    private void setUnDelivoryList(List<ProductVo> unDelivoryProductVos) {
        if (unDelivoryProductVos != null && unDelivoryProductVos.size() > 0) {
            UnDeliveryTitleItem unDeliveryTitleItem = new UnDeliveryTitleItem();
            unDeliveryTitleItem.type = TYPE_UNDELIVERYTITLE;
            unDeliveryTitleItem.count = unDelivoryProductVos.size();
            mList.add(unDeliveryTitleItem);
        }
        if (unDelivoryProductVos == null) {
            return;
        }
        for (ProductVo product : unDelivoryProductVos) {//不支持配送的商品
            ContentItem contentItem = new ContentItem();
            contentItem.type = TYPE_UNDELIVERY;
            contentItem.productVo = product;
            mList.add(contentItem);
        }
    }

    /**
     * Appended last, and only when at least one grouped product was found unavailable in setList.
     */
    private void setClearItem() {
        if (mDisabledProductIds.size() > 0) {
            ClearItem clearItem = new ClearItem();
            clearItem.type = TYPE_CLEAR;
            mList.add(clearItem);
        }
    }


    private void showBizView(BizView bizView, final BizItem item) {
        // A null or empty business-area name falls back to the fixed placeholder text.
        bizView.tv_Biz_Name.setText(TextUtils.isEmpty(item.bizName) ? "未选择商圈" : item.bizName);
    }


    private void showTitleView(TitleView title, final TitleItem item) {
        title.text.setText(item.shopName);

        if (item.selectedDelivery != null) {
            title.express_tip.setText(item.selectedDelivery.description);
        } else {
            // Cleared explicitly so a recycled holder does not keep the previous shop's delivery
            // text.
            title.express_tip.setText("");
        }
        // Only flag 1 shows as checked; flag 3 also swaps in the no-buy icon, and other values use
        // the normal checkbox icon.
        title.checkBox.setChecked(item.selected == 1 ? true : false);
        if (item.selected == 3) {
            title.checkBox.setButtonDrawable(R.drawable.no_buy);
        } else {
            title.checkBox.setButtonDrawable(R.drawable.checkbox_selected);
        }

        // Each bind subscribes to clicks on this checkbox, and throttleFirst drops further clicks
        // within one second. The request is a toggle: it sends false when the group is selected
        // (1) and true otherwise. Flags of 3 or more send nothing.
        RxView.clicks(title.checkBox).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (cartChangeClickListener != null && item.selected < 3) {
                            cartChangeClickListener.onSelectChanged(item.productIds, item.selected == 1 ? false : true);
                        }
                    }
                });
    }

    /**
     * The promotions container is emptied before adding, so a recycled holder does not pile up old
     * lines; each promotion inflates one text row showing its ad text.
     */
    private void showAfterBodyView(final AfterbodyView afterbody, FreightItem item, int position) {
        List<ShoppingCartEntity.CartGroup.Promotion> list = item.promotions;
        if (list != null && list.size() > 0) {
            afterbody.titleLayout.setVisibility(View.VISIBLE);
            afterbody.titleLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ShoppingCartEntity.CartGroup.Promotion promotion = list.get(i);
                View priView = mInflate.inflate(R.layout.cart_privilegetext_layout, null);
                TextView cart_privilegetext_body = (TextView) priView.findViewById(R.id.cart_privilegetext_body);
                cart_privilegetext_body.setText(promotion.ad);
                afterbody.titleLayout.addView(priView);
            }
        } else {
            afterbody.titleLayout.removeAllViews();
            afterbody.titleLayout.setVisibility(View.GONE);
        }

        if (item.totalFreight > 0
                && item.selectedDelivery != null
                && item.selectedDelivery.description != null
                && !"".equals(item.selectedDelivery.description)) {
            afterbody.freightTextDescription.setText(item.selectedDelivery.description);
            afterbody.freightTextDescription.setVisibility(View.GONE);
        } else {
            afterbody.freightTextDescription.setVisibility(View.GONE);
        }

        // Freight and total amounts pass through FormatUtil.changeF2Y and are then placed into the
        // cartFreight, cartPreferential and cartTotal string formats.
        afterbody.freightText.setText(String.format(mContext.getString(R.string.cartFreight), FormatUtil.changeF2Y(Long.valueOf(item.totalFreight == 0 ? 0 : item.totalFreight))));
        if (item.totalPmt == 0) {
            afterbody.preferentialText.setVisibility(View.GONE);
        } else {
            afterbody.preferentialText.setVisibility(View.GONE);
            afterbody.preferentialText.setText(String.format(mContext.getString(R.string.cartPreferential), FormatUtil.changeF2Y(Long.valueOf(item.totalPmt == 0 ? 0 : item.totalPmt))));
        }
        // The total shown is totalRealPrice, not totalPrice.
        afterbody.totalText.setText(String.format(mContext.getString(R.string.cartTotal), FormatUtil.changeF2Y(Long.valueOf(item.totalRealPrice == 0 ? 0 : item.totalRealPrice))));
    }


    /**
     * Listeners are reattached on every bind and capture this row's ProductVo, so clicks always
     * report the product currently shown in the holder.
     */
    private void showProductContentView(final ContentView content, ContentItem contentItem) {
        final ProductVo pv = contentItem.productVo;

        content.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartChangeClickListener != null) {
                    cartChangeClickListener.onItemClicked(pv.productId, pv.goodsId);
                }
            }
        });

        content.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cartChangeClickListener != null) {
                    cartChangeClickListener.onItemLongClicked(pv.productId, pv.goodsId);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });

        // Sends the current quantity along with the id, leaving the listener to decide how the
        // count is edited.
        RxView.clicks(content.countText).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (cartChangeClickListener != null) {
                            cartChangeClickListener.onCountTextClicked(pv.productId, pv.quantity);
                        }
                    }
                });

        RxView.clicks(content.deleteImageBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (cartChangeClickListener != null) {
                            cartChangeClickListener.onItemDeleteCliked(pv.productId, pv.goodsId);
                        }
                    }
                });

        // Minus and plus send the target quantity, not a step; for quantity 3 minus asks for 2 and
        // plus for 4. The adapter applies no bounds, but it hides minus at quantity 1 or below and
        // shows delete instead.
        RxView.clicks(content.minusImageBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (cartChangeClickListener != null) {
                            cartChangeClickListener.onClickUpdate(pv.productId, (pv.quantity - 1));
                        }
                    }
                });

        RxView.clicks(content.augmentImageBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (cartChangeClickListener != null) {
                            cartChangeClickListener.onClickUpdate(pv.productId, (pv.quantity + 1));
                        }
                    }
                });

        // Sends a one-element id list with the same toggle rule as the title checkbox, but without
        // the title's check on flag 3.
        RxView.clicks(content.checkBox).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (cartChangeClickListener != null) {
                            ArrayList<Long> selItem = new ArrayList<Long>();
                            selItem.add(pv.productId);
                            cartChangeClickListener.onSelectChanged(selItem, pv.selected == 1 ? false : true);
                        }
                    }
                });

        if (pv.crossedPrice > 0) {
            if (pv.crossedPrice > pv.unCrossedPrice) {
                content.mktprice.setVisibility(View.GONE);
                content.mktprice.setText(String.format("¥%s", FormatUtil.changeF2Y(Long.valueOf(pv.crossedPrice == 0 ? 0 : pv.crossedPrice))));
                content.mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            } else {
                content.mktprice.setVisibility(View.GONE);
            }
        } else {
            content.mktprice.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(pv.productImage).crossFade().into(content.image);
        content.contentText.setText(pv.productName);
        // Weighed products, flagged "Y" in any letter case, show the weight block and
        // weightSalePrice; others show unCrossedPrice and their spec text.
        if (pv.catchWeightInd.toUpperCase().equals("Y")) {
            content.unitText.setVisibility(View.GONE);
            content.layout_unit.setVisibility(View.VISIBLE);

            content.unitWeight.setText("规格：" + pv.xinWeight);//计价规格（计价公斤数）
            content.unitPrice.setText("单价：" + FormatUtil.formatStandPrice(pv.weightUnitPrice) + "/" + pv.weightUnit);//标准价格

            content.priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(Long.valueOf(pv.weightSalePrice == 0 ? 0 : pv.weightSalePrice))));
        } else {
            content.priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(Long.valueOf(pv.unCrossedPrice == 0 ? 0 : pv.unCrossedPrice))));

            content.unitText.setVisibility(View.VISIBLE);
            content.layout_unit.setVisibility(View.GONE);
            // Spec values are joined with commas and no trailing comma; for example, values 500g
            // and red become "500g,red".
            if (pv.specList != null && pv.specList.size() > 0) {
                String unittxt = "";
                for (int i = 0; i < pv.specList.size(); i++) {
                    if (i == pv.specList.size() - 1) {
                        unittxt = unittxt + (pv.specList.get(i).value);
                    } else {
                        unittxt = unittxt + (pv.specList.get(i).value + ",");
                    }
                }
                content.unitText.setText(unittxt);
            } else {
                content.unitText.setText("");
            }
        }

        // A missing unit hides the suffix; a unit of kg shows "/kg" after the price.
        final String unitOv = Utils.isEmpty(pv.unit) ? "" : pv.unit;
        if (!unitOv.equals("")) {
            content.txt_unit.setVisibility(View.VISIBLE);
            content.txt_unit.setText("/" + unitOv);
        } else {
            content.txt_unit.setVisibility(View.GONE);
        }

        content.countText.setText(String.format("%d", pv.quantity));

        // Flag 3 disables the plus button and dims the row, then applies the same unavailability
        // test as setList. Unavailable products get the fully disabled look; others have their
        // checkbox, colours and quantity controls restored, because a recycled holder may still
        // carry the disabled state.
        if (pv.selected == 3) {
            content.augmentImageBtn.setEnabled(false);
            content.image.setAlpha(0.5F);
            content.stockoutText.setAlpha(0.43F);

            if (pv.stock <= 0 || !pv.sale || pv.productStatus < 100) {
                // The tip is shown only when it is non-empty and not the literal text "null".
                if (pv.statusTip != null && !"".equals(pv.statusTip) && !"null".equals(pv.statusTip)) {
                    content.stockoutText.setVisibility(View.VISIBLE);
                    content.stockoutText.setText(pv.statusTip);
                }
                setUnEnableStatus(content);
                isClosed = true;
            } else {
                if (pv.productStatus >= 100) {
                    if (!TextUtils.isEmpty(pv.statusTip)) {
                        content.stockoutText.setVisibility(View.VISIBLE);
                        content.stockoutText.setText(pv.statusTip);
                    }
                } else {
                    content.stockoutText.setVisibility(View.GONE);
                }

                content.checkBox.setEnabled(true);
                content.contentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_3));
                content.priceText.setTextColor(ContextCompat.getColor(mContext, R.color.color_6));
                isClosed = false;

                content.minusImageBtn.setVisibility(View.VISIBLE);
                content.deleteImageBtn.setVisibility(View.GONE);
                content.countText.setVisibility(View.VISIBLE);
                content.augmentImageBtn.setVisibility(View.VISIBLE);
                content.checkBox.setButtonDrawable(R.drawable.checkbox_selected);

            }
        } else {
            // Selectable products get their checkbox from setCheckBox and have every control that
            // setUnEnableStatus may have hidden made visible again.
            content.image.setAlpha(1F);
            setCheckBox(pv.selected, content.checkBox);
            isClosed = false;

            content.minusImageBtn.setVisibility(View.VISIBLE);
            content.deleteImageBtn.setVisibility(View.GONE);
            content.countText.setVisibility(View.VISIBLE);
            content.augmentImageBtn.setVisibility(View.VISIBLE);
            content.stockoutText.setVisibility(View.GONE);
            content.augmentImageBtn.setEnabled(true);
            content.operateLayout.setVisibility(View.VISIBLE);
            content.contentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_3));
            content.priceText.setTextColor(ContextCompat.getColor(mContext, R.color.color_6));
        }

        // Runs only for rows not given the disabled look. Quantity 1 or less shows delete in place
        // of minus; for example, quantity 1 shows delete and quantity 2 shows minus. Both branches
        // set the delete background because setUnEnableStatus swaps it.
        if (!isClosed) {
            content.deleteImageBtn.setBackgroundResource(R.drawable.btn_cart_lessen_bg);
            if (pv.quantity <= 1) {
                content.deleteImageBtn.setVisibility(View.VISIBLE);
                content.minusImageBtn.setVisibility(View.GONE);
            } else {
                content.minusImageBtn.setVisibility(View.VISIBLE);
                content.deleteImageBtn.setVisibility(View.GONE);
                content.minusImageBtn.setEnabled(true);
            }
        }

        // Runs last, so a non-empty tip is shown even after the selectable branch hid the tip
        // view.
        if (pv.statusTip != null && !"".equals(pv.statusTip) && !"null".equals(pv.statusTip)) {
            content.stockoutText.setVisibility(View.VISIBLE);
            content.stockoutText.setText(pv.statusTip);
        }
    }


    private void showUnDeliveryTitleView(UnDeliveryTitleView deliveryTitleView, UnDeliveryTitleItem unDeliveryTitleItem) {
        // The heading shows only the product count as text.
        deliveryTitleView.tvTitle.setText(String.format("%d", unDeliveryTitleItem.count));
    }

    /**
     * No-delivery rows always get the disabled look and only an item click listener; their holders
     * are pooled under their own view type, so they are reused only for other no-delivery rows.
     */
    private void showUnDeliveryView(ContentView unDeliveryView, ContentItem item) {
        final ProductVo pv = item.productVo;
        Glide.with(mContext).load(pv.productImage).crossFade().into(unDeliveryView.image);
        unDeliveryView.contentText.setText(pv.productName);
        unDeliveryView.priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(Long.valueOf(pv.unCrossedPrice != 0 ? pv.unCrossedPrice : 0))));

        setUnEnableStatus(unDeliveryView);

        unDeliveryView.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartChangeClickListener != null) {
                    cartChangeClickListener.onItemClicked(pv.productId, pv.goodsId);
                }
            }
        });

    }

    /**
     * Shared by unavailable product rows and no-delivery rows: it disables and unchecks the
     * checkbox, greys the text, dims the image and hides every quantity control. Whatever binds
     * the holder next must make visible again anything it needs.
     */
    private void setUnEnableStatus(ContentView unDeliveryView) {
        unDeliveryView.checkBox.setEnabled(false);
        unDeliveryView.checkBox.setChecked(false);
        unDeliveryView.contentText.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
        unDeliveryView.priceText.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
        unDeliveryView.checkBox.setButtonDrawable(R.drawable.no_buy);
        unDeliveryView.image.setAlpha(0.5F);
        unDeliveryView.operateLayout.setVisibility(View.GONE);

        unDeliveryView.deleteImageBtn.setBackgroundResource(R.drawable.btn_cart_del_bg);
        unDeliveryView.deleteImageBtn.setVisibility(View.GONE);
        unDeliveryView.minusImageBtn.setVisibility(View.GONE);
        unDeliveryView.countText.setVisibility(View.GONE);
        unDeliveryView.augmentImageBtn.setVisibility(View.GONE);
    }

    private void showClearView(final ClearView clearView) {
        clearView.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartChangeClickListener != null) {
                    // Passes the live disabled-id list, so the listener receives the ids gathered
                    // by the most recent update.
                    cartChangeClickListener.onRemoveUnInvalidate(getDisabledProductIds());
                }
            }
        });
    }

    private boolean checkDisable() {
        return true;
    }

    /**
     * Maps the selected flag onto the checkbox: 1 and 2 enable it with the normal icon, and 3
     * disables it with the no-buy icon. Any other value leaves the checkbox as the holder's
     * previous bind left it.
     */
    private void setCheckBox(int selected, CheckBox cb) {
        switch (selected) {
            case 1://选中
                cb.setEnabled(true);
                cb.setButtonDrawable(R.drawable.checkbox_selected);
                cb.setChecked(true);
                break;
            case 2://未选中
                cb.setEnabled(true);
                cb.setButtonDrawable(R.drawable.checkbox_selected);
                cb.setChecked(false);
                break;
            case 3://无购买权限
                cb.setEnabled(false);
                cb.setChecked(false);
                cb.setButtonDrawable(R.drawable.no_buy);
                break;
            default:
                break;
        }
    }

    /**
     * Base row type; the builder methods set type when they create a row, and the subclasses never
     * set it themselves.
     */
    private class Item {
        int type;
    }

    private class BizItem extends Item {
        int bizId;
        String bizName;
    }

    private class ClearItem extends Item {

    }

    private class UnDeliveryTitleItem extends Item {
        int count;
    }

    private class ContentItem extends Item {
        ProductVo productVo;
    }

    /**
     * productIds is the same list instance that setList fills while walking the group's products.
     */
    private class TitleItem extends Item {
        String shopName;
        int shopType;
        long shopId;
        int selected;
        ShoppingCartEntity.CartGroup.SelectedDeliveryEntity selectedDelivery;
        ArrayList<Long> productIds;
    }

    /**
     * Amounts are kept as longs and formatted only at bind time in showAfterBodyView.
     */
    private class FreightItem extends Item {
        public List<ShoppingCartEntity.CartGroup.Promotion> promotions;
        public float productWeight;
        public long totalFreight;
        public long totalPmt;
        public long totalPrice;
        public long totalRealPrice;
        ShoppingCartEntity.CartGroup.SelectedDeliveryEntity selectedDelivery;
    }


}
