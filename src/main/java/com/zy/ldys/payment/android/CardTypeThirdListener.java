/*
 * Click listener that records card type 2 on the select-card-type activity and then finishes that
 * activity.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class CardTypeThirdListener implements View.OnClickListener {

	final SelectCardTypeActivity activity;

	CardTypeThirdListener(SelectCardTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.cardType = 2;
		activity.finish();
	}

}
