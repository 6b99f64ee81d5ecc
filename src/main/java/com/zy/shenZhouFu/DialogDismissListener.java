/*
 * Logs every dialog dismissal and clears the dialog held by PayDialogHelper when that exact dialog
 * is the one dismissed.
 */
package com.zy.shenZhouFu;

import android.content.DialogInterface;

//对话框关闭监听类
final class DialogDismissListener implements DialogInterface.OnDismissListener
{
	DialogDismissListener()
	{
		super();
	}
	
	public final void onDismiss(DialogInterface dialog)
	{
		System.out.println("onDismiss() dialog= "+dialog);
		// The check compares references, so dismissing an older dialog after a newer one was
		// registered leaves the newer record in place.
		if(dialog == PayDialogHelper.dialog)
		{
			System.out.println("onDismiss() clear");
			PayDialogHelper.clearDialog();
		}
	}
}//end of DialogDismissListener
