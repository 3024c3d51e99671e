/*
 * Runs the product search screen: typing fetches keyword suggestions, an empty box shows saved
 * search history, and choosing a keyword finishes the search. Each text change either shows the
 * history grid or sends an autocomplete request whose answer comes back through onProcessData and
 * fills the suggestion list. Picking a suggestion, tapping a history entry or pressing the
 * keyboard's search action all run the same three steps: setResultData, onstartcategory, then
 * saveHistoryToLocal. The "index" extra decides whether the keyword goes back to the caller as a
 * result or opens SearchListFilterActivity. History lives in preferences as a JSON object whose
 * "keywords" array is newest first and capped at 12.
 */
package com.zalnovex.yhfreshmarket.ui.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.seldevan.app.base.BaseActivity;
import com.seldevan.app.entity.Response;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.manager.ConfigManager;
import com.zalnovex.yhfreshmarket.manager.bean.SearchAutoCompleteBean;
import com.zalnovex.yhfreshmarket.manager.bean.SearchAutoCompleteBean.Data;
import com.zalnovex.yhfreshmarket.manager.bean.SearchBean;
import com.zalnovex.yhfreshmarket.manager.presenter.SearchPresenter;
import com.zalnovex.yhfreshmarket.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhfreshmarket.ui.activity.product.adapter.AdapterSearchAutoComplete;
import com.zalnovex.yhfreshmarket.utils.BBGLogUtil;
import com.zalnovex.yhfreshmarket.utils.PreferencesUtils;
import com.zalnovex.yhfreshmarket.utils.Utils;
import com.zalnovex.yhfreshmarket.utils.VerificationUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener, OnEditorActionListener {
	/**
	 * Used both as the "index" extra value that selects return-to-caller mode and as the result
	 * code passed to setResult.
	 */
	public static final int SEARCH_RESULT_PRODUCT_CATEGORY = 100;

	/**
	 * Preference key for the history JSON, shaped like {"keywords":["newest", ...]}.
	 */
	public static String HISTORY_KEY_WORDS = "history_key_words";

	@Override
	public String getNetworkTag() {
		return SearchActivity.class.getName();
	}

	/**
	 * Tags autocomplete requests in connection; onProcessData matches the same code to route the
	 * response.
	 */
	private static final int ACTION_AUTOCOMPLETE = 0;

	private EditText edit_search_keyword;

	private ListView listView_search_autoComplete;

	private GridView gridView_search_history;

	private TextView btn_search_clear_history;

	private View linearly_search_back;

	private RelativeLayout retlly_search_empty_history;

	private RelativeLayout retlly_search_clear_history;

	private AdapterSearchAutoComplete adapter_search_autoComplete;

	private ImageView imgView_search_edit_clear;

	/**
	 * Trimmed text from the latest edit, handed to the suggestion adapter along with each
	 * response.
	 */
	private String keyWords;

	private SimpleAdapter simpleAdapter;

	/**
	 * Rows behind the history grid; each map holds one keyword under "text", the key SimpleAdapter
	 * binds to the row's text view.
	 */
	private ArrayList<HashMap<String, Object>> texList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Search mode from the "index" extra: 0 opens the result list and 100 returns the keyword to
	 * the caller. Any other value does neither, but the keyword is still saved to history.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initView();
	}

	/**
	 * 初始化相关视图
	 */
	public void initContentView() {
		setContentView(R.layout.activity_search);
	}

	/**
	 * 初始化相关视图
	 */
	public void initView() {
		edit_search_keyword = (EditText) findViewById(R.id.edit_search_keyword);
		edit_search_keyword.setHint(ConfigManager.getSearchHintText(this));

		listView_search_autoComplete = (ListView) findViewById(R.id.listView_search_autoComplete);

		gridView_search_history = (GridView) findViewById(R.id.gridview_search_history);

		retlly_search_empty_history = (RelativeLayout) findViewById(R.id.layout_search_empty_history);
		retlly_search_clear_history = (RelativeLayout) findViewById(R.id.layout_search_clear_history);

		btn_search_clear_history = (TextView) findViewById(R.id.btn_search_clear_history);

		linearly_search_back = findViewById(R.id.search_back);
		imgView_search_edit_clear = (ImageView) findViewById(R.id.search_edit_clear);

		adapter_search_autoComplete = new AdapterSearchAutoComplete(this);

		simpleAdapter = new SimpleAdapter(this, texList,
				R.layout.adapter_product_search_history, new String[] { "text" },
				new int[] { R.id.textview_adapter_search_history });
		gridView_search_history.setAdapter(simpleAdapter);

		// Suggestions stay hidden until the user types something that is not blank.
		listView_search_autoComplete.setVisibility(View.GONE);

		listView_search_autoComplete
				.setOnItemClickListener(autoCompleteItemClickListener);
		gridView_search_history
				.setOnItemClickListener(searchHistoryItemClickListener);

		btn_search_clear_history.setOnClickListener(this);
		linearly_search_back.setOnClickListener(this);
		imgView_search_edit_clear.setOnClickListener(this);

		edit_search_keyword.addTextChangedListener(new SearchWatcher());
		edit_search_keyword.setOnEditorActionListener(this);

		// Clearing first keeps the grid from repeating entries if initView runs again.
		texList.clear();
		initHistoryRecord();

		index = getIntent().getIntExtra("index", 0);
	}

	public void searchSuccess(SearchBean SearchBean) {

	}

	public void searchFailure(String result) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			overridePendingTransition(R.anim.activity_search_open,
					R.anim.activity_search_close);
			break;
		case R.id.search_edit_clear:
			edit_search_keyword.setText("");
			break;
		case R.id.btn_search_clear_history:
			// clearHistoryRecord already swaps the views; clearing texList and notifying the
			// adapter is what empties the grid's rows.
			clearHistoryRecord();
			texList.clear();

			gridView_search_history.setVisibility(View.GONE);
			retlly_search_empty_history.setVisibility(View.VISIBLE);
			retlly_search_clear_history.setVisibility(View.GONE);
			simpleAdapter.notifyDataSetChanged();
		}
	}

	// 保存搜索记录数据到本地
	private void saveHistoryToLocal(String key) {
		// This local shadows the keyWords field and holds the raw stored JSON string.
		String keyWords = PreferencesUtils.getString(this, HISTORY_KEY_WORDS);
		// Nothing is saved when no history string is stored yet. initHistoryRecord writes an empty
		// list on first launch, so that case is normally covered.
		if (keyWords == null || Utils.isNull(key)) {
			return;
		}

		try {
			JSONObject object = new JSONObject(keyWords);

			JSONArray array = object.getJSONArray("keywords");

			// Removes the first copy of key by copying the other items into a new array, shifted
			// down by one. For example, ["b","a","c"] with key "a" becomes ["b","c"].
			for (int i = 0; i < array.length(); i++) {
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

			// 将关键字放到首位，已满12条时丢弃最后一条
			if (array.length() >= 12) {
				for (int i = array.length(); i > 0; i--) {
					if (i == 1) {
						array.put(i - 1, key);
					} else {
						array.put(i - 1, array.get(i - 2));
					}
				}
			} else {
				// Short list: the array grows by one. For example, ["a","b"] with key "c" is
				// written at i=2→"b", i=1→"a", i=0→"c", giving ["c","a","b"].
				for (int i = array.length(); i >= 0; i--) {
					if (i == 0) {
						array.put(i, key);
					} else {
						array.put(i, array.get(i - 1));
					}
				}
			}

			// Replaces the stored array, which may now be a different JSONArray instance after the
			// removal step.
			object.remove("keywords");
			object.put("keywords", array);

			PreferencesUtils.putString(this, HISTORY_KEY_WORDS,
					object.toString());
			// texList is not rebuilt here. The new order appears the next time initHistoryRecord
			// loads it.
			simpleAdapter.notifyDataSetChanged();
			gridView_search_history.setVisibility(View.VISIBLE);
			retlly_search_empty_history.setVisibility(View.GONE);
			retlly_search_clear_history.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void clearHistoryRecord() {
		clearSearchHistoryRecord(this);
		gridView_search_history.setVisibility(View.GONE);
		retlly_search_empty_history.setVisibility(View.VISIBLE);
		retlly_search_clear_history.setVisibility(View.GONE);
	}

	public static void clearSearchHistoryRecord(Context context) {
		// org.json accepts this single-quoted form, so it parses back to an empty "keywords"
		// array.
		PreferencesUtils.putString(context, HISTORY_KEY_WORDS,
				"{'keywords':[]}");
	}

	// 初始化历史记录
	private void initHistoryRecord() {
		try {
			// First run: no history key exists yet, so an empty list is stored and the
			// empty-history view is shown.
			if (PreferencesUtils.getString(this, HISTORY_KEY_WORDS) == null) {
				clearHistoryRecord();
			} else {
				JSONArray array = new JSONObject(PreferencesUtils.getString(
						this, HISTORY_KEY_WORDS)).getJSONArray("keywords");

				// Loads at most 12 entries, matching the cap that saveHistoryToLocal enforces.
				for (int i = 0; i < (array.length() > 12 ? 12 : array.length()); i++) {
					HashMap<String, Object> m = new HashMap<String, Object>();
					m.put("text", array.getString(i));
					texList.add(m);
				}
				// Visibility follows the stored array, so any entries show the grid and the clear
				// button.
				if (array.length() == 0) {
					gridView_search_history.setVisibility(View.GONE);
					retlly_search_empty_history.setVisibility(View.VISIBLE);
					retlly_search_clear_history.setVisibility(View.GONE);
				} else {
					gridView_search_history.setVisibility(View.VISIBLE);
					retlly_search_empty_history.setVisibility(View.GONE);
					retlly_search_clear_history.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private OnItemClickListener autoCompleteItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The suggestion adapter supplies Data items, and their keyword field is the text to
			// search.
			Data autoCompleteData = (Data) parent.getAdapter().getItem(position);
			if (autoCompleteData != null) {
				// setResultData may finish the activity in mode 100, and onstartcategory finishes
				// it in mode 0. The keyword is saved to history in every mode.
				setResultData(autoCompleteData.keyword);
				onstartcategory(autoCompleteData.keyword);
				saveHistoryToLocal(autoCompleteData.keyword);
			}
		}
	};

	private OnItemClickListener searchHistoryItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HashMap<String, Object> historydata = (HashMap<String, Object>) parent
					.getAdapter().getItem(position);
			// An empty map is skipped, so a row without a "text" entry does nothing.
			if (historydata != null && historydata.size() > 0) {
				setResultData(historydata.get("text").toString());
				onstartcategory(historydata.get("text").toString());
				saveHistoryToLocal(historydata.get("text").toString());
			}
		}
	};

	public void autoCompleteSuccess(ArrayList<Data> data) {
		try {
			if (!Utils.isNull(data)) {
				adapter_search_autoComplete.setSearch_text(keyWords);
				adapter_search_autoComplete.setData(data);
				// The adapter is attached again on each response, so the list shows the newest
				// suggestions for the current prefix.
				listView_search_autoComplete
						.setAdapter(adapter_search_autoComplete);
				adapter_search_autoComplete.notifyDataSetChanged();
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	private void setResultData(String keywords) {
		Intent intent = new Intent();
		// An empty keyword falls back to the configured default search word.
		intent.putExtra("keywords",
				TextUtils.isEmpty(keywords) ? ConfigManager.getSearchWordText(this)
						: keywords);
		// Only mode 100 returns a result; in every other mode this method does nothing.
		switch (index) {
		case SEARCH_RESULT_PRODUCT_CATEGORY:
			SearchActivity.this.setResult(SEARCH_RESULT_PRODUCT_CATEGORY,
					intent);
			finish();
			overridePendingTransition(R.anim.activity_search_open,
					R.anim.activity_search_close);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.activity_search_open,
				R.anim.activity_search_close);
	}

	public void onstartcategory(String keywords) {
		// Only mode 0 opens the result list. finish() removes this screen, so pressing back from
		// the results skips it.
		if (index == 0) {
			String s = TextUtils.isEmpty(keywords) ? ConfigManager.getSearchWordText(this)
					: keywords;
			Intent intent = new Intent(SearchActivity.this,
					SearchListFilterActivity.class);
			intent.putExtra("keywords", s);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// UNSPECIFIED is accepted as well as SEARCH, so an Enter key that reports no specific
		// action also submits.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
			setResultData(edit_search_keyword.getText().toString());
			onstartcategory(edit_search_keyword.getText().toString());
			saveHistoryToLocal(edit_search_keyword.getText().toString());
		}
		// Returning true consumes every editor action, including ones that were not handled.
		return true;
	}

	@Override
	public void onProcessData(int action, Response data) {
		super.onProcessData(action, data);
		// Every response goes through checkResponse before it is routed by action code.
		VerificationUtil.checkResponse(data, this);
		switch (action) {
		case ACTION_AUTOCOMPLETE:
			if (data.isSuccess()) {
				// Autocomplete responses are cast to SearchAutoCompleteBean; failed responses
				// leave the current suggestions in place.
				autoCompleteSuccess(((SearchAutoCompleteBean) data).data);
			}
			break;
		default:
			break;
		}
	}

	private class SearchWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Trimming makes whitespace-only input count as empty, so it shows history instead of
			// sending a request.
			keyWords = edit_search_keyword.getText().toString().trim();
			if ("".equals(keyWords) || s.length() == 0) {
				adapter_search_autoComplete.setData(new ArrayList<Data>());
				// With saved history the grid is shown; otherwise the empty-history placeholder is
				// shown. The clear icon is hidden in both cases.
				if (simpleAdapter.getCount() > 0) {
					listView_search_autoComplete.setVisibility(View.GONE);
					simpleAdapter.notifyDataSetChanged();
					gridView_search_history.setVisibility(View.VISIBLE);
					retlly_search_empty_history.setVisibility(View.GONE);
					retlly_search_clear_history.setVisibility(View.VISIBLE);
					imgView_search_edit_clear.setVisibility(View.GONE);
				} else {
					listView_search_autoComplete.setVisibility(View.GONE);
					gridView_search_history.setVisibility(View.GONE);
					retlly_search_empty_history.setVisibility(View.VISIBLE);
					retlly_search_clear_history.setVisibility(View.GONE);
					imgView_search_edit_clear.setVisibility(View.GONE);
				}
			} else {
				// The request body is a JSON object like {"prefixStr":"app"}, built from the
				// trimmed text.
				JsonObject js = new JsonObject();
				js.addProperty("prefixStr", keyWords);
				connection(ACTION_AUTOCOMPLETE,
						SearchPresenter.getAutoCompleteNetTask(js.toString()));
				imgView_search_edit_clear.setVisibility(View.VISIBLE);
				// The suggestion list is shown right away, before the response arrives, and the
				// history views are hidden.
				listView_search_autoComplete.setVisibility(View.VISIBLE);
				gridView_search_history.setVisibility(View.GONE);
				retlly_search_empty_history.setVisibility(View.GONE);
				retlly_search_clear_history.setVisibility(View.GONE);
			}
		}
	}
}
