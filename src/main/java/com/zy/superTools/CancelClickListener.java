/*
 * Click handler that finishes the ActivitySuperPayTools passed in, ignoring which view was
 * clicked.
 */
package com.zy.superTools;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ActivitySuperPayTools tools;

	CancelClickListener(ActivitySuperPayTools tool) {
		this.tools = tool;
	}

	@Override
	public final void onClick(View v) {
		tools.finish();
	}

}
