package com.zy.yeepay.game;

import android.content.Context;

import com.zy.superTools.AbstractPayChannel;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.BillingInfo;
import com.zy.superTools.PayResult;
import com.zy.yeePayTool.PayCallback;
import com.zy.yeePayTool.YeePayForAndroidActivity;
import com.zy.yeePayTool.YeePayRequest;
import com.zy.yeePayTool.YeePayResult;

/**
 * Same flow as the bank channel, except the request is tagged "CH_GAME".
 */
public final class YeePayGamePayment extends AbstractPayChannel implements PayCallback {

	@Override
	public final void init(Context context, BillingInfo billingInfo) {
		super.init(context, billingInfo);

		int money = billingInfo.getAmount();
		if (ActivitySuperPayTools.isDebugMode()) {
			System.out.println("测试模式开启");
			// In debug mode the charge is forced to 1 unit, so test runs never bill the real
			// amount.
			money = 1;
		}
		
		YeePayRequest request = new YeePayRequest(this, billingInfo.getBillingId(), money, billingInfo.getGameName(), billingInfo.getGameSmsTip(), "CH_GAME", billingInfo.getGameId(), billingInfo.getPalmNumber());
		YeePayForAndroidActivity.startPayment(context, request);
	}

	@Override
	public final void onPayFinished(YeePayResult payResult) {
		// The paid flag from YeePay is passed through; the third PayResult argument is always
		// false here.
		PayResult result = new PayResult(payResult.getCustomerNo(), payResult.isPaid(), false);
		getResultListener().onPayResult(result);
	}

}
