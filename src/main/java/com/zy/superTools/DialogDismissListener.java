/*
 * Dismiss listener that logs the dialog and clears DialogHelper.currentDialog only if that same
 * dialog is still held, so an older dialog closing late leaves a newer one's reference intact.
 */
package com.zy.superTools;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public final void onDismiss(DialogInterface dialog) {
		System.out.println("onDismiss() dialog= " + dialog);
		if (dialog == DialogHelper.currentDialog) {
			System.out.println("onDismiss() clear");
			DialogHelper.currentDialog = null;
		}
	}
}
