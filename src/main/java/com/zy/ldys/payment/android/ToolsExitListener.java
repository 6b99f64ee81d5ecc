/*
 * Click listener that finishes the given ShenZhouTools activity when its view is clicked.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class ToolsExitListener implements View.OnClickListener {

	final ShenZhouTools tools;

	ToolsExitListener(final ShenZhouTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		tools.finish();
	}

}
