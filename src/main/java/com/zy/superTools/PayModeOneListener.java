/*
 * Click handler that sets the activity's pay mode to 1, builds a fresh PayModeOneChannel as its
 * payChannel, registers the activity as the channel's result listener and then initialises the
 * channel with the activity and its billing info.
 */
package com.zy.superTools;

import android.view.View;
import com.zy.channel.modefive.PayModeFiveChannel;
import com.zy.channel.modefour.PayModeFourChannel;
import com.zy.channel.modeone.PayModeOneChannel;
import com.zy.channel.modethree.PayModeThreeChannel;
import com.zy.channel.modetwo.PayModeTwoChannel;

final class PayModeOneListener implements View.OnClickListener {
	final ActivitySuperPayTools tools;

	PayModeOneListener(ActivitySuperPayTools tool) {
		this.tools = tool;
	}

	@Override
	public final void onClick(View v) {
		tools.payMode = 1;
		if (tools.payMode == 0) {
			System.out.println("不支持的支付模式");
		} else {
			// The old channel is dropped before the switch, which maps modes 1 to 5 to their
			// channel classes.
			tools.payChannel = null;
			switch (tools.payMode) {
			case 1:
				tools.payChannel = new PayModeOneChannel();
				break;

			case 2:
				tools.payChannel = new PayModeTwoChannel();
				break;

			case 3:
				tools.payChannel = new PayModeThreeChannel();
				break;

			case 4:
				tools.payChannel = new PayModeFourChannel();
				break;

			case 5:
				tools.payChannel = new PayModeFiveChannel();
				break;
			}
			// The listener is set before init, so a result reported during init already reaches
			// the activity.
			tools.payChannel.setResultListener(tools);
			tools.payChannel.init(tools, tools.billingInfo);
		}
	}

}
