/*
 * Click handler that finishes the ActivitySuperPayTools given to its constructor, whatever view
 * was clicked.
 */
package com.zy.superTools;

import android.view.View;

final class BillingErrorListener implements View.OnClickListener {
	final ActivitySuperPayTools tools;

	BillingErrorListener(ActivitySuperPayTools tool) {
		this.tools = tool;
	}

	@Override
	public final void onClick(View v) {
		tools.finish();
	}
}
