/*
 * Click listener that calls pay() on the given YiXunTools instance when clicked.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YiXunPayListener implements View.OnClickListener {

	final YiXunTools tools;

	YiXunPayListener(final YiXunTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		tools.pay();
	}
}
