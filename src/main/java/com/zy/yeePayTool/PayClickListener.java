/*
 * When the stored activity's checkFieldTrue() returns true, points the shared static intent at
 * YeepayPlugin and starts it for result with request code 1. Otherwise the click does nothing.
 */
package com.zy.yeePayTool;

import android.view.View;

import com.yeepay.android.plugin.YeepayPlugin;

final class PayClickListener implements
		View.OnClickListener
{
	final YeePayForAndroidActivity activity;

	PayClickListener(YeePayForAndroidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.checkFieldTrue())
		{
			YeePayForAndroidActivity.intent.setClass(activity, YeepayPlugin.class);
			activity.startActivityForResult(YeePayForAndroidActivity.intent, 1);
		}
	}
}
