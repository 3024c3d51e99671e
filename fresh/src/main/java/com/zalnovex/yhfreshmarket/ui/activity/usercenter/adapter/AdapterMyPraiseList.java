/*
 * Fills a ListView with praised products, showing each one's image, name and price, plus either a
 * cancel-praise or a praise button chosen by its isPraise flag. Button taps do not change the data
 * themselves. They pass memberId, productId and the row position to the ICancelPraise set by the
 * caller, which is left to update the list and refresh it.
 */
package com.zalnovex.yhfreshmarket.ui.activity.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.usercenter.MyPraiseBean;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterMyPraiseList extends BaseAdapter {

	private Context mContext;
	private List<MyPraiseBean.PraiseProduct> data;

    public ICancelPraise getmICancelPraise() {
        return mICancelPraise;
    }

    public void setmICancelPraise(ICancelPraise mICancelPraise) {
        this.mICancelPraise = mICancelPraise;
    }

    private ICancelPraise mICancelPraise;

	public List<MyPraiseBean.PraiseProduct> getData() {
		return data;
	}

	/**
	 * Stores the list without refreshing; call notifyDataSetChanged for it to show.
	 */
	public void setData(List<MyPraiseBean.PraiseProduct> data) {
		this.data = data;
	}

	public AdapterMyPraiseList(Context c) {
		this.mContext = c;

	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	public long getItemId(int position) {
		return position;

	}

	/**
	 * position is final so the click listeners can report which row was tapped.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyPraiseBean.PraiseProduct mPraiseProduct = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView  = LayoutInflater.from(mContext).inflate(R.layout.adapter_usercenter_my_praise, null);
			vh.tv_praise_product_name = (TextView) convertView.findViewById(R.id.tv_praise_product_name);
			vh.tv_praise_product_price = (TextView) convertView.findViewById(R.id.tv_praise_product_price);
			vh.img_praise_product_icon = (ImageView) convertView.findViewById(R.id.img_praise_product_icon);
			vh.btn_cancel_praise = (TextView) convertView.findViewById(R.id.btn_cancel_praise);
			vh.btn_praise = (TextView) convertView.findViewById(R.id.btn_praise);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (mPraiseProduct != null) {
			// isPraise false shows the cancel button and true shows the praise button; the other
			// one is hidden, so a recycled row never shows both.
			if (!mPraiseProduct.isPraise) {
				vh.btn_cancel_praise.setVisibility(View.VISIBLE);
				vh.btn_praise.setVisibility(View.GONE);
			} else {
				vh.btn_cancel_praise.setVisibility(View.GONE);
				vh.btn_praise.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(mPraiseProduct.imgUrl, vh.img_praise_product_icon,ImageLoaderManager.getInstance().getCommentsOption());
			vh.tv_praise_product_name.setText(mPraiseProduct.productName);
			// The price is formatted as it is, without division by 100, so 1234.5 shows as
			// "￥1,234.50".
			vh.tv_praise_product_price.setText("￥"+Utils.doubleFormat(mPraiseProduct.price, "###,###,##0.00"));
			// Listeners are rebound on each bind so they carry the current product and position
			// rather than those of a recycled row.
			vh.btn_cancel_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mICancelPraise.cancelPraise(mPraiseProduct.memberId, mPraiseProduct.productId, position);
				}
			});
			vh.btn_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mICancelPraise.praise(mPraiseProduct.memberId, mPraiseProduct.productId, position);
				}
			});
		}

		return convertView;
	}
	/**
	 * Holds the row's child views and is stored as its tag for reuse.
	 */
	class ViewHolder{
		TextView btn_cancel_praise,btn_praise,tv_praise_product_name, tv_praise_product_price;
		ImageView img_praise_product_icon;
	}
}
