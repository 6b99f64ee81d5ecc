/*
 * Click listener that moves YidongTools to state 7, which starts the failure worker through
 * startFailWorker.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YidongStateSevenListener implements View.OnClickListener {

	final YidongTools tools;

	YidongStateSevenListener(final YidongTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		// 失败返回
		YidongTools.setState(tools, (byte) 7);
	}
}
