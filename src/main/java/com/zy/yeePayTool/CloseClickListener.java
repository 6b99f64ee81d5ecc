/*
 * Finishes the stored activity on any click, behaving exactly like CancelClickListener.
 */
package com.zy.yeePayTool;

import android.view.View;

final class CloseClickListener implements
		View.OnClickListener
{
	final YeePayForAndroidActivity activity;

	CloseClickListener(YeePayForAndroidActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
