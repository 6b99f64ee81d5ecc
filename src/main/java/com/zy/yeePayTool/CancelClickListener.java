/*
 * Click listener that finishes the stored activity whenever its view is clicked.
 */
package com.zy.yeePayTool;

import android.view.View;

final class CancelClickListener implements
		View.OnClickListener
{
	final YeePayForAndroidActivity activity;

	CancelClickListener(YeePayForAndroidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
