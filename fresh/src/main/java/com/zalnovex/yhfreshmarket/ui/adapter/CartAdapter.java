/*
 * Turns a list of cart groups into one flat list of rows for a ListView, draws each row, and
 * reports the user's cart actions to an OnClickUpdateListener. Each group becomes a shop header
 * row, then one row per product, one row per gift, and a footer row with promotions, freight and
 * total. The adapter keeps two id lists in step with the data: products that can be bought, and
 * products the user has checked. Checkbox, quantity and delete taps change these lists or the
 * product object, then send the listener an action name with a bracketed id list, a single id or a
 * quantity. Quantity taps are held back 300 ms on a Handler, so quick taps send one update.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.cart.Cart;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.DialogUtil;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class CartAdapter extends BaseAdapter {
    /**
     * Flat rows built by setList. Within each group the order is header, products, gifts, footer,
     * and getView relies on this order.
     */
    private List<Item> mList;
    /**
     * Ids of every product whose selected flag is not 3 (it can be bought). It may hold duplicates
     * until getProductIdList removes them.
     */
    private List<Long> mProductId;
    /**
     * Ids of products whose selected flag is 1. Checkbox taps add ids to it and remove ids from
     * it, and its contents are sent with each check action.
     */
    private List<Long> mSelecterProductId;

    /**
     * Only stores its arguments; nothing shows until update is called. rightWidth goes into
     * mRightWidth.
     */
    public CartAdapter(Context context, int rightWidth) {
        mImageLoader = ImageLoader.getInstance();
        mList = new ArrayList<>();
        mProductId = new ArrayList<>();
        mSelecterProductId = new ArrayList<Long>();
        mContext = context;
        mRightWidth = rightWidth;
    }

    public void setOnClickUpdateListener(OnClickUpdateListener l) {
        mListener = l;
    }

    /**
     * Removes duplicates in place and returns the same list object, not a copy. Later calls to
     * update refill this object, so a caller holding it sees the new contents.
     */
    public List<Long> getProductIdList() {
        mProductId = removeDuplicate(mProductId);
        return mProductId;
    }

    /**
     * Empties the selection by swapping in a new empty list. Lists returned earlier by
     * getSelecterProductIdList keep their old contents.
     */
    public void selectedProductIdList() {
        mSelecterProductId = new ArrayList<>();
    }

    /**
     * After this call both fields point to one shared list, so any add or remove through either
     * field changes the other. That includes the clear and add calls in setList, which then add a
     * selected id twice; removeDuplicate drops the extra copy later.
     */
    public void theSelectedProductIdList() {
        mSelecterProductId = mProductId;
    }

    public List<Long> getSelecterProductIdList() {
        return mSelecterProductId;
    }

    public int getSelecterSize() {
        return mSelecterProductId.size();
    }

    /**
     * Clears the existing list objects instead of replacing them, so references handed out earlier
     * stay valid. Example: one group with two products and one gift gives five rows, of types 0,
     * 1, 1, 2, 3.
     */
    private void setList(List<Cart.CartGroup> list) {
        mList.clear();
        mSelecterProductId.clear();
        mProductId.clear();
        for (Cart.CartGroup cg : list) {
            Item item = new Item();
            item.type = 0;
            item.cartGroup = cg;
            item.productVo = null;
            mList.add(item);
            // Per-group lists kept on the header row. productId holds every product in the group;
            // selectedProductId holds only those whose flag is not 3. The header checkbox adds or
            // removes the second list.
            List<Long> productId = new ArrayList<>();
            List<Long> selectedProductId = new ArrayList<>();
            for (Cart.ProductVo pv : cg.products) {
                Item item_1 = new Item();
                item_1.type = 1;
                item_1.productVo = pv;
                item_1.cartGroup = null;
                mList.add(item_1);
                productId.add(pv.productId);
                // setCheckBox reads the flag as 1 checked, 2 unchecked, 3 cannot be bought.
                if (pv.selected == 1) {
                    mSelecterProductId.add(pv.productId);
                }
                if (pv.selected != 3) {
                    mProductId.add(pv.productId);
                    selectedProductId.add(pv.productId);
                }
            }
            item.productId = productId;
            item.selectedProductId = selectedProductId;
            for (Cart.Gifts gifts : cg.gifts) {
                Item item_2 = new Item();
                item_2.type = 2;
                item_2.cartGroup = null;
                item_2.productVo = null;
                item_2.gifts = gifts;
                mList.add(item_2);
            }

            Item item_3 = new Item();
            item_3.type = 3;
            item_3.cartGroup = cg;
            item_3.productVo = null;
            mList.add(item_3);
        }
    }

    /**
     * A null list is treated as empty, which leaves zero rows rather than failing in setList.
     */
    public void update(List<Cart.CartGroup> list) {
        setList(list == null ? new ArrayList<Cart.CartGroup>() : list);
        notifyDataSetChanged();
    }

    /**
     * Description：获取ListView的列表项的个数
     *
     * @return int
     */
    @Override
    public int getCount() {
        int i = 0;
        if (mList != null) {
            mList.size();
        }
        return mList != null ? mList.size() : i;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Item wrapper, not the Cart object inside it.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 to 3). ListView
        // keeps its recycled views per type, so a convertView always has the layout of its row
        // type.
        return 4;
    }
    @Override
    public int getItemViewType(int position) {
        Item item = mList.get(position);
        // BaseAdapter returns 0 here, so an unknown type would be recycled as a header view.
        int result = super.getItemViewType(position);
        switch (item.type) {
            case 0://titleView
                result = 0;
                break;
            case 1://ContentView
                result = 1;
                break;
            case 2://giftsView
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            default:
                break;
        }
        return result;
    }

    public void updateSelecterProductId(Long productId) {
        // The argument is a Long, so this calls remove(Object) and drops the first equal id, not
        // the element at an index. If the id appears twice, one copy stays.
        mSelecterProductId.remove(productId);
    }

    /**
     * Description：ListView视图加载器，返回View（整个列表项的布局视图）
     *
     * @param position    ：条目序号
     * @param convertView ：重用的View
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case first reuses the holder kept in the view's tag or inflates a new layout, then
        // sets every field from the row's data. A recycled view keeps whatever an earlier row left
        // on it.
        final Item item = mList.get(position);
        final Resources res = mContext.getResources();
        switch (item.type) {
            case 0:

                final Cart.CartGroup cartGroup = item.cartGroup;
                TitleView titleView_0 = null;
                if (convertView == null) {
                    titleView_0 = new TitleView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_title, null);
                    titleView_0.checkBox = (CheckBox) convertView.findViewById(R.id.cartTitleCheckBox);
                    titleView_0.text = (TextView) convertView.findViewById(R.id.cartTitleText);
                    convertView.setTag(titleView_0);
                } else {
                    titleView_0 = (TitleView) convertView.getTag();
                }
                // setCheckBox only acts on the values 1, 2 and 3. For any other group value the
                // recycled checkbox keeps its previous look.
                setCheckBox(cartGroup.selected, titleView_0.checkBox);
                titleView_0.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Duplicates are removed first, so removeAll and addAll work on a clean
                        // list. The branch follows cartGroup.selected from the last update, not
                        // the checkbox's current checked state.
                        mSelecterProductId = removeDuplicate(mSelecterProductId);
                        if (cartGroup.selected == 1) {
                            mSelecterProductId.removeAll(item.selectedProductId);
                        } else {
                            mSelecterProductId.addAll(item.selectedProductId);
                        }
                        if (mListener != null) {
                            // Sends the full selection, for example "[11,12]". sId is null and
                            // quantity is -1 because a check action carries neither.
                            mListener.onClickUpdate(getStringBuffer(mSelecterProductId), null, -1,
                                    "zalnovex.mobile.global.trade.cart.check");
                        }
                    }
                });
                titleView_0.text.setText(cartGroup.shopName);
                break;
            case 1:
                ContentView contentView_1 = null;
                final Cart.ProductVo pv = item.productVo;
                if (convertView == null) {
                    contentView_1 = new ContentView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_content, null);
                    contentView_1.checkBox = (CheckBox) convertView.findViewById(R.id.cartContentCheckBox);
                    contentView_1.augmentImageBut = (ImageButton) convertView.findViewById(R.id.cartContentAugment);
                    contentView_1.minusImageBut = (ImageButton) convertView.findViewById(R.id.cartContentMinus);
                    contentView_1.deleteImageBut = (ImageButton) convertView.findViewById(R.id.cartContentDelete);
                    contentView_1.contentText = (TextView) convertView.findViewById(R.id.cartContentText);
                    contentView_1.countText = (EditText) convertView.findViewById(R.id.cartContentCount);
                    contentView_1.countLayout = convertView.findViewById(R.id.layout_cartcount);
                    contentView_1.image = (ImageView) convertView.findViewById(R.id.cartContentImage);
                    contentView_1.priceText = (TextView) convertView.findViewById(R.id.cartContentPrice);
                    contentView_1.tariffText = (TextView) convertView.findViewById(R.id.cartContentTariff);
                    contentView_1.unitText = (TextView) convertView.findViewById(R.id.cartContentUnit);
                    contentView_1.stockoutText = (TextView) convertView.findViewById(R.id.cartContentStockout);
                    contentView_1.operateLayout = (LinearLayout) convertView.findViewById(R.id.cartContentOperate);
                    contentView_1.mktprice = (TextView) convertView.findViewById(R.id.cartktprice);
                    contentView_1.btnRight = (Button) convertView.findViewById(R.id.btn_right);
                    contentView_1.linearLeftWrapper = (LinearLayout) convertView.findViewById(R.id.linear_left_wrapper);
                    convertView.setTag(contentView_1);
                } else {
                    contentView_1 = (ContentView) convertView.getTag();
                }
                // Asks the parent not to intercept touches and consumes them, so the list does not
                // take over gestures that start in the quantity and delete area.
                contentView_1.operateLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                });
                System.out.println("CartAdapter getView mRightWidth:" + mRightWidth);

                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(mRightWidth,
                        LinearLayout.LayoutParams.FILL_PARENT);
                // Opens product details with the product id as a string under "key_product_id".
                // The id is read from the row's item when the tap happens.
                contentView_1.linearLeftWrapper.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent detail = new Intent(mContext, ProductDetailActivity.class);
                        detail.putExtra("key_product_id", String.valueOf(item.productVo.productId));
                        mContext.startActivity(detail);
                    }
                });
                contentView_1.countText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // The confirm callback reads its which argument as the entered
                            // quantity. The dialog is dismissed first, and nothing more happens
                            // when no listener is set.
                            DialogUtil.showEditDialog(mContext, "请输入数量", String.valueOf(pv.quantity), "确定", "取消", true,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (mListener != null) {
                                                if (which <= 0) {
                                                    ToastUtil.show(mContext, "请输入大于1的数字");
                                                } else if (which <= pv.limit && which <= pv.stock) {
                                                    mListener.onClickUpdate(null, pv.productId, which,
                                                            "zalnovex.mobile.global.trade.cart.update");
                                                } else {
                                                    // The message names the smaller of the two bounds.
                                                    // Example: limit 5, stock 3, entered 4 gives 4 > 3,
                                                    // limit >= stock, so the toast shows stock 3.
                                                    boolean isStockLessThenLimit = pv.limit >= pv.stock;
                                                    if (isStockLessThenLimit) {//库存少于限购
                                                        if (which >= pv.stock) {
                                                            ToastUtil.show(mContext,
                                                                    String.format("当前最大库存为%d请输入小于%d的数字",
                                                                            pv.stock, pv.stock));
                                                        }
                                                    } else {//限购少于库存
                                                        if (which >= pv.limit) {
                                                            ToastUtil.show(mContext,
                                                                    String.format("当前最大限购为%d请输入小于%d的数字",
                                                                            pv.limit, pv.limit));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } catch (Exception ex) {
                            BBGLogUtil.error(ex);
                        }
                    }
                });
                // The struck-through crossed price appears only when it is set, positive, and
                // above the selling price. In every other case it is hidden, so a recycled row
                // shows no stale price.
                if (pv.crossedPrice == null || pv.crossedPrice <= 0) {
                    contentView_1.mktprice.setVisibility(View.GONE);
                } else {
                    if (pv.crossedPrice > pv.unCrossedPrice) {
                        contentView_1.mktprice.setVisibility(View.VISIBLE);
                        contentView_1.mktprice.setText(String.format("￥%s", FormatUtil.changeF2Y(pv.crossedPrice)));
                        contentView_1.mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        contentView_1.mktprice.setVisibility(View.GONE); // 隐藏
                    }
                }
                contentView_1.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same toggle as the header checkbox, but for one id. This product's id is
                        // also passed as sId.
                        mSelecterProductId = removeDuplicate(mSelecterProductId);
                        if (pv.selected == 1) { // 不选中
                            mSelecterProductId.remove(pv.productId);
                        } else {
                            mSelecterProductId.add(pv.productId);
                        }
                        if (mListener != null) {
                            mListener.onClickUpdate(getStringBuffer(mSelecterProductId), pv.productId, -1,
                                    "zalnovex.mobile.global.trade.cart.check");
                        }
                    }
                });
                mImageLoader.displayImage(pv.productImage, contentView_1.image,
                        ImageLoaderManager.getInstance().getOption());
                contentView_1.contentText.setText(pv.productName);
                if (pv.specList != null && pv.specList.size() > 0) {
                    String unittxt = "";
                    // Each spec value is followed by a space. Example: values "500g" and "red"
                    // give "500g red " with a trailing space.
                    for (int i = 0; i < pv.specList.size(); i++) {
                        unittxt += pv.specList.get(i).value + " ";
                    }
                    contentView_1.unitText.setText(unittxt);
                } else {
                    contentView_1.unitText.setText("");
                }
                contentView_1.priceText.setText(String.format("￥%s", FormatUtil.changeF2Y(pv.unCrossedPrice)));
                contentView_1.countText.setText(String.format("%d", pv.quantity));
                // Flag 3 always disables the plus button. Whether the row is shut (delete shown,
                // quantity controls hidden) depends on stock, sale state and a product status
                // below 100.
                if (pv.selected == 3) {
                    contentView_1.augmentImageBut.setEnabled(false);
                    contentView_1.image.setAlpha(0.5f);
                    contentView_1.stockoutText.setAlpha(0.43f);
                    if (pv.stock <= 0 || !pv.sale || pv.productStatus < 100) {
                        if (pv.statusTip != null && !"".equals(pv.statusTip) && !("null".equals(pv.statusTip))) {
                            contentView_1.stockoutText.setVisibility(View.VISIBLE);
                            contentView_1.stockoutText.setText(pv.statusTip);
                        }
                        contentView_1.checkBox.setEnabled(false);
                        contentView_1.checkBox.setChecked(false);
                        contentView_1.contentText.setTextColor(res.getColor(R.color.color_9));
                        contentView_1.priceText.setTextColor(res.getColor(R.color.color_9));
                        // isClosed is one field shared by all rows. It is set in every branch just
                        // before the check below reads it, so it only carries state within this
                        // call.
                        isClosed = true;
                        contentView_1.deleteImageBut.setBackgroundResource(R.drawable.delete_gray);
                        contentView_1.deleteImageBut.setVisibility(View.VISIBLE);
                        contentView_1.minusImageBut.setVisibility(View.GONE);
                        contentView_1.countText.setVisibility(View.GONE);
                        contentView_1.countLayout.setVisibility(View.GONE);
                        contentView_1.augmentImageBut.setVisibility(View.GONE);
                        contentView_1.checkBox.setButtonDrawable(R.drawable.no_buy);
                    } else {
                        // Here the product is in stock and on sale but flagged 3. The checkbox
                        // stays enabled, the plus button stays disabled, and a status tip appears
                        // only for status 100 or above.
                        if (pv.productStatus >= 100) {
                            if (!Utils.isNull(pv.statusTip)) {
                                contentView_1.stockoutText.setVisibility(View.VISIBLE);
                                contentView_1.stockoutText.setText(pv.statusTip);
                            }
                        } else {
                            contentView_1.stockoutText.setVisibility(View.GONE);
                        }
                        contentView_1.checkBox.setEnabled(true);
                        contentView_1.contentText.setTextColor(res.getColor(R.color.color_3));
                        contentView_1.priceText.setTextColor(res.getColor(R.color.orange));
                        isClosed = false;
                        contentView_1.minusImageBut.setVisibility(View.VISIBLE);
                        contentView_1.deleteImageBut.setVisibility(View.GONE);
                        contentView_1.countText.setVisibility(View.VISIBLE);
                        contentView_1.countLayout.setVisibility(View.VISIBLE);
                        contentView_1.augmentImageBut.setVisibility(View.VISIBLE);
                        contentView_1.checkBox.setButtonDrawable(R.drawable.checkbox_selected);
                    }
                } else {
                    // Resets the dimmed image and hidden tip that a recycled flag-3 row may have
                    // left on this view.
                    contentView_1.image.setAlpha(1.0f);
                    setCheckBox(pv.selected, contentView_1.checkBox);
                    isClosed = false;
                    contentView_1.minusImageBut.setVisibility(View.VISIBLE);
                    contentView_1.deleteImageBut.setVisibility(View.GONE);
                    contentView_1.countText.setVisibility(View.VISIBLE);
                    contentView_1.countLayout.setVisibility(View.VISIBLE);
                    contentView_1.augmentImageBut.setVisibility(View.VISIBLE);
                    contentView_1.stockoutText.setVisibility(View.GONE);
                    contentView_1.augmentImageBut.setEnabled(true);
                    contentView_1.contentText.setTextColor(res.getColor(R.color.color_3));
                    contentView_1.priceText.setTextColor(res.getColor(R.color.orange));
                }
                // For rows that are not shut, updateQuantity then overrides the minus and delete
                // visibility set above. At quantity 1 or less, delete replaces minus.
                if (!isClosed) {
                    contentView_1.deleteImageBut.setBackgroundResource(R.drawable.delete_gray);
                    contentView_1.updateQuantity(pv.quantity);
                }
                // A non-empty tip, other than the text "null", is shown in every branch, even
                // where a branch above hid it.
                if (pv.statusTip != null && !"".equals(pv.statusTip) && !("null".equals(pv.statusTip))) {
                    contentView_1.stockoutText.setVisibility(View.VISIBLE);
                    contentView_1.stockoutText.setText(pv.statusTip);
                }
                // Final copy of the holder so the click listeners below can use it.
                final ContentView view = contentView_1;
                contentView_1.augmentImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The smaller of limit and stock is the ceiling. Examples: limit 5, stock
                        // 3, quantity 3 shows the stock toast; limit 2, stock 10, quantity 2 shows
                        // the limit toast; both leave the quantity unchanged.
                        boolean isStockLessThenLimit = pv.limit >= pv.stock;
                        if (isStockLessThenLimit) {
                            if (pv.quantity >= pv.stock) {
                                Toast.makeText(mContext, res.getString(R.string.cartSurpassStock), Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        } else if (pv.quantity >= pv.limit) {
                            Toast.makeText(mContext, res.getString(R.string.cartSurpassLimit), Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        if (mListener != null) {
                            // The product object itself is changed, so the screen and any later
                            // getView show the new quantity before the server replies. Nothing
                            // changes when no listener is set.
                            pv.quantity++;
                            view.updateQuantity(pv.quantity);
                            view.countText.setText(String.format("%d", pv.quantity));
                            // Debounce: each tap cancels the product's pending update and
                            // schedules a new one 300 ms later. Rapid taps therefore send a single
                            // update carrying the final quantity; other products' updates stay.
                            mHandler.removeMessages(MSG_UPDATEQUANTITY, pv);
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATEQUANTITY, pv), 300);
                        }
                    }
                });
                contentView_1.minusImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Quantity never goes below 1. A tap at 1 still queues an update with
                            // quantity 1. There is no upper bound check here.
                            pv.quantity--;
                            if (pv.quantity < 1) {
                                pv.quantity = 1;
                            }
                            view.updateQuantity(pv.quantity);
                            view.countText.setText(String.format("%d", pv.quantity));
                            // removeMessages matches the message object by identity, so only
                            // updates for this exact ProductVo are cancelled. After update()
                            // supplies new objects, an update already queued for an old object
                            // still runs.
                            mHandler.removeMessages(MSG_UPDATEQUANTITY, pv);
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATEQUANTITY, pv), 300);
                        }
                    }
                });
                contentView_1.deleteImageBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
                        // Removal is sent only after the dialog's confirm button. The id list has
                        // one entry, for example "[42]", and the action is remove.
                        dialog.showDialog(mContext, res.getString(R.string.cartDeleteProduct), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Long> deleteList = new ArrayList<>();//商品id
                                deleteList.add(pv.productId);
                                if (mListener != null) {
                                    mListener.onClickUpdate(getStringBuffer(deleteList), null, -1,
                                            "zalnovex.mobile.global.trade.cart.remove");
                                }
                            }
                        });
                    }
                });
                // A second way into the same confirm-then-remove flow as the delete button.
                contentView_1.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BBGLogUtil.debug("content.btnRight.setOnClickListener");
                        BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();
                        dialog.showDialog(mContext, res.getString(R.string.cartDeleteProduct), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Long> deleteList = new ArrayList<Long>();//商品id
                                deleteList.add(pv.productId);
                                if (mListener != null) {
                                    mListener.onClickUpdate(getStringBuffer(deleteList), null, -1,
                                            "zalnovex.mobile.global.trade.cart.remove");
                                }
                            }
                        });
                    }
                });
                break;
            case 2:
                // Gift rows have no checkbox or quantity controls. They show name, bargain price,
                // specs and image, and a tap opens the gift product's details.
                Cart.Gifts gifts = item.gifts;
                GiftsView giftsView_2 = null;
                if (convertView == null) {
                    giftsView_2 = new GiftsView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_gifts, null);
                    giftsView_2.image = (ImageView) convertView.findViewById(R.id.cartGiftsImage);
                    giftsView_2.contentText = (TextView) convertView.findViewById(R.id.cartGiftsContentText);
                    giftsView_2.priceText = (TextView) convertView.findViewById(R.id.cartGiftsPrice);
                    giftsView_2.cartGiftsUnit = (TextView) convertView.findViewById(R.id.cartGiftsUnit);
                    giftsView_2.linearLeftWrapper = (LinearLayout) convertView.findViewById(R.id.linear_left_wrapper);
                    convertView.setTag(giftsView_2);
                } else {
                    giftsView_2 = (GiftsView) convertView.getTag();
                }
                giftsView_2.contentText.setText(gifts.productName);
                giftsView_2.priceText.setText(String.format("￥%s", FormatUtil.changeF2Y(gifts.bargainPrice)));
                if (gifts.specList != null && gifts.specList.size() > 0) {
                    String unittextBuf = "";
                    for (int i = 0; i < gifts.specList.size(); i++) {
                        unittextBuf += gifts.specList.get(i).value + " ";
                    }
                    giftsView_2.cartGiftsUnit.setText(unittextBuf);
                } else {
                    giftsView_2.cartGiftsUnit.setText("");
                }
                mImageLoader.displayImage(gifts.productImage, giftsView_2.image,
                        ImageLoaderManager.getInstance().getOption());
                giftsView_2.linearLeftWrapper.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent detail = new Intent(mContext, ProductDetailActivity.class);
                        detail.putExtra("key_product_id", String.valueOf(item.gifts.productId));
                        mContext.startActivity(detail);
                    }
                });
                break;
            case 3:
                Cart.CartGroup cartG = item.cartGroup;
                AfterbodyView afterbodyView = null;
                if (convertView == null) {
                    afterbodyView = new AfterbodyView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_afterbody, null);
                    afterbodyView.freightText = (TextView) convertView.findViewById(R.id.cartAfterbodyFreight);
                    afterbodyView.privilegeText = (TextView) convertView.findViewById(R.id.cartAfterbodyPrivilegeText);
                    afterbodyView.tariffText = (TextView) convertView.findViewById(R.id.cartAfterbodyTariff);
                    afterbodyView.totalText = (TextView) convertView.findViewById(R.id.cartAfterbodyTotal);
                    afterbodyView.titleLayout = (RelativeLayout) convertView.findViewById(R.id.cartAfterbodyTitleLayout);
                    convertView.setTag(afterbodyView);
                } else {
                    afterbodyView = (AfterbodyView) convertView.getTag();
                }
                // promotions must not be null, since size() is called on it. When it is empty the
                // promotion title area is hidden.
                List<Cart.Promotion> list = cartG.promotions;
                if (list.size() > 0) {
                    afterbodyView.titleLayout.setVisibility(View.VISIBLE);
                    StringBuffer strBuffer = new StringBuffer();
                    // The ad texts are joined with newlines and no trailing newline. Example: "A"
                    // and "B" give "A\nB". The text is reset on every pass, and the last pass sets
                    // the full string.
                    for (int i = 0; i < list.size(); i++) {
                        strBuffer.append(list.get(i).ad);
                        if (i + 1 < list.size()) {
                            strBuffer.append("\n");
                        }
                        afterbodyView.privilegeText.setText(strBuffer.toString());
                    }
                } else {
                    afterbodyView.titleLayout.setVisibility(View.GONE);
                }
                // Freight and total go through FormatUtil.changeF2Y, then into string resource
                // templates.
                afterbodyView.freightText.setText(String.format(res.getString(R.string.cartFreight),
                        FormatUtil.changeF2Y(cartG.totalFreight)));
                afterbodyView.totalText.setText(String.format(res.getString(R.string.cartTotal),
                        FormatUtil.changeF2Y(cartG.totalRealPrice)));
                break;
            default:
                break;
        }
        // Returns the reused or newly inflated view, with the holder stored in its tag.
        return convertView;
    }

    /**
     * 列表项视图：类型编号
     */
    public class Item {
        /**
         * Row kind: 0 header, 1 product, 2 gift, 3 footer. It selects the layout and which fields
         * below are set.
         */
        public int type;
        /**
         * Set only on header and footer rows.
         */
        Cart.CartGroup cartGroup;
        /**
         * Set only on header rows; see setList.
         */
        List<Long> productId;
        List<Long> selectedProductId;
        /**
         * Set only on product rows.
         */
        public Cart.ProductVo productVo;
        /**
         * Set only on gift rows.
         */
        public Cart.Gifts gifts;
    }

    /**
     * 店铺名
     */
    class TitleView {
        CheckBox checkBox;
        TextView text;
    }

    /**
     * 内容商品
     */
    class ContentView {
        CheckBox checkBox;
        TextView contentText;
        EditText countText;
        View countLayout;
        ImageView image;
        TextView priceText;
        TextView tariffText;
        TextView unitText;
        TextView stockoutText;
        LinearLayout operateLayout;
        TextView mktprice;
        Button btnRight;
        LinearLayout linearLeftWrapper;
        ImageButton augmentImageBut;
        ImageButton minusImageBut;
        ImageButton deleteImageBut;

        /**
         * Shows delete in place of minus at quantity 1 or below, and minus otherwise. Example:
         * going from 2 down to 1 swaps minus for delete.
         */
        public void updateQuantity(int quantity) {
            if (quantity <= 1) {
                deleteImageBut.setVisibility(View.VISIBLE);
                minusImageBut.setVisibility(View.GONE);
            } else {
                minusImageBut.setVisibility(View.VISIBLE);
                deleteImageBut.setVisibility(View.GONE);
                minusImageBut.setEnabled(true);
            }
        }
    }

    /**
     * 赠品
     */
    class GiftsView {
        TextView contentText;
        ImageView image;
        TextView priceText;
        TextView cartGiftsUnit;
        LinearLayout linearLeftWrapper;
    }

    /**
     * 总价栏
     */
    class AfterbodyView {
        TextView privilegeText;
        TextView freightText;
        TextView totalText;
        TextView tariffText;
        RelativeLayout titleLayout;
    }

    /**
     * LinkedHashSet keeps the order in which each id first appears. Example: [3, 1, 3, 2] becomes
     * [3, 1, 2]. The given list is changed in place and also returned.
     */
    private List<Long> removeDuplicate(List<Long> list) {
        LinkedHashSet<Long> set = new LinkedHashSet<Long>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private ImageLoader mImageLoader;
    private OnClickUpdateListener mListener;
    private Context mContext;
    /**
     * The message code for a queued quantity update. Its obj is the ProductVo whose quantity is
     * sent.
     */
    private final static int MSG_UPDATEQUANTITY = 1;
    private int mRightWidth = 0;
    /**
     * Scratch flag set and read within one getView call for a product row.
     */
    private boolean isClosed = false;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the adapter. Messages are only queued from the plus and minus buttons, and only when a
     * listener was set at tap time.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATEQUANTITY:
                    Cart.ProductVo pv = (Cart.ProductVo) msg.obj;
                    // Reads pv.quantity when the message runs, so after rapid taps the value sent
                    // is the final one.
                    mListener.onClickUpdate(null, pv.productId, pv.quantity, "zalnovex.mobile.global.trade.cart.update");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 更新接口
     */
    public interface OnClickUpdateListener {
        /**
         * Three kinds of call reach here. check sends the bracketed selection list, plus the
         * product id for a single-product tap or null for a header. update sends null, the product
         * id and the new quantity. remove sends a one-id list, null and -1. quantity is -1
         * whenever it does not apply.
         */
        public void onClickUpdate(String productId, Long sId, int quantity, String action);
    }

    /**
     * 将long型集合转换为字符串
     *
     * @param list
     * @return
     */
    public String getStringBuffer(List<Long> list) {
        // An empty list gives "[]" without building anything.
        String ids = "[]";
        if (list.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            Iterator<Long> it = list.iterator();
            while (it.hasNext()) {
                Long id = it.next();
                buffer.append(id);
                buffer.append(",");
            }
            buffer.append("]");
            // Removes the last comma, the one after the final id. Example: "[1,2,]" has its comma
            // at index 4 removed, giving "[1,2]"; "[7,]" gives "[7]".
            int i = buffer.lastIndexOf(",");
            buffer.delete(i, i + 1);
            ids = buffer.toString();
        }
        return ids;
    }

    private void setCheckBox(int selected, CheckBox cb) {
        // Values other than 1, 2 and 3 change nothing, so the checkbox keeps whatever state it
        // already had.
        switch (selected) {
            case 1: // 选中
                cb.setEnabled(true);
                cb.setChecked(true);
                cb.setButtonDrawable(R.drawable.checkbox_selected);
                break;
            case 2: // 未选中
                cb.setEnabled(true);
                cb.setChecked(false);
                cb.setButtonDrawable(R.drawable.checkbox_selected);
                break;
            case 3: // 不能购买
                cb.setEnabled(false);
                cb.setChecked(false);
                cb.setButtonDrawable(R.drawable.no_buy);
                break;
        }
    }
}
