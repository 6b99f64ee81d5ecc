package com.zy.ldys.payment.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.a.a.a.a.ButtonDialog;

/**
 * Shows dialogs for ShenZhouTools. msg.obj holds [message, title] for code 1, and [message, title,
 * listener] for code 2.
 */
final class DialogHandler extends Handler {

	final ShenZhouTools tools;

	private DialogHandler(final ShenZhouTools tools) {
		super();
		this.tools = tools;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Object[] objs = (Object[]) msg.obj;

			String message = (String) objs[0];
			String title = (String) objs[1];

			ButtonDialog buttonDialog = new ButtonDialog(tools);
			buttonDialog.show();
			buttonDialog.setMessageText(message).setTitleText(title).addButton("确定", null);
			break;
		case 2:
			Object[] objs2 = (Object[]) msg.obj;

			String message2 = (String) objs2[0];
			String title2 = (String) objs2[1];
			View.OnClickListener listener2 = (View.OnClickListener) objs2[2];

			ButtonDialog buttonDialog2 = new ButtonDialog(tools);
			buttonDialog2.show();
			buttonDialog2.setMessageText(message2).setTitleText(title2).addButton("确定", listener2);
			// Only code 2 blocks the back, menu and search keys, so that dialog closes only
			// through its button.
			buttonDialog2.setOnKeyListener(new DialogBackKeyListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * The marker is ignored; it only exposes the private constructor.
	 */
	DialogHandler(final ShenZhouTools tools, final byte marker) {
		this(tools);
	}
}
