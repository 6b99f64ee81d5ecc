/*
 * Sends one SMS at a time through SmsManager and tracks the outcome in a state field. sendOnce
 * does nothing while a send is in progress. Otherwise it marks the state as sending, then
 * registers a receiver for the sent broadcast and sends the message on a background thread. The
 * receiver maps the result code to success or failure, notifies the MySmsSenderInterface listener,
 * records the state and unregisters itself. Callers poll the state with isSending, isSuccess and
 * isFail.
 */
package com.zy.ldys.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

public final class MySmsSender {
	
	private MySmsSenderInterface mssi = null;
	
	public void addMySmsSenderInterface(MySmsSenderInterface callback){
		mssi = null;
		mssi = callback;
	}
	
	public class MServiceReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every result code other than RESULT_OK counts as a failure.
			try{
				switch(getResultCode()){
					case Activity.RESULT_OK:
						System.out.println("mServiceReceiver 发送短信成功");
						successDo();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						System.out.println("mServiceReceiver 发送短信失败");
						failDo();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						System.out.println("mServiceReceiver RESULT_ERROR_RADIO_OFF");
						failDo();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						System.out.println("mServiceReceiver RESULT_ERROR_NULL_PDU");
						failDo();
						break;
					default:
						failDo();
						break;
				}
			}catch(Exception e){
				e.getStackTrace();
			}
			// The receiver unregisters after one result, so each send registers a fresh one.
			if(brs != null){
				context.unregisterReceiver(brs);
			}
			brs = null;
		}
	}
	
	/**
	 * -1 is the state before any send or after resetSendState, 0 is the state while sending, and 1
	 * or 2 is set after the sent broadcast or an exception.
	 */
	protected static final byte SEND_STATE_NULL = -1;
	protected static final byte SEND_STATE_SENDING = 0;
	protected static final byte SEND_STATE_SUCCESS = 1;
	protected static final byte SEND_STATE_FAIL = 2;
	
	protected byte getSendState() {
		return sendState;
	}

	protected void resetSendState() {
		sendState = SEND_STATE_NULL;
	}

	protected boolean isSending() {
		if(sendState == SEND_STATE_SENDING){
			return true;
		}
		return false;
	}

	protected boolean isSuccess() {
		if(sendState == SEND_STATE_SUCCESS){
			return true;
		}
		return false;
	}

	protected boolean isFail() {
		if(sendState == SEND_STATE_FAIL){
			return true;
		}
		return false;
	}

	/**
	 * Wall-clock milliseconds of the last success; 0 until a send succeeds.
	 */
	protected long getSuccessTime() {
		return sendSuccessTime;
	}

	//调试模式
	protected String debugAddress = "10086";
	protected boolean debugMode = false;
	
	//短信发送成功的时间
	private long sendSuccessTime = 0;
	
	//监听短信是否发送成功
	private BroadcastReceiver brs = null;
	//广播Action
	private String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
	private String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
	
	//短信发送状态
	private byte sendState = SEND_STATE_NULL;

	/**
	 * Any non-null address turns debug mode on and redirects later sends to that address; null
	 * turns it off.
	 */
	public void setDebugMode(String debugAddress){
		this.debugAddress = debugAddress;
		if(this.debugAddress == null){
			debugMode = false;
		}else{
			debugMode = true;
		}
	}
	protected void sendOnce(final Context context, final String sendNumber, final String text){
			// The state is checked and set on the caller's thread, so a second call before the
			// broadcast arrives is ignored.
			if(!isSending()){
				setSendState(SEND_STATE_SENDING);
				new Thread(new Runnable() {		
					@Override
					public void run() {				
    					try {
    	    				String address = "";
    	    				if(debugMode){
    	    					address = debugAddress;
    	    				}else{
    	    					address = sendNumber;
    	        			}
    	    				SmsManager smsMgr = SmsManager.getDefault();
    	    				
    	    				// The receiver is registered before sending so that the sent broadcast
    	    				// can reach it.
    	    				brs = new MServiceReceiver();
							Intent sentIntent = new Intent(SMS_SEND_ACTIOIN);
							PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
							
							context.registerReceiver(brs, new IntentFilter(SMS_SEND_ACTIOIN));

							// Only a sent intent is passed, so delivery is not tracked.
							smsMgr.sendTextMessage(address, null, text, sentPI, null);
    					} catch (Exception e) {
    						// A thrown exception counts as a failed send and drops the receiver.
    						failDo();
    						if(brs != null){
    							context.unregisterReceiver(brs);
    						}
    						brs = null;
    						e.printStackTrace();
    					}
    				
					}
				}).start();
			}			
	}
	
	private void setSendState(byte state){
		sendState = state;
		System.out.println("setSendState sendState= "+sendState);
	}
	
	/**
	 * The listener is notified before the state changes, so isSending still returns true inside
	 * sendSuccess; failDo behaves the same way.
	 */
	private void successDo(){
		sendSuccessTime = System.currentTimeMillis();
		if(mssi != null){
			mssi.sendSuccess();
		}
		setSendState(SEND_STATE_SUCCESS);
	}
	
	private void failDo(){
		if(mssi != null){
			mssi.sendFail();
		}
		setSendState(SEND_STATE_FAIL);
	}
	
}
