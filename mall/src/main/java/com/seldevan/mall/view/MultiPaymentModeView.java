/*
 * Radio group rebuilt from a list of payments: each button shows the payment's name and carries
 * its code in the tag, which getSelectPayMode reads back.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.seldevan.mall.manager.bean.Payments;

import java.util.List;

/** The member's pay modes as a choice of one (the first is chosen at the start). */
public class MultiPaymentModeView extends RadioGroup {
	public MultiPaymentModeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPaymentsData(List<Payments> payments) {
		// Old buttons are removed first, so a null list leaves the group empty.
		removeAllViews();
		if (payments == null) {
			return;
		}
		for (Payments p : payments) {
			RadioButton b = new RadioButton(getContext());
			// Generated ids let the group track which button is checked.
			b.setId(View.generateViewId());
			b.setText(p.name);
			b.setTag(p.code);
			addView(b);
			// Only the first button added is checked.
			if (getChildCount() == 1) {
				b.setChecked(true);
			}
		}
	}

	/** The chosen mode's code, "" if none. */
	public String getSelectPayMode() {
		View checked = findViewById(getCheckedRadioButtonId());
		return checked == null || checked.getTag() == null ? "" : checked.getTag().toString();
	}
}
