/*
 * Builds and shows toasts and dialogs from messages, so code on any thread can post UI work to the
 * thread that created this handler. msg.obj is an Object[] whose slot 0 is the Context. Code 0
 * reads slot 1 as toast text, codes 1 to 5 read slots 1 and 2 as title and message, and codes 2 to
 * 4 take label and listener pairs from slot 3 on. Each new dialog is registered with
 * PayDialogHelper so codes 6 and 7 can later close or reshow it. Any exception, including a bad
 * cast, is printed and the message is dropped.
 */
package com.zy.shenZhouFu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvelor.zy.superpay.publicviews.SuperPayDialogProgressBar;
import com.galvelor.zy.superpay.publicviews.SuperPayDialog;

//对话框消息处理类
final class MessageDispatchHandler extends Handler
{
	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			int what = msg.what;
			// The cast runs before the switch, and a null obj passes it, so codes 6 and 7 work
			// with a null obj because they read no slots.
			Object[] object = (Object[])msg.obj;
			
			switch(what)
			{
			case 0:
				Toast.makeText((Context)object[0], (String)object[1], Toast.LENGTH_SHORT).show();
				break;
				
			case 1:
				SuperPayDialog msgDialog = new SuperPayDialog((Context)object[0]);
				msgDialog.show();
				msgDialog.setTitle((String)object[1]);
				msgDialog.setMessage((String)object[2]);
				msgDialog.addButton("", null);
				PayDialogHelper.setCurrentDialog(msgDialog);
				break;
				
			case 2:
				SuperPayDialog msgDialog1 = new SuperPayDialog((Context)object[0]);
				msgDialog1.show();
				msgDialog1.setTitle((String)object[1]);
				msgDialog1.setMessage((String)object[2]);
				msgDialog1.addButton((String)object[3], (View.OnClickListener)object[4]);
				msgDialog1.addButton((String)object[5], (View.OnClickListener)object[6]);
				PayDialogHelper.setCurrentDialog(msgDialog1);
				break;
				
			case 3:
				SuperPayDialog msgDialog2 = new SuperPayDialog((Context)object[0]);
				msgDialog2.show();
				msgDialog2.setTitle((String)object[1]);
				msgDialog2.setMessage((String)object[2]);
				msgDialog2.addButton((String)object[3], (View.OnClickListener)object[4]);
				PayDialogHelper.setCurrentDialog(msgDialog2);
				break;
			
			case 4:
				// Codes 4 and 5 use the progress-bar dialog, and code 5 adds no button.
				SuperPayDialogProgressBar optionMsgDialog = new SuperPayDialogProgressBar((Context)object[0]);
				optionMsgDialog.show();
				optionMsgDialog.setTitle((String)object[1]);
				optionMsgDialog.setMessage((String)object[2]);
				optionMsgDialog.addButton((String)object[3], (View.OnClickListener)object[4]);
				PayDialogHelper.setCurrentDialog(optionMsgDialog);
				break;
				
			case 5:
				SuperPayDialogProgressBar confirmMsgDialog = new SuperPayDialogProgressBar((Context)object[0]);
				confirmMsgDialog.show();
				confirmMsgDialog.setTitle((String)object[1]);
				confirmMsgDialog.setMessage((String)object[2]);
				PayDialogHelper.setCurrentDialog(confirmMsgDialog);
				break;
				
			case 6:
				PayDialogHelper.closeDialog();
				break;
			
			case 7:
				PayDialogHelper.showDialog();
				break;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so that
	 * thread must have one; the byte argument below is ignored.
	 */
	private MessageDispatchHandler(){	super();	}

	MessageDispatchHandler(byte tag)
	{
		this();
	}
}//end of MessageDispatchHandler
