/*
 * Connects the shared pay-channel contract to PaymentManager. init configures the manager from the
 * billing info and then starts a payment. The manager later calls onPayResult, which wraps the
 * outcome in a PayResult for the channel's result listener. The callback, card type, debug address
 * and restored bills are all set before pay is called, so the payment starts with its
 * configuration in place.
 */
package com.zy.ldys.pay;

import android.content.Context;

import com.zy.ldys.payment.android.PaymentManager;
import com.zy.ldys.payment.android.PayResultListener;
import com.zy.superTools.AbstractPayChannel;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.BillingInfo;
import com.zy.superTools.PayResult;

public final class LdysPayment extends AbstractPayChannel implements PayResultListener {

	@Override
	public final void init(Context context, BillingInfo billingInfo) {
		super.init(context, billingInfo);
		
		PaymentManager.init(context, billingInfo.getGameId(), billingInfo.getPalmNumber());
		PaymentManager.setCallback(this);
		PaymentManager.setSelectedCardType(billingInfo.getCardType());
		
		if (ActivitySuperPayTools.isDebugMode()) {
			System.out.println("测试模式开启");
			// In debug mode the address from ActivitySuperPayTools goes to the manager as the
			// debug address.
			PaymentManager.getInstance().setDebugAddress(ActivitySuperPayTools.getDebugAddress());
		} else {
			// The literal "none" is the value AbstractTools.onCreate compares against to leave the
			// SMS address unset.
			PaymentManager.getInstance().setDebugAddress("none");
		}
		
		PaymentManager.getInstance();
		PaymentManager.restoreBills(billingInfo.getBills());
		
		// Integer division drops any remainder, so an amount of 250 passes 2 to pay.
		int yuan = billingInfo.getAmount() / 100;
		
		PaymentManager.getInstance().pay(yuan, billingInfo.getBillingId(), billingInfo.isReg(), billingInfo.getGameSmsTip());
	}

	@Override
	public final void onPayResult(boolean finished, String billingId, boolean partial, byte cardType, byte[] billing) {
		BillingInfo billingInfo = getBillingInfo();
		// The billing id comes from the stored billing info, not from the billingId argument,
		// while the raw billing bytes are passed on as billing data.
		PayResult result = new PayResult(billingInfo.getBillingId(), finished, partial);
		result.setCardType(cardType);
		result.setBillingData(billing);
		getResultListener().onPayResult(result);
	}
	
}
