/*
 * Click listener that forwards each click to PrepaidCardSelectActivity.selectCard with its held
 * activity and the fixed option index 2.
 */
package com.zy.shenZhouFu;

import android.view.View;

final class PrepaidCardOptionClickListener2 implements View.OnClickListener
{
	final PrepaidCardSelectActivity activity;

	PrepaidCardOptionClickListener2(PrepaidCardSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		PrepaidCardSelectActivity.selectCard(this.activity, 2);
	}
}
