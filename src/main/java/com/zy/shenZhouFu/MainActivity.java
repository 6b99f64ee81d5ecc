/*
 * First screen of the prepaid card payment flow. The static pay method stores the result listener
 * and the caller's context in MyActivity's shared static fields. It packs amount, description,
 * game id and palnum into a "PayBundle" extra and starts this activity. onCreate shows the amount
 * in yuan and a generated order id, and adds the order and merchant ids to the bundle. It then
 * wires the buttons through a Handler message: next opens PrepaidCardSelectActivity with the same
 * intent, cancel finishes.
 */
package com.zy.shenZhouFu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.UUID;

public final class MainActivity extends MyActivity implements PublicFields {
	protected TextView payInfoView = null;
	protected Button leftButton = null;
	protected Button rightButton = null;
	
	/**
	 * Used as the prefix of every order id and passed on in the bundle as "merId".
	 */
	private static final String merId = "YOUR_MERCHANT_ID";

	 @Override 
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Tools.firstRunInMainUIThread();
		
		setContentView(R.layout.shenzhoufu_main_activity);
		this.payInfoView = (TextView)findViewById(R.id.shenzhoufu_textView2MainActivity);
		this.leftButton = (Button)findViewById(R.id.shenzhoufu_button1MainActivity);
		this.rightButton = (Button)findViewById(R.id.shenzhoufu_button2MainActivity);
		
		Intent intent = getIntent();
		Bundle payDataBundle = intent.getBundleExtra("PayBundle");
		
		UUID uuid = UUID.randomUUID();
		String payInfo = payDataBundle.getString("payInfo");
		String payMoney = payDataBundle.getString("payMoney");
		
		// The order id is the merchant id, "-", and a random UUID, so each creation of this screen
		// gets a new id.
		String orderId = merId + "-" + uuid.toString();
		// The amount arrives in fen: "1250" is shown as 12.5 followed by the unit string; parseInt
		// throws if the value is not a number.
		int payMoneyFen = Integer.parseInt(payMoney);
		float payMoneyYuan = payMoneyFen/100f;
		String payMoneyText = payMoneyYuan + this.getString(R.string.shenzhoufu_text_tip_money_unit);
		
		TextView tv1 = (TextView)findViewById(R.id.shenzhoufu_textView4MainActivity);
		tv1.setText(payMoneyText);
		TextView tv2 = (TextView)findViewById(R.id.shenzhoufu_textView6MainActivity);
		tv2.setText(orderId);
		payDataBundle.putString("orderId", orderId);
		payDataBundle.putString("merId", merId);
		
		// The bundle is put back so the intent passed on carries the keys added above.
		intent.putExtra("PayBundle", payDataBundle);
		
		// Null button labels keep the layout's own texts while still attaching both listeners.
		this.setTextToTextView(
				payInfo,
				null,
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The same intent is reused, so the next screen receives the PayBundle
						// with order and merchant ids.
						intent.setClass(MainActivity.this, PrepaidCardSelectActivity.class);
						MainActivity.this.startActivity(intent);
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.this.finish();
					}
				}
				);
		
	}
	 
	/**
	 * The Handler is created during field initialization, so its messages are handled on the
	 * thread that constructs the activity.
	 */
	private Handler handler = new MyHandler();
	
	/**
	 * Only what == 1 is handled; obj must be the five-slot array built by setTextToTextView.
	 */
	protected class MyHandler extends Handler{
		 public void handleMessage(Message msg) {
			 switch(msg.what){
			 case 1 :
				 Object[] strArr = (Object[])msg.obj;
				 
				 payInfoView.setText((String)strArr[0]);
				 
				 String b1Text = (String)strArr[1];
				 // Label rules, the same for both buttons: null keeps the current text but sets
				 // the listener and shows the button, "" hides it, any other text replaces the
				 // label too.
				 if(b1Text == null){
					 leftButton.setOnClickListener((View.OnClickListener)strArr[3]);
					 leftButton.setVisibility(View.VISIBLE);
				 }else if(b1Text.equals("")){
					 leftButton.setVisibility(View.GONE);
				 }else{
					 leftButton.setText(b1Text);
					 leftButton.setOnClickListener((View.OnClickListener)strArr[3]);
					 leftButton.setVisibility(View.VISIBLE);
				 }
				 
				 String b2Text = (String)strArr[2];
				 if(b2Text == null){
					 rightButton.setOnClickListener((View.OnClickListener)strArr[4]);
					 rightButton.setVisibility(View.VISIBLE);
				 }else if(b2Text.equals("")){
					 rightButton.setVisibility(View.GONE);
				 }else{
					 rightButton.setText(b2Text);
					 rightButton.setOnClickListener((View.OnClickListener)strArr[4]);
					 rightButton.setVisibility(View.VISIBLE);
				 }
				 break;
			 }
		 }
	}
	 
	/**
	 * The arguments are packed in the slot order handleMessage expects and posted, not applied
	 * directly, so the view changes run on the handler's thread.
	 */
	protected void setTextToTextView(String text,String button1,String button2,View.OnClickListener onClickListener1,View.OnClickListener onClickListener2){
		Object[] strArr = new Object[5];
		strArr[0] = text;
		strArr[1] = button1;
		strArr[2] = button2;
		strArr[3] = onClickListener1;
		strArr[4] = onClickListener2;
		
		Message msg = handler.obtainMessage(1,strArr);
		handler.sendMessage(msg);
	}
	 
	 public static void pay(Context con,int payMoney,String payInfo,String gameID,String palnum,ShenZhouFuPayResultInterface shenZhouFuPayResultInterface){
		// Being static, the listener replaces any earlier one, so only the latest payment's
		// listener is reported to.
		szfpri = null;
		szfpri = shenZhouFuPayResultInterface;
		Intent intent=new Intent();
		intent.setClass(con, MainActivity.class);
		Bundle payDataBundle = new Bundle();
		// The amount travels as a string and onCreate parses it back into fen.
		payDataBundle.putString("payMoney",String.valueOf(payMoney));
		payDataBundle.putString("payInfo",payInfo);
		payDataBundle.putString("gameId",gameID);
		// Stored under "plnum", not "palnum".
		payDataBundle.putString("plnum",palnum);
		intent.putExtra("PayBundle", payDataBundle);
		// Kept so later screens can reach the caller's context through getContextMy.
		MyActivity.setContextMy(con);
		con.startActivity(intent);
	 }
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
	 }
}
