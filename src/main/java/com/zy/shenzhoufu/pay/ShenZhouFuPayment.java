/*
 * Connects the pay-channel contract to the ShenZhouFu MainActivity. init starts a payment using
 * the billing info with this object as the callback, and payResultShenZhouFu turns the success
 * flag into a PayResult for the result listener.
 */
package com.zy.shenzhoufu.pay;

import android.content.Context;

import com.zy.shenZhouFu.MainActivity;
import com.zy.shenZhouFu.ShenZhouFuPayResultInterface;
import com.zy.superTools.AbstractPayChannel;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.BillingInfo;
import com.zy.superTools.PayResult;

public final class ShenZhouFuPayment extends AbstractPayChannel implements ShenZhouFuPayResultInterface {

	@Override
	public final void init(Context context, BillingInfo billingInfo) {
		super.init(context, billingInfo);
		
		int money = billingInfo.getAmount();
		if (ActivitySuperPayTools.isDebugMode()) {
			System.out.println("测试模式开启");
			// Debug mode replaces any billing amount with 1.
			money = 1;
		}
		
		// No billing ID is passed, so payResultShenZhouFu takes it from the stored billing info.
		MainActivity.pay(context, money, billingInfo.getGameSmsTip(), billingInfo.getGameId(), billingInfo.getPalmNumber(), this);
	}

	@Override
	public final void payResultShenZhouFu(boolean success) {
		BillingInfo billingInfo = getBillingInfo();
		// partial is always false for this channel.
		PayResult result = new PayResult(billingInfo.getBillingId(), success, false);
		getResultListener().onPayResult(result);
	}

}
