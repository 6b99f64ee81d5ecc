/*
 * Static front end for dialogs. The show and dismiss methods pack their arguments into Object
 * arrays on Handler messages. DialogMessageHandler unpacks them, builds the dialog and passes it
 * to setDialog. One dialog at a time is tracked in currentDialog: setDialog cancels the previous
 * one, and DialogDismissListener clears the field when the tracked dialog goes away. initHandler
 * must run before any send, because the senders use handler without a null check.
 */
package com.zy.ldys.payment.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class DialogHelper {

	/**
	 * Created once by initHandler; the no-argument Handler constructor binds it to the calling
	 * thread's Looper, so dialogs are built on whichever thread first called initHandler.
	 */
	private static Handler handler = null;

	static Dialog currentDialog = null;

	/**
	 * 初始化Handler
	 */
	public static void initHandler() {
		if (handler == null) {
			handler = new DialogMessageHandler((byte) 0);
		}
	}

	/**
	 * Closes any tracked dialog first, then tracks this one with listeners that log cancel, clear
	 * tracking on dismiss and swallow search, menu and back keys.
	 */
	static void setDialog(Dialog dialog) {
		closeDialog();
		currentDialog = dialog;
		System.out.println("setDialog dialog= " + dialog);
		dialog.setOnCancelListener(new DialogCancelListener());
		dialog.setOnDismissListener(new DialogDismissListener());
		dialog.setOnKeyListener(new DialogKeyListener());
	}

	/**
	 * 信息对话框 确定
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            信息
	 */
	protected static void showButtonDialog(Context context, String title,
			String message, String buttonText, View.OnClickListener buttonListener) {
		// Code 3 with [context, title, message, text, listener]. The index order must match what
		// DialogMessageHandler reads.
		Message msg = handler.obtainMessage();
		msg.what = 3;
		Object[] objs = new Object[5];
		objs[0] = context;
		objs[1] = title;
		objs[2] = message;
		objs[3] = buttonText;
		objs[4] = buttonListener;
		msg.obj = objs;
		handler.sendMessage(msg);
	}

	/**
	 * 显示双按钮信息框
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            描述信息
	 * @param buttontext1
	 *            按钮1显示文字
	 * @param buttontext2
	 *            按钮2显示文字
	 * @param buttonlistener1
	 *            按钮1监听器
	 * @param buttonlistener2
	 *            按钮2监听器
	 */
	protected static void showTwoButtonDialog(Context context, String title,
			String message, String buttontext1, String buttontext2,
			View.OnClickListener buttonlistener1,
			View.OnClickListener buttonlistener2) {
		Message msg = handler.obtainMessage();
		// Code 2 layout is [context, title, message, text1, listener1, text2, listener2]; the
		// first button uses slots 3 and 4, the second slots 5 and 6.
		msg.what = 2;
		Object[] objs = new Object[7];
		objs[0] = context;
		objs[1] = title;
		objs[2] = message;
		objs[3] = buttontext1;
		objs[4] = buttonlistener1;
		objs[5] = buttontext2;
		objs[6] = buttonlistener2;
		msg.obj = objs;
		handler.sendMessage(msg);
	}

	protected static void dismissDialog() {
		Message msg = handler.obtainMessage();
		// Code 6 carries no payload; the handler just closes the tracked dialog.
		msg.what = 6;
		handler.sendMessage(msg);
	}

	static void showCurrentDialog() {
		System.out.println("showDialog");
		if (currentDialog != null) {
			// Hiding and showing again redisplays the tracked dialog instead of building a new
			// one.
			currentDialog.hide();
			currentDialog.show();
		} else {
			System.out.println("showDialog dialogI=null");
		}
	}

	static void clearDialog() {
		currentDialog = null;
	}

	static void closeDialog() {
		System.out.println("closeDialogI");
		if (currentDialog != null) {
			if (currentDialog.isShowing()) {
				// Only a dialog still on screen is canceled, but the reference is dropped either
				// way.
				currentDialog.cancel();
			}
			currentDialog = null;
		} else {
			System.out.println("closeDialog dialogI=null");
		}
	}

}
