/*
 * Receives the result of one SMS send. It maps the result code to the sender's state, 1 for sent
 * and 2 for failed, and tells the sender's listener. It then unregisters the sender's current
 * receiver and clears that reference.
 */
package com.zy.ldys.payment.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public class MServiceReceiver extends BroadcastReceiver {
	
	/**
	 * Its package-private fields are written directly from onReceive.
	 */
	final MySmsSender smsSender;

	public MServiceReceiver(MySmsSender sender) {
		super();
		smsSender = sender;
	}

	@Override
	public void onReceive(Context _context, Intent _intent) {
		try {
			switch (this.getResultCode()) {
			case Activity.RESULT_OK: {
				System.out.println("mServiceReceiver 发送短信成功");
				// run in DianXinTools waits 5 seconds counted from this time before moving on.
				smsSender.lastSendTime = System.currentTimeMillis();
				if (smsSender.listener != null) {
					// sendSuccess runs before state 1, so the record is saved before the next message
					// is sent.
					smsSender.listener.sendSuccess();
				}
				smsSender.setSendState((byte) 1);
			}
				break;
			// Generic failure, radio off, null PDU and any other code all call sendFail and set
			// state 2; the cases differ only in the logged text.
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				System.out.println("mServiceReceiver 发送短信失败");
				if (smsSender.listener != null) {
					smsSender.listener.sendFail();
				}
				smsSender.setSendState((byte) 2);
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				System.out.println("mServiceReceiver RESULT_ERROR_RADIO_OFF");
				if (smsSender.listener != null) {
					smsSender.listener.sendFail();
				}
				smsSender.setSendState((byte) 2);
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				System.out.println("mServiceReceiver RESULT_ERROR_NULL_PDU");
				if (smsSender.listener != null) {
					smsSender.listener.sendFail();
				}
				smsSender.setSendState((byte) 2);
				break;
			default:
				if (smsSender.listener != null) {
					smsSender.listener.sendFail();
				}
				smsSender.setSendState((byte) 2);
				break;
			}
		} catch (Exception ex) {
			ex.getStackTrace();
		}
		// Unregisters the receiver held by the sender, not necessarily this object; if it is null,
		// nothing is unregistered.
		if(smsSender.sendReceiver != null) {
			_context.unregisterReceiver(smsSender.sendReceiver);
		}
		smsSender.sendReceiver = null;
	}

}
