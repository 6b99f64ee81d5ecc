package com.zy.superTools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收应用对存活检测的响应：保存收到的Intent，检测时取出
 */
public final class MyReceiverOfIsLife extends BroadcastReceiver {
	private Intent receiveIntent = null;

	/**
	 * Only the last answer is kept; a later broadcast overwrites an earlier one that was not read
	 * yet.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		receiveIntent = intent;
	}

	/**
	 * 取出收到的响应，每次检测只用一次
	 */
	public Intent getReceiveIntent() {
		// Reading clears the slot, so an answer to an earlier check never counts for a later one.
		Intent intent = receiveIntent;
		receiveIntent = null;
		return intent;
	}
}
