/*
 * Fills the main screen from message 1, where msg.obj is an Object[] of title text, left label,
 * right label, left listener and right listener, in that order; other message codes are ignored.
 * For each button, a null label keeps the current text but still attaches the listener and shows
 * the button. An empty label hides the button, and any other label replaces the text.
 */
package com.zy.shenZhouFu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//消息处理类
public final class MainMessageHandler extends Handler
{
	final MainActivity activity;
	protected MainMessageHandler(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			// Bad casts throw ClassCastException, which is not caught here, if the array does not
			// follow this layout.
			Object[] parameters = (Object[])msg.obj;
			
			String productTitle = (String)parameters[0];
			activity.payInfoView.setText(productTitle);
			
			//左边为空说明不要这个按钮
			String leftButtonText = (String)parameters[1];
			if(leftButtonText == null)
			{
				activity.leftButton.setOnClickListener((View.OnClickListener)parameters[3]);
				activity.leftButton.setVisibility(View.VISIBLE);
			}
			else if(leftButtonText.equals(""))
			{
				activity.leftButton.setVisibility(View.GONE);
			}
			else
			{
				activity.leftButton.setText(leftButtonText);
				activity.leftButton.setOnClickListener((View.OnClickListener)parameters[3]);
				activity.leftButton.setVisibility(View.VISIBLE);
			}
			
			String rightButtonText = (String)parameters[2];
			if(rightButtonText == null)
			{
				activity.rightButton.setOnClickListener((View.OnClickListener)parameters[4]);
				activity.rightButton.setVisibility(View.VISIBLE);
			}
			else if(rightButtonText.equals(""))
			{
				activity.rightButton.setVisibility(View.GONE);
			}
			else
			{
				activity.rightButton.setText(rightButtonText);
				activity.rightButton.setOnClickListener((View.OnClickListener)parameters[4]);
				activity.rightButton.setVisibility(View.VISIBLE);
			}
			
			break;
		}
	}//end of handleMessage
}//end of MainMessageHandler
