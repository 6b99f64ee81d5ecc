/*
 * On dismissal, logs the dialog and clears DialogHelper.dialog only if the field still references
 * that same dialog.
 */
package com.zy.yeePayTool;

import android.content.DialogInterface;

final class DismissListener implements
		DialogInterface.OnDismissListener
{
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		System.out.println("onDismiss() dialog= " + dialog);
		if (dialog == DialogHelper.dialog)
		{
			System.out.println("onDismiss() clear");
			DialogHelper.dialog = null;
		}
	}
}
