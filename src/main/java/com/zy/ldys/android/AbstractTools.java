package com.zy.ldys.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base screen of the SMS pay classes: reads the order that LdysTools.send puts on the Intent, shows
 * one text with up to two buttons, sends the SMS through mss and reports the result to the static
 * listener.
 */
public abstract class AbstractTools extends Activity implements Runnable,ToolsInterface{
	/**
	 * MyHandler acts only on this message kind and ignores all others.
	 */
	private static final int what_text = 1;
	
	/**
	 * Static, so the listener that LdysTools sets serves every pay screen.
	 */
	private static LdysToolsCallBackInterface ltcbi = null;
	
	protected String palnumMy = null;
	protected String gameIDMe = null;
	
	protected int value = 0;
	protected String billingID = null;
	protected boolean isReg = false;
	protected String gameSmsTip = null;
	
	protected byte state = -1;
	protected boolean isRuning = false;
	protected boolean isPayPart = false;
	
	protected MySmsSender mss = null;
	
	private TextView textView = null;
	private Button button1 = null;
	private Button button2 = null;
	
	/**
	 * The texts are set from the polling thread too, so they go through this handler.
	 */
	private Handler myHandler = new MyHandler();
	
	//设置支付监听器
	public static void addLdysToolsCallBackInterface(LdysToolsCallBackInterface cb){
		ltcbi = cb;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("AbstractTools onCreate");
		setContentView(R.layout.ldys_tool_activity);
		textView = (TextView)findViewById(R.id.ldys_textViewTool);
		button1 = (Button)findViewById(R.id.ldys_button1Tool);
		button2 = (Button)findViewById(R.id.ldys_button2Tool);
		mss = new MySmsSender();
		
		Intent intent = getIntent();
		gameIDMe = intent.getStringExtra(LdysTools.key_gameID);
		palnumMy = intent.getStringExtra(LdysTools.key_palnum);
		String debugAddress = intent.getStringExtra(LdysTools.key_debugAddress);
		// The close marker turns into null. A missing extra also arrives here as null.
		if(LdysTools.DEBUG_MODE_CLOSE.equals(debugAddress)){
			setDebugMode(null);
		}else{
			setDebugMode(debugAddress);
		}
		// Last, so that sendYB sees the whole order.
		sendYB(intent.getIntExtra(LdysTools.key_value, 0), 
				intent.getStringExtra(LdysTools.key_billingID), 
				intent.getBooleanExtra(LdysTools.key_isReg, false), 
				intent.getStringExtra(LdysTools.key_gameSmsTip));
	}
	
	@Override
	public void setDebugMode(String debugAddress){
		mss.setDebugMode(debugAddress);
	}
	
	/**
	 * A null button text hides that button. May be called from any thread.
	 */
	protected final void setTextToTextView(String text, String b1Text, String b2Text, 
			View.OnClickListener l1, View.OnClickListener l2){
		// MyHandler reads these by position: 0 is the text, 1 and 2 are the button texts, 3 and 4
		// are their listeners.
		Object[] obj = new Object[]{text, b1Text, b2Text, l1, l2};
		// The handler was made with the activity on the UI thread, so the views are changed only
		// there.
		myHandler.sendMessage(myHandler.obtainMessage(what_text, obj));
	}
	
	protected void initHolding(){
		setTextToTextView("请您稍后", null, null, null, null);
	}
	
	protected void initSending(String tel, String text){
		// The text asks the user to stay, because leaving and sending again can charge twice.
		setTextToTextView("发送中，请不要退出游戏，以免重复扣费！", null, null, null, null);
		mss.sendOnce(this, tel, text);
	}
	
	protected void initSuccessBack(){
		backGame(true);
	}
	
	protected void initFailBack(){
		backGame(false);
	}
	
	/**
	 * Reports the result to the listener, then closes the screen.
	 */
	protected void backGame(boolean isSuccess){
		if(ltcbi != null){
			// From this class the last two arguments are always -1 and null.
			ltcbi.callBack(isSuccess, billingID, isPayPart, (byte)-1, null);
		}else{
			System.out.println("LdysToolsCallBackInterface==null");
		}
		// These are reset after the callback, so the listener still sees this payment's isPayPart.
		isPayPart = false;
		isRuning = false;
		finish();
	}
	
	/**
	 * onCreate has already shown the screen; nothing more is needed once the polling thread runs.
	 */
	protected void showMe(){
		System.out.println("showMe");
	}
	
	/**
	 * palnum 4 characters, gameID 2, billingID 2: they are joined into the SMS text.
	 */
	protected boolean checkFieldTrue(){
		// Checks stop at the first failure, which is only printed before false is returned.
		if(palnumMy == null){
			System.out.println("palnum不能为null");
		}else if(palnumMy.length() != 4){
			System.out.println("palnum不是4位");
		}else if(gameIDMe == null){
			System.out.println("gameID不能为null");
		}else if(gameIDMe.length() != 2){
			System.out.println("gameID不是2位");
		}else if(billingID == null){
			System.out.println("billingID不能为null");
		}else if(billingID.length() != 2){
			System.out.println("billingID不是2位");
		}else{
			return true;
		}
		return false;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is swallowed, so the user cannot leave in the middle of a payment.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRuning = false;
		// Late SMS reports no longer reach the closed screen.
		mss.addMySmsSenderInterface(null);
	}
	
	private class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what != what_text){
				return;
			}
			Object[] obj = (Object[]) msg.obj;
			textView.setText((String) obj[0]);
			setButton(button1, (String) obj[1], (View.OnClickListener) obj[3]);
			setButton(button2, (String) obj[2], (View.OnClickListener) obj[4]);
		}
		
		private void setButton(Button button, String text, View.OnClickListener l){
			// GONE, not INVISIBLE, so a hidden button takes up no room.
			if(text == null){
				button.setVisibility(View.GONE);
			}else{
				button.setText(text);
				button.setOnClickListener(l);
				button.setVisibility(View.VISIBLE);
			}
		}
	}
}
