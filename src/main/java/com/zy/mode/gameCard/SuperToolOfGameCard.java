package com.zy.mode.gameCard;

import android.content.Context;

import com.zy.superTools.ActivitySuperPayTools;
import com.zy.superTools.SuperToolAbstract;
import com.zy.superTools.SuperToolPayObject;
import com.zy.superTools.SuperToolPayResultObject;
import com.zy.yeePayTool.YeePayCallbackInterface;
import com.zy.yeePayTool.YeePayForAndroidActivity;
import com.zy.yeePayTool.YeePayObject;
import com.zy.yeePayTool.YeePayResultObject;

/**
 * 游戏点卡支付
 */
public final class SuperToolOfGameCard extends SuperToolAbstract implements YeePayCallbackInterface {
	@Override
	public void superPay(Context con, SuperToolPayObject superToolPayObject) {
		super.superPay(con, superToolPayObject);
		int value = superToolPayObject.getValue();
		// Debug mode forces the amount to 1 whatever the order says, so real orders need debug
		// mode off.
		if(ActivitySuperPayTools.isDebugMode()){
			System.out.println("测试模式开启");
			value = 1;
		}
		YeePayForAndroidActivity.yeePay(con, new YeePayObject(this, superToolPayObject.getBillingId(), value,
				superToolPayObject.getBillingName(), superToolPayObject.getBillingDescription(),
				YeePayObject.SUPPORT_GAME_CARD, superToolPayObject.getGameId(), superToolPayObject.getPalnum()));
	}

	@Override
	public void yeePayCallback(YeePayResultObject yeePayResultObject) {
		SuperToolPayObject stpo = getSuperToolPayObject();
		// The billing id comes from the stored order, not from the yee result, and the last flag
		// is always false.
		SuperToolPayResultObject stpro = new SuperToolPayResultObject(stpo.getBillingId(),yeePayResultObject.isSuccess(),false);
		this.getSuperToolCallbackInterface().superToolPayCallback(stpro);
	}
}
