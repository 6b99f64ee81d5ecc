/*
 * Click listener for the confirm button of state 0; it moves YidongTools to state 1, which makes
 * the first sendSms call.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YidongStateOneListener implements View.OnClickListener {

	final YidongTools tools;

	YidongStateOneListener(final YidongTools tools) {
		this.tools = tools;
	}
	@Override
	public final void onClick(final View v) {
		// 设置状态
		// 第1条短信
		YidongTools.setState(tools, (byte) 1);
	}
}
