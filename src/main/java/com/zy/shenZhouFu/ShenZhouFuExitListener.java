/*
 * Exit-button listener. In the query state it shows the processing tip and keeps the activity
 * open. In every other state it finishes the activity.
 */
package com.zy.shenZhouFu;

import android.view.View;

final class ShenZhouFuExitListener implements View.OnClickListener
{
	final ShenZhouFuActivity activity;

	ShenZhouFuExitListener(ShenZhouFuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (ShenZhouFuActivity.payStep == ShenZhouFuActivity.PAY_STATE_QUIRE)
		{
			this.activity.showTips(this.activity.getString(StringRes.paymentProcessingTip));
		}
		else
			this.activity.finish();
	}
}
