/*
 * Opens the prepaid card selection screen by retargeting the intent given at construction, so
 * every extra already on it travels onward; each click reuses the same intent object.
 */
package com.zy.shenZhouFu;

import android.content.Intent;
import android.view.View;

final class OpenCardSelectListener implements View.OnClickListener
{
	final MainActivity activity;
	private final Intent intent;
	
	OpenCardSelectListener(MainActivity activity, Intent intent)
	{
		super();
		this.activity = activity;
		this.intent = intent;
	}
	
	public final void onClick(View v)
	{
		intent.setClass(activity, PrepaidCardSelectActivity.class);	//指定下个Activity界面
		
		activity.startActivity(intent);	      //加载下个Activity界面
	}
}//end of OpenCardSelectListener
