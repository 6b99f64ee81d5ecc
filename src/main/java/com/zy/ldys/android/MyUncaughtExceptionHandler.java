/*
 * Process-wide crash handler that turns an uncaught exception into a crash report screen.
 * getInstence stores the activity, with the last caller winning, and returns the single instance.
 * uncaughtException formats the stack trace, starts MyUncaughtExceptionActivity with it and ends
 * the process.
 */
package com.zy.ldys.android;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{  
	    
    private static final MyUncaughtExceptionHandler instence = new MyUncaughtExceptionHandler();
    private static Activity act = null;
    
    private MyUncaughtExceptionHandler(){}
    
    public static Thread.UncaughtExceptionHandler getInstence(Activity activity){
    	// The field is static, so each call replaces the activity for every holder of the handler.
    	act = activity;
    	return instence;
    }
    
    @Override  
    public void uncaughtException(Thread thread, Throwable ex) {
    	System.out.println("uncaughtException");
    	
    	StringWriter sw = new StringWriter();
    	PrintWriter pw = new PrintWriter(sw);
    	ex.printStackTrace(pw);
        pw.flush();
        sw.flush();
        System.out.println("StringWriter= "+sw.toString());
    	
    	// With no activity the exception is only logged, and the process is not ended here.
    	if(act != null){
	    	Intent intent = new Intent();
	    	intent.setClass(act, MyUncaughtExceptionActivity.class);
	    	intent.putExtra(MyUncaughtExceptionActivity.CLASS_NAME, act.getClass().getName());
	    	intent.putExtra(MyUncaughtExceptionActivity.THREAD_NAME, thread.getName());
	    	intent.putExtra(MyUncaughtExceptionActivity.EXCEPTION_MESSAGE, sw.toString());
	    	System.out.println("启动未捕获异常上下文 ");
	    	act.startActivity(intent);
	    	// Ends the process right after requesting the report screen; no earlier handler is
	    	// called.
	    	System.exit(0);
    	}else{
    		System.out.println("未捕获异常上下文NULL");
    	}
    }   
}
