/*
 * Lets the user choose no invoice, a personal invoice or a company invoice, each shown with radio
 * icons. The two invoice types also get a panel with a title field and a button. invoiceType
 * drives updateTypeView, which sets the panels, icons and typeCode, and onClick changes
 * invoiceType after telling the callback whether an invoice is needed. The buttons check the typed
 * title, then open a list dialog of invoice contents from setInvoiceViewData, and the choice
 * returns through InvoicePickerCallback. setCallback must run before any click, because onClick
 * uses both the callback and the stored context.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mall.R;
import com.seldevan.mall.view.widget.dialog.ListDialog;

import java.util.List;

/**
 * 调用示例
在父activity或者fragment中 
1.设置回调invoiceView.setCallback(this, this);
2.在需要设置发票数据处加上invoiceView.setInvoiceViewData(invoiceContents);
 */
public class LYCInvoiceView extends LinearLayout implements View.OnClickListener {
	private LinearLayout optionOneLayout;
	private LinearLayout optionTwoLayout;
	private LinearLayout optionThreeLayout;
	private ImageView checkOneIcon;
	private ImageView checkTwoIcon;
	private ImageView checkThreeIcon;
	
	private ImageView optionOneIcon;
	private ImageView optionTwoIcon;
	private ImageView optionThreeIcon;
	private LinearLayout detailOneLayout;
	private EditText titleInputOne;
	private Button confirmButtonOne;
	private TextView hintOneText;
	private LinearLayout detailTwoLayout;
	private EditText titleInputTwo;
	private Button confirmButtonTwo;
	private TextView hintTwoText;
	
	//发票内容选项
	String[] invoiceContents = null;
	//选中的发票内容
	int selectedContent = 0;
	//发票类型 0 不需要 1 个人 2 公司
	private int invoiceType = 0;
	private Context context;
	InvoiceCallback callback;
	/**
	 * Mirrors invoiceType as a string, set only in updateTypeView: "" for none, "1" for personal,
	 * "2" for company.
	 */
	String typeCode = "";
	/**
	 * Holds the title read the last time a confirm button was pressed.
	 */
	String inputTitle = "";
	String savedTitle = "";

	public LYCInvoiceView(Context context) {
		super(context);
	}

	public LYCInvoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LYCInvoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * An invoiceType other than 0, 1 or 2 matches no case and leaves the views and typeCode as
	 * they were.
	 */
	public void updateTypeView() {
		switch (invoiceType) {
		case 0:
			typeCode = "";
			detailOneLayout.setVisibility(View.GONE);
			detailTwoLayout.setVisibility(View.GONE);
			// optionThreeIcon belongs to the no-invoice option, so its radio shows as selected
			// only in this case.
			optionThreeIcon.setImageResource(R.drawable.radio_btn_selected);
			optionOneIcon.setImageResource(R.drawable.radio_btn_unselected);
			optionTwoIcon.setImageResource(R.drawable.radio_btn_unselected);
			break;
		case 1:
			typeCode = "1";
			detailOneLayout.setVisibility(View.VISIBLE);
			detailTwoLayout.setVisibility(View.GONE);
			optionThreeIcon.setImageResource(R.drawable.radio_btn_unselected);
			optionOneIcon.setImageResource(R.drawable.radio_btn_selected);
			optionTwoIcon.setImageResource(R.drawable.radio_btn_unselected);
			break;
		case 2:
			typeCode = "2";
			detailOneLayout.setVisibility(View.GONE);
			detailTwoLayout.setVisibility(View.VISIBLE);
			optionThreeIcon.setImageResource(R.drawable.radio_btn_unselected);
			optionOneIcon.setImageResource(R.drawable.radio_btn_unselected);
			optionTwoIcon.setImageResource(R.drawable.radio_btn_selected);
			break;
		}
		invalidate();
	}

