/*
 * Click listener that records card type 0 on the select-card-type activity and then finishes that
 * activity.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class CardTypeFirstListener implements View.OnClickListener {

	final SelectCardTypeActivity activity;

	CardTypeFirstListener(SelectCardTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cardType = 0;
		activity.finish();
	}

}
