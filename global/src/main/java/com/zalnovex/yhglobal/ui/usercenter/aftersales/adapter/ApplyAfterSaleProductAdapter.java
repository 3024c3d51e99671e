/*
 * Feeds a list of order lines to a ListView on the after-sale application screen, drawing each
 * entry as either a returnable product row or a read-only gift row according to its productType.
 * The adapter keeps the caller's list by reference and writes user choices straight into its
 * items. The checkbox sets selected, and the plus, minus and count-dialog controls set returnNum,
 * so the caller can read the chosen items and quantities back through getList. setisDelivery
 * decides whether product checkboxes can be toggled. Both it and setList change only adapter
 * state, so the list shows the change the next time rows are drawn.
 */
package com.zalnovex.yhglobal.ui.usercenter.aftersales.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.OrderReturnProductBean;
import com.zalnovex.yhglobal.utils.DialogUtil;
import com.zalnovex.yhglobal.utils.FormatUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ApplyAfterSaleProductAdapter extends BaseAdapter {
    /**
     * Values of productType that pick the row layout; getView and getItemViewType both switch on
     * them.
     */
    private static final String PRODUCT_TYPE = "product";
    private static final String GIFT_TYPE = "gift";
    private Context mContext;
    /**
     * Held by reference, not copied: the row handlers change selected and returnNum on these items
     * directly.
     */
    private List<OrderReturnProductBean.DataBean> data;
    /**
     * When false, product checkboxes are drawn disabled so the selection cannot be changed;
     * defaults to true.
     */
    private boolean isDelivery = true;

    public ApplyAfterSaleProductAdapter(Context context, List<OrderReturnProductBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Replaces the backing list without notifying the view, so nothing changes on screen until the
     * rows are drawn again.
     */
    public void setList(List<OrderReturnProductBean.DataBean> data){
        this.data = data;
    }
    /**
     * Returns the same list the rows edit, so its selected and returnNum values reflect what the
     * user chose.
     */
    public List<OrderReturnProductBean.DataBean> getList(){
        return  data;
    }
    @Override
    public int getCount() {
        // An unset list shows as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;     //部分商品 和 赠品的类型
    }

    @Override
    public int getItemViewType(int position) {
        // Maps product to 0 and gift to 1, matching the two types declared in getViewTypeCount;
        // any other value falls back to BaseAdapter's default of 0.
        switch (data.get(position).productType) {
            case PRODUCT_TYPE:
                return 0;
            case GIFT_TYPE:
                return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh layout is inflated on every call, so the listeners set below start from a new
        // view each time; a productType other than the two known values returns convertView as
        // given.
        switch (data.get(position).productType) {
            case PRODUCT_TYPE: {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_content, null);
                CheckBox checkBox = convertView.findViewById(R.id.cartContentCheckBox);
                final ImageButton augmentImageBut = convertView.findViewById(R.id.cartContentAugment);
                final ImageButton minusImageBut = convertView.findViewById(R.id.cartContentMinus);
                ImageButton button = convertView.findViewById(R.id.cartContentDelete);

                final TextView contentText = convertView.findViewById(R.id.cartContentText);
                final TextView countText = convertView.findViewById(R.id.cartContentCount);
                ImageView image = convertView.findViewById(R.id.cartContentImage);
                TextView priceText = convertView.findViewById(R.id.cartContentPrice);
                TextView unitText = convertView.findViewById(R.id.cartContentUnit);
                TextView view = convertView.findViewById(R.id.cartContentStockout);
                LinearLayout layout = convertView.findViewById(R.id.cartContentOperate);
                TextView mktprice = convertView.findViewById(R.id.cartktprice);
                LinearLayout layout_unit = convertView.findViewById(R.id.layout_unit);
                TextView unitWeight = convertView.findViewById(R.id.unitWeight);
                TextView unitPrice = convertView.findViewById(R.id.unitPrice);
                //设置商品选中checkbox
                if (data.get(position).selected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                if (isDelivery) {
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setEnabled(false);
                }


                if (data.get(position) != null) {
                    // Both spec views start hidden, and only the branch below that applies makes
                    // its own view visible.
                    unitText.setVisibility(View.GONE);
                    layout_unit.setVisibility(View.GONE);
                    //散称
                    if ("Y".equals(data.get(position).catchWeightInd)) {
                        layout_unit.setVisibility(View.VISIBLE);
                        unitWeight.setText("规格：" + data.get(position).weight);
                        unitPrice.setText("单价：¥" + FormatUtil.changeF2Y(data.get(position).unitPrice) +
                                (Utils.isNull(data.get(position).weightUnit) ? "" : "/" + data.get(position).weightUnit));
                        unitWeight.setVisibility(View.VISIBLE);
                        unitPrice.setVisibility(View.VISIBLE);
                        priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).weightSalePrice)));
                    } else {
                        unitText.setVisibility(View.VISIBLE);
                        unitText.setText(data.get(position).productSpec);
                        priceText.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).finalPrice)));
                    }

                    Glide.with(mContext).load(data.get(position).imageUrl).into(image);
                    contentText.setText(data.get(position).productName);
                    mktprice.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).salePrice)));
                    // setFlags replaces the paint's flags with strike-through alone, which shows
                    // salePrice as a struck-out reference price.
                    mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // The plus, minus and dialog handlers below update this same label whenever
                    // they change the item's returnNum.
                    countText.setText(data.get(position).returnNum + "");
                    // Mirrors each toggle into selected, which is how the caller learns which
                    // products are to be returned.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                data.get(position).selected = true;
                            } else {
                                data.get(position).selected = false;
                            }
                        }
                    });
                    augmentImageBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Raises returnNum by one only while it stays within
                            // availableApplyNum; e.g. with 3 available, 2 becomes 3, and a press
                            // at 3 shows the limit toast instead.
                            if (data.get(position).returnNum + 1 <= data.get(position).availableApplyNum) {
                                data.get(position).returnNum = data.get(position).returnNum + 1;
                                countText.setText(data.get(position).returnNum + "");
                            } else {
                                String text = String.format("当前最大退货数为%d", data.get(position).availableApplyNum);
                                ToastUtil.show(mContext, text);
                            }

                        }
                    });
                    minusImageBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Keeps returnNum at 1 or more: 2 drops to 1, but a press at 1 only
                            // shows a toast telling the user to uncheck the item rather than
                            // return none of it.
                            if (data.get(position).returnNum - 1 > 0) {
                                data.get(position).returnNum = data.get(position).returnNum - 1;
                                countText.setText(data.get(position).returnNum + "");
                            } else {
                                ToastUtil.show(mContext, "退货数不能为0，不退货请取消勾选");
                            }
                        }
                    });

                    // Tapping the count opens an edit dialog prefilled with the current returnNum,
                    // with confirm and cancel buttons; both handlers dismiss the dialog first.
                    countText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                DialogUtil.showEditDialog(mContext, "请输入数量",
                                        String.valueOf(data.get(position).returnNum),
                                        "确定", "取消", true, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The code treats the value passed as which as the
                                                // entered quantity. Values of 0 or less are refused,
                                                // as are values above availableApplyNum, and
                                                // anything from 1 to availableApplyNum updates both
                                                // the label and returnNum.
                                                if (which <= 0) {
                                                    ToastUtil.show(mContext, "请输入大于1的数字");
                                                } else {
                                                    if (which > data.get(position).availableApplyNum) {
                                                        String text = String.format("当前最大退货数为%d请输入小于%d的数字", data.get(position).availableApplyNum, data.get(position).availableApplyNum);
                                                        ToastUtil.show(mContext, text);
                                                    } else {
                                                        countText.setText(which + "");
                                                        data.get(position).returnNum = which;
                                                    }
                                                }
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } catch (Exception e) {
                            }

                        }
                    });
                }
            }
            break;
            case GIFT_TYPE: {
                // Gift rows have no checkbox or quantity controls, so they only display spec,
                // image, name and finalPrice.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_item_gifts, null);
                ImageView giftimage = convertView.findViewById(R.id.cartGiftsImage);
                TextView giftcontentText = convertView.findViewById(R.id.cartGiftsContentText);
                TextView giftpriceText = convertView.findViewById(R.id.cartGiftsPrice);
                TextView cartGiftsUnit = (TextView) convertView.findViewById(R.id.cartGiftsUnit);

                cartGiftsUnit.setText(data.get(position).productSpec);
                Glide.with(mContext).load(data.get(position).imageUrl).into(giftimage);
                giftcontentText.setText(data.get(position).productName);
                giftpriceText.setText(String.format("¥%s", FormatUtil.changeF2Y(data.get(position).finalPrice)));
            }
            break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Affects only rows drawn after the call, since getView reads the flag while building each
     * product row.
     */
    public void setisDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }


}
