/*
 * A checkout block that lets the user choose delivery to an address or pickup, shows the
 * recipient's name and phone, and has an optional time row. setData splits the incoming addresses
 * into delivery and pickup lists and calls bindData, which picks the tab from isShowZT, fills the
 * labels and reports defaults to the OnAddressListening host. Tab taps and the address and time
 * rows call the host or open the address list for a result, so setInterf must come before any data
 * or click. Only the two-argument constructor, used by XML inflation, inflates the layout that
 * onFinishInflate searches.
 */
package com.zalnovex.yhglobal.ui.settlement.cusview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.usercenter.address.UserAddressEntity;
import com.zalnovex.yhglobal.ui.settlement.activity.SettlementActivity;
import com.zalnovex.yhglobal.ui.settlement.interf.OnAddressListening;
import com.zalnovex.yhglobal.ui.usercenter.address.activity.UserAddressActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettleAddressView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab codes passed to changeDistributionPic and to the host's itemSelected.
     */
    public static final int DISPATCHING = 101;
    public static final int PICKUP = 102;
    /**
     * Request code under which the address list opened from the address row returns its result.
     */
    public static final int SETTLE_ADDRESS_RESULT = 991;

    public static final int TIME_SELECTED_MSG = 100;
    RelativeLayout rl_settle_address
            , rl_settle_time;
    TextView tv_settle_dispatching_flag
            , tv_settle_pickup_flag
            , tv_settle_address_name
            , tv_settle_address_phone
            , tv_settle_address_addr
            , tv_settle_time_flag
            , tv_settle_time_flag_tip
            , settle_bizarea;
    ImageView iv_settle_dispatching_flag_sub
            , iv_settle_pickup_flag_sub;
    /**
     * Delivery addresses, those whose addrType is not "1"; addressesBeansZT holds the pickup
     * contacts with addrType "1". setData empties and refills both.
     */
    ArrayList<UserAddressEntity.UserAddressDataEntity> addressesBeans = new ArrayList<>();
    ArrayList<UserAddressEntity.UserAddressDataEntity> addressesBeansZT = new ArrayList<>();
    OnAddressListening interf;
    boolean hasSelected = false;
    boolean isShowZT = false;
    int checkOutType;
    String buyType;
    int localType;
    /**
     * Kept across setData calls, so when a new list has no entry marked selected, bindData can ask
     * the host to reselect the previous one.
     */
    UserAddressEntity.UserAddressDataEntity selectedAddress;


    public SettleAddressView(Context context) {
        super(context);
    }

    public SettleAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating the layout into this view is what gives onFinishInflate children to find.
        LayoutInflater.from(context).inflate(R.layout.view_settle_address, this);
    }

    public SettleAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setInterf(OnAddressListening interf) {
        this.interf = interf;
    }

    /**
     * buyType and localType are only forwarded as extras to the address list; checkOutType decides
     * in bindData whether the time row shows.
     */
    public void setBuyType(String buyType, int localType, int checkOutType) {
        this.buyType = buyType;
        this.localType = localType;
        this.checkOutType = checkOutType;
    }

    /**
     * A null or empty list leaves both lists empty and still rebinds. Each entry needs a non-null
     * addrType. For example, entries with addrType "0", "1" and "2" give two delivery addresses
     * and one pickup contact.
     */
    public void setData(List<UserAddressEntity.UserAddressDataEntity> addressesBeans) {
        if (this.addressesBeans.size() > 0) {
            this.addressesBeans.clear();
        }
        if (this.addressesBeansZT.size() > 0) {
            this.addressesBeansZT.clear();
        }
        if (addressesBeans != null && addressesBeans.size() > 0) {
            Iterator<UserAddressEntity.UserAddressDataEntity> entityIterator = addressesBeans.iterator();
            while (entityIterator.hasNext()) {
                UserAddressEntity.UserAddressDataEntity addressesBean = entityIterator.next();
                if (!addressesBean.addrType.equals("1")) {
                    this.addressesBeans.add(addressesBean);
                } else {
                    this.addressesBeansZT.add(addressesBean);
                }
            }
        }
        bindData();
    }

    /**
     * Only 1 means pickup; any other value means delivery. The choice takes effect at the next
     * bindData.
     */
    public void setIsShowZT(int sentType) {
        switch (sentType) {
            case 1:
                isShowZT = true;
                break;
            default:
                isShowZT = false;
                break;
        }
    }

    public void bindData() {
        tv_settle_address_name.setVisibility(View.VISIBLE);
        tv_settle_address_phone.setVisibility(View.VISIBLE);
        // changeDistributionPic also resets isShowZT and, when the way shown changes, clears the
        // dispatch time through interf, so interf must be set before this runs.
        if (isShowZT) {
            tv_settle_address_addr.setVisibility(View.GONE);
            changeDistributionPic(PICKUP);
            if (addressesBeansZT.size() > 0) {
                // Only the first pickup contact is shown and reported to the host as the default.
                tv_settle_address_name.setText(addressesBeansZT.get(0).name);
                tv_settle_address_phone.setText(addressesBeansZT.get(0).mobile);
                if (interf != null) {
                    interf.defZTNamePhoneValue(addressesBeansZT.get(0).name, addressesBeansZT.get(0).mobile);
                }
            } else {
                tv_settle_address_name.setText("自提人姓名");
                tv_settle_address_phone.setText("自提人电话");
            }
        } else {
            tv_settle_address_addr.setVisibility(View.VISIBLE);
            changeDistributionPic(DISPATCHING);
            if (addressesBeans.size() > 0) {
                hasSelected = false;
                // The loop does not stop at a match, so if several entries are marked selected the
                // last one ends up in the labels and in selectedAddress.
                for (UserAddressEntity.UserAddressDataEntity addressesBean : addressesBeans) {
                    if (addressesBean.selected) {
                        selectedAddress = addressesBean;
                        tv_settle_address_name.setText(selectedAddress.name);
                        tv_settle_address_phone.setText(selectedAddress.mobile);
                        tv_settle_address_addr.setText(selectedAddress.addr);
                        hasSelected = true;
                    }
                }
                // With none marked, the labels are left as they were and the host is asked to
                // select the previous choice, or the first delivery address when there was none;
                // interf must be set here, as it is called without a check.
                if (!hasSelected) {
                    if (selectedAddress != null) {
                        interf.selectAddress(selectedAddress);
                    } else {
                        interf.selectAddress(addressesBeans.get(0));
                    }
                }
            } else {
                // No delivery address: name and phone are hidden and the address line becomes a
                // prompt to add one.
                tv_settle_address_name.setVisibility(View.GONE);
                tv_settle_address_phone.setVisibility(View.GONE);
                tv_settle_address_addr.setText("客官的收货地址没有收录在我势力范围内，新增");
            }
        }

        // The time row shows only for checkOutType 1 or 5.
        switch (checkOutType) {
            case 1:
            case 5:
                rl_settle_time.setVisibility(View.VISIBLE);
                break;
            default:
                rl_settle_time.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Besides restyling the two tabs, this keeps isShowZT in step with the tab shown and clears any
     * chosen dispatch time; with the way already shown (its tab red) it keeps all as it is.
     */
    public void changeDistributionPic(int type) {
        if ((type == PICKUP ? tv_settle_pickup_flag : tv_settle_dispatching_flag).getCurrentTextColor() == getResources().getColor(R.color.red_f03458)) return;
        switch (type) {
            case DISPATCHING:
                tv_settle_dispatching_flag.setTextColor(getResources().getColor(R.color.red_f03458));
                iv_settle_dispatching_flag_sub.setVisibility(View.VISIBLE);
                tv_settle_pickup_flag.setTextColor(getResources().getColor(R.color.color_6));
                iv_settle_pickup_flag_sub.setVisibility(View.GONE);
                tv_settle_time_flag.setText("配送时间");
                tv_settle_time_flag_tip.setText("");
                tv_settle_time_flag_tip.setTextColor(getResources().getColor(R.color.color_6));
                tv_settle_time_flag_tip.setVisibility(View.GONE);
                isShowZT = false;
                break;
            case PICKUP:
                tv_settle_dispatching_flag.setTextColor(getResources().getColor(R.color.color_6));
                iv_settle_dispatching_flag_sub.setVisibility(View.GONE);
                tv_settle_pickup_flag.setTextColor(getResources().getColor(R.color.red_f03458));
                iv_settle_pickup_flag_sub.setVisibility(View.VISIBLE);
                tv_settle_time_flag.setText("自提时间");
                tv_settle_time_flag_tip.setText("请在20:00前到门店自提");
                tv_settle_time_flag_tip.setTextColor(getResources().getColor(R.color.red_f03458));
                tv_settle_time_flag_tip.setVisibility(View.VISIBLE);
                isShowZT = true;
                break;
        }
        // Reached on every real switch, and also for a type other than the two codes, which
        // restyles nothing but still clears the time.
        interf.clearDispatchTime();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        settle_bizarea = (TextView) findViewById(R.id.settle_bizarea);
        // The business area name is read once here; later changes to it are not shown.
        settle_bizarea.setText(SuperApplicationLike.bizName);
        iv_settle_dispatching_flag_sub = (ImageView) findViewById(R.id.iv_settle_dispatching_flag_sub);
        iv_settle_pickup_flag_sub = (ImageView) findViewById(R.id.iv_settle_pickup_flag_sub);
        tv_settle_dispatching_flag = (TextView) findViewById(R.id.tv_settle_dispatching_flag);
        // This view handles clicks for both tabs and both rows; onClick tells them apart by id.
        tv_settle_dispatching_flag.setOnClickListener(this);
        tv_settle_pickup_flag = (TextView) findViewById(R.id.tv_settle_pickup_flag);
        tv_settle_pickup_flag.setOnClickListener(this);
        rl_settle_address = (RelativeLayout) findViewById(R.id.rl_settle_address);
        rl_settle_address.setOnClickListener(this);
        rl_settle_time = (RelativeLayout) findViewById(R.id.rl_settle_time);
        rl_settle_time.setOnClickListener(this);
        tv_settle_address_name = (TextView) findViewById(R.id.tv_settle_address_name);
        tv_settle_address_phone = (TextView) findViewById(R.id.tv_settle_address_phone);
        tv_settle_address_addr = (TextView) findViewById(R.id.tv_settle_address_addr);
        tv_settle_time_flag = (TextView) findViewById(R.id.tv_settle_time_flag);

        tv_settle_time_flag_tip = (TextView) findViewById(R.id.tv_settle_time_flag_tip);

    }

    /**
     * day and hour are joined with no separator, so "Mon" and "10:00" show as "Mon10:00", in gray.
     * A later tab switch in changeDistributionPic overwrites this text.
     */
    public void setSettleTime(String day, String hour) {
        tv_settle_time_flag_tip.setTextColor(getResources().getColor(R.color.color_6));
        tv_settle_time_flag_tip.setText(day + hour);
        tv_settle_time_flag_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the pickup tab first, which clears a chosen time if delivery was shown, then
     * shows the given name and phone, or the placeholder labels for an empty value; neither
     * argument may be null.
     */
    public void setZTData(String name, String phone) {
        changeDistributionPic(PICKUP);
        tv_settle_address_name.setVisibility(View.VISIBLE);
        tv_settle_address_phone.setVisibility(View.VISIBLE);
        tv_settle_address_addr.setVisibility(View.GONE);
        if (!name.equals("")) {
            tv_settle_address_name.setText(name);
        } else {
            tv_settle_address_name.setText("自提人姓名");
        }
        if (!phone.equals("")) {
            tv_settle_address_phone.setText(phone);
        } else {
            tv_settle_address_phone.setText("自提人电话");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settle_dispatching_flag:
                // The address line is made visible even when delivery is already shown.
                tv_settle_address_addr.setVisibility(View.VISIBLE);
                // A hidden delivery underline means pickup is shown: the labels are blanked and
                // the host is told, but the tab itself is not restyled in this branch.
                if (iv_settle_dispatching_flag_sub.getVisibility() == View.GONE) {

                    tv_settle_address_name.setText("");
                    tv_settle_address_phone.setText("");
                    tv_settle_address_addr.setText("");
                    interf.itemSelected(DISPATCHING);
                }
                break;
            case R.id.tv_settle_pickup_flag:
                tv_settle_address_addr.setVisibility(View.GONE);
                if (iv_settle_pickup_flag_sub.getVisibility() == View.GONE) {
                    // With a saved pickup contact the first one is filled in and passed to
                    // defZTNamePhone; otherwise the placeholders are shown and the host gets
                    // itemSelected(PICKUP).
                    if (addressesBeansZT.size() > 0) {
                        tv_settle_address_name.setText(addressesBeansZT.get(0).name);
                        tv_settle_address_phone.setText(addressesBeansZT.get(0).mobile);
                        interf.defZTNamePhone(addressesBeansZT.get(0).name, addressesBeansZT.get(0).mobile);
                    } else {
                        tv_settle_address_name.setVisibility(View.VISIBLE);
                        tv_settle_address_phone.setVisibility(View.VISIBLE);
                        tv_settle_address_name.setText("自提人姓名");
                        tv_settle_address_phone.setText("自提人电话");
                        interf.itemSelected(PICKUP);
                    }
                }

                break;
            case R.id.rl_settle_address:
                // The two checks run independently: on delivery the address list opens with status
                // 1 and the current selectedAddress, which may be null, and on pickup the host
                // gets itemSelected(PICKUP); if neither underline shows, the tap does nothing. The
                // cast below requires the view to sit in a SettlementActivity.
                if (iv_settle_dispatching_flag_sub.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), UserAddressActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("localType", localType);
                    intent.putExtra("buyType", buyType);
                    intent.putExtra("settle_address", selectedAddress);
                    ((SettlementActivity) getContext()).startActivityForResult(intent, SETTLE_ADDRESS_RESULT);
                }
                if (iv_settle_pickup_flag_sub.getVisibility() == View.VISIBLE) {
                    interf.itemSelected(PICKUP);
                }

                break;
            case R.id.rl_settle_time:
                // Not guarded by checkOutType here; the row is only visible for types 1 and 5, as
                // set in bindData.
                interf.selectDispatchTime();
                break;
        }
    }


}
