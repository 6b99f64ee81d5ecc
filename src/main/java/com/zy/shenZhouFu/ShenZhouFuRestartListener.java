/*
 * Listener that ends the payment through finishPayment and then starts the activity class of the
 * stored app context. The single-top and clear-top flags reuse an existing instance and remove
 * activities above it.
 */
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
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
	}
}
