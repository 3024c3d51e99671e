/*
 * Compound address picker fed by setData: the selected address fills the summary row and every
 * other address goes into filteredItems, a package-visible list that setData rebuilds.
 * onFinishInflate binds the child views and creates the adapter, so it must run before setData,
 * toggleList or onClick. The address list sits in a ViewStub inflated on first expand; taps go
 * through onClick to the IntegralAddressListener, which must be set beforehand because it is
 * called without a null check.
 */
package com.seldevan.mall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.AddressItem;
import com.seldevan.mall.utils.IntegratedBusiness;
import com.tencent.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分地址控件集成view
 */
public class IntegralAddressView extends LinearLayout implements View.OnClickListener {
    /**
     * Cleared and refilled in place by setData, so any holder of this reference sees the new
     * contents.
     */
    List<AddressItem> filteredItems = new ArrayList<AddressItem>();
    private ImageView arrowIcon = null;
    private View itemView = null;
    private TextView addressText = null;
    private TextView contactText = null;
    private View listContainer = null;
    private NoScrollListView listView = null;
    IntegralAddressAdapter adapter = null;
    private View closeButton = null;
    private View bottomPanel = null;
    private ImageView toggleIcon = null;
    IntegralAddressListener listener = null;
    private boolean integral = false;
    /**
     * 地址信息
     */
    private List<AddressItem> addressItems;
    /**
     * 选中的地址信息
     */
    private AddressItem selectedItem;

    public IntegralAddressView(Context context) {
        this(context, null);
    }

    public IntegralAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public IntegralAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showAddress(TextView view, AddressItem item) {
        // Area text, a space and the street address, plus a second line with the self-pickup label
        // and selfAddr when selfAddr is not empty.
        view.setText(IntegratedBusiness.getShowAddressInfo(item.areaInfo)
                + " "
                + item.addr
                + (Util.isEmpty(item.selfAddr) ? "" : "\n自提点:"
                + item.selfAddr));
    }

    /**
     * The ViewStub is inflated once, on the first show; the field then holds the inflated view
     * with its click listener and adapter attached.
     */
    private void setListVisible(boolean b) {
        if (b) {
            if (listContainer instanceof ViewStub) {
                listContainer = ((ViewStub) listContainer).inflate();
                listView = (NoScrollListView) listContainer.findViewById(R.id.list);
                listView.setOnItemClickListener(new IntegralItemClickListener(
                        this));
                listView.setAdapter(adapter);
            }
            listContainer.setVisibility(VISIBLE);
        } else {
            listContainer.setVisibility(GONE);
        }
    }

    /**
     * 刷新选中地址
     */
    private void refreshSelection() {
        // Both a selection and a non-empty list are needed; otherwise the placeholder text shows
        // and the row and toggle icon go INVISIBLE, keeping their space.
        if (selectedItem != null
                && addressItems != null
                && addressItems.size() != 0
        ) {
            showAddress(addressText, selectedItem);
            contactText.setText(selectedItem.name + ":" + selectedItem.mobile);
            itemView.setVisibility(View.VISIBLE);
            findViewById(R.id.img_down_up).setVisibility(View.VISIBLE);
        } else {
            addressText.setText(R.string.insert_address);
            itemView.setVisibility(View.INVISIBLE);
            findViewById(R.id.img_down_up).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 展开或收起地址列表
     */
    public void toggleList() {
        // isShown is false while this view or an ancestor is hidden, so a call then expands.
        if (listContainer.isShown()) {
            setListVisible(false);
            toggleIcon.setImageResource(R.drawable.go);
            closeButton.setVisibility(GONE);
            bottomPanel.setVisibility(GONE);
            arrowIcon.setVisibility(INVISIBLE);
        } else {
            setListVisible(true);
            toggleIcon.setImageResource(R.drawable.ico_arrow_up);
            closeButton.setVisibility(VISIBLE);
            bottomPanel.setVisibility(VISIBLE);
            arrowIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 积分地址数据更新
     *
     * @param items        地址列表源数据
     * @param selectedItem 选中地址项
     */
    public void setData(List<AddressItem> items, AddressItem selectedItem) {
        this.selectedItem = selectedItem;
        this.addressItems = items;
        filteredItems.clear();
        // Example: items A, B, C with B selected leave filteredItems as A and C and tag itemView
        // with B. With a null list or selection, filteredItems stays empty and the tag is left
        // unchanged; if several items share the selected addrId, the last one ends up as the tag.
        // Each item's addrId must be non-null.
        if (addressItems != null && selectedItem != null) {
            for (AddressItem item : addressItems) {
                if (!item.addrId.equals(selectedItem.addrId)) {
                    filteredItems.add(item);
                } else {
                    itemView.setTag(item);
                }
            }
        }

        // After the lists are rebuilt, the adapter is notified, the summary row refreshed and the
        // list collapsed.
        adapter.notifyDataSetChanged();
        refreshSelection();
        setListVisible(false);
        toggleIcon.setImageResource(R.drawable.go);
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            switch (v.getId()) {
                case R.id.AddressItem:// 地址item
                    AddressItem item = (AddressItem) v.getTag();
                    if (item != null) {
                        listener.onAddressSelected(item);
                    }
                    break;
                case R.id.close:// 地址关闭
                    listener.onAddressSelected(null);
                    break;
                case R.id.a_id:
                    // Checks addressItems, the full list from setData, not filteredItems; an empty
                    // or missing list reports a null selection instead of expanding.
                    if (null != addressItems && addressItems.size() > 0) {
                        toggleList();
                    } else {
                        listener.onAddressSelected(null);
                    }
                    break;
                case R.id.arrow_icon:
                    // Reports just the addrId, through onAddressIdSelected rather than a full
                    // selection.
                    AddressItem add = (AddressItem) v.getTag();
                    if (add != null) {
                        listener.onAddressIdSelected(add.addrId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        // button_bar is hidden just below, so bottomPanel stays hidden until the list first
        // expands.
        bottomPanel = findViewById(R.id.button_bar);
        findViewById(R.id.a_id).setOnClickListener(this);
        toggleIcon = (ImageView) findViewById(R.id.img_down_up);
        toggleIcon.setVisibility(View.VISIBLE);
        // 隐藏添加地址按钮
        findViewById(R.id.button_bar).setVisibility(View.GONE);
        findViewById(R.id.h_view).setVisibility(View.GONE);
        findViewById(R.id.a_id).setBackgroundResource(R.drawable.button_main);

        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        arrowIcon.setImageResource(R.drawable.ico_arrow_down);
        arrowIcon.setVisibility(View.INVISIBLE);
        // Its tag is set by setData to the selected address, which a tap on the row then reports.
        itemView = findViewById(R.id.AddressItem);
        itemView.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.address_text);
        contactText = (TextView) findViewById(R.id.contact_text);
        listContainer = findViewById(R.id.list_container);
        // Created before the stub is inflated so setListVisible can attach it right after
        // inflation.
        adapter = new IntegralAddressAdapter(this);
        addressText.setText(R.string.insert_address);
    }

    public void setAddressListener(IntegralAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Passing false only stores the flag and does not restore views hidden by an earlier true.
     */
    public void setIsIntegral(boolean isIntegral) {
        this.integral = isIntegral;
        if (this.integral) {
            findViewById(R.id.start_divide_line).setVisibility(View.GONE);
            findViewById(R.id.margin_panel).setVisibility(View.GONE);
            this.setBackgroundDrawable(null);
        }
    }


}
