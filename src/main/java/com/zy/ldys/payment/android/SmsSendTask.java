/*
 * Sends one text message on the thread that runs it, registering a MServiceReceiver on the sender
 * for the sent-status broadcast.
 */
package com.zy.ldys.payment.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

final class SmsSendTask implements Runnable {
	final MySmsSender sender;
	private final String destination;
	private final Context context;
	private final String text;

	SmsSendTask(final MySmsSender sender, final String destination, final Context context, final String text) {
		this.sender = sender;
		this.destination = destination;
		this.context = context;
		this.text = text;
	}

	@Override
	public final void run() {
		// sending sms
		try {
			final String smsAddress;
			// The sender's own address is used when hasAddress is set; otherwise the destination
			// given to the constructor is used.
			if (sender.hasAddress) {
				smsAddress = sender.smsAddress;
			} else {
				// did not set sms address
				smsAddress = destination;
			}
			final SmsManager smsManager = SmsManager.getDefault();

			sender.sendReceiver = new MServiceReceiver(sender);

			final Intent sentIntent = new Intent(sender.sendAction);
			final PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);

			// The receiver is registered before sending so that it is in place when the broadcast
			// carrying sendAction arrives.
			context.registerReceiver(sender.sendReceiver, new IntentFilter(sender.sendAction));
			smsManager.sendTextMessage(smsAddress, null, text, sentPI, null);
		} catch (final Exception ex) {
			// On any failure the sender's state is reset and its receiver is unregistered and
			// cleared, so a later send starts without it.
			sender.resetState();

			if (sender.sendReceiver != null) {
				context.unregisterReceiver(sender.sendReceiver);
			}
			sender.sendReceiver = null;

			ex.printStackTrace();
		}
	}
}
