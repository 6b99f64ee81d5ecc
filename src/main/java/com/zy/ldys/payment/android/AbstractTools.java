/*
 * Base activity for the SMS payment screens. onCreate reads the payment parameters from the
 * launching intent, creates a MySmsSender and then hands off to the subclass's init. The helpers
 * post dialog content to a Handler as message type 1, send an SMS through the sender, and report
 * the result on a new CallbackTask thread. callback, palNum and gameId are static, so they are
 * shared by every instance and keep their values between screens.
 */
package com.zy.ldys.payment.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class AbstractTools extends Activity implements Runnable{
	/**
	 * Static, so one listener serves every payment screen, and each setCallback call replaces it.
	 */
	protected static PayResultListener callback = null;

	protected static String palNum = null;
	protected static String gameId = null;
	// 信息参数

	protected boolean running = false;

	// 用户输入或系统给予的信息
	protected int amount = 0;
	protected String billingId = null;
	protected boolean isReg = false;
	protected String gameSmsTip = null;

	// 状态信息
	protected boolean canRetry = false;
	/**
	 * Starts at -1, and subclasses give meaning to the other codes.
	 */
	protected byte state = -1;
	// 短信相关
	// 当前短信发送结果
	protected MySmsSender smsSender = null;
	// 界面相关
	protected TextView statusText = null;
	protected Button okButton = null;
	protected Button cancelButton = null;

	// 接口方法
	public static void setCallback(PayResultListener callback) {
		AbstractTools.callback = null;
		AbstractTools.callback = callback;
	}

	// 辅助方法

	protected void startWorker(boolean success) {
		// The result is reported off the calling thread, and success selects which outcome the
		// CallbackTask reports.
		new Thread(new CallbackTask(this, success)).start();
	}

	/**
	 * Dialog changes go through this handler as messages, so the helpers can be called from worker
	 * threads such as the polling loop in DianXinTools.run.
	 */
	private Handler handler = new DialogHandler2(this);

	private void setSmsAddress(String s) {
		smsSender.setSmsAddress(s);
	}

	protected final void showPleaseWait() {
		showDialog("请您稍后", null, null, null, null);
	}

	protected final void sendSms(String smsAddress, String smsText) {
		// The warning dialog is requested before the send starts, so it is visible while the
		// sender works.
		showDialog("发送中，请不要退出游戏，以免重复扣费！", null, null, null, null);
		smsSender.sendSms(this, smsAddress, smsText);
	}

	public abstract void init(int amount, String billingId, boolean isReg,
			String gameSmsTip);

	protected final void showDialog(String statusText, String okText,
			String cancelText, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		// The five values travel in this fixed order as the message object, and a null entry
		// leaves that text or listener unset.
		Object msg[] = new Object[] { statusText, okText, cancelText,
				okListener, cancelListener };
		// 消息类型 1：对话框内容
		Message mg = handler
				.obtainMessage(1, msg);
		handler.sendMessage(mg);
	}

	protected final void stopAndFinish() {
		running = false;
		finish();
	}

	protected final void startSuccessWorker() {
		startWorker(true);
	}

	protected final void startFailWorker() {
		startWorker(false);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		// Returning false without calling super means the activity's default back handling never
		// runs, so back does not close the payment screen.
		case KeyEvent.KEYCODE_BACK:
			return false;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Checks run in this order and only the first problem is logged. palNum must be exactly 4
	 * characters, while gameId and billingId must each be exactly 2, so a 3-character palNum fails
	 * before gameId is looked at. billingId must already have been set by init.
	 */
	protected final boolean isParamsValid() {
		if (palNum == null) {
			System.out.println("palnum不能为null");
		} else if (palNum.length() != 4) {
			System.out.println("palnum不是4位");
		} else if (gameId == null) {
			System.out.println("gameID不能为null");
		} else if (gameId.length() != 2) {
			System.out.println("gameID不是2位");
		} else if (billingId == null) {
			System.out.println("billingID不能为null");
		} else if (billingId.length() != 2) {
			System.out.println("billingID不是2位");
		} else {
			return true;
		}
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		System.out.println("AbstractTools onCreate");

		// The layout has to be set before findViewById can find the status text and the buttons.
		setContentView(ResourceIds2.firstId);
		smsSender = null;
		smsSender = new MySmsSender();
		
	    statusText = (TextView) findViewById(ViewIds.statusText);
        okButton = (Button) findViewById(ViewIds.okButton);
        cancelButton = (Button) findViewById(ViewIds.cancelButton);

		Intent intent = this.getIntent(); // 获取已有的intent对象
		String tempGameId = intent.getStringExtra("gameID");// 游戏ID
		int value = intent.getIntExtra("value", 0);// 获取支付金额
		String billingID = intent.getStringExtra("billingID");// 订单号
		boolean isCheck = intent.getBooleanExtra("isReg", false);// 是否为剧情类计费
		String smsHint = intent.getStringExtra("gameSmsTip");// 获取显示的短信信息
		String debugAddress = intent.getStringExtra("debugAddress");// 获取测试号码
		String tempPalNum = intent.getStringExtra("palnumMy");
		
		// The literal "none" means no override, so the address is cleared and the sender's
		// hasAddress becomes false.
		if (debugAddress.equals("none")) { 
			setSmsAddress(null);
		} else {
			setSmsAddress(debugAddress);
		}

		// These static values are overwritten by every new screen, so the last screen created
		// wins.
		gameId = tempGameId;
		palNum = tempPalNum;

		// init runs last because DianXinTools.init calls smsSender.resetState, so the sender must
		// already exist.
		init(value, billingID, isCheck, smsHint);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    	// Clearing the listener stops MServiceReceiver from calling sendSuccess or sendFail on
    	// this destroyed screen.
    	smsSender.setListener(null);
    	smsSender = null;
	}

}
