/*
 * Makes the pay way picked in the top-up screen's pay way view the selected one.
 */
package com.seldevan.mall.activitys;

import com.seldevan.mall.manager.bean.Payments;
import com.seldevan.mall.view.PaymentModeCallback;

/** Another pay way picked in the top-up's pay way view: it becomes the selected one. */
public class TopUpPaymentListener implements PaymentModeCallback {
	private final GbTopUpActivity activity;

	public TopUpPaymentListener(GbTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void selectPayment(Payments payment) {
		// A null pick is ignored and the previous selection stays.
		if (payment != null) {
			activity.selectedPayment = payment;
			activity.selectedCode = payment.code;
			// The selected pay way, its code and the view are updated together, so all three stay
			// in step.
			activity.paymentView.setData(payment, activity.paymentList);
		}
	}
}
