/*
 * Tracks one current Dialog in a static field and routes alert, option, waiting, dismiss and
 * reshow requests as Message objects with codes 1, 3, 5, 6 and 7 to dialogHandler. The callers
 * never touch the dialog's views directly. initDialogHandler must run before any of these send
 * methods, because they dereference dialogHandler directly. setCurrentDialog, showDialog,
 * clearDialog and closeDialog act on the dialog field immediately on the calling thread.
 */
package com.zy.shenZhouFu;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

final class PayDialogHelper {

	/**
	 * Created once by initDialogHandler; until then every send method below throws
	 * NullPointerException.
	 */
	private static Handler dialogHandler = null;
	/**
	 * The one dialog currently tracked, or null when none is open.
	 */
	static Dialog dialog = null;
	
	public static void initDialogHandler(){
	    // Repeated calls keep the first handler instance.
	    if(dialogHandler == null) dialogHandler = new MessageDispatchHandler((byte) 0);
	}

	static void setCurrentDialog(Dialog newDialog){
		// Any previously tracked dialog is cancelled first, so at most one dialog is tracked at a
		// time.
		closeDialog();
		dialog = newDialog;
		System.out.println("setDialog dialog= " + newDialog);
		// newDialog must be non-null, or this first listener call throws.
		newDialog.setOnCancelListener(new DialogCancelListener());
		newDialog.setOnDismissListener(new DialogDismissListener());
		newDialog.setOnKeyListener(new DialogKeyListener());
	}
	
	protected static void showAlert(Context context, String title, String tip){
		// Arguments travel as one Object array in the message's obj field.
		Object[] diaParams = {context, title, tip};
    	dialogHandler.sendMessage(dialogHandler.obtainMessage(1, diaParams));
	}

	protected static void showOptionDialog(Context context, String title, String tip
			, String leftButtonText, View.OnClickListener leftHandler){
		
    	Object[] diaParams = {context, title, tip, leftButtonText, leftHandler};
    	dialogHandler.sendMessage(dialogHandler.obtainMessage(3, diaParams));
	}
	
	protected static void dismissDialog(){
		dialogHandler.sendMessage(dialogHandler.obtainMessage(6));
	}
	
	protected static void showWaitingDialog(Context context, String title, String tip){
		Object[] diaParams = {context, title, tip};
		dialogHandler.sendMessage(dialogHandler.obtainMessage(5, diaParams));
	}

	protected static void reshowDialog() {
		dialogHandler.sendMessage(dialogHandler.obtainMessage(7));
	}

	static void showDialog(){
		System.out.println("showDialog");
		if(dialog!=null) {
			// Hiding and then showing again brings an already open dialog back into view.
			dialog.hide();
			dialog.show();
		}
		else{
			System.out.println("showDialog dialogI=null");
		}
	}

	static void clearDialog(){
		// Drops the reference without cancelling the dialog, unlike closeDialog.
		dialog = null;
	}

	static void closeDialog(){
		System.out.println("closeDialogI");
		if(dialog!=null) {
			dialog.cancel();
			// Nulling after cancel makes a later showDialog find nothing to show.
			dialog=null;
		}
		else{
			System.out.println("closeDialog dialogI=null");
		}
	}
	
}
