/*
 * Finishes the main activity when its close button is tapped; no other cleanup happens here.
 */
package com.zy.shenZhouFu;

import android.view.View;

//关闭按钮监听器类
final class MainCloseListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainCloseListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.finish();	//取消支付
	}
}//end of MainCloseListener
