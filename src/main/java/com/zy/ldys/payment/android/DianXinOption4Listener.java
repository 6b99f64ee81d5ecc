/*
 * Click listener that moves the given DianXinTools to state 4 by calling DianXinTools.setState.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class DianXinOption4Listener implements View.OnClickListener {
	// --- 要操作的对话框的相关资源 ---
	final DianXinTools tools;

	DianXinOption4Listener(DianXinTools tools) {
		// --- 要操作的对话框的相关资源 ---
		this.tools = tools;
	}

	@Override
	public final void onClick(View v) {
		DianXinTools.setState(tools, (byte) 4);
	}
}
