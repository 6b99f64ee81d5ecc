/*
 * Cancel listener installed by DialogHelper.setDialog that only logs the canceled dialog and
 * changes no state.
 */
package com.zy.ldys.payment.android;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(final DialogInterface dialog) {
		System.out.println("onCancel() dialog= " + dialog);
	}
}
