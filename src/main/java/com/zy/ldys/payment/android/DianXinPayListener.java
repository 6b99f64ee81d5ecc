package com.zy.ldys.payment.android;

import android.view.View;

final class DianXinPayListener implements View.OnClickListener {
	// --- 要操作的对话框的相关资源 ---
	final DianXinTools tools;

	DianXinPayListener(DianXinTools tools) {
		// --- 要操作的对话框的相关资源 ---
		this.tools = tools;
	}

	@Override
	public final void onClick(View v) {
		// In state 0 the purchase is confirmed a second time; any other state moves to state 2.
		if (tools.state == 0) {
			DianXinTools.showSecondConfirm(tools);
		} else {
			DianXinTools.setState(tools, (byte) 2);
		}
	}
}
