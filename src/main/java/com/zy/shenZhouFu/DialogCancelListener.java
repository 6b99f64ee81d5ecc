/*
 * Logs each dialog cancel event to standard output and does nothing else.
 */
package com.zy.shenZhouFu;

import android.content.DialogInterface;

//对话框取消监听类
final class DialogCancelListener implements DialogInterface.OnCancelListener
{
	DialogCancelListener()
	{
		super();
	}
	
	public final void onCancel(DialogInterface dialog)
	{
		System.out.println("onCancel() dialog= "+dialog);
	}
}//end of DialogCancelListener
