package com.zy.shenZhouFu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

class ShenZhouFuBaseActivity extends Activity {

	protected static PayState payState = null;
	protected static PayResultCallback payCallback = null;
	
	//通信步骤
	protected static byte payStep = 1;
    
    private static Context appContext = null;

    
    protected static Context getAppContext(){
        return appContext;
    }
    
    /**
     * 设置应用上下文
     * @param context 上下文
     */
    protected static void setAppContext(Context context){
        appContext = null;
        appContext = context;
    }
    
    /**
     * 通知支付结果
     */
    protected static void notifyPayResult() {
    	payStep = 1;
        if(payState != null) { 
            if(payCallback != null) {
                payCallback.onPayResult(payState.isPaid());
                payCallback = null;
                }else {System.out.println("ShenZhouFuPayResultInterface == null");}
            }
    		payCallback = null;
            payState = null;
        }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        if(payState == null) {
			payState = new PayState();
		}
      
    }
    

}
