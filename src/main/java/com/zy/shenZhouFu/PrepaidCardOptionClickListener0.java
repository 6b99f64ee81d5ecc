/*
 * Click listener that forwards each click to PrepaidCardSelectActivity.selectCard with its held
 * activity and the fixed option index 0.
 */
package com.zy.shenZhouFu;

import android.view.View;

final class PrepaidCardOptionClickListener0 implements View.OnClickListener
{
	final PrepaidCardSelectActivity activity;

	PrepaidCardOptionClickListener0(PrepaidCardSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		PrepaidCardSelectActivity.selectCard(this.activity, 0);
	}
}