	/**设置回调
	 * @param context
	 * @param callback
	 */
	public void setCallback(Context context, InvoiceCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	
	/**显示发票内容选择
	 * @param view
	 */
	public void showContentPicker(View view) {
		// Needs the context from setCallback for both the toast and the dialog. With no contents
		// the dialog is never built.
		if (invoiceContents == null || invoiceContents.length <= 0) {
			Toast.makeText(context, "没有发票内容", Toast.LENGTH_SHORT).show();
		} else {
			// selectedContent is passed as the preselected index, and the clicked button is handed
			// to InvoicePickerCallback together with this view.
			new ListDialog(context, new InvoicePickerCallback(this, view), context.getText(R.string.popup_title_invoice).toString(), invoiceContents, selectedContent).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invoice_type_option_1_layout:
			// For each of the three type options, the callback hears the choice before the panels
			// change.
			callback.onInvoiceNeeded(true);
			invoiceType = 1;
			updateTypeView();
			break;
		case R.id.invoice_content_option_1_button:
			inputTitle = titleInputOne.getText().toString();
			// Trimming means a title of only spaces counts as missing: for example, "  " gives the
			// toast and no dialog.
			if (inputTitle.trim().equals("")) {
				Toast.makeText(context, "请先填写发票抬头", Toast.LENGTH_SHORT).show();
			} else {
				showContentPicker(v);
			}
			break;
		case R.id.invoice_type_option_2_layout:
			callback.onInvoiceNeeded(true);
			invoiceType = 2;
			updateTypeView();
			break;
		case R.id.invoice_content_option_2_button:
			inputTitle = titleInputTwo.getText().toString();
			if (inputTitle.trim().equals("")) {
				Toast.makeText(context, "请先填写发票抬头", Toast.LENGTH_SHORT).show();
			} else {
				showContentPicker(v);
			}
			break;
		case R.id.invoice_no_option_layout:
			callback.onInvoiceNeeded(false);
			invoiceType = 0;
			updateTypeView();
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		optionOneLayout = (LinearLayout)findViewById(R.id.invoice_type_option_1_layout);
		optionOneLayout.setOnClickListener(this);
		optionTwoLayout = (LinearLayout)findViewById(R.id.invoice_type_option_2_layout);
		optionTwoLayout.setOnClickListener(this);
		optionThreeLayout = (LinearLayout)findViewById(R.id.invoice_no_option_layout);
		optionThreeLayout.setOnClickListener(this);
		

		optionOneIcon = (ImageView)findViewById(R.id.invoice_type_option_1_image);
		optionTwoIcon = (ImageView)findViewById(R.id.invoice_type_option_2_image);
		optionThreeIcon = (ImageView)findViewById(R.id.invoice_no_option_image);
		detailOneLayout = (LinearLayout)findViewById(R.id.invoice_content_option_1_layout);
		detailTwoLayout = (LinearLayout)findViewById(R.id.invoice_content_option_2_layout);
		titleInputOne = (EditText)findViewById(R.id.invoice_content_option_1_text);

		titleInputTwo = (EditText)findViewById(R.id.invoice_content_option_2_text);
		confirmButtonOne = (Button)findViewById(R.id.invoice_content_option_1_button);
		confirmButtonOne.setOnClickListener(this);
		confirmButtonTwo = (Button)findViewById(R.id.invoice_content_option_2_button);
		confirmButtonTwo.setOnClickListener(this);
		hintOneText = (TextView)findViewById(R.id.invoice_content_option_1_hint);
		hintTwoText = (TextView)findViewById(R.id.invoice_content_option_2_hint);
		
		checkOneIcon = (ImageView)findViewById(R.id.invoice_type_option_1_check_image);
		checkTwoIcon = (ImageView)findViewById(R.id.invoice_type_option_2_check_image);
		checkThreeIcon = (ImageView)findViewById(R.id.invoice_no_option_check_image);
	}
	
	/**
	 * 设置发票内容选项
	 */
	public void setInvoiceViewData(List<String> invoices) {
		// A null or empty list leaves invoiceContents unchanged, which is null on first use, so
		// showContentPicker then reports no contents. updateTypeView runs in both cases to apply
		// the current type.
		if (invoices != null && invoices.size() > 0) {
			invoiceContents = new String[invoices.size()];
			invoices.toArray(invoiceContents);
		}
		updateTypeView();
	}
}
