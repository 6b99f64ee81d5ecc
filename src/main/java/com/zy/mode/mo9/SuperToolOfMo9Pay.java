/*
 * Bridges the generic pay tool to the mo9 payment screen. superPay records the request through the
 * base class, then starts the mo9 payment with this object as the result listener. payResultmo9
 * later wraps the outcome in a result object and hands it to the registered callback. The request
 * stored by super.superPay must still be there when the result arrives, because its billing id is
 * read back from it.
 */
package com.zy.mode.mo9;

import android.content.Context;

import com.zy.mo9.Mo9Activity;
import com.zy.mo9.Mo9PayResultInterface;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.SuperToolAbstract;
import com.zy.superTools.SuperToolPayObject;
import com.zy.superTools.SuperToolPayResultObject;

public final class SuperToolOfMo9Pay extends SuperToolAbstract implements Mo9PayResultInterface {
	@Override
	public void superPay(Context con,SuperToolPayObject superToolPayObject) {
		super.superPay(con,superToolPayObject);
		int value = superToolPayObject.getValue();
		// In debug mode the amount sent is replaced by 100, whatever value was requested.
		if(ActivitySuperPayTools.isDebugMode()) {
			System.out.println("测试模式开启");
			value = 100;
		}
		Mo9Activity.pay(con,value, superToolPayObject.getBillingDescription(), 
				superToolPayObject.getGameId(), superToolPayObject.getBillingId(), superToolPayObject.getBillingName(), 
				superToolPayObject.getPalnum(), this);

	}

	@Override
	public void payResultmo9(boolean isSuccess) {
		SuperToolPayObject stpo = getSuperToolPayObject();
		// The third argument is fixed at false, so this channel never reports a partial payment.
		SuperToolPayResultObject stpro = new SuperToolPayResultObject(stpo.getBillingId(),isSuccess,false);
		this.getSuperToolCallbackInterface().superToolPayCallback(stpro);
	}
}
