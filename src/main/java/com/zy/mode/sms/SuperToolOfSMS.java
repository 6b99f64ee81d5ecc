/*
 * Sends an SMS payment through the static LdysTools helper and relays its outcome. superPay sets
 * up the helper with game id and palnum, adds this object as its listener, and applies the
 * part-payment card type, debug address and billing data before calling sendYB. callBack copies
 * the helper's success, partial-payment flag, card type and billing data into a result object for
 * the registered callback.
 */
package com.zy.mode.sms;

import android.content.Context;

import com.zy.ldys.android.LdysTools;
import com.zy.ldys.android.LdysToolsCallBackInterface;
import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.SuperToolAbstract;
import com.zy.superTools.SuperToolPayObject;
import com.zy.superTools.SuperToolPayResultObject;

/**
 * 短信支付
 */
public final class SuperToolOfSMS extends SuperToolAbstract implements LdysToolsCallBackInterface {
	/**
	 * 设置手机卡类型
	 */
	public static void setPhoneNetworkType(byte value){
		LdysTools.setPhoneNetworkType(value);
	}
	
	@Override
	public void superPay(Context con, SuperToolPayObject superToolPayObject) {
		super.superPay(con, superToolPayObject);
		// Setup, listener registration and every setting run on each pay call, all before the send
		// further down.
		LdysTools.createLdysTools(con, 
				superToolPayObject.getGameId(), 
				superToolPayObject.getPalnum()
				);
		LdysTools.addLdysToolsCallBackInterface(this);
		LdysTools.setLastPayPartCardType(superToolPayObject.getPayPartCardType());
		
		if(ActivitySuperPayTools.isDebugMode()){
			System.out.println("测试模式开启");
			LdysTools.getInstence().setDebugMode(ActivitySuperPayTools.getDebugAddress());
		}else{
			// Outside debug mode the string "none" is given instead of a debug address.
			LdysTools.getInstence().setDebugMode("none");
		}
		LdysTools.getInstence().setAllBillingData(superToolPayObject.getAllBillingData());
		
		int value = superToolPayObject.getValue();
		// Integer division by 100: 1250 becomes 12, and any value under 100 becomes 0.
		value = value/100;
		LdysTools.getInstence().sendYB(
				value, 
				superToolPayObject.getBillingId(), 
				superToolPayObject.getIsReg(), 
				superToolPayObject.getBillingDescription()
				);
	}

	@Override
	public void callBack(boolean isSuccess, String billingID, boolean isPayPart,byte cardType,byte[] data) {
		SuperToolPayObject stpo = getSuperToolPayObject();
		// Unlike the other channels, the partial-payment flag reported by the helper is passed
		// through, and the card type and raw billing data are copied onto the result.
		SuperToolPayResultObject stpro = new SuperToolPayResultObject(stpo.getBillingId(),isSuccess,isPayPart);
		stpro.setPayPartCardType(cardType);
		stpro.setAllBillingData(data);
		this.getSuperToolCallbackInterface().superToolPayCallback(stpro);
	}
}
