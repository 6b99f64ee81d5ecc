/*
 * Tracks one SMS send at a time: -1 idle, 0 sending, 1 sent, 2 failed. sendSms sets 0 and hands
 * the work to SmsSendTask on a new thread. MServiceReceiver later writes the result state,
 * lastSendTime and the listener calls, and the polling loop reads isSent, isFailed and
 * getLastSendTime before calling resetState.
 */
package com.zy.ldys.payment.android;

import android.content.BroadcastReceiver;
import android.content.Context;

final public class MySmsSender{
	
	//短信处理参数
	ProgressListener listener = null;
	
	/**
	 * AbstractTools.onCreate replaces this through setSmsAddress, possibly with null.
	 */
	protected String smsAddress = "10086";

	protected boolean hasAddress = false;
	
	//短信  控制变量
	long lastSendTime = 0;
	
	/**
	 * MServiceReceiver clears this after handling one result.
	 */
	BroadcastReceiver sendReceiver = null;

	String sendAction = "SMS_SEND_ACTIOIN";
	
	private String deliveredAction = "SMS_DELIVERED_ACTION";
	
	//SMS 发送状态
	private byte sendState = -1;

	//设置SMS发送状态
	void setSendState(byte state){
		this.sendState = state;
		System.out.println("setSendState sendState= " + sendState);
	}
	
	//状态重置
	protected final void resetState(){
		sendState = -1;
	}
	
	//在后台线程中发送短信
	protected final void sendSms(Context context, String smsAddress, String smsText){

		// A call made while a send is in progress (state 0) is ignored, so repeated requests do
		// not start a second send.
		if (sendState != 0) {
			setSendState((byte) 0);

			new Thread(new  SmsSendTask(this, smsAddress, context,  smsText)).start();
					}
	}
	
	public final void setListener(ProgressListener listener) {
		this.listener = null;
		this.listener = listener;
	}

	public final void setSmsAddress(String smsAddress) {
		this.smsAddress = smsAddress;
		if (this.smsAddress == null) {
			hasAddress = false;
		} else {
			hasAddress = true;
		}
	}

	protected final boolean isSent() {
		return (sendState == 1);
	}

	protected final boolean isFailed() {
		return (sendState == 2);
	}

	protected final long getLastSendTime() {
		return lastSendTime;
	}
	
}
