/*
 * Click listener that records card type 1 on the select-card-type activity and then finishes that
 * activity.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class CardTypeSecondListener implements View.OnClickListener {

	final SelectCardTypeActivity activity;

	CardTypeSecondListener(SelectCardTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cardType = 1;
		activity.finish();
	}

}
