/*
 * Click handler whose pay mode comes from its constructor. It stores that mode in the activity,
 * builds the matching channel and wires it to the activity. For example, mode 3 gives a
 * PayModeThreeChannel, which gets the activity as its result listener and is then initialised with
 * the activity and its billing info.
 */
package com.zy.superTools;

import android.view.View;
import com.zy.channel.modefive.PayModeFiveChannel;
import com.zy.channel.modefour.PayModeFourChannel;
import com.zy.channel.modeone.PayModeOneChannel;
import com.zy.channel.modethree.PayModeThreeChannel;
import com.zy.channel.modetwo.PayModeTwoChannel;

final class PayModeListener implements View.OnClickListener {
	final ActivitySuperPayTools tools;
	private final byte mode;

	PayModeListener(ActivitySuperPayTools tool, byte mode) {
		this.tools = tool;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		tools.payMode = mode;
		// Mode 0 only prints an unsupported-mode message and leaves payChannel as it was.
		if (tools.payMode == 0) {
			System.out.println("不支持的支付模式");
		} else {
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
			// The listener is set before init, so a result reported during init reaches the
			// activity.
			tools.payChannel.setResultListener(tools);
			tools.payChannel.init(tools, tools.billingInfo);
		}
	}

}
