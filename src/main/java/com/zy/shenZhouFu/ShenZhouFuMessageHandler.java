/*
 * Applies status updates to ShenZhouFuActivity's views. Message code 1 carries an Object array
 * that sets the status text and configures the left and right buttons. All other codes are
 * ignored.
 */
package com.zy.shenZhouFu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class ShenZhouFuMessageHandler extends Handler
{
	final ShenZhouFuActivity activity;

	protected ShenZhouFuMessageHandler(ShenZhouFuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// Layout: [0] status text, [1] left label, [2] right label, [3] left listener, [4]
			// right listener. A null label hides that button, and its listener entry is not read.
			Object[] statusTip = (Object[]) msg.obj;
			this.activity.statusView.setText((String) statusTip[0]);
			String leftButtonText = (String) statusTip[1];
			if (leftButtonText == null)
			{
				this.activity.leftButton.setVisibility(View.GONE);
			}
			else
			{
				this.activity.leftButton.setText(leftButtonText);
				this.activity.leftButton.setOnClickListener(
						(View.OnClickListener) statusTip[3]);
				this.activity.leftButton.setVisibility(View.VISIBLE);
			}
			String rightButtonText = (String) statusTip[2];
			if (rightButtonText == null)
			{
				this.activity.rightButton.setVisibility(View.GONE);
			}
			else
			{
				this.activity.rightButton.setText(rightButtonText);
				this.activity.rightButton.setOnClickListener(
						(View.OnClickListener) statusTip[4]);
				this.activity.rightButton.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
