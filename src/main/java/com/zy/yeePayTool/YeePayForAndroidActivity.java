/*
 * Runs one payment. The static yeePay method turns a YeePayObject into an Intent that holds the
 * order fields and an HMAC over them, stores it and the caller's callback in static fields, and
 * then starts this activity. onCreate shows the description, amount and request id from that
 * stored Intent. After checkFieldTrue approves palnum and gameID, the pay button forwards the same
 * Intent to YeepayPlugin for a result. onActivityResult recomputes the HMAC over the returned
 * fields and marks success only when it matches, and onDestroy hands the result object to the
 * callback and clears the shared state. yeePay must run before onCreate, and a second yeePay call
 * overwrites the state of the first.
 */
package com.zy.yeePayTool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yeepay.android.plugin.YeepayPlugin;
import com.yeepay.android.plugin.YeepayUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

public final class YeePayForAndroidActivity extends Activity {
	
	/**
	 * Sent as the environment extra; it is not part of the signed string.
	 */
	private static final String environment = "ENV_LIVE";
	
	/**
	 * Separator placed between fields in both signed strings.
	 */
	private static final String spitKey = "$";
	
	/**商户 key，用于 hmac 签名*/
	private static final String customerKey = "";
	/**商户号*/
	private static final String customerNumber = "";
	
	private static final String key_customerNumber = "customerNumber";
	private static final String key_requestId = "requestId";
	private static final String key_support = "support";
	private static final String key_appId = "appId";
	private static final String key_amount = "amount";
	private static final String key_time = "time";
	private static final String key_productName = "productName";
	private static final String key_productDesc = "productDesc";
	private static final String key_hmac = "hmac";
	private static final String key_environment = "environment";

	private static final String key_returnCode = "returnCode";
	private static final String key_errMsg = "errMsg";

	/**
	 * Passed to startActivityForResult and compared with startCode in onActivityResult.
	 */
	private static final int requestCode = 1;
	
	
	/**
	 * Built by yeePay, read by onCreate, reused by the pay button and cleared in onDestroy.
	 */
	private static Intent intent = null;
	
	/**易宝支付：回调接口*/
	private static YeePayCallbackInterface yeePayCallbackInterface = null;
	/**易宝支付：回调对象*/
	private static YeePayResultObject yeePayResultObject = null;
	
