/*
 * Shows member-rights entries as square tiles, four per screen width, and turns a tap on a tile
 * into navigation chosen by the entry's id. The list is held by reference from setDataList and
 * read by index at bind time. Each bind captures its entry, so the click handler acts on that
 * entry. Feedback taps go to a FeedbackListener set from outside, while the other handled ids
 * start activities or the customer-service helper directly.
 */
package com.zalnovex.yhglobal.ui.usercenter.indexpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.bean.usercenter.PersonalMainEntity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.usercenter.address.activity.UserAddressActivity;
import com.zalnovex.yhglobal.ui.usercenter.aftersales.activity.AfterSalesListActivity;
import com.zalnovex.yhglobal.ui.usercenter.favorite.PersonalFavoriteActivity;
import com.zalnovex.yhglobal.utils.CustomerServiceUtil;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class PersonalMainAdapter extends RecyclerView.Adapter<PersonalMainAdapter.PersonalMainViewHolder> {

    private Context context;
    private List<PersonalMainEntity.MemberRightsVosBean> dataList;
    private int itemHeight;

    /**
     * Only used for id 12; it must be set before such a tile is tapped, since onClick calls it
     * without a null check.
     */
    private FeedbackListener feedbackListener;

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public PersonalMainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without notifying the RecyclerView, so the caller decides when the
     * displayed tiles refresh.
     */
    public void setDataList(List<PersonalMainEntity.MemberRightsVosBean> dataList) {
        this.dataList = dataList;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public PersonalMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PersonalMainViewHolder holder = new PersonalMainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_main, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final PersonalMainViewHolder holder, int position) {
        //设置item的尺寸，横向平分屏幕
        int w = DensityUtil.getScreenWidth(context) / 4;
        // Width and height are both w, so the tile is square; on a 1080-pixel screen w is 1080 / 4
        // = 270, giving 270 by 270, and integer division drops any remainder, so 1081 also gives
        // 270.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(w, w);
        holder.main_layout.setLayoutParams(lp);

        holder.item_name.setText(dataList.get(position).name);
        Glide.with(context).load(dataList.get(position).imgUrl).into(holder.item_icon);

        // Captured as final so the anonymous click listener sees the entry bound to this holder at
        // bind time.
        final PersonalMainEntity.MemberRightsVosBean mrvb = dataList.get(position);

        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mrvb.id) {
                    case 4://我的收藏
                        Intent intent = new Intent(context, PersonalFavoriteActivity.class);
                        context.startActivity(intent);
                        break;
                    case 5://管理收货地址
                        Intent addressIntent = new Intent(context, UserAddressActivity.class);
                        context.startActivity(addressIntent);
                        break;
                    // These ids share one web-page path: nothing happens when targetUrl is null,
                    // and otherwise the entry name becomes the page title.
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 13:
                    case 14:
                    case 15:
                        if (mrvb.targetUrl != null) {
                            Intent webIntent = new Intent(context, WebActivity.class);
                            webIntent.putExtra("WEBACTIVITY_TITLE", mrvb.name);
                            // Every "{token}" occurrence in the URL is replaced with the current
                            // user token before WebActivity receives it.
                            webIntent.putExtra("URL", mrvb.targetUrl.replace("{token}", UserInfoManager.getInstance().getToken()));
                            context.startActivity(webIntent);

                        }
                        break;
                    case 7://我的售后
                        Intent aftersalesIntent = new Intent(context, AfterSalesListActivity.class);
                        context.startActivity(aftersalesIntent);
                        break;
                    case 11://联系客服
                        CustomerServiceUtil.gotoCustomerService(context, "联系客服", null,null, null);
                        break;
                    case 12://意见反馈
                        feedbackListener.onFeedback();
                        break;
                    // Ids not listed, such as 1 to 3, make the tile do nothing when tapped.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDataList is called, shows no tiles instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the name, icon and root layout once per inflated row, so later binds reuse them.
     */
    class PersonalMainViewHolder extends RecyclerView.ViewHolder {

        TextView item_name;
        ImageView item_icon;
        RelativeLayout main_layout;

        public PersonalMainViewHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_icon = (ImageView) itemView.findViewById(R.id.item_icon);
            main_layout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
        }
    }
}
