/*
 * Click listener that calls back() on the given YiXunTools instance when clicked.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YiXunBackListener implements View.OnClickListener {

	final YiXunTools tools;

	YiXunBackListener(final YiXunTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		tools.back();
	}
}
