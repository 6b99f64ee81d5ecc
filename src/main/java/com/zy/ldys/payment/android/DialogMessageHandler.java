/*
 * Handler that runs the dialog requests DialogHelper sends. It reads msg.what as a request code
 * and msg.obj as an Object array whose slot 0 is the Context. Code 0 shows a short toast of slot
 * 1. Codes 1 to 3 build a SuperPayDialog with one fixed button, two buttons or one custom button.
 * Codes 4 and 5 build a progress dialog with one button or none. Code 6 closes and 7 redisplays
 * the tracked dialog.
 */
package com.zy.ldys.payment.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galvelor.zy.superpay.publicviews.SuperPayDialogProgressBar;
import com.galvelor.zy.superpay.publicviews.SuperPayDialog;

final class DialogMessageHandler extends Handler {

	private DialogMessageHandler() {
	}

	@Override
	public final void handleMessage(final Message msg) {
		// A cast or index error from a payload that does not match its code is caught and printed,
		// so it never escapes the handler.
		try {
			int currentMessage = msg.what;
			Object[] objs = (Object[]) msg.obj;

			switch (currentMessage) {
			case 0:
				Toast.makeText((Context) objs[0], (String) objs[1],
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				SuperPayDialog buttonDialog_OneButton = new SuperPayDialog(
						(Context) objs[0]);
				// Each dialog is shown before its text and buttons are set, and setDialog runs
				// last, so the previously tracked dialog is canceled only once the new one is on
				// screen.
				buttonDialog_OneButton.show();
				buttonDialog_OneButton.setTitle((String) objs[1]);
				buttonDialog_OneButton.setMessage((String) objs[2]);
				buttonDialog_OneButton.addButton("确定", null);
				DialogHelper.setDialog(buttonDialog_OneButton);
				break;
			case 2:
				SuperPayDialog buttonDialog_TwoButton = new SuperPayDialog(
						(Context) objs[0]);
				buttonDialog_TwoButton.show();
				buttonDialog_TwoButton.setTitle((String) objs[1]);
				buttonDialog_TwoButton.setMessage((String) objs[2]);
				// Buttons are added in array order: the text at 3 with the listener at 4 first,
				// then the text at 5 with the listener at 6.
				buttonDialog_TwoButton.addButton((String) objs[3],
						(View.OnClickListener) objs[4]);
				buttonDialog_TwoButton.addButton((String) objs[5],
						(View.OnClickListener) objs[6]);
				DialogHelper.setDialog(buttonDialog_TwoButton);
				break;

			case 3:
				SuperPayDialog buttonDialog_OneButton_new = new SuperPayDialog(
						(Context) objs[0]);
				buttonDialog_OneButton_new.show();
				buttonDialog_OneButton_new.setTitle((String) objs[1]);
				buttonDialog_OneButton_new.setMessage((String) objs[2]);
				buttonDialog_OneButton_new.addButton((String) objs[3],
						(View.OnClickListener) objs[4]);
				DialogHelper.setDialog(buttonDialog_OneButton_new);
				break;

			case 4:
				SuperPayDialogProgressBar altButtonDialog_OneButton_new = new SuperPayDialogProgressBar(
						(Context) objs[0]);
				altButtonDialog_OneButton_new.show();
				altButtonDialog_OneButton_new.setTitle((String) objs[1]);
				altButtonDialog_OneButton_new.setMessage((String) objs[2]);
				altButtonDialog_OneButton_new.addButton((String) objs[3],
						(View.OnClickListener) objs[4]);
				DialogHelper.setDialog(altButtonDialog_OneButton_new);
				break;
			case 5:
				SuperPayDialogProgressBar altButtonDialog_NoButton_new = new SuperPayDialogProgressBar(
						(Context) objs[0]);
				altButtonDialog_NoButton_new.show();
				altButtonDialog_NoButton_new.setTitle((String) objs[1]);
				altButtonDialog_NoButton_new.setMessage((String) objs[2]);
				DialogHelper.setDialog(altButtonDialog_NoButton_new);
				break;
			case 6:
				DialogHelper.closeDialog();
				break;
			case 7:
				DialogHelper.showCurrentDialog();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The byte marker is ignored; this is the constructor DialogHelper.initHandler calls.
	 */
	DialogMessageHandler(final byte marker) {
		this();
	}

}
