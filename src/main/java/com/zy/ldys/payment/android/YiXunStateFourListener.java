/*
 * Click listener that moves the given YiXunTools to state 4 through its static changeState helper.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YiXunStateFourListener implements View.OnClickListener {

	final YiXunTools tools;

	YiXunStateFourListener(final YiXunTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		YiXunTools.changeState(tools, (byte) 4);
	}
}
