/*
 * Entry point the game calls to start an SMS payment and get its result. init stores the Context,
 * game id and number in static fields and creates the single instance; setCallback sets where
 * results go. pay fills one shared Intent with the order data, then either launches the screen for
 * the detected SIM type or, if an earlier part payment left a selected card type, first asks the
 * player to continue with that type. onPayResult attaches the stored order bytes before
 * forwarding, and onStateChanged resumes after a card type is picked.
 */
package com.zy.ldys.payment.android;

import android.content.Context;
import android.content.Intent;

/**
 * 计费控制类. 提供游戏调用计费的接口
 */
public final class PaymentManager implements StateCallback, PayResultListener {
	private static PaymentManager instance = null;

	private static String gameId = null;

	static Context context = null;

	private static String palmNumber = null;

	private static PayResultListener callback = null;

	/**
	 * Card type of an earlier unfinished payment, or -1 when none; pay reads it to decide whether
	 * to ask the player to continue with that type.
	 */
	private static byte selectedCardType = -1;

	private String useDebugAddress = "none";

	/**
	 * One Intent reused across payments and shared with the listeners, so extras from an earlier
	 * pay call stay unless overwritten.
	 */
	Intent intent = new Intent();

	/**
	 * Card type set by the last openPayActivity call; onPayResult reports this value instead of
	 * the type it receives.
	 */
	private byte currentCardType = -1;

	public static PaymentManager getInstance() {
		return instance;
	}

	public static void setSelectedCardType(final byte type) {
		selectedCardType = type;
	}

	public static void init(final Context context, final String gameId, final String palmNumber) {
		System.out.println("createLdysTools");
		if (instance == null) {
			instance = new PaymentManager();
		}
		PaymentManager.context = context;
		PaymentManager.gameId = gameId;
		PaymentManager.palmNumber = palmNumber;
	}

	public static void setCallback(final PayResultListener callback) {
		PaymentManager.callback = callback;
	}

	public static void restoreBills(final byte[] bills) {
		BillingStore.init(context);
		BillingStore.getInstance();
		BillingStore.saveRaw(bills);
	}

	public static void saveCardType(final byte cardType) {
		RecordStore.setForcedSimType(cardType);
	}

	final void launchPayActivity(byte cardType) {
		this.intent.putExtra("cardType", cardType);

		// -1 means the type is unknown, so the player is sent to SelectCardTypeActivity, which is
		// given this instance as its callback.
		if (cardType != -1) {
			openPayActivity(cardType);
		} else {
			SelectCardTypeActivity.setCallback(this);
			this.intent.setClass(context, SelectCardTypeActivity.class);
		}
		System.out.println("startActivity");
		context.startActivity(this.intent);
		System.out.println("sendYB");
	}

	final void openPayActivity(final byte tempCardType) {
		currentCardType = tempCardType;
		// Type 0 opens ShenZhouTools, types 1 and 2 open DianXinTools; any other value leaves the
		// intent's earlier target class in place.
		if (tempCardType == 0) {
			this.intent.setClass(context, ShenZhouTools.class);
			ShenZhouTools.setCallback(callback);
		} else if (tempCardType == 2 || tempCardType == 1) {
			this.intent.setClass(context, DianXinTools.class);
		}
	}

	public final void pay(final int value, final String billingId, final boolean isChangeRoomFeeEnabled,
			final String smsText) {
		DialogHelper.initHandler();

		AbstractTools.setCallback(PaymentManager.this);

		this.intent.putExtra("gameID", gameId);
		this.intent.putExtra("value", value);
		this.intent.putExtra("billingID", billingId);
		this.intent.putExtra("isReg", isChangeRoomFeeEnabled);
		this.intent.putExtra("gameSmsTip", smsText);
		this.intent.putExtra("debugAddress", this.useDebugAddress);
		this.intent.putExtra("palnumMy", palmNumber);

		final byte simSabled = RecordStore.getSimType(context);
		final byte tempCardType = selectedCardType;
		System.out.println("tempCardType= " + tempCardType);
		// 上次未完成支付的卡类型未知时直接进入支付
		if (tempCardType == -1) {
			launchPayActivity(simSabled);
		} else {
			String sim1 = null;
			// A type outside 0 to 2 leaves sim1 null, and string concatenation then puts the text
			// "null" into the dialog.
			switch (tempCardType) {
			case 0:
				sim1 = "中国移动";
				break;
			case 1:
				sim1 = "中国联通";
				break;
			case 2:
				sim1 = "中国电信";
				break;
			default:
				break;
			}
			DialogHelper.showButtonDialog(context, "提示", "您上次使用" + sim1 + "手机卡未完全支付，请继续使用" + sim1 + "支付", "确定",
					new CardTypeClickListener(this, tempCardType));
		}
	}

	public final void setDebugAddress(final String debugAddress) {
		this.useDebugAddress = debugAddress;
	}

	@Override
	public final void onPayResult(final boolean result, final String payCode, final boolean isPartPayEnabled,
			final byte carOper, final byte[] b) {
		if (callback != null) {
			BillingStore.init(context);
			BillingStore.getInstance();
			// The raw bytes are in the same form that restoreBills writes back through saveRaw.
			final byte[] allBillingObjectData = BillingStore.loadRaw();
			callback.onPayResult(result, payCode, isPartPayEnabled, this.currentCardType, allBillingObjectData);
		} else {
			System.out.println("没有设置支付回调监听");
		}
	}

	@Override
	public final void onStateChanged(final byte newCardType) {
		// Runs CardTypeRunnable on a new thread rather than on the caller's thread.
		new Thread(new CardTypeRunnable(PaymentManager.this, newCardType)).start();
	}
}
