/*
 * Runs the search screen: typing in the keyword box requests autocomplete suggestions through the
 * presenter, while a history grid and a hot-keyword grid offer ready terms. Every route to a
 * search (autocomplete row, history or hot cell, keyboard search action) ends in handlerSearch.
 * handlerSearch opens a web page or the product list and, a second later, moves the term to the
 * front of the stored history. History lives in preferences as a JSON object with a keywords array
 * capped at 12, mirrored into historyKeywordsList for the grid. The empty view shows only when
 * both the history and hot sections are hidden, so each section's update checks the other's
 * visibility.
 */
package com.zalnovex.yhglobal.ui.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.api.ApiParamBuild;
import com.zalnovex.yhglobal.app.SuperApplicationLike;
import com.zalnovex.yhglobal.bean.category.CategoryProductParams;
import com.zalnovex.yhglobal.bean.main.HotSearchKeywordEntity;
import com.zalnovex.yhglobal.bean.main.SearchAutoCompleteEntity;
import com.zalnovex.yhglobal.common.baseview.BaseActivity;
import com.zalnovex.yhglobal.ui.common.WebActivity;
import com.zalnovex.yhglobal.ui.main.adapter.SearchAutoCompleteAdapter;
import com.zalnovex.yhglobal.ui.main.mvp.SearchContract;
import com.zalnovex.yhglobal.ui.main.mvp.model.SearchModel;
import com.zalnovex.yhglobal.ui.main.mvp.presenter.SearchPresenter;
import com.zalnovex.yhglobal.ui.product.category.activity.ProductListActivity;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.SystemParamsManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity<SearchPresenter, SearchModel> implements SearchContract.View,
        TextView.OnEditorActionListener {
    /**
     * Preferences key under which the history JSON string is stored and read.
     */
    public static final String HISTORY_KEY_WORDS = "history_key_words";
    @Bind(R.id.et_search_keyword)
    EditText etSearchKeyword;
    @Bind(R.id.btn_clear_for_search_keyword)
    View btnClearForSearchKeyword;
    @Bind(R.id.list_search_autoComplete)
    ListView listSearchAutoComplete;
    @Bind(R.id.layout_search_history)
    View layoutSearchHistory;
    @Bind(R.id.btn_clear_for_search_history)
    View btnClearForSearchHistory;
    @Bind(R.id.gridview_search_history)
    GridView gridviewSearchHistory;
    @Bind(R.id.layout_search_hot)
    View layoutSearchHot;
    @Bind(R.id.gridview_search_hotwords)
    GridView gridviewSearchHotwords;
    @Bind(R.id.layout_empty)
    View layoutEmpty;
    private SearchAutoCompleteAdapter searchAutoCompleteAdapter;
    /**
     * Latest text of the keyword box, written on each text change and on the search action.
     * getAutoComplete reads it to build the request, and getAutoCompleteSuccess passes it to the
     * adapter.
     */
    private String keyWords;
    /**
     * Row maps for the two grids; each map holds one term under "text", the key SimpleAdapter
     * binds to the item TextView. The adapters keep these same list objects, so the lists are
     * changed in place and then followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, Object>> historyKeywordsList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> hotKeywordsList = new ArrayList<>();
    private SimpleAdapter historySimpleAdapter;
    private SimpleAdapter hotwordsSimpleAdapter;
    /**
     * Default search words filled by setTxtSearch: index 0 becomes the hint, and index 1 is
     * searched when the search action fires on an empty box.
     */
    private String[] strings;
    /**
     * Created with the activity on the main thread, so the delayed history save runs there and may
     * touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the default words on each resume, so the hint and strings follow the current
        // system parameters.
        setTxtSearch();
    }

    private void setTxtSearch() {
        String defKeyWords = SystemParamsManager.getInstance()
                .getDefaultSearchWordsValue("bizId_" + SuperApplicationLike.bizId);
        if (!Utils.isEmpty(defKeyWords)) {
            // split drops trailing empty strings, so a value like "," gives a zero-length array
            // and falls back to the fixed hint, while "a,b" sets the hint to "a".
            strings = defKeyWords.split(",");
            if (strings.length > 0) {
                etSearchKeyword.setHint(strings[0]);
            } else {
                etSearchKeyword.setHint("搜好货");
            }
        } else {
            etSearchKeyword.setHint("搜好货");
        }
    }

    @Override
    public void initView() {
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box rather than s. Any non-empty text fires a new autocomplete
                // request on each change, and an empty box hides the list and the clear button
                // without sending a request.
                keyWords = etSearchKeyword.getText().toString();
                if (keyWords.length() > 0) {
                    btnClearForSearchKeyword.setVisibility(View.VISIBLE);
                    getAutoComplete();
                } else {
                    listSearchAutoComplete.setVisibility(View.GONE);
                    btnClearForSearchKeyword.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchAutoCompleteAdapter = new SearchAutoCompleteAdapter(this);
        listSearchAutoComplete.setAdapter(searchAutoCompleteAdapter);
        // Starts hidden; getAutoCompleteSuccess shows it only when the response has rows.
        listSearchAutoComplete.setVisibility(View.GONE);
        listSearchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchAutoCompleteEntity.ItemBean item = (SearchAutoCompleteEntity.ItemBean) parent.getAdapter().getItem(position);
                if (item != null) {
                    handlerSearch(item.keyword);
                }
            }
        });

        historySimpleAdapter = new SimpleAdapter(this, historyKeywordsList, R.layout.adapter_search_history_item,
                new String[]{"text"}, new int[]{R.id.textview_adapter_search_history});
        gridviewSearchHistory.setAdapter(historySimpleAdapter);
        gridviewSearchHistory.setSelector(R.color.transparent);
        gridviewSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> historydata = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                // Checks for a null or empty row map before reading its "text" entry.
                if (historydata != null && historydata.size() > 0) {
                    handlerSearch(historydata.get("text").toString());
                }
            }
        });
        hotwordsSimpleAdapter = new SimpleAdapter(this, hotKeywordsList, R.layout.adapter_search_history_item,
                new String[]{"text"}, new int[]{R.id.textview_adapter_search_history});
        gridviewSearchHotwords.setAdapter(hotwordsSimpleAdapter);
        gridviewSearchHotwords.setSelector(R.color.transparent);
        gridviewSearchHotwords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HashMap<String, Object> historydata = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                if (historydata != null && historydata.size() > 0) {
                    handlerSearch(historydata.get("text").toString());
                }
            }
        });
        // Runs after both adapters exist, so initHistoryRecords can notify the history adapter.
        // The hot-keyword callback then reads the history section's visibility that
        // initHistoryRecords set.
        initHistoryRecords();

        getHotSearchKeyword();
    }

    @OnClick({R.id.btn_finish, R.id.btn_clear_for_search_keyword, R.id.btn_clear_for_search_history})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish://返回
                finish();
                break;
            case R.id.btn_clear_for_search_keyword://清空输入
                // Setting empty text triggers onTextChanged, which hides the autocomplete list and
                // the clear button.
                etSearchKeyword.setText("");
                break;
            case R.id.btn_clear_for_search_history://清空历史记录
                clearHistoryRecords();
                break;
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String method, String msg) {
        // An error from either request only closes the progress dialog; the sections keep their
        // current state.
        stopProgressDialog();
    }

    private void getAutoComplete() {
        String method = "zalnovex.mobile.global.searchs.autoComplete";
        JsonObject params = new JsonObject();
        // The JSON body carries only the current prefix, e.g. {"prefixStr":"sho"} when the box
        // holds "sho".
        params.addProperty("prefixStr", keyWords);
        mPresenter.getAutoComplete(method,
                ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    private void getHotSearchKeyword() {
        String method = "zalnovex.mobile.global.search.adWord.get";
        JsonObject params = new JsonObject();
        // The hot-keyword request sends an empty JSON object, "{}", as its parameters.
        mPresenter.getHotSearchKeyword(method,
                ApiParamBuild.buildParamFeildMap(method, params.toString()));
    }

    @Override
    public void getAutoCompleteSuccess(SearchAutoCompleteEntity entity) {
        if (entity != null) {
            // The adapter receives the keyWords value current at response time together with the
            // rows. If autoCompleteArray is null the list keeps its visibility; if it is empty the
            // list hides.
            searchAutoCompleteAdapter.setSearch_text(keyWords);
            searchAutoCompleteAdapter.setData(entity.autoCompleteArray);
            searchAutoCompleteAdapter.notifyDataSetChanged();
            if (entity.autoCompleteArray != null) {
                listSearchAutoComplete.setVisibility(entity.autoCompleteArray.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void getHotSearchKeywordSuccess(HotSearchKeywordEntity entity) {
        if (entity != null) {
            List<HotSearchKeywordEntity.ItemBean> dataArray = entity.hotSearchKeywordArray;
            // At most the first 12 hot words are added; with 20 returned, indices 0 to 11 become
            // cells.
            for (int i = 0; i < (dataArray.size() > 12 ? 12 : dataArray.size()); i++) {
                HashMap<String, Object> m = new HashMap<>();
                m.put("text", dataArray.get(i).word);
                hotKeywordsList.add(m);
            }
            // With no hot words, the empty view appears only if history is also hidden; with any
            // hot words, the empty view is hidden.
            if (hotKeywordsList.size() == 0) {
                layoutSearchHot.setVisibility(View.GONE);
                if (layoutSearchHistory.getVisibility() == View.GONE) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                layoutSearchHot.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            }
            if (hotwordsSimpleAdapter != null) {
                hotwordsSimpleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyWords = etSearchKeyword.getText().toString();
            if (Utils.isEmpty(keyWords)) {
                // When the box is empty and the defaults are "a,b", the search uses "b". With one
                // default or none, it searches the literal "empty", which is non-empty and so is
                // also saved to history.
                if (!Utils.isNull(strings) && strings.length > 1) {
                    handlerSearch(strings[1]);
                } else {
                    handlerSearch("empty");
                }
            } else {
                handlerSearch(keyWords);
            }
            // Returning true consumes the search action; any other action is left to default
            // handling.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryRecords() {
        try {
            // A missing history string is replaced by an empty keywords array, so later saves find
            // a value to parse.
            if (PreferencesUtils.getString(this, HISTORY_KEY_WORDS) == null) {
                clearHistoryRecords();
            } else {
                JSONArray array = new JSONObject(PreferencesUtils.getString(this, HISTORY_KEY_WORDS))
                        .getJSONArray("keywords");
                historyRecordToList(array);
                // Section visibility follows the stored array's length, while the grid shows at
                // most 12 of its entries.
                if (array.length() == 0) {
                    layoutSearchHistory.setVisibility(View.GONE);
                    if (layoutSearchHot.getVisibility() == View.GONE) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutSearchHistory.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                }
            }
            if (historySimpleAdapter != null) {

                historySimpleAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 历史紀錄添加到集合
     */
    private void historyRecordToList(JSONArray array) {
        try {
            // Clearing first makes the grid list mirror the array instead of appending after
            // earlier entries.
            historyKeywordsList.clear();
            // 設置最多顯示12個搜尋紀錄
            for (int i = 0; i < (array.length() > 12 ? 12 : array.length()); i++) {
                HashMap<String, Object> m = new HashMap<>();
                m.put("text", array.getString(i));
                historyKeywordsList.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存搜索记录
     */
    private void saveHistoryRecord(String key) {
        // This local keyWords shadows the field and holds the stored JSON. Nothing is saved when
        // no history string exists or key is null.
        String keyWords = PreferencesUtils.getString(this, HISTORY_KEY_WORDS);
        if (keyWords != null && !Utils.isNull(key)) {
            try {
                JSONObject object = new JSONObject(keyWords);
                JSONArray array = object.getJSONArray("keywords");
                // 檢查輸入內容是否在已有紀錄中
                // 如有已相同紀錄，移除該紀錄，並在第一筆加入此紀錄
                for (int i = 0; i < array.length(); i++) {
                    // Moves a repeat to the front: for ["a","b","c"] and key "b", the copy skips
                    // index 1 and closes the gap, giving ["a","c"] before the insert below.
                    if (key.equals(array.get(i))) {
                        JSONArray arrayromove = new JSONArray();
                        for (int j = 0; j < array.length(); j++) {
                            if (j < i) {
                                arrayromove.put(j, array.get(j));
                            } else if (j > i) {
                                arrayromove.put(j - 1, array.get(j));
                            }
                        }
                        array = arrayromove;
                        break;
                    }
                }
                // 設置最多儲存12個搜尋紀錄，超過則移除最後一筆
                if (array.length() >= 12) {
                    for (int i = array.length(); i > 0; i--) {
                        if (i == 1) {
                            array.put(i - 1, key);
                        } else {
                            array.put(i - 1, array.get(i - 2));
                        }
                    }
                } else {
                    // Below 12, the loop starts at length, so the first put grows the array by
                    // one: ["a","c"] with key "b" becomes ["b","a","c"].
                    for (int i = array.length(); i >= 0; i--) {
                        if (i == 0) {
                            array.put(i, key);
                        } else {
                            array.put(i, array.get(i - 1));
                        }
                    }
                }
                object.remove("keywords");
                object.put("keywords", array);
                // The whole object is written back before the grid list is rebuilt from the same
                // array, so the screen and preferences hold the same order.
                PreferencesUtils.putString(this, HISTORY_KEY_WORDS, object.toString());
                historyRecordToList(array);
                historySimpleAdapter.notifyDataSetChanged();
                layoutSearchHistory.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空历史记录
     */
    private void clearHistoryRecords() {
        // Writes an empty keywords array rather than removing the value, so saveHistoryRecord can
        // still parse and extend it.
        PreferencesUtils.putString(this, HISTORY_KEY_WORDS, "{'keywords':[]}");
        historyKeywordsList.clear();
        layoutSearchHistory.setVisibility(View.GONE);
        if (layoutSearchHot.getVisibility() == View.GONE) {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据搜索关键字跳转至产品列表页
     */
    private void gotoProductList(String keywords) {
        String url = SystemParamsManager.getInstance().getSearchKeyValue(keywords);
        if (url != null && !"".equals(url) && url.startsWith("http://")) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("WEBACTIVITY_TITLE", keywords);
            intent.putExtra("URL", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ProductListActivity.class);
            CategoryProductParams param = new CategoryProductParams();
            param.keywords = keywords;
            intent.putExtra("params", param);
            startActivity(intent);
        }
    }

    /**
     * Navigation happens at once. The history save waits 1 s and runs only if the searched
     * keyword is non-empty.
     */
    private void handlerSearch(final String keywords) {
        // Navigation comes first. The later save rewrites preferences and this screen's history
        // section after the next screen has been started.
        gotoProductList(keywords);
        if (!Utils.isEmpty(keywords)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveHistoryRecord(keywords);
                }
            }, 1000);
        }
    }
}
