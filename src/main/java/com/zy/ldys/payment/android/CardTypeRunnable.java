/*
 * Runs the step after a card type is chosen: a known type sets the intent's card type and target
 * screen and starts it, while -1 shows a dialog offering to choose again or give up.
 */
package com.zy.ldys.payment.android;

final class CardTypeRunnable implements Runnable {
	// -------------所写的传递参数----------------
	final PaymentManager owner;
	private final byte cardType;

	CardTypeRunnable(PaymentManager owner, byte cardType) {
		this.owner = owner;
		this.cardType = cardType;
	}

	@Override
	public final void run() {
		if (cardType != -1) {
			owner.intent.putExtra("cardType", cardType);
			owner.openPayActivity(cardType);
			PaymentManager.context.startActivity(owner.intent);
		} else {
			DialogHelper.showTwoButtonDialog(PaymentManager.context, "提示", "不选择SIM卡运营商无法使用短信支付，是否重新选择？", "重选", "放弃", new RestartSelectListener(
					CardTypeRunnable.this), new PayPartListener(CardTypeRunnable.this, cardType));
		}
	}
}
