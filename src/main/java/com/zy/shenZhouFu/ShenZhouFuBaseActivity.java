/*
 * Extends MyActivity with static accessors for the shared context and a static payStep flag.
 * notifyPayResult resets that flag to the send state before calling onDestroyForDoOnce.
 */
package com.zy.shenZhouFu;

import android.content.Context;

//支付状态、回调与上下文同MyActivity共用
class ShenZhouFuBaseActivity extends MyActivity {
	
	//通信步骤
	protected static byte payStep = PAY_STATE_SEND;
    
    protected static Context getAppContext(){
        return getContextMy();
    }
    
    /**
     * 设置应用上下文
     * @param context 上下文
     */
    protected static void setAppContext(Context context){
        setContextMy(context);
    }
    
    /**
     * 通知支付结果
     */
    protected final void notifyPayResult() {
    	payStep = PAY_STATE_SEND;
    	onDestroyForDoOnce();
    }
    

}
