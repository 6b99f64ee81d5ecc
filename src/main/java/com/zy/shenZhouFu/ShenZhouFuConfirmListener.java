/*
 * Confirm-button listener driven by the shared static payStep. The send state starts the pay
 * request and the query state starts the result query. Any other state does nothing.
 */
package com.zy.shenZhouFu;

import android.view.View;

final class ShenZhouFuConfirmListener implements View.OnClickListener
{
	final ShenZhouFuActivity activity;

	ShenZhouFuConfirmListener(ShenZhouFuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (ShenZhouFuActivity.payStep == ShenZhouFuActivity.PAY_STATE_SEND)
			ShenZhouFuActivity.startPayRequest(this.activity);
		else if (ShenZhouFuActivity.payStep == ShenZhouFuActivity.PAY_STATE_QUIRE)
			ShenZhouFuActivity.startResultQuery(this.activity);
	}
}
