/*
 * Click listener that moves the given DianXinTools to state 6 by calling DianXinTools.setState.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class DianXinOption6cListener implements View.OnClickListener {
	// --- 要操作的对话框的相关资源 ---
	final DianXinTools tools;

	DianXinOption6cListener(DianXinTools tools) {
		// --- 要操作的对话框的相关资源 ---
		this.tools = tools;
	}

	@Override
	public final void onClick(View v) {
		DianXinTools.setState(tools, (byte) 6);
	}
}
