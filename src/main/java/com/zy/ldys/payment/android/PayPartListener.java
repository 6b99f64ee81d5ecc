/*
 * Handles the give-up choice: it reloads the stored orders, looks up the order whose id is in the
 * shared intent, and reports a failed payment to PaymentManager.
 */
package com.zy.ldys.payment.android;

import android.view.View;

/**
 * “放弃”按钮的监听器.
 */
final class PayPartListener implements View.OnClickListener {
	// -------------所写的传递参数----------------
	final CardTypeRunnable task;
	private final byte cardType;

	PayPartListener(final CardTypeRunnable task, final byte cardType) {
		this.task = task;
		this.cardType = cardType;
	}

	@Override
	public final void onClick(final View v) {
		BillingStore.init(PaymentManager.context);
		final BillingStore billingStore = BillingStore.getInstance();
		billingStore.loadAll();
		final String billingId = task.owner.intent.getStringExtra("billingID");
		final BillingRecord bo = billingStore.findRecord(billingId);
		System.out.println("bo= " + bo);
		boolean isPartPayEnabled = false;
		// isPartPayEnabled is true only when a stored record exists and its total part count is
		// less than its paid count; a missing record gives false.
		if (bo != null && bo.getTotalParts() < bo.getPaidParts()) {
			isPartPayEnabled = true;
		}
		System.out.println("isPayPart= " + isPartPayEnabled);
		task.owner.onPayResult(false, billingId, isPartPayEnabled, cardType, null);
	}
}
