package com.zy.shenZhouFu;

import android.content.Intent;
import android.view.View;

final class ShenZhouFuRestartListener implements View.OnClickListener
{
	final ShenZhouFuActivity activity;

	ShenZhouFuRestartListener(ShenZhouFuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		ShenZhouFuActivity.finishPayment(this.activity);
		Intent intent = new Intent();
		// 返回保存的上下文所属的Activity
		intent.setClass(this.activity, ShenZhouFuActivity.getAppContext().getClass());
		intent.addFlags(536870912);
		intent.addFlags(67108864);
		this.activity.startActivity(intent);
	}
}
