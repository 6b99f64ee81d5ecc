/*
 * Routes a pay request to the prepaid phone card screens and relays their yes/no outcome. superPay
 * stores the request via the base class and calls MainActivity.pay with this object as listener.
 * payResultShenZhouFu builds the result from the billing id of that stored request and passes it
 * to the registered callback.
 */
package com.zy.mode.phoneCard;

import android.content.Context;

import com.zy.shenZhouFu.MainActivity;
import com.zy.shenZhouFu.ShenZhouFuPayResultInterface;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.SuperToolAbstract;
import com.zy.superTools.SuperToolPayObject;
import com.zy.superTools.SuperToolPayResultObject;

public final class SuperToolOfPhoneCard extends SuperToolAbstract implements ShenZhouFuPayResultInterface {
	@Override
	public void superPay(Context con, SuperToolPayObject superToolPayObject) {
		super.superPay(con, superToolPayObject);
		int value = superToolPayObject.getValue();
		if(ActivitySuperPayTools.isDebugMode()){
			System.out.println("测试模式开启");
			// In debug mode the amount sent is replaced by 1.
			value = 1;
		}
		// No billing id is passed to the card screens, so the result is matched to its request
		// only through the request kept by the base class.
		MainActivity.pay(con, value, superToolPayObject.getBillingDescription(), 
				superToolPayObject.getGameId(),superToolPayObject.getPalnum(), this);
	}

	@Override
	public void payResultShenZhouFu(boolean isSuccess) {
		SuperToolPayObject stpo = getSuperToolPayObject();
		// The partial-payment flag is always false for this channel.
		SuperToolPayResultObject stpro = new SuperToolPayResultObject(stpo.getBillingId(),isSuccess,false);
		this.getSuperToolCallbackInterface().superToolPayCallback(stpro);
	}
}
