/*
 * Click listener that closes the dialog currently shown by calling DialogHelper.dismissDialog.
 */
package com.zy.ldys.payment.android;

import android.view.View;

/**
 * 关闭对话框
 */
final class DianXinDialogListener implements View.OnClickListener {
	// --- 要操作的对话框的相关资源 ---
	final DianXinTools tools;

	DianXinDialogListener(DianXinTools tools) {
		// --- 要操作的对话框的相关资源 ---
		this.tools = tools;
	}

	@Override
	public final void onClick(View v) {
		DialogHelper.dismissDialog();
	}
}
