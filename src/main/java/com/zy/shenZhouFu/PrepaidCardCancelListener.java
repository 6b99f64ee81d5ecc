/*
 * Click listener that closes the PrepaidCardSelectActivity it was built with by calling finish on
 * it.
 */
package com.zy.shenZhouFu;

import android.view.View;

final class PrepaidCardCancelListener implements View.OnClickListener
{
	final PrepaidCardSelectActivity activity;

	PrepaidCardCancelListener(PrepaidCardSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.finish();
	}
}
