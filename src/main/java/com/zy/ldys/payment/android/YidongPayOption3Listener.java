/*
 * Click listener that moves the given YidongTools to state 3 by calling YidongTools.setState.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class YidongPayOption3Listener implements View.OnClickListener {
	// --- 要操作的对话框的相关资源 ---
	final YidongTools tools;

	YidongPayOption3Listener(YidongTools tools) {
		// --- 要操作的对话框的相关资源 ---
		this.tools = tools;
	}

	@Override
	public final void onClick(View v) {
		YidongTools.setState(tools, (byte) 3);
	}
}
