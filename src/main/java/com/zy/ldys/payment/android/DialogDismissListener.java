/*
 * Dismiss listener installed by DialogHelper.setDialog; when the dismissed dialog is still the
 * tracked current one, it clears that reference so it is not redisplayed or canceled again.
 */
package com.zy.ldys.payment.android;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		System.out.println("onDismiss() dialog= " + dialog);
		if (dialog == DialogHelper.currentDialog) {
			System.out.println("onDismiss() clear");
			DialogHelper.clearDialog();
		}
	}
}
