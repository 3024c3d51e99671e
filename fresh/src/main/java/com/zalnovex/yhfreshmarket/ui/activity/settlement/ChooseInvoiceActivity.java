/*
 * Lets the user choose no invoice, a personal invoice or a company invoice (isNeed 0, 1 or 2),
 * enter an invoice title and pick one invoice content option, then returns these to the caller.
 * The launching Intent supplies isNeed, title, context and the option list under "chooseInvoice".
 * initContentView must run before initView because it builds datas, which the list adapter and the
 * row click handler read. save is reached from both the top-bar button and the save button; it
 * validates the input and finishes with the result Intent.
 */
package com.zalnovex.yhfreshmarket.ui.activity.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.app.base.BaseSwipeDismissActivity;
import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.ui.widget.noscroll.NoScrollListView;
import com.zalnovex.yhfreshmarket.utils.ToastUtil;

import java.util.ArrayList;

public class ChooseInvoiceActivity extends BaseSwipeDismissActivity implements
		View.OnClickListener {

	private int isNeed;
	private String title = "";
	private String context = "";
	private ArrayList<String> contextData;
	private RelativeLayout invoiceNoLayout;
	private ImageView invoiceNoImg;
	private RelativeLayout invoicePersonLayout;
	private ImageView invoicePersonImg;
	private RelativeLayout invoiceCompanyLayout;
	private ImageView invoiceCompanyImg;
	private EditText invoiceTitle;
	private Button saveBtn;
	private LinearLayout invoiceContextLayout;
	private NoScrollListView invoiceContextList;

	private ArrayList<Data> datas = new ArrayList<Data>();
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initView();
	}

	public void initContentView() {

		setContentView(R.layout.activity_settle_chooseinvoice);

		// A missing extra defaults to 0, the no-invoice state.
		isNeed = getIntent().getIntExtra("isNeed", 0);
		title = getIntent().getStringExtra("title");
		context = getIntent().getStringExtra("context");
		
		contextData = (ArrayList<String>) getIntent().getSerializableExtra("chooseInvoice");
		
		// The Intent must carry the "chooseInvoice" list, because the loop reads it without a null
		// check.
		for(String c : contextData) {
			Data data;
			// An option is pre-checked only when it equals the current content; a null context
			// checks none.
			if (c.equals(context)) {
				data = new Data(c, true);
			} else {
				data = new Data(c, false);
			}
			datas.add(data);
		}
	
	}

	public void initView() {
		setTopBarTitle("发票信息", getResources().getColor(R.color.black_333));
		setTopBarBackgroundColor(getResources().getColor(R.color.white));
		setTopBarLeftButton(R.drawable.titile_bar_left_icon);
		setTopBarRightButton("保存", getResources().getColor(R.color.gray_666),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						save();
					}
				});
		invoiceNoLayout = (RelativeLayout) findViewById(R.id.invoice_no_layout);
		invoiceNoLayout.setOnClickListener(this);
		invoicePersonLayout = (RelativeLayout) findViewById(R.id.invoice_person_layout);
		invoicePersonLayout.setOnClickListener(this);
		invoiceCompanyLayout = (RelativeLayout) findViewById(R.id.invoice_company_layout);
		invoiceCompanyLayout.setOnClickListener(this);

		invoiceNoImg = (ImageView) findViewById(R.id.invoice_no_img);
		invoicePersonImg = (ImageView) findViewById(R.id.invoice_person_img);
		invoiceCompanyImg = (ImageView) findViewById(R.id.invoice_company_img);

		invoiceTitle = (EditText) findViewById(R.id.invoice_title);
		if (!"".equals(title)) {
			invoiceTitle.setText(title);

		}
		invoiceTitle.addTextChangedListener(mTextWatcher);
		saveBtn = (Button) findViewById(R.id.invoice_btn_save);
		saveBtn.setOnClickListener(this);

		invoiceContextLayout = (LinearLayout) findViewById(R.id.invoice_context_layout);
		invoiceContextList = (NoScrollListView) findViewById(R.id.invoice_context_list);
		invoiceContextList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every row before checking the tapped one keeps the content choice to a
				// single row.
				for(Data d : datas) {
					d.isChecked = false;
				}
				datas.get(position).isChecked = true;
				adapter.notifyDataSetChanged();
			}
		});
		adapter = new MyAdapter();
		invoiceContextList.setAdapter(adapter);
		
		changeStatus(isNeed);
	}

	public void changeStatus(int isNeed) {
		// Any value other than 0, 1 or 2 leaves the indicators and content section as they were.
		switch (isNeed) {
		case 0:
			invoiceNoImg.setImageResource(R.drawable.common_checked);
			invoicePersonImg.setImageResource(R.drawable.common_check_no);
			invoiceCompanyImg.setImageResource(R.drawable.common_check_no);
			invoiceContextLayout.setVisibility(View.GONE);
			break;
		case 1:
			invoiceNoImg.setImageResource(R.drawable.common_check_no);
			invoicePersonImg.setImageResource(R.drawable.common_checked);
			invoiceCompanyImg.setImageResource(R.drawable.common_check_no);
			invoiceContextLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			invoiceNoImg.setImageResource(R.drawable.common_check_no);
			invoicePersonImg.setImageResource(R.drawable.common_check_no);
			invoiceCompanyImg.setImageResource(R.drawable.common_checked);
			invoiceContextLayout.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invoice_no_layout:
			// Choosing no invoice wipes the title, the content and the checked row, so a later
			// switch back to personal or company starts empty.
			isNeed = 0;
			title = "";
			context = "";
			for (Data d : datas) {
				if (d.isChecked) {
					d.isChecked = false;
					break;
				}
			}
			adapter.notifyDataSetChanged();
			invoiceTitle.setText("");
			changeStatus(isNeed);
			break;
		case R.id.invoice_person_layout:
			isNeed = 1;
			// Switching between personal and company keeps the typed title and the chosen content.
			changeStatus(isNeed);
			break;
		case R.id.invoice_company_layout:
			isNeed = 2;
			changeStatus(isNeed);
			break;
		case R.id.invoice_btn_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		// The content comes from the first checked row. If no row is checked, the previous value
		// stays, e.g. an incoming context "A" that is not among the options is still returned as
		// "A".
		title = invoiceTitle.getText().toString();
		for (Data d : datas) {
			if (d.isChecked) {
				context = d.context;
				break;
			}
		}

		// Title and content are required only when an invoice is needed, so with isNeed 0 the
		// activity returns whatever title and content are present.
		if (isNeed != 0) {
			if (title.equals("")) {
				ToastUtil.show(this, "请填写发票抬头");
				return;
			} else if (context == null || context.equals("")) {
				ToastUtil.show(this, "请选择发票内容");
				return;
			}
		}
		Intent intent = new Intent();
		intent.putExtra("isNeed", isNeed);
		intent.putExtra("title", title);
		intent.putExtra("context", context);
		// The result code is 0, the same value as Activity.RESULT_CANCELED, so a caller reading
		// this data must not require RESULT_OK.
		setResult(0, intent);
		finish();
	}

	/**
	 * Reads datas directly, so notifyDataSetChanged after changing a row's isChecked is enough to
	 * redraw the check marks.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas == null ? null : datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(ChooseInvoiceActivity.this,
						R.layout.item_invoice_context, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.item_invoice_context_name);
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_invoice_context_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.name.setText(datas.get(position).context);
			if(datas.get(position).isChecked) {
				holder.image.setImageResource(R.drawable.common_checked);
			} else {
				holder.image.setImageResource(R.drawable.common_check_no);
			}

			return convertView;
		}
	}

	private class ViewHolder {
		private TextView name;
		private ImageView image;
	}

	/**
	 * Pairs one content option with its checked flag; row clicks, the no-invoice reset and save
	 * mutate the flag in place.
	 */
	private class Data {
		public Data(String context, boolean isChecked) {
			this.context = context;
			this.isChecked = isChecked;
		}

		public String context;
		public boolean isChecked;
	}

	
	
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The latest text is kept here so afterTextChanged can check the length after the
			// edit.
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Caps the title at 50 characters by deleting the characters just typed before the cursor
		// and restoring the cursor position.
		public void afterTextChanged(Editable s) {
			editStart = invoiceTitle.getSelectionStart();
			if (temp.length() > 50) {
				Toast.makeText(ChooseInvoiceActivity.this, "输入的字数超过了限制！",
						Toast.LENGTH_SHORT).show();
				// For example, pasting 5 characters at the end of a 48-character title gives
				// length 53 with the cursor at 53, so excess is 3, delStart is 50 and characters
				// 50 to 52 are removed.
				int excess = s.length() - 50;
				// Clamping at 0 handles an excess larger than the cursor offset; deletion then
				// starts at the beginning of the text.
				int delStart = Math.max(0, editStart - excess);
				s.delete(delStart, delStart + excess);
				// setText fires the watcher again, but the text is now 50 characters, so the limit
				// branch is not re-entered.
				invoiceTitle.setText(s);
				invoiceTitle.setSelection(delStart);
			}
		}
	};
}
