/*
 * Handler that builds SuperPayDialog popups on the ShenZhouTools activity from messages. Code 1
 * gives a single confirm button with no click action. Code 2 wires the supplied listener to that
 * button and also swallows search, menu and back keys. Other codes are ignored, and none of these
 * dialogs is tracked through DialogHelper.
 */
package com.zy.ldys.payment.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galvelor.zy.superpay.publicviews.SuperPayDialog;

/**
 * Shows dialogs for ShenZhouTools. msg.obj holds [title, message] for code 1, and [title, message,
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

			String title = (String) objs[0];
			String message = (String) objs[1];

			// The tools activity is used directly as the dialog's Context.
			SuperPayDialog buttonDialog = new SuperPayDialog(tools);
			buttonDialog.show();
			buttonDialog.setTitle(title).setMessage(message).addButton("确定", null);
			break;
		case 2:
			Object[] objs2 = (Object[]) msg.obj;

			String title2 = (String) objs2[0];
			String message2 = (String) objs2[1];
			View.OnClickListener listener2 = (View.OnClickListener) objs2[2];

			SuperPayDialog buttonDialog2 = new SuperPayDialog(tools);
			buttonDialog2.show();
			buttonDialog2.setTitle(title2).setMessage(message2).addButton("确定", listener2);
			// Blocking back here means the dialog can only be left through the button's listener.
			buttonDialog2.setOnKeyListener(new DialogBackKeyListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * The byte marker is ignored; this package-visible constructor only forwards to the private
	 * one.
	 */
	DialogHandler(final ShenZhouTools tools, final byte marker) {
		this(tools);
	}
}
