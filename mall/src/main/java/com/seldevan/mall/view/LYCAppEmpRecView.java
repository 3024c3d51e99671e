/*
 * Holds a non-scrolling list of employee entries. setAppEmpRecData stores the list, creates a
 * fresh empty name map and attaches a new EmployeeAdapter built on this view. getHashMap exposes
 * that map, which stays null until the first data call; employeeList is bound only in
 * onFinishInflate, so data calls must come after inflation.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.SettleOrderInfo.EmployeeInfo;

import java.util.HashMap;
import java.util.List;

public class LYCAppEmpRecView extends LinearLayout {
	private NoScrollListView employeeList;
	Context context;
	HashMap<Integer, String> nameMap;
	List<EmployeeInfo> employees;
	private EmployeeAdapter adapter;

	public LYCAppEmpRecView(Context context) {
		super(context);
	}

	public LYCAppEmpRecView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LYCAppEmpRecView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HashMap<Integer, String> getHashMap() {

		return nameMap;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		employeeList = (NoScrollListView) findViewById(R.id.employee_list);
	}

	public void setAppEmpRec(Context c) {
		this.context = c;
	}

	public void setAppEmpRecData(List<EmployeeInfo> appEmpRecordes) {
		
        this.employees = appEmpRecordes;
        // Each data call starts from a new map, so names stored for an earlier list are dropped.
        nameMap=new HashMap<Integer, String>();
		adapter = new EmployeeAdapter(this);
		employeeList.setAdapter(adapter);

	}
}
