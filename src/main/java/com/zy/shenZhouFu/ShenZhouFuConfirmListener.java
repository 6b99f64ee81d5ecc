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
		if (ShenZhouFuActivity.payStep == 1)
			ShenZhouFuActivity.startPayRequest(this.activity);
		else if (ShenZhouFuActivity.payStep == 2)
			ShenZhouFuActivity.startResultQuery(this.activity);
	}
}
