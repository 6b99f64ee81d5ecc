/*
 * Click listener that makes the given DianXinTools send its next SMS by calling sendNextSms.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class DianXinRefreshListener implements View.OnClickListener {
	// --- 要操作的对话框的相关资源 ---
	final DianXinTools tools;

	DianXinRefreshListener(DianXinTools tools) {
		// --- 要操作的对话框的相关资源 ---
		this.tools = tools;
	}

	@Override
	public final void onClick(View v) {
		tools.sendNextSms();
	}
}
