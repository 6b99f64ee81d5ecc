/*
 * Button listener that asks its PaymentManager to launch the payment screen for the card type it
 * was built with.
 */
package com.zy.ldys.payment.android;

import android.view.View;

/**
 * “继续支付”卡类型按钮的监听器.
 */
final class CardTypeClickListener implements View.OnClickListener {
	// -------------所写的传递参数----------------
	final PaymentManager owner;
	private final byte cardType;

	CardTypeClickListener(PaymentManager owner, byte cardType) {
		this.owner = owner;
		this.cardType = cardType;
	}

	@Override
	public final void onClick(View v) {
		owner.launchPayActivity(cardType);
	}
}
