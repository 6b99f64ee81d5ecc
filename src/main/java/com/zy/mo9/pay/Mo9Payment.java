/*
 * Connects the pay-channel contract to Mo9Activity. init starts a payment using the billing info
 * with this object as the callback, and payResultmo9 turns the success flag into a PayResult for
 * the result listener.
 */
package com.zy.mo9.pay;

import android.content.Context;

import com.zy.mo9.Mo9Activity;
import com.zy.mo9.Mo9PayResultInterface;
import com.zy.superTools.AbstractPayChannel;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.BillingInfo;
import com.zy.superTools.PayResult;

public final class Mo9Payment extends AbstractPayChannel implements Mo9PayResultInterface {

	@Override
	public final void init(Context context, BillingInfo billingInfo) {
		super.init(context, billingInfo);
		
		int money = billingInfo.getAmount();
		if (ActivitySuperPayTools.isDebugMode()) {
			System.out.println("测试模式开启");
			// Debug mode replaces any billing amount with 100.
			money = 100;
		}
		
		Mo9Activity.pay(context, money, billingInfo.getGameSmsTip(), billingInfo.getGameId(), billingInfo.getBillingId(), billingInfo.getGameName(), billingInfo.getPalmNumber(), this);
	}

	@Override
	public final void payResultmo9(boolean success) {
		BillingInfo billingInfo = getBillingInfo();
		// The billing id comes from the stored billing info, and partial is always false.
		PayResult result = new PayResult(billingInfo.getBillingId(), success, false);
		getResultListener().onPayResult(result);
	}

}
