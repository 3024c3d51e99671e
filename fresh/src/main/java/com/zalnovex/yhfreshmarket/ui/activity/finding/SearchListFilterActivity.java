/*
 * Hosts a search-result filter fragment, handing it the category, keywords and brand ids taken
 * from the launching intent. It also opens the product detail screen when the fragment reports a
 * pick through the ISearchListFilterActiView callback. onCreate reads the intent extras first and
 * only then builds the fragment, because the fragment's setup comes from those fields. Activity
 * results are first offered to the Umeng share service's single-sign-on handler before normal
 * handling.
 */
package com.zalnovex.yhfreshmarket.ui.activity.finding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.seldevan.app.base.BaseSwipeDismissFragmentActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhfreshmarket.ui.fragment.finding.SearchListFilterFragment;
import com.zalnovex.yhfreshmarket.ui.iview.ISearchListFilterActiView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class SearchListFilterActivity extends BaseSwipeDismissFragmentActivity implements ISearchListFilterActiView {
    /**
     * Intent extra key callers use to pass brand ids; the value goes to the fragment as one
     * string.
     */
    public final static String BRAND_ID = "brandIds";
    private static final String SEARCH_LIST_FILTER_ACTIVITY = "SearchListFilterActivity";
    private String selCatId;
    private String keywords;
    private String brandId = null;
    /**
     * Umeng share service instance, used here only to route single-sign-on results in
     * onActivityResult.
     */
    private  final UMSocialService mShareController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
    }

    public void initContentView() {
        // Each extra may be absent, leaving its field null so the matching step in initView is
        // skipped.
        selCatId = getIntent().getStringExtra("Category");
        keywords = getIntent().getStringExtra("keywords");
        brandId = getIntent().getStringExtra(BRAND_ID);
    }

    /**
     * @Description 初始化View
     */
    public void initView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        SearchListFilterFragment searchListFilterFragment = SearchListFilterFragment.getInstance(this);
        // Brand ids reach the fragment through a setter, not through its arguments Bundle.
        if(brandId != null){
            searchListFilterFragment.setSelBrandIds(brandId);
        }
        if (selCatId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Category", selCatId);
            searchListFilterFragment.setArguments(bundle);
        }
        // setArguments replaces the whole Bundle, so when a category is present the keywords are
        // added to the category bundle.
        if (keywords != null) {
            // Example: with Category "12" and keywords "apple", the fragment ends with one Bundle
            // holding both keys.
            Bundle bundle = selCatId != null ? searchListFilterFragment.getArguments() : new Bundle();
            bundle.putSerializable("keywords", keywords);
            searchListFilterFragment.setArguments(bundle);
        }
        // Adds the fragment into the base class's content container without a back-stack entry.
        ft.add(getContentLayoutId(), searchListFilterFragment);
        ft.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When no handler is registered for this request code the lookup gives null, and only the
        // superclass handles the result.
        UMSsoHandler ssoHandler = mShareController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){

            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void toDetailActivity(String productId, AdapterView<?> parent, View view, String imgUrl) {
        Intent intent = new Intent(this,
                ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen receives the product id, the image URL and a method value of 1.
        bundle.putString("key_product_id", productId);
        bundle.putString("key_imageurl", imgUrl);
        bundle.putInt("method", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public String getNetworkTag() {
        return SearchListFilterActivity.class.getName();
    }
}
