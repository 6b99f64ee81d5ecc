/*
 * Connects the pay-channel contract to the YeePay activity for game-card payment. init builds a
 * YeePayObject from the billing info and starts the activity, and yeePayCallback turns the
 * returned result into a PayResult for the result listener.
 */
package com.zy.yeepay.game;

import android.content.Context;

import com.zy.superTools.AbstractPayChannel;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.BillingInfo;
import com.zy.superTools.PayResult;
import com.zy.yeePayTool.YeePayCallbackInterface;
import com.zy.yeePayTool.YeePayForAndroidActivity;
import com.zy.yeePayTool.YeePayObject;
import com.zy.yeePayTool.YeePayResultObject;

public final class YeePayGamePayment extends AbstractPayChannel implements YeePayCallbackInterface {

	@Override
	public final void init(Context context, BillingInfo billingInfo) {
		super.init(context, billingInfo);

		int money = billingInfo.getAmount();
		if (ActivitySuperPayTools.isDebugMode()) {
			System.out.println("测试模式开启");
			// Debug mode replaces any billing amount with 1.
			money = 1;
		}
		
		// SUPPORT_GAME_CARD selects game-card payment in the request.
		YeePayObject request = new YeePayObject(this, billingInfo.getBillingId(), money, billingInfo.getGameName(), billingInfo.getGameSmsTip(), YeePayObject.SUPPORT_GAME_CARD, billingInfo.getGameId(), billingInfo.getPalmNumber());
		YeePayForAndroidActivity.yeePay(context, request);
	}

	@Override
	public final void yeePayCallback(YeePayResultObject payResult) {
		// The billing id and success flag come from the YeePay result, and partial is always
		// false.
		PayResult result = new PayResult(payResult.getBillingId(), payResult.isSuccess(), false);
		getResultListener().onPayResult(result);
	}

}
