/*
 * Click listener that only shows the payment-processing tip on its activity, whatever the payment
 * state.
 */
package com.zy.shenZhouFu;

import android.view.View;

final class ShenZhouFuRetryListener implements View.OnClickListener
{
	final ShenZhouFuActivity activity;

	ShenZhouFuRetryListener(ShenZhouFuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.showTips(this.activity.getString(StringRes.paymentProcessingTip));

	}
}
