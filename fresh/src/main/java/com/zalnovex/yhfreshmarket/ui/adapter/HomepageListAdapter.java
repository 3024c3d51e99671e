/*
 * Feeds a ListView with home page rows: flash-sale products with a countdown, featured and
 * preferred single products, three-image ad blocks and single-image ads. Each HomePageBaseBean
 * carries a dataType from 0 to 6. getView uses it twice: to pick a layout in getConvertView, which
 * builds and tags a view holder, and to pick the setDataFor… method that binds the bean to that
 * holder. Binding stores beans or product ids as tags on clickable views and registers the adapter
 * as their listener, so onClick reads those tags back to open a detail page, web page or search,
 * or to call IHomePageAction. The flash-sale countdown uses a time offset read lazily from the
 * HomePageBean given to updateDataSetList, and one full-width dashed line bitmap is built once and
 * shared by every row that shows it.
 */
package com.zalnovex.yhfreshmarket.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.app.utils.UIUtil;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ImageLoaderManager;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomePageBaseBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomeProductBean;
import com.zalnovex.yhfreshmarket.manager.bean.homepage.HomepageAdColumnsBean;
import com.zalnovex.yhfreshmarket.ui.activity.WebActivity;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.iview.IHomePageAction;
import com.zalnovex.yhfreshmarket.ui.widget.layout.HomePageSeckillProductCountDonwLayout;
import com.zalnovex.yhfreshmarket.utils.CommonUtils;
import com.zalnovex.yhfreshmarket.utils.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomepageListAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Rows in display order; position i here is both the ListView position and the source of
     * getItemViewType. updateDataSetList keeps the caller's list by reference, so a later
     * addDataList grows that same list object.
     */
    private ArrayList<HomePageBaseBean> mDataList;

    // 秒杀商品图片显示参数
    private DisplayImageOptions mSeckillOptions = ImageLoaderManager
            .getInstance().getOption(R.drawable.img_kill_goods_default);
    /**
     * These DisplayImageOptions differ only in the placeholder drawable passed to getOption;
     * mHotOptions serves both featured products and the single-image ad.
     */
    private DisplayImageOptions mHotOptions = ImageLoaderManager.getInstance()
            .getOption(R.drawable.img_hot_default);
    // 饼干广告位图片显示参数
    private DisplayImageOptions mCookiesOptions = ImageLoaderManager
            .getInstance().getOption(R.drawable.img_cookies_default);
    // 栏目--横排的显示参数
    private DisplayImageOptions mLanMuHorizontalOptions = ImageLoaderManager
            .getInstance().getOption(R.drawable.img_lanmu_horizontal_default);
    // 栏目--竖排的显示参数
    private DisplayImageOptions mLanMuVerticalityOptions = ImageLoaderManager
            .getInstance().getOption(R.drawable.img_lanmu_verticality_default);
    // 精品商品/优选商品的显示参数
    private DisplayImageOptions mProdcutOptions = ImageLoaderManager
            .getInstance().getOption(R.drawable.img_recommand_default);

    // 封装所有data
    private HomePageBean mHomePageBean;

    // 服务器当前时间与客户端时间的差值
    private long mSystemdiffTime;
    /**
     * Built lazily by getDashLineBitmap and then kept for the adapter's lifetime; the same Bitmap
     * instance is set on every dashed-line ImageView.
     */
    private Bitmap mDashLineBitmap = null;

    /**
     * Receives addToCart and buyNow from onClick with a product id, and is also handed to each
     * countdown layout when a flash-sale row is inflated.
     */
    private IHomePageAction mHomePageAction;

    /**
     * Starts with an empty, non-null list so addDataList works before any updateDataSetList; an
     * offset of 0 is what setSeckillProductItem treats as not yet read.
     */
    @SuppressLint("UseSparseArrays")
    public HomepageListAdapter(Context ctx, IHomePageAction action) {
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        mDataList = new ArrayList<HomePageBaseBean>();
        mHomePageAction = action;
        mSystemdiffTime = 0;
    }

    /**
     * Expects a row view created by this adapter, because its tag is cast to ViewHolder. Only
     * flash-sale rows (dataType 0) own a countdown, so other row types are passed over.
     */
    public void stopTimer(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder.dataType == 0)
            ((ViewHolderSeckillProduct) holder).viewCountDonw.stop();
    }

    /**
     * Replaces the rows and the HomePageBean but does not notify the ListView, so the caller still
     * has to call notifyDataSetChanged. Resetting the offset to 0 makes the next flash-sale bind
     * read it again from the new HomePageBean.
     */
    public void updateDataSetList(ArrayList<HomePageBaseBean> list,
            HomePageBean homePageBean) {
        this.mDataList = list;
        this.mSystemdiffTime = 0;
        this.mHomePageBean = homePageBean;
    }

    /**
     * Appends in place to whatever list is current; like updateDataSetList it leaves
     * notifyDataSetChanged to the caller.
     */
    public void addDataList(ArrayList<HomePageBaseBean> list) {
        this.mDataList.addAll(list);
    }

    @Override
    public int getCount() {
        // Guards against null because updateDataSetList stores whatever list it is given.
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == mDataList ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list reports type 0. Each row's dataType has to lie in 0..6 to match
        // getViewTypeCount, because ListView keeps a separate recycle pool per type.
        return (null == mDataList || mDataList.size() <= 0) ? 0
                : mDataList.get(position).dataType;
    }

    @Override
    public int getViewTypeCount() {
        // One view type for each dataType value 0 to 6, each with its own layout and holder setup
        // in getConvertView.
        return 7;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A non-null convertView comes from the ListView recycler for the same view type, so its
        // tag already holds the matching holder and only the binding below is redone.
        if (convertView == null) {
            convertView = getConvertView(position, parent);
        }

        // Types 1 and 5 share one binder: true selects the featured layout, which has no name,
        // price or dashed-line views, and false the preferred-product layout, which has them.
        switch (type) {
        case 0:
            setDataForSeckillProduct(convertView, position);
            break;
        case 1:
            setDataForSingleProduct(convertView, position, true);
            break;
        case 2:
            setDataForThreeAd(convertView, position);
            break;
        case 3:
            setDataForThreeAd2(convertView, position);
            break;
        case 4:
            setDataForCookiseThreeAd(convertView, position);
            break;
        case 5:
            setDataForSingleProduct(convertView, position, false);
            break;
        case 6:
            setDataForSingleImage(convertView, position);
            break;
        }

        return convertView;
    }

    @SuppressLint("CutPasteId")
    private View getConvertView(int position, ViewGroup parent) {
        View convertView = null;
        // Inflates the layout for the row's type, looks up its child views once into a holder and
        // stores the holder as the row tag. Sizing that depends only on screen width is applied
        // here, once per inflated view, rather than on every bind. A type outside 0–6 matches no
        // case and the method returns null.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
        // 秒杀商品
        case 0:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_seckill_product, parent, false);
            ViewHolderSeckillProduct viewHolderSeckillProduct = new ViewHolderSeckillProduct();
            viewHolderSeckillProduct.dataType = itemViewType;
            viewHolderSeckillProduct.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            viewHolderSeckillProduct.viewSeckillProduct = convertView
                    .findViewById(R.id.view_seckill_product);
            viewHolderSeckillProduct.viewCountDonw = (HomePageSeckillProductCountDonwLayout) convertView
                    .findViewById(R.id.view_countdown);
            // The countdown layout gets the page action once, at inflate time; recycled rows keep
            // it.
            viewHolderSeckillProduct.viewCountDonw
                    .setHomePageAction(mHomePageAction);
            viewHolderSeckillProduct.img = (ImageView) convertView
                    .findViewById(R.id.img_seckill_product);
            viewHolderSeckillProduct.imgSoldOut = (ImageView) convertView
                    .findViewById(R.id.img_sold_out);
            viewHolderSeckillProduct.tvName = (TextView) convertView
                    .findViewById(R.id.tv_seckill_product_name);
            viewHolderSeckillProduct.tvPromotePrice = (TextView) convertView
                    .findViewById(R.id.tv_seckill_promote_price);
            // formatViewForOriginalPrice sets strike-through on the original-price view once, so
            // each bind only changes its text and visibility.
            viewHolderSeckillProduct.tvOriginalPrice = formatViewForOriginalPrice((TextView) convertView
                    .findViewById(R.id.tv_seckill_original_price));
            viewHolderSeckillProduct.btnAddCart = (ImageView) convertView
                    .findViewById(R.id.btn_seckill_cart);
            viewHolderSeckillProduct.btnBuyNow = (ImageView) convertView
                    .findViewById(R.id.btn_seckill_buy_now);
            convertView.setTag(viewHolderSeckillProduct);
            viewHolderSeckillProduct.dashLineView = (ImageView) convertView
                    .findViewById(R.id.iv_line);
            // The whole flash-sale block gets the touch scale effect; the block itself is the
            // click target that opens product details.
            UIUtil.addViewTouchScaleEffect(viewHolderSeckillProduct.viewSeckillProduct);
            break;
        // 精品单品
        case 1:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_single_product, parent, false);
            ViewHolderSingleProduct viewHolderSingleProduct = new ViewHolderSingleProduct();
            viewHolderSingleProduct.dataType = itemViewType;
            viewHolderSingleProduct.emptyView = convertView
                    .findViewById(R.id.empty);
            viewHolderSingleProduct.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            viewHolderSingleProduct.tvFloorName = (TextView) convertView
                    .findViewById(R.id.tv_floor_name);
            viewHolderSingleProduct.viewSingleProduct = convertView
                    .findViewById(R.id.view_single_product);
            UIUtil.addViewTouchScaleEffect(viewHolderSingleProduct.viewSingleProduct);
            viewHolderSingleProduct.img = (ImageView) convertView
                    .findViewById(R.id.img_product);
            viewHolderSingleProduct.imgStatusView = (ImageView) convertView
                    .findViewById(R.id.image_status);
            viewHolderSingleProduct.btnAddCart = (ImageView) convertView
                    .findViewById(R.id.btn_cart);
            viewHolderSingleProduct.btnBuyNow = (ImageView) convertView
                    .findViewById(R.id.btn_buy_now);
            // Stretches the product block to screen width with a height of 43 percent of it, e.g.
            // 1080 px wide gives (int) 464.4 = 464 px high.
            setViewHeight(viewHolderSingleProduct.viewSingleProduct, 0.43f);
            convertView.setTag(viewHolderSingleProduct);
            break;
        // 三图广告(不规则) -- 海鲜
        case 2:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_three_ad_irregular_left, parent,
                    false);
            ViewHolderThreeAd viewHolderThreeAdForIrregularLeft = new ViewHolderThreeAd();
            viewHolderThreeAdForIrregularLeft.dataType = itemViewType;
            viewHolderThreeAdForIrregularLeft.tvFloorName = (TextView) convertView
                    .findViewById(R.id.tv_floor_name);
            viewHolderThreeAdForIrregularLeft.imgOne = (ImageView) convertView
                    .findViewById(R.id.img_ad_one);
            viewHolderThreeAdForIrregularLeft.imgTwo = (ImageView) convertView
                    .findViewById(R.id.img_ad_two);
            viewHolderThreeAdForIrregularLeft.imgThree = (ImageView) convertView
                    .findViewById(R.id.img_ad_three);
            viewHolderThreeAdForIrregularLeft.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            // The floor bar is shown at inflate time, but every bind sets it again from
            // isShowFloorName.
            viewHolderThreeAdForIrregularLeft.viewFloorName
                    .setVisibility(View.VISIBLE);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForIrregularLeft.imgOne);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForIrregularLeft.imgTwo);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForIrregularLeft.imgThree);
            // 设置大图，小图的宽度和高度
            setThreeImageWidthAndHeight(viewHolderThreeAdForIrregularLeft.dataType,
                    viewHolderThreeAdForIrregularLeft.imgOne,
                    viewHolderThreeAdForIrregularLeft.imgTwo,
                    viewHolderThreeAdForIrregularLeft.imgThree);
            convertView.setTag(viewHolderThreeAdForIrregularLeft);
            break;
        // 三图广告(不规则) -- 海鲜
        case 3:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_three_ad_irregular_right, parent,
                    false);
            // Same holder and sizing as type 2, on the other layout; setDataForThreeAd2 fills its
            // images in reverse column order.
            ViewHolderThreeAd viewHolderThreeAdForIrregularRight = new ViewHolderThreeAd();
            viewHolderThreeAdForIrregularRight.dataType = itemViewType;
            viewHolderThreeAdForIrregularRight.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            viewHolderThreeAdForIrregularRight.viewFloorName
                    .setVisibility(View.VISIBLE);
            viewHolderThreeAdForIrregularRight.tvFloorName = (TextView) convertView
                    .findViewById(R.id.tv_floor_name);
            viewHolderThreeAdForIrregularRight.imgOne = (ImageView) convertView
                    .findViewById(R.id.img_ad_one);
            viewHolderThreeAdForIrregularRight.imgTwo = (ImageView) convertView
                    .findViewById(R.id.img_ad_two);
            viewHolderThreeAdForIrregularRight.imgThree = (ImageView) convertView
                    .findViewById(R.id.img_ad_three);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForIrregularRight.imgOne);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForIrregularRight.imgTwo);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForIrregularRight.imgThree);
            // 设置大图，小图的宽度和高度
            setThreeImageWidthAndHeight(viewHolderThreeAdForIrregularRight.dataType,
                    viewHolderThreeAdForIrregularRight.imgOne,
                    viewHolderThreeAdForIrregularRight.imgTwo,
                    viewHolderThreeAdForIrregularRight.imgThree);
            convertView.setTag(viewHolderThreeAdForIrregularRight);
            break;
        // 三图广告(规则) 零食
        case 4:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_three_ad_inerratic, parent, false);
            // Three equal images; case 4 of setThreeImageWidthAndHeight gives all of them one
            // size.
            ViewHolderThreeAd viewHolderThreeAdForInerratic = new ViewHolderThreeAd();
            viewHolderThreeAdForInerratic.dataType = itemViewType;
            viewHolderThreeAdForInerratic.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            viewHolderThreeAdForInerratic.viewFloorName
                    .setVisibility(View.VISIBLE);
            viewHolderThreeAdForInerratic.tvFloorName = (TextView) convertView
                    .findViewById(R.id.tv_floor_name);
            viewHolderThreeAdForInerratic.imgOne = (ImageView) convertView
                    .findViewById(R.id.img_ad_one);
            viewHolderThreeAdForInerratic.imgTwo = (ImageView) convertView
                    .findViewById(R.id.img_ad_two);
            viewHolderThreeAdForInerratic.imgThree = (ImageView) convertView
                    .findViewById(R.id.img_ad_three);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForInerratic.imgOne);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForInerratic.imgTwo);
            UIUtil.addViewTouchScaleEffect(viewHolderThreeAdForInerratic.imgThree);
            // 设置大图，小图的宽度和高度
            setThreeImageWidthAndHeight(viewHolderThreeAdForInerratic.dataType,
                    viewHolderThreeAdForInerratic.imgOne,
                    viewHolderThreeAdForInerratic.imgTwo,
                    viewHolderThreeAdForInerratic.imgThree);
            convertView.setTag(viewHolderThreeAdForInerratic);
            break;
        // 优选商品
        case 5:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_list_product, parent, false);
            // Preferred products reuse ViewHolderSingleProduct but also fill in the name, both
            // prices and the dashed line, which the featured layout lacks. The block height is 41
            // percent of screen width.
            ViewHolderSingleProduct viewHolderListProduct = new ViewHolderSingleProduct();
            viewHolderListProduct.dataType = itemViewType;
            viewHolderListProduct.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            viewHolderListProduct.tvFloorName = (TextView) convertView
                    .findViewById(R.id.tv_floor_name);
            viewHolderListProduct.viewSingleProduct = convertView
                    .findViewById(R.id.view_single_product);
            UIUtil.addViewTouchScaleEffect(viewHolderListProduct.viewSingleProduct);
            viewHolderListProduct.img = (ImageView) convertView
                    .findViewById(R.id.img_product);
            viewHolderListProduct.imgStatusView = (ImageView) convertView
                    .findViewById(R.id.image_status);
            viewHolderListProduct.tvName = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            viewHolderListProduct.tvPromote_Price = (TextView) convertView
                    .findViewById(R.id.tv_promote_price);
            viewHolderListProduct.tvOriginal_Price = formatViewForOriginalPrice((TextView) convertView
                    .findViewById(R.id.tv_original_price));
            viewHolderListProduct.btnAddCart = (ImageView) convertView
                    .findViewById(R.id.btn_cart);
            viewHolderListProduct.btnBuyNow = (ImageView) convertView
                    .findViewById(R.id.btn_buy_now);
            viewHolderListProduct.dashLineView = (ImageView) convertView
                    .findViewById(R.id.iv_line);
            setViewHeight(viewHolderListProduct.viewSingleProduct, 0.41f);
            convertView.setTag(viewHolderListProduct);
            break;
        // 单图广告
        case 6:
            convertView = mInflater.inflate(
                    R.layout.adapter_home_single_image, parent, false);
            // The single-image ad reuses ViewHolderThreeAd with only imgOne set; imgTwo and
            // imgThree stay null, and setDataForSingleImage reads only imgOne.
            ViewHolderThreeAd imageViewHolder = new ViewHolderThreeAd();
            imageViewHolder.dataType = itemViewType;
            imageViewHolder.viewFloorName = convertView
                    .findViewById(R.id.view_floor_name);
            imageViewHolder.tvFloorName = (TextView) convertView
                    .findViewById(R.id.tv_floor_name);
            imageViewHolder.imgOne = (ImageView) convertView
                    .findViewById(R.id.imagebg);
            // Sizes the image itself to screen width by 0.41, e.g. 1080 px wide gives (int) 442.8
            // = 442 px high.
            setViewHeight(imageViewHolder.imgOne, 0.41f);
            UIUtil.addViewTouchScaleEffect(imageViewHolder.imgOne);
            convertView.setTag(imageViewHolder);
            break;
        default:
            break;
        }

        return convertView;
    }

    /**
     * 秒杀商品Item的数据
     * 
     * @param v
     *            视图
     * @param position
     *            位置
     */
    private void setDataForSeckillProduct(View v, int position) {
        // The cast relies on every dataType 0 row being a HomeProductBean.
        HomeProductBean item = (HomeProductBean) mDataList.get(position);
        ViewHolderSeckillProduct holder = (ViewHolderSeckillProduct) v.getTag();
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (item.isShowFloorName) {
            holder.viewFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.viewFloorName.setVisibility(View.GONE);
        }
        setSeckillProductItem(holder, item);
    }

    /**
     * 单品的Item的数据
     * 
     * @param v
     *            视图
     * @param position
     *            位置
     * @param isMain
     *            是否为精品商品(首页)
     */
    private void setDataForSingleProduct(View v, int position, boolean isMain) {
        HomeProductBean item = (HomeProductBean) mDataList.get(position);
        ViewHolderSingleProduct holder = (ViewHolderSingleProduct) v.getTag();
        if (item.isShowFloorName) {
            // A bean that asks for a floor name but has none gets a fixed heading: one text for
            // featured rows (isMain) and another for preferred rows.
            if (TextUtils.isEmpty(item.floorName)) {
                if (isMain)
                    holder.tvFloorName.setText("精选TOP榜");
                else
                    holder.tvFloorName.setText("优选单品");
            } else {
                holder.tvFloorName.setText(item.floorName);
            }
            holder.viewFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.viewFloorName.setVisibility(View.GONE);
        }
        // Only preferred rows have name, price and dashed-line views, so this part runs only when
        // isMain is false; featured rows differ only in the image options used.
        if (!isMain) {
            // 显示优选商品的图片
            ImageLoader.getInstance().displayImage(item.productImageUrl,
                    holder.img, mProdcutOptions);
            holder.tvName.setText(item.product_name);
            float crossedPrice = item.crossedPrice;
            float unCrosedPrice = item.unCrosedPrice;
            // The float price is cast to long before FormatUtil.changeF2Y, dropping any fraction,
            // e.g. 1999.9f becomes 1999.
            String strUnCrosedPrice = FormatUtil
                    .changeF2Y((long) unCrosedPrice);
            // formatPrice looks for a '.' in this string to split the large and small parts.
            holder.tvPromote_Price.setText(formatPrice(strUnCrosedPrice));
            // A crossed price of exactly 0 hides the struck-through price with INVISIBLE, so its
            // space in the layout is kept.
            if(0.0 == crossedPrice) {
                holder.tvOriginal_Price.setVisibility(View.INVISIBLE);
            } else {
                String strCrossedPrice = FormatUtil.changeF2Y((long) crossedPrice);
                holder.tvOriginal_Price.setText("\u00a5" + strCrossedPrice);
                holder.tvOriginal_Price.setVisibility(View.VISIBLE);
            }
            holder.dashLineView.setVisibility(View.VISIBLE);
            holder.dashLineView.setImageBitmap(getDashLineBitmap());
        } else {
            // 显示精品商品的图片
            ImageLoader.getInstance().displayImage(item.productImageUrl,
                    holder.img, mHotOptions);
        }

        // -1 stands for status 0 or any status outside 1–3; in that case no status badge is shown.
        int redId = getGoodStatusImage(item.goodsStatus);
        if (redId == -1) {
            holder.imgStatusView.setVisibility(View.INVISIBLE);
        } else {
            holder.imgStatusView.setVisibility(View.VISIBLE);
            holder.imgStatusView.setImageResource(redId);
        }

        // Product types 1, 2 and 3 get a buy-now button and all others an add-to-cart button. The
        // unused button is set GONE so a recycled row never shows both.
        if (item.productType == 1 || item.productType == 2
                || item.productType == 3) {
            // 直接支付
            holder.btnBuyNow.setVisibility(View.VISIBLE);
            holder.btnAddCart.setVisibility(View.GONE);
            // Statuses 1–3 only swap in the disabled buy-now image; the tag and listener below are
            // set for every status.
            if (item.goodsStatus == 1 || item.goodsStatus == 2
                    || item.goodsStatus == 3) {
                holder.btnBuyNow
                        .setImageResource(R.drawable.ic_direct_payment_1_disable);
            } else {
                holder.btnBuyNow.setImageResource(R.drawable.ic_direct_payment_1);
            }
            holder.btnBuyNow.setTag(item.product_id);
            holder.btnBuyNow.setOnClickListener(this);
        } else {
            // 普通添加购物车
            holder.btnBuyNow.setVisibility(View.GONE);
            holder.btnAddCart.setVisibility(View.VISIBLE);
            // For statuses 1–3 the listener is removed, so the cart button reaches onClick only
            // for statuses outside 1–3, and only then does it get the product id tag.
            if (item.goodsStatus == 1 || item.goodsStatus == 2
                    || item.goodsStatus == 3) {
                holder.btnAddCart.setImageResource(R.drawable.add_cart_2_disable);
                holder.btnAddCart.setOnClickListener(null);
            } else {
                holder.btnAddCart.setImageResource(R.drawable.add_cart_2);
                holder.btnAddCart.setTag(item.product_id);
                holder.btnAddCart.setOnClickListener(this);
            }
        }
        // The block carries the whole bean so onClick can open the detail page with both
        // product_id and product_bn.
        holder.viewSingleProduct.setTag(item);
        holder.viewSingleProduct.setOnClickListener(this);
    }

    /**
     * 三图广告Item的数据--海鲜
     * 
     * @param v
     *            视图
     * @param position
     *            位置
     */
    private void setDataForThreeAd(View v, int position) {
        HomepageAdColumnsBean item = (HomepageAdColumnsBean) mDataList
                .get(position);
        ViewHolderThreeAd holder = (ViewHolderThreeAd) v.getTag();
        // nameShow equal to 1 puts the block's own name in the title text; any other value hides
        // that text, independently of the floor bar below.
        if (item.nameShow == 1) {
            holder.tvFloorName.setText(item.name);
            holder.tvFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.tvFloorName.setVisibility(View.GONE);
        }
        if (item.isShowFloorName) {
            holder.viewFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.viewFloorName.setVisibility(View.GONE);
        }

        // Images are bound only when there are exactly three columns; otherwise the three
        // ImageViews keep the images and tags a recycled row last had.
        if (null != item.columns && 3 == item.columns.size()) {
            // 设置3幅广告图片
            setAdItemData(holder.imgOne, item.columns.get(0),
                    mLanMuVerticalityOptions); // 左边竖排广告
            // The two small images use the horizontal placeholder and the large left one the
            // vertical placeholder, matching the sizes set in setThreeImageWidthAndHeight.
            setAdItemData(holder.imgTwo, item.columns.get(1),
                    mLanMuHorizontalOptions); // 右边上广告
            setAdItemData(holder.imgThree, item.columns.get(2),
                    mLanMuHorizontalOptions); // 右边下广告
        }
    }

    /**
     * 三图广告Item的数据--零食
     * 
     * @param v
     *            视图
     * @param position
     *            位置
     */
    private void setDataForCookiseThreeAd(View v, int position) {
        HomepageAdColumnsBean item = (HomepageAdColumnsBean) mDataList
                .get(position);
        ViewHolderThreeAd holder = (ViewHolderThreeAd) v.getTag();
        if (item.nameShow == 1) {
            holder.tvFloorName.setText(item.name);
            holder.tvFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.tvFloorName.setVisibility(View.GONE);
        }
        if (item.isShowFloorName) {
            holder.viewFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.viewFloorName.setVisibility(View.GONE);
        }

        // All three images share mCookiesOptions, since case 4 of setThreeImageWidthAndHeight
        // sizes them equally.
        if (null != item.columns && 3 == item.columns.size()) {
            // 设置3幅广告图片
            setAdItemData(holder.imgOne, item.columns.get(0),
                    mCookiesOptions); // 第一列饼干
            setAdItemData(holder.imgTwo, item.columns.get(1),
                    mCookiesOptions); // 第二列饼干
            setAdItemData(holder.imgThree, item.columns.get(2),
                    mCookiesOptions); // 第三列饼干
        }
    }

    /**
     * 三图广告Item的数据--生鲜
     * 
     * @param v
     *            视图
     * @param position
     *            位置
     */
    private void setDataForThreeAd2(View v, int position) {
        HomepageAdColumnsBean item = (HomepageAdColumnsBean) mDataList
                .get(position);
        ViewHolderThreeAd holder = (ViewHolderThreeAd) v.getTag();
        if (item.nameShow == 1) {
            holder.tvFloorName.setText(item.name);
            holder.tvFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.tvFloorName.setVisibility(View.GONE);
        }
        if (item.isShowFloorName) {
            holder.viewFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.viewFloorName.setVisibility(View.GONE);
        }

        // Same as setDataForThreeAd, but with the columns taken in reverse: column 2 goes to the
        // large image and column 0 to the last small one, for the type 3 layout.
        if (null != item.columns && 3 == item.columns.size()) {
            // 设置3幅广告图片
            setAdItemData(holder.imgOne, item.columns.get(2),
                    mLanMuVerticalityOptions); // 左边竖排广告
            setAdItemData(holder.imgTwo, item.columns.get(1),
                    mLanMuHorizontalOptions); // 右边上广告
            setAdItemData(holder.imgThree, item.columns.get(0),
                    mLanMuHorizontalOptions); // 右边下广告
        }
    }

    /**
     * 设置秒杀商品项的数据
     * 
     * @param holder
     *            ViewHolder对象
     * @param data
     *            数据
     */
    private void setSeckillProductItem(ViewHolderSeckillProduct holder,
            HomeProductBean data) {
        // 设置图片
        ImageLoader.getInstance().displayImage(data.productImageUrl,
                holder.img, mSeckillOptions);
        holder.tvName.setText(data.product_name);

        // The offset is read once per data set: 0 means not read yet, so the first flash-sale bind
        // after updateDataSetList reads it from the HomePageBean. If getTimeStamp returns 0, the
        // read repeats on every bind.
        if (0 == mSystemdiffTime && null != mHomePageBean) {
            mSystemdiffTime = mHomePageBean.getTimeStamp();
        }

        // The local clock plus the stored offset is handed to the countdown as the current time,
        // together with the activity's start and end times. For example, a local time of 1,000,000
        // ms and an offset of 5,000 ms give 1,005,000 ms.
        long currentTime = System.currentTimeMillis() + mSystemdiffTime;
        // 倒计时启动
        holder.viewCountDonw.setData(currentTime, data.activityStartTime,
                data.activityEndTime);
        // start runs on every bind, including rebinds of a recycled row; stopTimer is the matching
        // way to stop a row's countdown.
        holder.viewCountDonw.start();

        float crossedPrice = data.crossedPrice;
        float unCrosedPrice = data.unCrosedPrice;
        String strUnCrosedPrice = FormatUtil.changeF2Y((long) unCrosedPrice);
        holder.tvPromotePrice.setText(formatPrice(strUnCrosedPrice));
        // As with single products, a crossed price of exactly 0 hides the original price but keeps
        // its space.
        if (0.0 == crossedPrice) {
            holder.tvOriginalPrice.setVisibility(View.INVISIBLE);
        } else {
            String strCrossedPrice = FormatUtil.changeF2Y((long) crossedPrice);
            holder.tvOriginalPrice.setText("\u00a5" + strCrossedPrice);
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
        }

        // Same product-type split as single products, but here each status 0–3 also sets the
        // overlay image, and only status 0 keeps a click listener. A status outside 0–3 changes
        // neither the button image nor the overlay.
        if (data.productType == 1 || data.productType == 2
                || data.productType == 3) {
            holder.btnBuyNow.setVisibility(View.VISIBLE);
            holder.btnAddCart.setVisibility(View.GONE);
            if (0 == data.goodsStatus) { // 上架
                holder.btnBuyNow.setImageResource(R.drawable.buy_now);
                holder.btnBuyNow.setTag(data.product_id);
                holder.btnBuyNow.setOnClickListener(this);
                holder.imgSoldOut.setVisibility(View.GONE);
            } else if (1 == data.goodsStatus) { // 售罄
                holder.btnBuyNow.setImageResource(R.drawable.buy_now_disable);
                holder.btnBuyNow.setOnClickListener(null);
                holder.imgSoldOut.setImageResource(R.drawable.ic_sold_out);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            } else if (2 == data.goodsStatus) { // 售光
                holder.btnBuyNow.setImageResource(R.drawable.buy_now_disable);
                holder.btnBuyNow.setOnClickListener(null);
                holder.imgSoldOut.setImageResource(R.drawable.ic_shou_out);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            } else if (3 == data.goodsStatus) { // 下架
                holder.btnBuyNow.setImageResource(R.drawable.buy_now_disable);
                holder.btnBuyNow.setOnClickListener(null);
                holder.imgSoldOut.setImageResource(R.drawable.ic_out_of_shelf);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            }
        } else {
            holder.btnBuyNow.setVisibility(View.GONE);
            holder.btnAddCart.setVisibility(View.VISIBLE);
            if (0 == data.goodsStatus) {
                holder.btnAddCart.setImageResource(R.drawable.add_cart);
                holder.btnAddCart.setTag(data.product_id);
                holder.btnAddCart.setOnClickListener(this);
                holder.imgSoldOut.setVisibility(View.GONE);
            } else if (1 == data.goodsStatus) { // 售罄
                holder.btnAddCart.setImageResource(R.drawable.add_cart_disable);
                holder.btnAddCart.setOnClickListener(null);
                holder.imgSoldOut.setImageResource(R.drawable.ic_sold_out);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            } else if (2 == data.goodsStatus) {
                holder.btnAddCart.setImageResource(R.drawable.add_cart_disable);
                holder.btnAddCart.setOnClickListener(null);
                holder.imgSoldOut.setImageResource(R.drawable.ic_shou_out);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            } else if (3 == data.goodsStatus) {
                holder.btnAddCart.setImageResource(R.drawable.add_cart_disable);
                holder.btnAddCart.setOnClickListener(null);
                holder.imgSoldOut.setImageResource(R.drawable.ic_out_of_shelf);
                holder.imgSoldOut.setVisibility(View.VISIBLE);
            }
        }
        // Every flash-sale row shows the shared dashed line bitmap.
        holder.dashLineView.setVisibility(View.VISIBLE);
        holder.dashLineView.setImageBitmap(getDashLineBitmap());
        holder.viewSeckillProduct.setTag(data);
        holder.viewSeckillProduct.setOnClickListener(this);
    }

    /**
     * 加载单图
     * 
     * @param v
     *            容器视图
     * @param position
     *            位置
     */
    private void setDataForSingleImage(View v, int position) {
        HomepageAdColumnsBean item = (HomepageAdColumnsBean) mDataList
                .get(position);
        ViewHolderThreeAd holder = (ViewHolderThreeAd) v.getTag();
        if (item.nameShow == 1) {
            holder.tvFloorName.setText(item.name);
            holder.tvFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.tvFloorName.setVisibility(View.GONE);
        }
        if (item.isShowFloorName) {
            // When isShowFloorName is true, this second setText replaces the name set from
            // nameShow, falling back to a fixed heading when floorName is empty.
            if (TextUtils.isEmpty(item.floorName)) {
                holder.tvFloorName.setText("优选单品");
            } else {
                holder.tvFloorName.setText(item.floorName);
            }
            holder.viewFloorName.setVisibility(View.VISIBLE);
        } else {
            holder.viewFloorName.setVisibility(View.GONE);
        }

        // Only the first column is used, so the bean has to hold at least one column.
        ImageLoader.getInstance().displayImage(item.columns.get(0).img,
                holder.imgOne, mHotOptions);

        holder.imgOne.setTag(item.columns.get(0));
        holder.imgOne.setOnClickListener(this);
    }

    /**
     * 获取商品状态标签
     * 
     * @param goodsStatus
     *            商品状态
     * @return 商品状态标签的ID
     */
    private int getGoodStatusImage(int goodsStatus) {
        // Maps statuses 1, 2 and 3 to their badge drawables; 0 and every other value give -1,
        // which the caller reads as no badge.
        int redId = -1;
        if (0 == goodsStatus) {
            redId = -1;
        } else if (1 == goodsStatus) {
            redId = R.drawable.ic_sold_out;
        } else if (2 == goodsStatus) {
            redId = R.drawable.ic_shou_out;
        } else if (3 == goodsStatus) {
            redId = R.drawable.ic_out_of_shelf;
        }
        return redId;
    }

    /**
     * 广告项数据设定
     * 
     * @param targetView
     *            目标视图
     * @param data
     *            数据
     * @param adOptions
     *            图片参数
     */
    private void setAdItemData(ImageView targetView,
            HomepageAdColumnsBean.Columns data, DisplayImageOptions adOptions) {
        // Tagging the ImageView with its column lets onClick read pointType, pointValue and name
        // directly, without looking up the row position.
        ImageLoader.getInstance().displayImage(data.img, targetView, adOptions);
        targetView.setTag(data);
        targetView.setOnClickListener(this);
    }

    /**
     * Sets both width and height from the screen width, ignoring the parent's size. The view must
     * already have LayoutParams, as views inflated from XML do.
     */
    private void setViewHeight(View view, float scale) {
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.height = (int) (mLayoutParams.width * scale);
        view.setLayoutParams(mLayoutParams);
    }

    /**
     * 根据类型，来设定图片宽度和高度
     * @param type 类型
     * @param one 大图
     * @param two 小图
     * @param three 小图
     */
    private void setThreeImageWidthAndHeight(int type, View one, View two,
            View three) {
        // Types other than 2, 3 and 4 match no case and leave the three views untouched.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int temp = 0;
        int oneWidth = 0;
        int twoWidth = 0;
        int oneHeight = 0;
        int twoHeight = 0;
        switch (type) {
        case 2:
        case 3:
            // 左右间距，大图和小图间距，图与图之间左右间距
            temp = (screenWidth - CommonUtils.dip2px(mContext, 13f));
            oneWidth = (int) (temp * 0.42f);
            oneHeight = (int) (oneWidth * 1.15f);
            twoWidth = temp - oneWidth;
            twoHeight = (oneHeight - CommonUtils.dip2px(mContext, 3f)) / 2;
            setViewWidthAndHeight(one, oneWidth, oneHeight);
            setViewWidthAndHeight(two, twoWidth, twoHeight);
            setViewWidthAndHeight(three, twoWidth, twoHeight);
            break;
        case 4:
            // 左右间距，大图和小图间距
            temp = (screenWidth - CommonUtils.dip2px(mContext, 16f));
            oneWidth = temp / 3;
            oneHeight = (int) (oneWidth * 1.46f);
            setViewWidthAndHeight(one, oneWidth, oneHeight);
            setViewWidthAndHeight(two, oneWidth, oneHeight);
            setViewWidthAndHeight(three, oneWidth, oneHeight);
            break;
        }
    }

    /**
     * 设定视图的宽度和高度
     * @param view 视图对象
     * @param width 宽度
     * @param height 高度
     */
    private void setViewWidthAndHeight(View view, int width, int height) {
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = width;
        mLayoutParams.height = height;
        view.setLayoutParams(mLayoutParams);
    }

    /**
     * 针对删除线格式化视图
     * 
     * @param targetView
     * @return
     */
    private TextView formatViewForOriginalPrice(TextView targetView) {
        // setFlags replaces every paint flag with strike-through alone, so setAntiAlias has to be
        // called afterwards to turn anti-aliasing back on.
        targetView.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        targetView.getPaint().setAntiAlias(true);
        return targetView;
    }

    /**
     * 跳转到商品详情界面
     * 
     * @param product_Id
     *            商品_Id
     * @param product_bn
     *            商品bn
     */
    private void gotoProductDetailActivity(String product_Id, String product_bn) {
        // Only non-null values go into the bundle, so the detail screen receives whichever of
        // key_product_id and key_product_bn is present; ad clicks pass only an id.
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        if (null != product_Id)
            bundle.putString("key_product_id", product_Id);
        if (null != product_bn)
            bundle.putString("key_product_bn", product_bn);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private Spannable formatPrice(String targetPrice) {
        // The string must contain a '.'. The integer part keeps full size, the digits after the
        // point shrink to 70 percent, and the point itself has no span. For example, "12.50" has
        // pointIndex 2, so span 0–2 is at 1f and span 3–5 at 0.7f.
        int pointIndex = targetPrice.indexOf(".");
        Spannable result = new SpannableString(targetPrice);
        result.setSpan(new RelativeSizeSpan(1f), 0, pointIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new RelativeSizeSpan(0.70f), pointIndex + 1,
                targetPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * 得到铺满屏幕宽度的虚线
     * 
     * @return
     */
    private Bitmap getDashLineBitmap() {
        // Tiles the dashed drawable across the screen width once, rounding the tile count up so
        // the last tile is clipped at the edge. For example, a 1080 px screen and a 50 px tile
        // give (1080 + 49) / 50 = 22 tiles covering 1100 px. The source is recycled after drawing
        // because only the tiled copy is kept.
        if (mDashLineBitmap == null) {
            Bitmap src = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.bg_line_dashed);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int num = (width + src.getWidth() - 1) / src.getWidth();
            mDashLineBitmap = Bitmap.createBitmap(width, src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mDashLineBitmap);
            for (int i = 0; i < num; i++) {
                canvas.drawBitmap(src, i * src.getWidth(), 0, null);
            }

            if (null != src && !src.isRecycled()) {
                src.recycle();
            }
        }
        return mDashLineBitmap;
    }

    @Override
    public void onClick(View v) {

        if (null == v)
            return;

        // Every listener set by this adapter points here, so the view id tells what the tag holds:
        // a HomeProductBean on product blocks, a product id String on cart and buy buttons, and a
        // HomepageAdColumnsBean.Columns on ad images.
        switch (v.getId()) {
        case R.id.view_single_product:// 单品商品
        case R.id.view_seckill_product:// 秒杀商品
            HomeProductBean item = (HomeProductBean) v.getTag();
            gotoProductDetailActivity(item.product_id, item.product_bn);
            break;
        case R.id.btn_cart:// 单品商品--添加到购物车
        case R.id.btn_seckill_cart:// 秒杀商品--添加到购物车
            mHomePageAction.addToCart((String) v.getTag());
            break;
        case R.id.btn_buy_now:// 单品商品--立即购买
        case R.id.btn_seckill_buy_now:// 秒杀商品--立即购买
            mHomePageAction.buyNow((String) v.getTag());
            break;
        case R.id.img_ad_one:// 广告--大图
        case R.id.img_ad_two:// 广告--小图
        case R.id.img_ad_three:// 广告--小图
        case R.id.imagebg:// 单图
            HomepageAdColumnsBean.Columns data = (HomepageAdColumnsBean.Columns) v
                    .getTag();
            // pointType picks the target: "1" opens a web page titled with the column name, "2" a
            // web page with a fixed title, "4" a keyword search, and "3" a product detail with
            // pointValue as its id. A null pointType or any other value does nothing.
            if (data.pointType != null) {
                if ("1".equals(data.pointType)) {
                    // A null or empty pointValue makes the click do nothing for types 1, 2 and 4.
                    // Type 3 passes pointValue on unchecked, and a null id is simply left out of
                    // the bundle.
                    if (data.pointValue == null || "".equals(data.pointValue)) {
                    } else {
                        Intent intent = new Intent(mContext,
                                WebActivity.class);
                        // 名称长度大于1时作为标题显示，否则标题为空
                        String title = "";
                        if (data.name != null && data.name.length() > 1) {
                            title = data.name;
                        }
                        intent.putExtra("title", title);
                        intent.putExtra("url", data.pointValue);
                        mContext.startActivity(intent);
                    }

                } else if ("2".equals(data.pointType)) {
                    if (data.pointValue == null || "".equals(data.pointValue)) {
                    } else {
                        Intent intent = new Intent(mContext,
                                WebActivity.class);
                        intent.putExtra("title", "专题");
                        intent.putExtra("url", data.pointValue);
                        mContext.startActivity(intent);
                    }

                } else if ("4".equals(data.pointType)) {// 焦点图为关键字
                    if (data.pointValue == null || "".equals(data.pointValue)) {
                    } else {
                        Intent intent = new Intent(mContext,
                                SearchListFilterActivity.class);
                        intent.putExtra("keywords", data.pointValue);// 搜索的关键字
                        mContext.startActivity(intent);
                    }
                } else if ("3".equals(data.pointType)) {// 商品
                    gotoProductDetailActivity(data.pointValue, null);
                }
            }
            break;
        }
    }

    /**
     * dataType records the view type the holder was built for; stopTimer checks it before casting
     * to the flash-sale holder.
     */
    private class ViewHolder {
        public int dataType;
    }

    /**
     * 秒杀商品控件信息
     * 
     */
    private final class ViewHolderSeckillProduct extends ViewHolder {
        public View viewFloorName;
        public View viewSeckillProduct;
        /**
         * The countdown is started on each bind and can be stopped through stopTimer.
         */
        public HomePageSeckillProductCountDonwLayout viewCountDonw;
        public ImageView img;
        public ImageView imgSoldOut; // 售罄,售光,下架
        public ImageView dashLineView;
        public TextView tvName;
        public TextView tvPromotePrice;
        public TextView tvOriginalPrice;
        public ImageView btnAddCart;
        public ImageView btnBuyNow;
    }

    /**
     * 精品商品/优选单品控件信息
     * 
     */
    private final class ViewHolderSingleProduct extends ViewHolder {
        public View emptyView;
        public View viewFloorName;
        public TextView tvFloorName;
        public View viewSingleProduct;
        public ImageView img;
        public ImageView imgStatusView;
        public ImageView dashLineView;
        /**
         * tvName, both price views and dashLineView are looked up only for type 5 rows and stay
         * null in type 1 holders.
         */
        public TextView tvName;
        public TextView tvPromote_Price;
        public TextView tvOriginal_Price;
        public ImageView btnAddCart;
        public ImageView btnBuyNow;
    }

    /**
     * 三图广告各控件信息
     * 
     */
    private final class ViewHolderThreeAd extends ViewHolder {
        public View viewFloorName;
        public TextView tvFloorName;
        /**
         * Types 2, 3 and 4 fill all three images; type 6 fills only imgOne.
         */
        public ImageView imgOne;
        public ImageView imgTwo;
        public ImageView imgThree;
    }
}
