/*
 * Closes the card information screen when its cancel button is tapped, by finishing the activity
 * passed in at construction.
 */
package com.zy.shenZhouFu;

import android.view.View;

//取消按钮
final class CancelClickListener implements View.OnClickListener
{
	final CardInformationActivity activity;
	
	CancelClickListener(CardInformationActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		activity.finish();
	}
}//end of CancelClickListener
