/*
 * Turns posted messages into toasts and SuperPay dialogs on the handler's looper thread. msg.what
 * picks the action, and msg.obj is an Object array whose slots depend on that action; slot 0 is
 * the Context for every showing action. Each new dialog first replaces the one held in
 * DialogHelper.currentDialog, then gets the shared cancel, dismiss and key listeners. The close
 * and re-show codes act only on that held dialog.
 */
package com.zy.superTools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.galvelor.zy.superpay.publicviews.SuperPayDialogProgressBar;
import com.galvelor.zy.superpay.publicviews.SuperPayDialog;

final class DialogHandler extends Handler {
	/**
	 * Action codes for msg.what; each one fixes which slots of the Object array the matching case
	 * reads.
	 */
	static final byte show_toast = 0;
	static final byte show_dialog_1 = 1;
	static final byte show_dialog_2 = 2;
	static final byte show_dialog_3 = 3;
	static final byte show_dialog_3_alt = 4;
	static final byte show_dialog_alt = 5;
	static final byte close_dialog = 6;

	static final byte show_dialog = 7;

	@Override
	public final void handleMessage(Message msg) {
		try {
			int what = msg.what;
			Object[] obj = (Object[]) msg.obj;
			switch (what) {
			case show_toast:
				// Slot 0 is the Context and slot 1 the toast text.
				Toast.makeText((Context) obj[0], (String) obj[1],
						Toast.LENGTH_SHORT).show();
				break;

			case show_dialog_1: {

				// Message type 1 reads context, title text, message text; the button has a fixed
				// label and no listener.
				SuperPayDialog dialog = new SuperPayDialog((Context) obj[0]);
				// The dialog is shown before its title, message and button are set.
				dialog.show();
				dialog.setTitle((String) obj[1]);
				dialog.setMessage((String) obj[2]);
				dialog.addButton("确定", null);

				// closeDialog runs before the new dialog is stored, so it cancels the previous
				// dialog and not this one; storing first would close the dialog just created.
				DialogHelper.closeDialog();
				DialogHelper.currentDialog = dialog;

				System.out.println("setDialog dialog= " + dialog);
				// Cancel only logs, dismiss clears currentDialog if it still holds this dialog,
				// and the key listener swallows MENU, BACK and SEARCH.
				dialog.setOnCancelListener(new DialogCancelListener());
				dialog.setOnDismissListener(new DialogDismissListener());
				dialog.setOnKeyListener(new DialogKeyListener());
			}
				break;

			case show_dialog_2: {

				SuperPayDialog dialog = new SuperPayDialog((Context) obj[0]);
				dialog.show();
				dialog.setTitle((String) obj[1]);
				dialog.setMessage((String) obj[2]);
				// Slots 3 and 4 give the first button's label and listener, and slots 5 and 6 give
				// the second's.
				dialog.addButton((String) obj[3], (View.OnClickListener) obj[4]);
				dialog.addButton((String) obj[5], (View.OnClickListener) obj[6]);

				DialogHelper.closeDialog();
				DialogHelper.currentDialog = dialog;

				System.out.println("setDialog dialog= " + dialog);
				dialog.setOnCancelListener(new DialogCancelListener());
				dialog.setOnDismissListener(new DialogDismissListener());
				dialog.setOnKeyListener(new DialogKeyListener());
			}
				break;

			case show_dialog_3: {

				SuperPayDialog dialog = new SuperPayDialog((Context) obj[0]);
				dialog.show();
				// Slot 1 is the title and slot 2 the message, as postDialog puts them.
				dialog.setTitle((String) obj[1]);
				dialog.setMessage((String) obj[2]);
				// One button, with its label in slot 3 and its click listener in slot 4.
				dialog.addButton((String) obj[3], (View.OnClickListener) obj[4]);

				DialogHelper.closeDialog();
				DialogHelper.currentDialog = dialog;

				System.out.println("setDialog dialog= " + dialog);
				dialog.setOnCancelListener(new DialogCancelListener());
				dialog.setOnDismissListener(new DialogDismissListener());
				dialog.setOnKeyListener(new DialogKeyListener());
			}
				break;

			case show_dialog_3_alt: {

				// Same layout as type 3, using SuperPayDialogProgressBar.
				SuperPayDialogProgressBar dialog = new SuperPayDialogProgressBar((Context) obj[0]);
				dialog.show();
				dialog.setTitle((String) obj[1]);
				dialog.setMessage((String) obj[2]);
				dialog.addButton((String) obj[3], (View.OnClickListener) obj[4]);

				DialogHelper.closeDialog();
				DialogHelper.currentDialog = dialog;

				System.out.println("setDialog dialog= " + dialog);
				dialog.setOnCancelListener(new DialogCancelListener());
				dialog.setOnDismissListener(new DialogDismissListener());
				dialog.setOnKeyListener(new DialogKeyListener());
			}
				break;

			case show_dialog_alt: {

				// Title and message only, with no button; closing it is left to close_dialog or to
				// the next dialog that replaces it.
				SuperPayDialogProgressBar dialog = new SuperPayDialogProgressBar((Context) obj[0]);

				dialog.show();

				dialog.setTitle((String) obj[1]);
				dialog.setMessage((String) obj[2]);

				DialogHelper.closeDialog();
				DialogHelper.currentDialog = dialog;

				System.out.println("setDialog dialog= " + dialog);
				dialog.setOnCancelListener(new DialogCancelListener());
				dialog.setOnDismissListener(new DialogDismissListener());
				dialog.setOnKeyListener(new DialogKeyListener());
			}
				break;

			case close_dialog:
				DialogHelper.closeDialog();
				break;

			// Brings the held dialog back by hiding and showing it again; if none is held it only
			// logs.
			case show_dialog:
				System.out.println("showDialog");
				if (DialogHelper.currentDialog != null) {
					DialogHelper.currentDialog.hide();
					DialogHelper.currentDialog.show();
				} else {
					System.out.println("showDialog dialogI=null");
				}
				break;
			}
		} catch (Exception ex) {
			// A bad cast or missing slot in msg.obj ends up here and is only printed, so the
			// message is dropped instead of failing on the looper thread.
			ex.printStackTrace();
		}
	}
}
