/*
 * Keeps the dialog now on screen in currentDialog, along with a shared DialogHandler; postDialog
 * queues a type-3 dialog on that handler's thread, and closeDialog cancels the held dialog.
 */
package com.zy.superTools;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public final class DialogHelper {
	/**
	 * Built with no Looper argument, so it binds to the thread that first loads this class, which
	 * must have a Looper.
	 */
	private static Handler handler = new DialogHandler();
	static Dialog currentDialog = null;

	protected static void postDialog(Context context, String title,
			String msg, String btnName, View.OnClickListener listener) {
		Object[] obj = new Object[5];
		obj[0] = context;
		obj[1] = title;
		obj[2] = msg;
		obj[3] = btnName;
		obj[4] = listener;
		handler.sendMessage(handler.obtainMessage(DialogHandler.show_dialog_3,
				obj));
	}

	static void closeDialog() {
		System.out.println("closeDialogI");
		if (currentDialog != null) {
			currentDialog.cancel();
			currentDialog = null;
		} else {
			System.out.println("closeDialog dialogI=null");
		}
	}
}
