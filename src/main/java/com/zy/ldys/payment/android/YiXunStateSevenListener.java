/*
 * Click listener that moves the given YiXunTools to state 7 through its static changeState helper.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YiXunStateSevenListener implements View.OnClickListener {

	final YiXunTools tools;

	YiXunStateSevenListener(final YiXunTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		YiXunTools.changeState(tools, (byte) 7);
	}

}
