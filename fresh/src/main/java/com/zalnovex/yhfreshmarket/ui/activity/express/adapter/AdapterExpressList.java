/*
 * Binds each order to a row showing its number, its creation date, up to five item thumbnails and
 * a collapsible list of shipment tracks. getView reuses rows through a ViewHolder, clears and
 * reloads the thumbnails, and then calls foldExpressList to rebuild the track rows in folded form.
 * A click on the arrow's parent layout rebuilds the tracks expanded or folded and flips
 * mFoldStatus, which the adapter holds as a single flag. The order list is the one passed to the
 * constructor, so changes its owner makes show after notifyDataSetChanged.
 */
package com.zalnovex.yhfreshmarket.ui.activity.express.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.express.OrderExpressBean;
import com.zalnovex.yhfreshmarket.ui.activity.express.listener.ListItemClickHelp;
import com.zalnovex.yhfreshmarket.ui.widget.expandabletextview.ExpandableTextView;
import com.zalnovex.yhfreshmarket.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdapterExpressList extends BaseAdapter {
    private LayoutInflater mInflater;
    Context  mContext;

    private ArrayList<OrderExpressBean.OrderData> mOrderDataList;
   
    /**
     * True while the tracks are shown folded; the click handler reads it to choose between
     * expanding and folding.
     */
    private boolean mFoldStatus = true;
    
    private ListItemClickHelp mCallback;
    
    public AdapterExpressList(Context context, ArrayList<OrderExpressBean.OrderData> orderDataList, ListItemClickHelp callBack) {
        mInflater = LayoutInflater.from(context);
        this.mContext=context;
        mOrderDataList = orderDataList;
        mCallback = callBack;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mOrderDataList == null ? 0 : mOrderDataList.size();
    }
    
    @Override
    public Object getItem(int position) {
        
        return mOrderDataList == null ? null : mOrderDataList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Each row's id is its order id.
        return mOrderDataList.get(position).orderId;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up only when no recycled row is given; the holder is stored as the tag
        // so a recycled row skips every findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_express_list, null);
            holder.imgViewOpen = (ImageView) convertView.findViewById(R.id.imgViewOpen);
            holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.imgView01 = (ImageView) convertView.findViewById(R.id.img_itemone_in_order);
            holder.imgView02 = (ImageView) convertView.findViewById(R.id.img_itemtwo_in_order);
            holder.imgView03 = (ImageView) convertView.findViewById(R.id.img_itemthree_in_order);
            holder.imgView04 = (ImageView) convertView.findViewById(R.id.img_itemfour_in_order);
            holder.imgView05 = (ImageView) convertView.findViewById(R.id.img_itemfive_in_order);
            
            holder.layout_express_container = (LinearLayout) convertView.findViewById(R.id.layout_express_container);
            // The array aliases the five thumbnail views so the loops below can address them by
            // index.
            holder.imgViews[0] = holder.imgView01;
            holder.imgViews[1] = holder.imgView02; 
            holder.imgViews[2] = holder.imgView03; 
            holder.imgViews[3] = holder.imgView04; 
            holder.imgViews[4] = holder.imgView05;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String orderId = "订单号:";
        orderId += mOrderDataList.get(position).orderId;
        
        String orderDate = "";
        orderDate += DateUtils.getDateFromUnixtime(mOrderDataList.get(position).orderCreateTime);
        
        holder.txt_number.setText(orderId);
        holder.txt_date.setText(orderDate);
        
        ArrayList<OrderExpressBean.OrderItems> itemsInOrder  = mOrderDataList.get(position).orderItems;
        boolean isMore = false;
        int size = itemsInOrder.size();
        // Only five slots exist. With 8 items, size is capped at 5 and isMore is set, so slots 0
        // to 3 get images and slot 4 shows the more icon; with 3 items, only slots 0 to 2 are
        // filled.
        if(size > 5){
            isMore = true;
            size = 5;
        }
        // Every slot and the "more" background are cleared first, so a recycled row keeps no
        // images from a previously bound order.
        for(int j = 0; j < holder.imgViews.length; j++){
            ImageLoader.getInstance().cancelDisplayTask(holder.imgViews[j]);
            holder.imgViews[j].setImageDrawable(null);
        }
        holder.imgView05.setBackgroundResource(0);
        for(int j = 0; j < size; j++){
            String url = itemsInOrder.get(j).imageUrl;
            if(isMore){
                if(j == 4){
                    holder.imgView05.setBackgroundResource(R.drawable.ic_express_more);
                }else{
                    ImageLoader.getInstance().displayImage(url, holder.imgViews[j], ImageLoaderManager.getInstance().getOption());
                }
            }else{
                ImageLoader.getInstance().displayImage(url, holder.imgViews[j], ImageLoaderManager.getInstance().getOption());
            }
            
        }
        
        // Each bind starts folded with the down arrow, whatever state a recycled row was left in.
        holder.imgViewOpen.setImageResource(R.drawable.arrow_express_down);
        final ArrayList<OrderExpressBean.OrderExpress> expresses = mOrderDataList.get(position).tracks;
        
        foldExpressList(expresses, holder, false);
        
        // The listener goes on the arrow's parent, which has to be a RelativeLayout in
        // item_express_list or the cast throws.
        RelativeLayout layout_Express = (RelativeLayout) holder.imgViewOpen.getParent();
        layout_Express.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The child count equals the track count in both modes, because folded mode keeps
                // the extra rows as GONE instead of leaving them out.
                int size = holder.layout_express_container.getChildCount();
                LinearLayout layout = holder.layout_express_container;
                // Folding needs more than one child and the unfolded state, while expanding needs
                // more than one track, so an order with a single track never toggles and its arrow
                // stays down.
                if (size > 1 && !mFoldStatus) {
                    layout.removeAllViews();
                    foldExpressList(expresses, holder, false);
                    mFoldStatus = true;
                    holder.imgViewOpen.setImageResource(R.drawable.arrow_express_down);
                } else if (mFoldStatus) {
                    if (expresses.size() > 1) {
                        layout.removeAllViews();
                        foldExpressList(expresses, holder, true);
                        holder.imgViewOpen.setImageResource(R.drawable.arrow_express_up);
                        mFoldStatus = false;
                    }
                }
            }
        });
        return convertView;
    }
    
    @SuppressLint("ResourceAsColor")
    private void foldExpressList(ArrayList<OrderExpressBean.OrderExpress> expresses, final ViewHolder holder, final boolean showMore) {
        // The container is emptied here, so each call builds a fresh set of track rows for
        // whichever mode is asked for.
        holder.layout_express_container.removeAllViews();
      
        for (int k = 0; k < expresses.size(); k++) {
            final String info = expresses.get(k).info;
            long time = expresses.get(k).operateTime;
            View view = mInflater.inflate(R.layout.layout_order_track_item, null);
            TextView tv_info = (TextView) view.findViewById(R.id.trackInfo);
            TextView tv_time = (TextView) view.findViewById(R.id.trackTime);
            ImageView topLine = (ImageView) view.findViewById(R.id.topLine);
            ImageView bottomLine = (ImageView) view.findViewById(R.id.bottomLine);
            ImageView trackImage = (ImageView)view.findViewById(R.id.trackImage);
            // The first track has no line above it and has a line below only when expanded; the
            // last track never has a line below, so a single track shows no lines.
            if(k==0){
                
                topLine.setVisibility(View.INVISIBLE);
                if(showMore){
                    bottomLine.setVisibility(View.VISIBLE);
                }else{
                    bottomLine.setVisibility(View.INVISIBLE);
                }
               
            }
            if(k==(expresses.size()-1)){
                bottomLine.setVisibility(View.INVISIBLE);
            }
            tv_info.setText(info);
            // The first track gets the green marker and green text. Folded, it is one line with
            // its time hidden; expanded, it wraps and shows the time. Later tracks use gray text.
            if(k==0){
                trackImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_track_green));
                tv_info.setTextColor(mContext.getResources().getColor(R.color.text_green_color));
                if(showMore){
                    tv_info.setSingleLine(false);
                    tv_info.setEllipsize(TextUtils.TruncateAt.END);
                    tv_time.setVisibility(View.VISIBLE);
                }else{
                    tv_info.setSingleLine(true);
                    tv_info.setEllipsize(TextUtils.TruncateAt.END);
                    tv_time.setVisibility(View.GONE);
                }
            }else{
                tv_info.setTextColor(mContext.getResources().getColor(R.color.gray_666));
            }
               
            tv_time.setText(DateUtils.getDateFromUnixtime(time));
            // In folded mode, every track after the first is still inflated and added, but hidden.
            if (!showMore && k >= 1) {
                view.setVisibility(View.GONE);
            }

            holder.layout_express_container.addView(view);
        }
    }
    
    final class ViewHolder {
        public TextView txt_number;
        public TextView txt_date;
        public ExpandableTextView txt_info;
        public ImageView imgView01;
        public ImageView imgView02;
        public ImageView imgView03;
        public ImageView imgView04;
        public ImageView imgView05;
        public LinearLayout layout_express_container;
        public ImageView[] imgViews = new ImageView[5];
        public ImageView imgViewOpen;
    }
    
}
