/*
 * Updates a dialog's text and buttons on the thread that owns the Handler, for messages whose what
 * is 1; other messages are ignored.
 */
package com.zy.ldys.payment.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 对话框消息队列. 复杂对话框
 */
public final class DialogHandler2 extends Handler {
	// --- 要操作的对话框的相关资源 ---
	final AbstractTools tools;

	protected DialogHandler2(AbstractTools tools) {
		super();
		this.tools = tools;
	}

	/**
	 * 在主线程中操作ui
	 */
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be an Object[] of at least five entries: text, ok label, cancel label,
			// ok listener, cancel listener; a null label hides that button and its listener is not
			// read.
			final Object[] values = (Object[]) msg.obj;
			// 对话框文本
			tools.statusText.setText((String) values[0]);

			// 肯定按钮
			final String okText = (String) values[1];
			if (okText == null) {
				tools.okButton.setVisibility(View.GONE);
			} else {
				tools.okButton.setText(okText);
				tools.okButton.setOnClickListener((View.OnClickListener) values[3]);
				tools.okButton.setVisibility(View.VISIBLE);
			}

			// 取消按钮
			final String cancelText = (String) values[2];
			if (cancelText == null) {
				tools.cancelButton.setVisibility(View.GONE);
			} else {
				tools.cancelButton.setText(cancelText);
				tools.cancelButton.setOnClickListener((View.OnClickListener) values[4]);
				tools.cancelButton.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
}
