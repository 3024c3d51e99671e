/*
 * Runs the search screen. It shows up to 12 saved keywords in a grid and fetches up to 10
 * suggestions as the input changes. A chosen keyword is then either handed back to the caller or
 * used to open SearchListActivity. History is kept in preferences under "history_key_words" as a
 * JSON object whose "keywords" array is newest first: saveKeyword writes it, loadHistory reads it
 * into historyItems on every onResume, and clearHistory resets it. Suggestions go out as request 0
 * through onConnection and come back in onProcessData, which fills suggestItems and posts message
 * 0 so the handler refreshes the list. All four entry points (suggestion tap, history tap, search
 * button, keyboard action) branch the same way: "is_search" equal to "1" or a near-market caller
 * gets a RESULT_OK result, and otherwise SearchListActivity is started and this screen finishes.
 */
package com.seldevan.mall.activitys.mall.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.R;
import com.seldevan.mall.activitys.base.BaseActivity;
import com.seldevan.mall.manager.service.SearchKeyWordsService;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.seldevan.mall.view.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现的主要功能：搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * 是否属于店铺搜索
     */
    public boolean isShop = false;
    /**
     * 店铺Id
     */
    String shopId;
    /**
     * 是否附近商圈搜索
     */
    boolean fromNearMarket = false;

    /**
     * Rows for the history grid, one map per keyword under the key "text", which the SimpleAdapter
     * binds to R.id.item_text; onResume clears the list before loadHistory refills it.
     */
    ArrayList<HashMap<String, Object>> historyItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Suggestion rows from the latest response, each holding "keyword" and "count" strings;
     * onProcessData replaces the contents, and the suggestion click reads "keyword" by the tapped
     * position.
     */
    ArrayList<HashMap<String, String>> suggestItems = new ArrayList<HashMap<String, String>>();

    /**
     * 历史搜索
     */
    private GridView historyGrid;
    private SimpleAdapter historyAdapter;
    /**
     * 搜索栏布局
     */
    private RelativeLayout headerLayout;
    RelativeLayout historyEmptyLayout;
    /**
     * 搜索input
     */
    EditText searchInput;
    private TextView searchButton;
    private TextView clearHistoryButton;

    /**
     * 联想LIST
     */
    ListView suggestList;
    SearchSuggestAdapter suggestAdapter;
    /**
     * Read only when the starting intent carries "shopId", and 0 otherwise; the value 3 makes the
     * search button and the keyboard action attach the shop extras.
     */
    int tabIndex;
    /**
     * 搜索是否返回结果的标示
     */
    String searchFlag;
    private SearchKeyWordsService searchKeyWordsService = new SearchKeyWordsService();
    /**
     * 联想列表监听器
     */
    private AdapterView.OnItemClickListener suggestItemClickListener = new AdapterView.OnItemClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> map = suggestItems.get(position);
            String key = map.get("keyword");
            // In "is_search" = "1" mode the tapped keyword is stored in history, but the returned
            // "result" is the trimmed text of the input box, not the tapped keyword.
            if (!Utils.isNull(searchFlag) && "1".equals(searchFlag)) {
                saveKeyword(key);

                Intent intent = new Intent();
                intent.putExtra("result", searchInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent mIntent = new Intent();
                mIntent.setClass(getCurrentActivity(), SearchListActivity.class);
                saveKeyword(key);
                mIntent.putExtra("keyword", key);
                // A near-market caller gets the trimmed input back as "result"; any other caller
                // sees SearchListActivity opened with the tapped keyword, and this screen closes.
                if (fromNearMarket) {
                    Intent intent = new Intent();
                    intent.putExtra("result", searchInput.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(mIntent);
                    finish();
                }
            }
        }
    };
    /**
     * 历史搜索监听器
     */
    private AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StringBuffer key = new StringBuffer();
            // SimpleAdapter hands back the map from historyItems; "text" is the keyword stored by
            // loadHistory.
            key.append(((HashMap<String, Object>) historyAdapter.getItem(position)).get("text"));
            // Same branching as the suggestion click, with the keyword taken from the history row
            // instead.
            if (!Utils.isNull(searchFlag) && "1".equals(searchFlag)) {
                saveKeyword(key.toString());
                Intent intent = new Intent();
                intent.putExtra("result", searchInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent mIntent = new Intent();
                mIntent.setClass(getCurrentActivity(), SearchListActivity.class);
                saveKeyword(key.toString());
                mIntent.putExtra("keyword", key.toString());
                if (fromNearMarket) {
                    Intent intent = new Intent();
                    intent.putExtra("result", searchInput.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    startActivity(mIntent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra("shopId");
            isShop = getIntent().getBooleanExtra("is_shop", false);
            tabIndex = getIntent().getIntExtra("tabIndex", 0);
        }
        if (getIntent().hasExtra("is_search")) {
            searchFlag = getIntent().getStringExtra("is_search");
        }
        if (getIntent().hasExtra("from_near_market")) {
            fromNearMarket = getIntent().getBooleanExtra("from_near_market", false);
        }
        initViews();
    }

    /**
     * 保存搜索词组
     *
     * @param keyword
     */
    private void saveKeyword(String keyword) {
        // When the preference has never been written (null), nothing is saved; loadHistory seeds
        // it through clearHistory whenever it is missing on resume.
        String keywords = PreferencesUtils.getString(this, "history_key_words");

        if (keywords != null) {
            JSONObject keywordObj;
            JSONArray keywordsArray;
            // Keywords that Utils.isNull rejects are not stored.
            if (!Utils.isNull(keyword)) {
                boolean flag = false;
                try {
                    keywordObj = new JSONObject(keywords);
                    keywordsArray = keywordObj.getJSONArray("keywords");
                    // A keyword already in the array stays where it is and nothing is written
                    // back, so a repeat neither moves to the front nor creates a duplicate.
                    for (int i = 0; i < keywordsArray.length(); i++) {
                        if (keyword.equals(keywordsArray.get(i))) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        // At 12 entries the array is shifted right in place over its last slot, so
                        // its size stays 12. For ["k1".."k12"] the loop copies index 10 to 11, and
                        // so on down to 0 to 1, then puts the new keyword at 0, which drops "k12".
                        if (keywordsArray.length() >= 12) {
                            for (int i = keywordsArray.length(); i > 0; i--) {
                                if (i == 1) {
                                    keywordsArray.put(i - 1, keyword);
                                } else {
                                    keywordsArray.put(i - 1, keywordsArray.get(i - 2));
                                }
                            }
                        } else {
                            // Below 12 entries the loop starts one past the end, so put(length,
                            // ...) grows the array by one. For ["a","b"] plus "c" it writes index
                            // 2 = "b", then 1 = "a", then 0 = "c", giving ["c","a","b"]; an empty
                            // array simply becomes ["c"].
                            for (int i = keywordsArray.length(); i >= 0; i--) {
                                if (i == 0) {
                                    keywordsArray.put(i, keyword);
                                } else {
                                    keywordsArray.put(i, keywordsArray.get(i - 1));
                                }
                            }
                        }
                        PreferencesUtils.putString(this, "history_key_words", keywordObj.toString());
                    }
                    // The empty-history placeholder is hidden even when the keyword was already
                    // present and nothing was written.
                    historyEmptyLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e, null);
                }

            }

        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.search_header_layout);
        historyEmptyLayout = (RelativeLayout) findViewById(R.id.history_empty_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.requestFocus();
        searchButton = (TextView) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        clearHistoryButton = (TextView) findViewById(R.id.clear_history);
        clearHistoryButton.setOnClickListener(this);
        findViewById(R.id.close_button).setOnClickListener(this);
        historyGrid = (GridView) findViewById(R.id.gridview);
        historyAdapter = new SimpleAdapter(this, historyItems, R.layout.gridview_item, new String[]{"text"}, new int[]{R.id.item_text});
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(historyItemClickListener);
        suggestList = (ListView) findViewById(R.id.suggest_list);
        suggestAdapter = new SearchSuggestAdapter(this);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnScrollListener(new onScrollListener());
        suggestList.setOnItemClickListener(suggestItemClickListener);
        searchInput.setOnEditorActionListener(this);
        // The keyboard is requested 500 ms later from a Timer thread, not directly inside
        // initViews.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchInput, InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }, 500L);
    }

    /**
     * 清空搜索记录
     */
    private void clearHistory() {
        // org.json's lenient parser accepts this single-quoted literal and reads it back as an
        // empty "keywords" array, so saveKeyword and loadHistory both treat the history as present
        // but empty.
        PreferencesUtils.putString(this, "history_key_words", "{'keywords':[]}");
        historyEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 查询搜索历史记录
     */
    private void loadHistory() {
        try {
            if (PreferencesUtils.getString(this, "history_key_words") != null) {
                JSONObject keywordObj = new JSONObject(PreferencesUtils.getString(this, "history_key_words"));

                JSONArray keywords = keywordObj.getJSONArray("keywords");
                // Only the first 12 keywords, the newest ones, are shown. Rows are appended, so
                // callers must clear historyItems first.
                for (int i = 0; i < (keywords.length() > 12 ? 12 : keywords.length()); i++) {

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("text", keywords.getString(i));
                    historyItems.add(map);
                }
                if (keywords.length() == 0) {
                    historyEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyEmptyLayout.setVisibility(View.GONE);
                }
            } else {
                // A missing preference is initialised to the empty history, which also makes the
                // empty placeholder visible.
                clearHistory();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CrashReporter.getInstance().report(e, null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 清空搜索记录
            case R.id.clear_history:
                clearHistory();
                // clearHistory only resets the stored value, so the in-memory rows are dropped and
                // the grid is refreshed here.
                historyItems.clear();
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.search_button:
                String keyword = searchInput.getText().toString().trim();
                if (Utils.isNull(keyword)) {
                    ToastUtil.show(getCurrentActivity(), R.string.please_input_proId_str);
                    return;
                }
                Intent intent = new Intent();
                // Here only tab 3 adds the shop extras; onEditorAction also adds them whenever
                // shopId is non-empty.
                if (tabIndex == 3) {
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("is_shop", true);
                }
                // In result mode the shop extras, if any, go back in the same result intent
                // together with the trimmed input.
                if (!Utils.isNull(searchFlag) && "1".equals(searchFlag)) {
                    saveKeyword(searchInput.getText().toString().trim());
                    intent.putExtra("result", searchInput.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent.setClass(getCurrentActivity(), SearchListActivity.class);
                    saveKeyword(searchInput.getText().toString().trim());
                    intent.putExtra("keyword", keyword);
                    // A near-market caller receives this intent as its result, carrying the class
                    // target, "keyword" and any shop extras along with "result".
                    if (fromNearMarket) {
                        intent.putExtra("result", searchInput.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object onConnection(int requestCode, Object... param) {
        try {
            switch (requestCode) {
                case 0:
                    // Request 0 is the suggestion lookup issued by the text watcher, with the
                    // keyword expected in param[0]. Any exception is logged and reported, and null
                    // is returned.
                    return searchKeyWordsService.searchKeyWords((String) param[0]);
            }
        } catch (Exception e) {
            MyLog.error(SearchListActivity.class, e.toString());
            e.printStackTrace();
            CrashReporter.getInstance().report(e, null);
        }
        return null;
    }

    /**
     * All the work happens in beforeTextChanged, which sees the text as it was before the edit.
     * There, count is how many existing characters the edit replaces, so typing into the box gives
     * 0 and takes the else branch. Deleting or replacing while the box still has text shows the
     * suggestions and requests them for the pre-edit text.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //If the user is entering text, get associative words
            if (count > 0 && !Utils.isNull(searchInput.getText().toString())) {
                suggestList.setVisibility(View.VISIBLE);
                historyEmptyLayout.setVisibility(View.INVISIBLE);
                request(0, searchInput.getText().toString().trim());
            } else {
                suggestList.setVisibility(View.GONE);
                suggestItems.clear();
                suggestAdapter.notifyDataSetChanged();
                // With suggestions hidden, the empty placeholder follows the stored history:
                // visible for a missing preference or an empty array, hidden otherwise.
                if (PreferencesUtils.getString(getApplicationContext(), "history_key_words") != null) {
                    try {
                        JSONObject keywordObj = new JSONObject(PreferencesUtils.getString(getApplicationContext(), "history_key_words"));
                        JSONArray keywords = keywordObj.getJSONArray("keywords");
                        if (keywords.length() == 0) {
                            historyEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            historyEmptyLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().report(e, null);
                    }
                } else {
                    historyEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Created with the activity on the main thread, so message 0 from onProcessData runs
     * notifyDataSetChanged on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    suggestAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    @SuppressWarnings("unchecked")
    @Override
    public void onProcessData(int requestCode, Object result) {
        switch (requestCode) {
            case 0:
                try {
                    // Old suggestions are cleared first, so a malformed response leaves the list
                    // either empty or holding only the rows parsed before the error.
                    suggestItems.clear();
                    JSONObject resultObject = new JSONObject((String) result);
                    JSONArray dataArray = resultObject.getJSONArray("data");
                    // At most 10 rows are taken from "data"; an entry without "keyword" or "count"
                    // throws and stops the loop at that point.
                    for (int i = 0; i < (dataArray.length() > 10 ? 10 : dataArray.length()); i++) {
                        HashMap<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("keyword", dataArray.getJSONObject(i).getString("keyword"));
                        dataMap.put("count", dataArray.getJSONObject(i).getString("count"));
                        suggestItems.add(dataMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().report(e, null);
                }
                // Sent even after a parse error, so the list is refreshed to whatever was
                // collected.
                handler.sendEmptyMessage(0);
                break;
        }
    }

    // 自定义监听类

    /**
     * 滚动时事件监听器
     */
    class onScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any change of scroll state, including the return to idle, hides the keyboard for the
            // input box.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key from a hardware keyboard. Any other action does nothing,
        // yet true is still returned for every action, so the editor never applies its own
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            String keyword = searchInput.getText().toString().trim();
            if (Utils.isNull(keyword)) {
                ToastUtil.show(getCurrentActivity(), R.string.please_input_proId_str);
            } else {
                Intent intent = new Intent();
                if (tabIndex == 3 || !Utils.isNull(shopId)) {
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("is_shop", true);
                }
                if (!Utils.isNull(searchFlag) && "1".equals(searchFlag)) {
                    saveKeyword(searchInput.getText().toString().trim());
                    intent.putExtra("result", searchInput.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent.setClass(getCurrentActivity(), SearchListActivity.class);
                    saveKeyword(searchInput.getText().toString().trim());
                    intent.putExtra("keyword", keyword);
                    if (fromNearMarket) {
                        intent.putExtra("result", searchInput.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        // History is reloaded on every resume; clearing first keeps loadHistory's appends from
        // duplicating rows, and hiding the suggestion list brings the grid back into view.
        historyItems.clear();
        loadHistory();
        suggestList.setVisibility(View.GONE);
        historyAdapter.notifyDataSetChanged();
        super.onResume();
    }
}
