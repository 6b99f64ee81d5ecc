/*
 * Base activity whose static fields hold the card payment flow's state, shared by every screen:
 * the caller's context, the pending result listener, the result object and the pay state. onCreate
 * creates the result object if none exists yet. onDestroyForDoOnce reports its success flag to the
 * listener, then resets all of this for the next payment.
 */
package com.zy.shenZhouFu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

class MyActivity extends Activity {
	protected static final byte PAY_STATE_SEND = 1;
	protected static final byte PAY_STATE_QUIRE = 2;
	
	private static Context con = null;
	protected static ShenZhouFuPayResultObject shenZhouFuPayResultObject = null;
	protected static ShenZhouFuPayResultInterface szfpri = null;
	/**
	 * Starts at PAY_STATE_SEND and is set back to it by onDestroyForDoOnce.
	 */
	protected static byte payState = PAY_STATE_SEND;

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(shenZhouFuPayResultObject == null){
			shenZhouFuPayResultObject = new ShenZhouFuPayResultObject();
		}
	}
	
	protected static Context getContextMy() {
		return con;
	}
	
	protected static void setContextMy(Context con1){
		con = null;
		con = con1;
	}
	
	/**
	 * The listener and result object are cleared after one report, so a second call reports
	 * nothing and the next onCreate builds a fresh result.
	 */
	protected final void onDestroyForDoOnce(){
		MyActivity.payState = PAY_STATE_SEND;
		if(MyActivity.shenZhouFuPayResultObject != null) {
			if(MyActivity.szfpri != null) {
				MyActivity.szfpri.payResultShenZhouFu(shenZhouFuPayResultObject.isSuccess());
				MyActivity.szfpri = null;
			}else{
				System.out.println("ShenZhouFuPayResultInterface == null");
			}
		}
		MyActivity.szfpri = null;
		MyActivity.shenZhouFuPayResultObject = null;
	}
}
