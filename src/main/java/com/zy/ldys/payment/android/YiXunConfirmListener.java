/*
 * Click listener that calls pay() on the given YiXunTools instance when clicked.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YiXunConfirmListener implements View.OnClickListener {

	final YiXunTools tools;

	YiXunConfirmListener(final YiXunTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		tools.pay();
	}
}
