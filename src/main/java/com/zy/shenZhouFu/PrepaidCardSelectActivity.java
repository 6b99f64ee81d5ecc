/*
 * Shows the card type choices and passes the payment intent onward. selectCard stores the chosen
 * type under cardTypeCombine in the PayBundle extra, then retargets that same intent to the card
 * information screen. The three option buttons and the cancel button each get their own listener
 * object.
 */
package com.zy.shenZhouFu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

//充值卡选择界面
public final class PrepaidCardSelectActivity extends ShenZhouFuBaseActivity
{
	//记下所选卡类型并进入卡信息界面
	static void selectCard(PrepaidCardSelectActivity activity, int cardTypeCombine)
	{
		// The intent must carry PayBundle; otherwise getBundleExtra yields null and putString
		// throws.
		Intent intent = activity.getIntent();
		// The code is stored as text, so 2 becomes "2", because ShenZhouFuActivity reads it back
		// with getString and sends it unchanged.
		intent.getBundleExtra("PayBundle").putString("cardTypeCombine", String.valueOf(cardTypeCombine));
		intent.setClass(activity, CardInformationActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(LayoutRes.prepaidCardSelect);
		
		Button returnButton0 = (Button)this.findViewById(IdRes.cardButton0);
		Button returnButton1 = (Button)this.findViewById(IdRes.cardButton1);
		Button returnButton2 = (Button)this.findViewById(IdRes.cardButton2);
		Button returnButton3 = (Button)this.findViewById(IdRes.cancelButton);	//取消

		//为选择按钮添加监听器（Listener）
		returnButton0.setOnClickListener(new PrepaidCardOptionClickListener0(this));
		returnButton1.setOnClickListener(new PrepaidCardOptionClickListener1(this));
		returnButton2.setOnClickListener(new PrepaidCardOptionClickListener2(this));
		//为取消按钮添加监听器（Listener）
		returnButton3.setOnClickListener(new PrepaidCardCancelListener(this));

	}//end of onCreate
	
}//end of PrepaidCardSelectActivity
