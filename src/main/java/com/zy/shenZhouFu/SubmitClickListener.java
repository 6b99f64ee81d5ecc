/*
 * Checks the card number and password typed on the card information screen, packs them with the
 * chosen amount into cardInfo, and moves the payment intent on to ShenZhouFuActivity. An empty
 * number or password shows an alert and stops; the number is checked first, so at most one alert
 * appears per tap.
 */
package com.zy.shenZhouFu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

//提交选择按钮
final class SubmitClickListener implements View.OnClickListener
{
	final CardInformationActivity activity;
	
	SubmitClickListener(CardInformationActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.saveCardInfo();
		
		//获取卡号value
		activity.cardId = activity.cardIdInput.getText().toString();
		if(activity.cardId == null || activity.cardId.equals(""))		//卡号为空
		{
			PayDialogHelper.showAlert(activity, activity.getString(StringRes.notNullTitle), activity.getString(StringRes.cardIdMissing));
		}
		else	//卡号不为空
		{
			//获取密码value
			activity.cardPassword = activity.cardPasswordInput.getText().toString();
			if(activity.cardPassword == null || activity.cardPassword.equals(""))	//密码为空
			{
				PayDialogHelper.showAlert(activity, activity.getString(StringRes.notNullTitle), activity.getString(StringRes.cardPasswordMissing));
			}
			else
			{
				Intent intent = activity.getIntent(); //获取getIntent
				Bundle bundle = intent.getBundleExtra("PayBundle");	//获取getBundleExtra
				
				//拼装成cardInfo
				StringBuilder info = new StringBuilder();
				// The format is amount@number@password, so "50", "1234" and "5678" give
				// "50@1234@5678", which ShenZhouFuActivity then encrypts; a null selectedMoney
				// appears as "null".
				info.append(activity.selectedMoney).append("@");
				info.append(activity.cardId).append("@");
				info.append(activity.cardPassword);
				
				String cardInfo = info.toString();
				info.delete(0, info.length());	//清空info
				
				bundle.putString("cardInfo", cardInfo);	//把卡信息字符串传到下个Activity界面
				intent.setClass(activity, ShenZhouFuActivity.class);	//指定下个Activity界面
				activity.startActivity(intent);		//加载下个Activity界面
			}
		}
	}
}//end of SubmitClickListener
