/*
 * Dialog cancel listener that only prints the cancelled dialog to standard output.
 */
package com.zy.yeePayTool;

import android.content.DialogInterface;

final class CancelListener implements
		DialogInterface.OnCancelListener
{
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		System.out.println("onCancel() dialog= " + dialog);
	}
}