	/**
	 * Set by yeePay and checked by checkFieldTrue before payment can start.
	 */
	private static String palnum = null;
	private static String gameID = null;
	private static String billingID = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yee_pay_main);
		
		TextView productDescTextView = (TextView) findViewById(R.id.yee_textView2MainActivity);
		// The extras come from the static intent, not from getIntent(), because the Intent that
		// started this activity carries only the class.
		productDescTextView.setText(intent.getStringExtra(key_productDesc));
		
		// The amount extra is already in yuan, for example "19.99", and the unit string is
		// appended for display.
		String payMoneyText = intent.getStringExtra(key_amount) + getString(R.string.yee_text_tip_money_unit);
		TextView payMoneyTextView = (TextView) findViewById(R.id.yee_textView4MainActivity);
		payMoneyTextView.setText(payMoneyText);
		
		TextView requestIdTextView = (TextView) findViewById(R.id.yee_textView6MainActivity);
		requestIdTextView.setText(intent.getStringExtra(key_requestId));
		
		Button payButton = (Button) findViewById(R.id.yee_pay_button1Main);
		Button cancelButton = (Button) findViewById(R.id.yee_pay_button2Main);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkFieldTrue()){
					// setClass retargets the same Intent, so every extra and the hmac built in
					// yeePay go to the plugin unchanged.
					intent.setClass(YeePayForAndroidActivity.this, YeepayPlugin.class);
					startActivityForResult(intent, requestCode);
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing leads to onDestroy, which still passes the result object to the
				// callback, though success was not set on this path.
				finish();
			}
		});
		
	}
	
	/**检测字段*/
	private boolean checkFieldTrue(){
		// Checks run in order (palnum null, palnum length 4, gameID null, gameID length 2), and
		// only the first failure sets errMsg.
		boolean result = true;
		String errMsg = null;
		try{
			if(palnum==null){
				result = false;
				errMsg = getString(R.string.yee_text_tip_pay_fail_palnum_null);
			}else{
				if(palnum.length()!=4){
					result = false;
					errMsg = getString(R.string.yee_text_tip_pay_fail_palnum_not_4_length);
				}else{
					if(gameID==null){
						result = false;
						errMsg = getString(R.string.yee_text_tip_pay_fail_gameid_null);
					}else{
						if(gameID.length()!=2){
							result = false;
							errMsg = getString(R.string.yee_text_tip_pay_fail_gameid_not_2_length);
						}
					}
				}
			}
		}catch(Exception e){
			// An exception fails the check, and errMsg can still be null for the dialog.
			result = false;
			e.printStackTrace();
		}
		
		if(result==false){
			
			// The dialog's OK button finishes the activity, so a failed check ends this payment
			// attempt.
			Tools.MyDialog(this,getString(R.string.yee_text_title_fail_field_err), errMsg, getString(R.string.yee_button_ok), new View.OnClickListener(){
				@Override
				public void onClick(View v){
					/**关闭 Activity*/
					finish();
				}
			});
			
		}
		
		return result;
	}
	
	/**跳到 对应的页面发起支付逻辑方法*/
	public static void yeePay(Context con,YeePayObject yeePayObject){
		System.out.println("");
		
		// A new result object is created for every call, carrying the billing id, so each payment
		// reports back to its own callback.
		yeePayCallbackInterface = yeePayObject.getYeePayCallbackInterface();
		yeePayResultObject = null;
		yeePayResultObject = new YeePayResultObject();
		yeePayResultObject.setBillingId(yeePayObject.getBillingId());
		
		
		/**必填项目*/
		float moneyF = yeePayObject.getAmount()/(float)100;
		// The amount comes in fen and becomes a float in yuan: 1999 gives 19.99f, which is
		// "19.99", and 100 gives "1.0"; this same string is signed.
		String amount = String.valueOf(moneyF);
		String productName = yeePayObject.getProductName();
		String productDesc = yeePayObject.getProductDesc();
		String support = yeePayObject.getSupport();
		String requestId = null;
		palnum =null;
		palnum = yeePayObject.getPalnum();//人
		gameID = yeePayObject.getGameId();//游戏
		// gameID is padded to four characters for the request id only; the two-character gameID is
		// what checkFieldTrue later checks.
		String gameID_ = getLength4String(gameID);
		billingID = yeePayObject.getBillingId();//订单
		
		// Milliseconds since the epoch, sent as an extra and included in the signature.
		String time = System.currentTimeMillis() + "";
		UUID uuid = UUID.randomUUID();
		/**由 palnum、补足4位的 gameID、订单号和 UUID 拼接*/
		requestId =  palnum + gameID_ + billingID + uuid.toString();
		
		// The request id is set just above from palnum, padded gameID, billingID and a UUID:
		// palnum "1234", gameID "05" and billingID "B7" give "12340005B7" followed by the
		// 36-character UUID text.
		intent = new Intent();
		intent.putExtra(key_customerNumber, customerNumber);
		intent.putExtra(key_requestId, requestId);
		intent.putExtra(key_amount, amount);
		intent.putExtra(key_productName, productName);
		intent.putExtra(key_time, time);
		
		/**非必填项目：订单描述信息*/
		intent.putExtra(key_productDesc, productDesc);
		/**选填项目：支付渠道选择(CH_BANK 为银行卡支付，CH_GAME 为游戏点卡支付)*/
		intent.putExtra(key_support, support);
		intent.putExtra(key_environment, environment);
		
		
		/**按以下字段拼接原串，用 customerKey 生成 hmac*/
		StringBuilder signBuilder = new StringBuilder();
		// The signed string is customerNumber$requestId$amount$productName$time; changing the
		// order or the separator changes the hmac.
		signBuilder.append(customerNumber).append(spitKey);
		signBuilder.append(requestId).append(spitKey);
		signBuilder.append(amount).append(spitKey);
		signBuilder.append(productName).append(spitKey);
		signBuilder.append(time);
		String hmac = YeepayUtils.hmacSign(signBuilder.toString(), customerKey);
		
		intent.putExtra(key_hmac, hmac);
		
		// This Intent only names the activity class; the payment data travels through the static
		// intent field.
		Intent selfIntent = new Intent();
		selfIntent.setClass(con, YeePayForAndroidActivity.class);
		con.startActivity(selfIntent);
	}
	
	/**不足4位时在前面补0*/
	private static String getLength4String(String src){
		// Pads on the left: "7" gives "0007" and "05" gives "0005"; strings of four or more
		// characters, and null, are returned as they are.
		if(src==null){
			return src;
		}
		int srcLength = src.length();
		int addZeroNumber;
		if(srcLength<4){
			addZeroNumber = 4-srcLength;
			
			for(int count=0;count<addZeroNumber;count++){
				src = "0"+src;
			}
			
			return src;
		}else{
			return src;
		}
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("ActivityBankCard onDestroy");
		
		// The static intent is cleared first; the callback is invoked only when both a callback
		// and a result object exist.
		intent = null;
		
		/**回调支付结果*/
		if(yeePayCallbackInterface!=null){
			if(yeePayResultObject!=null){
				yeePayCallbackInterface.yeePayCallback(yeePayResultObject);
			}else{
				System.out.println("YeePayCallbackInterface 接口为null");
			}
		}
		// Resetting these lets the next yeePay call start from empty state and ensures the
		// callback fires at most once per payment.
		yeePayResultObject = null;
		yeePayCallbackInterface = null;
		
		palnum = null;
		
		super.onDestroy();
	}
	
	/**关闭当前页面*/
	private void back(){
		finish();
	}
	
	@Override
	protected void onActivityResult(int startCode, int resultCode, Intent data) {
		// No result data counts as failure, and the activity closes.
		if (null == data) {
			System.out.println("");
			/**设定支付失败*/
			yeePayResultObject.setSuccess(false);
			/**关闭当前页面*/
			back();
			super.onActivityResult(startCode, resultCode, data);
			return;
		}
		
		Bundle bData = data.getExtras();
		System.out.println("");
		
		
		/**易宝传回的参数*/
		String returnCode = bData.getString(key_returnCode);//处理结果返回码
		String errMsg = bData.getString(key_errMsg);//错误信息描述
		// StringBuilder would append a null as "null", so a missing errMsg becomes empty and adds
		// nothing between the separators.
		if(errMsg==null){
			errMsg = "";
		}
		
		
		
		//const-------------------------
		String appId = bData.getString(key_appId);
		String customerNumber = bData.getString(key_customerNumber);//商户号
		String requestId = bData.getString(key_requestId);//订单号
		String amount = bData.getString(key_amount);//交易金额(元)
		String productName = bData.getString(key_productName);
		String time = bData.getString(key_time);
		String hmac = bData.getString(key_hmac);//受hmac保护的参数
		
		//按照以下字段拼接原串，按照customerKey进行hmac签名，与返回的hmac比较
		StringBuilder signBuilder = new StringBuilder();
		// The verified string is returnCode$customerNumber$requestId$amount$appId$errMsg$time,
		// signed with the same key as the request and compared with the returned hmac.
		signBuilder.append(returnCode).append(spitKey);
		signBuilder.append(customerNumber).append(spitKey);
		signBuilder.append(requestId).append(spitKey);
		signBuilder.append(amount).append(spitKey);
		signBuilder.append(appId).append(spitKey);
		signBuilder.append(errMsg).append(spitKey);
		signBuilder.append(time);
		String result = YeepayUtils.hmacSign(signBuilder.toString(), customerKey);
		
		//--------------------------------------------------------------------------------------
		if (hmac != null && hmac.equals(result)) {
			/**hmac验证通过*/
			if (requestCode == startCode) {
				// The only path that sets success to true: the hmac matched and startCode equals
				// requestCode.
				System.out.println("");

				/**设定支付成功*/
				yeePayResultObject.setSuccess(true);

				/**关闭当前页面*/
				back();
			} else {
				// A matching hmac with a different request code closes the page without setting
				// success.
				System.out.println("");
				/**关闭当前页面*/
				back();
			}
		} else {
			/**hmac验证没有通过*/
			System.out.println("");
			/**关闭当前页面*/
			back();
		}
		//------------------------------------------------------------------------------------------
		
		super.onActivityResult(startCode, resultCode, data);
	}
	
	/**读取资源文件内容，去掉换行符*/
	private static String script_File_Read(Context context,String fileName){
		String result="";
		// A name without a leading slash is resolved against the package of the context's class.
		InputStream is = context.getClass().getResourceAsStream(fileName);
		if(is!=null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				while(true){
					// Bytes are read one at a time and CR (13) and LF (10) are dropped, which
					// cannot corrupt UTF-8 text because those byte values never occur inside a
					// multibyte sequence.
					int temp = is.read();
					//读到末尾则返回-1
					if(temp==-1){
						break;
					}else if(temp==13|| temp==10){//这个常量值是 换行操作
						// \n =10
						//\r =13
						continue;
					}else{
						baos.write(temp);
					}
				}
				byte[] datas = baos.toByteArray();
				result = new String(datas,"UTF-8");
				is.close();
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("失败 InputStream == null");
		}
		// Returns an empty string when the resource is not found or reading fails.
		return result;
	}
	
}
