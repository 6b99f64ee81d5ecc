/*
 * Handles the choose-again button by pointing the shared intent at SelectCardTypeActivity and
 * starting it, keeping the payment extras already set.
 */
package com.zy.ldys.payment.android;

import android.view.View;

/**
 * “重选”按钮的监听器.
 */
final class RestartSelectListener implements View.OnClickListener {
	final CardTypeRunnable task;

	RestartSelectListener(final CardTypeRunnable task) {
		this.task = task;
	}

	@Override
	public final void onClick(final View v) {
		task.owner.intent.setClass(PaymentManager.context, SelectCardTypeActivity.class);
		PaymentManager.context.startActivity(task.owner.intent);
	}
}
