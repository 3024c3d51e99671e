/*
 * Compound address picker: a summary row for one address, a toggle icon, and a list container that
 * starts as a ViewStub and is inflated on first expand. onFinishInflate binds every child view and
 * creates the adapter, so it must run before toggleList, onClick or setIsIntegral. Taps on the
 * summary row, close button, add_layout and arrow icon all go through onClick and are reported to
 * the AddressListener. The list that decides whether add_layout expands is addressItems, which is
 * the same list object as pendingItems.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 地址控件集成view
 */
public class AddressView extends LinearLayout implements View.OnClickListener {
    /**
     * The addresses the list shows, also held as addressItems; it is exposed at package level for
     * collaborators such as the adapter.
     */
    List<AddressItem> pendingItems = new ArrayList<AddressItem>();
    /**
     * arrowIcon and bottomPanel start hidden after onFinishInflate; toggleList shows them on
     * expand and hides them again on collapse.
     */
    private ImageView arrowIcon = null;
    private View itemView = null;
    private TextView addressText = null;
    private TextView contactText = null;
    private View listContainer = null;
    private NoScrollListView listView = null;
    AddressViewAdapter adapter = null;
    private View closeButton = null;
    private View bottomPanel = null;
    private ImageView toggleIcon = null;
    /**
     * Called without a null check in onClick, so it must be set through setAddressListener before
     * the view can be tapped.
     */
    AddressListener listener = null;
    private boolean integral = false;
    /**
     * 地址信息
     */
    private List<AddressItem> addressItems = pendingItems;

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * On the first show the ViewStub is inflated, the field is replaced by the inflated view, and
     * the item click listener and adapter are attached; later calls see a plain View and only
     * change visibility, so inflation happens once. Hiding before any show just sets GONE on the
     * stub.
     */
    private void setListVisible(boolean b) {
        if (b) {
            if (listContainer instanceof ViewStub) {
                listContainer = ((ViewStub) listContainer).inflate();
                listView = (com.seldevan.mall.view.NoScrollListView) listContainer.findViewById(R.id.list);
                listView.setOnItemClickListener(new AddressViewItemClickListener(
                        this));
                listView.setAdapter(adapter);
            }
            listContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 展开或收起地址列表
     */
    public void toggleList() {
        // isShown is also false while this view or any ancestor is hidden, so a call then takes
        // the expand branch.
        if (listContainer.isShown()) {
            setListVisible(false);
            toggleIcon.setImageResource(R.drawable.go);
            closeButton.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.INVISIBLE);
        } else {
            setListVisible(true);
            toggleIcon.setImageResource(R.drawable.ico_arrow_up);
            closeButton.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            switch (v.getId()) {
                case R.id.AddressItem:// 地址item
                    AddressItem item = (AddressItem) v.getTag();
                    // A row with no AddressItem tag sends nothing to the listener.
                    if (item != null) {
                        listener.onAddressSelected(item);
                    }
                    break;
                case R.id.close:// 地址关闭
                    listener.onAddressSelected(null);
                    break;
                case R.id.add_layout:
                    // addressItems is the list the adapter shows, so the tap opens it when it holds
                    // addresses.
                    if (null != addressItems && addressItems.size() > 0) {
                        toggleList();
                    } else {
                        // With no addresses, the tap reports a null selection instead of opening
                        // an empty list.
                        listener.onAddressSelected(null);
                    }
                    break;
                case R.id.arrow_icon:
                    AddressItem add = (AddressItem) v.getTag();
                    if (add != null) {
                        // Reports only the addrId of the tagged address, through a separate
                        // callback from a full selection.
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
        // button_bar is both bottomPanel and the bar hidden just below, so it stays hidden until
        // toggleList first expands the list.
        bottomPanel = findViewById(R.id.button_bar);
        findViewById(R.id.add_layout).setOnClickListener(this);
        toggleIcon = (ImageView) findViewById(R.id.img_down_up);
        toggleIcon.setVisibility(View.VISIBLE);
        // 隐藏添加地址按钮
        findViewById(R.id.button_bar).setVisibility(View.GONE);
        findViewById(R.id.h_view).setVisibility(View.GONE);
        findViewById(R.id.add_layout).setBackgroundResource(R.drawable.button_main);

        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        arrowIcon.setImageResource(R.drawable.ico_arrow_down);
        arrowIcon.setVisibility(View.INVISIBLE);
        itemView = findViewById(R.id.AddressItem);
        itemView.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.address_text);
        contactText = (TextView) findViewById(R.id.contact_text);
        // Still a ViewStub here; setListVisible inflates it on first use.
        listContainer = findViewById(R.id.list_container);
        // Created before any list is inflated so setListVisible can attach it to the list right
        // after inflation.
        adapter = new AddressViewAdapter(this);
        addressText.setText(R.string.insert_address);

    }

    public void setAddressListener(AddressListener listener) {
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
