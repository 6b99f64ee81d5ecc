/*
 * Holds the tracked dialog shared with DialogHandler and DismissListener, plus a handler bound to
 * whichever thread first initializes this class.
 */
package com.zy.yeePayTool;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DialogHelper
{
	private static Handler handler = new DialogHandler();

	protected static void postDialog(Context context, String title,
			String message, String button, View.OnClickListener okClick)
	{
		Object[] obs =
		{ context, title, message, button, okClick };
		// what=3 selects the one-button SuperPayDialog, which appears only once the handler's
		// thread processes the message.
		Message msg = handler.obtainMessage(3, obs);
		handler.sendMessage(msg);
	}

	static Dialog dialog = null;

	static void closeDialog()
	{
		System.out.println("closeDialogI");

		if (dialog != null)
		{
			dialog.cancel();
			dialog = null;
		}
		else
		{
			System.out.println("closeDialog dialogI=null");
		}
	}
}
