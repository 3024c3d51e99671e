/*
 * Handles every ProductDetailActivity reply on the main thread after closing the loading dialog,
 * writing into the activity's fields and calling its refresh methods. The goods reply fills the
 * screen through showDetail, which then either loads the city list or, when cities are already
 * set, asks for the stock. Collect replies set collected from the what code. The cart reply
 * refreshes the cart count or toasts. The region reply stores the pickup addresses and opens the
 * picker. Other codes toast a non-empty String.
 */
package com.seldevan.mall.activitys.mall.product;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GoodsDetailBean;
import com.seldevan.mall.manager.bean.GoodsStoreInfo;
import com.seldevan.mall.manager.bean.Response;
import com.seldevan.mall.manager.bean.tg.TgSelfaddr;
import com.seldevan.mall.view.AddressPicker;
import com.seldevan.mall.view.widget.dialog.LoadingDialog;
import com.seldevan.mall.view.widget.toast.ToastUtil;

/**
 * ProductDetailActivity's results: 0 the goods (shown; the stock for the saved area is asked next),
 * 1001 the stock, 6/1006 collected/uncollected, 1011 the add-to-cart reply, 100 the self-pickup
 * regions, 10112 the goods are on sale; 1, 1002, 7, 1007, 101 carry an error text.
 */
public class DetailDataHandler extends Handler {
	private final ProductDetailActivity a;

	public DetailDataHandler(ProductDetailActivity activity) {
		this.a = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (a.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			// A reply without data gets the generic net_error toast rather than a server text.
			if (msg.obj instanceof GoodsDetailBean && ((GoodsDetailBean) msg.obj).data != null) {
				showDetail((GoodsDetailBean) msg.obj);
			} else {
				ToastUtil.show(a, a.getString(R.string.net_error));
			}
			break;
		case 1001:
			if (msg.obj instanceof GoodsStoreInfo && ((GoodsStoreInfo) msg.obj).data != null) {
				a.applyStoreInfo((GoodsStoreInfo) msg.obj);
			}
			break;
		case 6:
		case 1006:
			// 6 means collected and 1006 uncollected; the icon follows, and any server text in obj
			// is toasted.
			a.collected = msg.what == 6;
			a.updateCollectIcon();
			toast(msg.obj);
			break;
		case 1011:
			Response r = msg.obj instanceof Response ? (Response) msg.obj : null;
			// A null or non-Response obj toasts the add_cart_failed string; a failed Response
			// toasts its own errorMessage.
			if (r != null && r.isSuccess) {
				a.refreshCartCount();
			} else {
				toast(r == null ? a.getString(R.string.add_cart_failed) : r.errorMessage);
			}
			break;
		case 100:
			if (msg.obj instanceof TgSelfaddr) {
				// Stored so that AreaClickListener can open the picker next time without another
				// request.
				a.selfAddr = (TgSelfaddr) msg.obj;
				a.showCityPicker();
			}
			break;
		case 10112:
			a.loadStoreInfo();
			break;
		default:
			toast(msg.obj);
			break;
		}
	}

	private void showDetail(GoodsDetailBean bean) {
		a.detailBean = bean;
		GoodsDetailBean.Data d = bean.data;
		// The default product wins, then the first of products. With neither, product stays null
		// and the title falls back to the goods name.
		a.product = d.defaultProduct != null ? d.defaultProduct
				: d.products != null && !d.products.isEmpty() ? d.products.get(0) : null;
		if (a.product != null && (a.productId == null || a.productId.isEmpty())) {
			a.productId = String.valueOf(a.product.productId); // opened by bar code: the stock, collect and cart ask by the id
		}
		a.collected = d.isfav || (a.product != null && a.product.collect);
		// store is narrowed to an int by the cast.
		a.stock = (int) d.store;
		((TextView) a.findViewById(R.id.product_detail_title)).setText(
				a.product != null && a.product.productName != null ? a.product.productName : d.name);
		a.subtitleView.setText(d.brief);
		((TextView) a.findViewById(R.id.product_detail_review_count)).setText(d.commentCount + "条评价");
		// buycount 35 with no unit gives "已售35件".
		a.salesText.setText("已售" + d.buycount + (d.unit == null ? "件" : d.unit));
		a.fillProductInfo(a.product);
		a.loadProductImages();
		a.updatePromotionViews();
		a.updateCollectIcon();
		a.renderSpecs();
		a.updateSaleState();
		// loadStoreInfo runs here only when cities were already set; the branch that loads the
		// cities does not call it.
		if (a.cities == null) {
			try {
				a.setCities(new AddressPicker(a, null).loadCitys(a));
			} catch (Exception e) {
				// A failure is printed and skipped, leaving cities null, so the next goods reply
				// tries the load again.
				e.printStackTrace();
			}
		} else {
			a.loadStoreInfo();
		}
	}

	private void toast(Object text) {
		// Non-String and empty values show no toast.
		if (text instanceof String && ((String) text).length() > 0) {
			ToastUtil.show(a, (String) text);
		}
	}
}
