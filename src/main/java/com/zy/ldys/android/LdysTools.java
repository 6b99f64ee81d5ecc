/*
 * Routes a game's SMS payment request to a carrier-specific payment activity. createLdysTools must
 * run first: it stores the context, game ID and palnum in static fields and installs the crash
 * handler. sendYB fills one shared Intent with the request. If a card type from an earlier partial
 * payment is stored, a dialog asks the user to continue with that carrier; otherwise the detected
 * network type is used, and -1 opens SelectCardTypeActivity, whose answer comes back through
 * selectCardTypeCallback. Results reach the listener set by addLdysToolsCallBackInterface through
 * callBack, together with all locally stored billing data.
 */
package com.zy.ldys.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class LdysTools implements ToolsInterface,SelectCardTypeCallbackInterface,LdysToolsCallBackInterface{

	public static final String DEBUG_MODE_CLOSE = "none";
	
	protected static final String key_gameID = "gameID";
	protected static final String key_value = "value";
	protected static final String key_billingID = "billingID";
	protected static final String key_isReg = "isReg";
	protected static final String key_palnum = "palnumMy";
	protected static final String key_gameSmsTip = "gameSmsTip";
	protected static final String key_card_type = "cardType";
	protected static final String key_debugAddress = "debugAddress";
	
	protected static final String key_huaJian_DianXin2yuan = "huaJianDianXin2yuan";
	protected static final String key_huaJian_DianXin4yuan = "huaJianDianXin4yuan";
	protected static final String key_huaJian_LianTong2yuan = "huaJianLianTong2yuan";
	protected static final String key_huaJian_LianTong4yuan = "huaJianLianTong4yuan";
	
	/**
	 * Created once by createLdysTools; getInstence returns null before that call.
	 */
	private static LdysTools instence = null;
	private static String gameIDMy = null;
	private static Context actMy = null;
	private static String palnumMy = null;
	private static LdysToolsCallBackInterface cbMy = null;
	/**
	 * -1 means there was no earlier partial payment; any other value overrides the detected
	 * network type in send.
	 */
	private static byte lastPayPartCardTypeMy = -1;
	
	/**
	 * Copied into every request intent under key_debugAddress.
	 */
	private String debugAddressMy = DEBUG_MODE_CLOSE;
	
	public static void createLdysTools(Context act,String gameID,String palnum){
		// The cast requires act to be an Activity; any other Context throws ClassCastException
		// here, before any field is stored.
		Thread.setDefaultUncaughtExceptionHandler(MyUncaughtExceptionHandler.getInstence((Activity) act));
		System.out.println("createLdysTools");
		// Repeated calls keep the same instance but overwrite the context, game ID and palnum that
		// it reads.
		if(instence == null){
			instence = new LdysTools();
		}
		actMy = act;
		gameIDMy = gameID;
		palnumMy = palnum;
	}

	public static LdysTools getInstence(){
		return LdysTools.instence;
	}
	
	//设置支付监听器
	public static void addLdysToolsCallBackInterface(LdysToolsCallBackInterface cb){
		cbMy = cb;
	}
	
	//设置上次未完全支付时所用的卡类型
	public static void setLastPayPartCardType(byte lastPayPartCardType){
		lastPayPartCardTypeMy = lastPayPartCardType;
	}
	
	@Override
	public void setDebugMode(String debugAddress){
		debugAddressMy = debugAddress;
	}
	
	public static void setPhoneNetworkType(byte simCardType){
		PublicTools.setPhoneNetworkType(simCardType);
	}
	
	/**
	 * One Intent is reused across requests, so extras and the target class stay from the previous
	 * request until they are overwritten.
	 */
	private Intent intent = new Intent() ;
	/**
	 * Stays -1 until setPayTools runs.
	 */
	private byte cardType = -1;
	
	private void send(int value, String billingID, boolean isReg, String gameSmsTip){
		Tools.firstRunInMainUIThread();
		AbstractTools.addLdysToolsCallBackInterface(this);

		intent.putExtra(key_gameID, gameIDMy);
		intent.putExtra(key_value, value);
		intent.putExtra(key_billingID, billingID);
		intent.putExtra(key_isReg, isReg);
		intent.putExtra(key_gameSmsTip, gameSmsTip);
		intent.putExtra(key_debugAddress, debugAddressMy);
		intent.putExtra(key_palnum, palnumMy);
		
		// gotoPayActivity treats -1 as an unknown carrier; a stored partial-payment type replaces
		// this value below.
		byte cardType = PublicTools.getPhoneNetworkType(actMy);
		// Copied into a final local so the dialog's click listener can use it.
		final byte tempCardType = lastPayPartCardTypeMy; 
		System.out.println("tempCardType= "+tempCardType);
		if(tempCardType != -1){
			cardType = tempCardType;
			String yunyingshangName = null;
			// A type outside these three cases leaves the name null, and string concatenation then
			// shows "null" in the message.
			switch(cardType){
			case PublicTools.CHINA_MOBILE_TYPE:
				yunyingshangName = "中国移动";
				break;
			case PublicTools.CHINA_UNICOM_TYPE:
				yunyingshangName = "中国联通";
				break;
			case PublicTools.CHINA_TELECOM_TYPE:
				yunyingshangName = "中国电信";
				break;
			}
			// On this path the payment activity starts only when the user taps the confirm button,
			// so sendYB returns before it starts.
			Tools.MyDialog(
				actMy, 
				"提示", 
				"您上次使用"+yunyingshangName+"手机卡未完全支付，请继续使用"+yunyingshangName+"支付", 
				"确定", 
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						gotoPayActivity(tempCardType);
					}
				}
			);
		}else{
			gotoPayActivity(cardType);
		}
		
	}
	
	/**
	 * A known type sends the intent to that carrier's activity. With -1 the intent goes to the
	 * selection screen, and this object waits for selectCardTypeCallback.
	 */
	private void gotoPayActivity(byte cardType){
		intent.putExtra(key_card_type, cardType);
		
		if(cardType != -1){
			setPayTools(cardType);
		}else{
			SelectCardTypeActivity.addSelectCardTypeCallbackInterface(this);
			intent.setClass(actMy, SelectCardTypeActivity.class);
		}
		System.out.println("startActivity");
		actMy.startActivity(intent);	
		System.out.println("sendYB");
	}
	
	/**
	 * Telecom and unicom types both go to DianXinTools. Only the mobile type hands cbMy to
	 * ShenZhouTools directly.
	 */
	private void setPayTools(byte cardType){
		this.cardType = cardType;
		if(this.cardType == PublicTools.CHINA_MOBILE_TYPE){
			intent.setClass(actMy, ShenZhouTools.class);
			ShenZhouTools.addLdysToolsCallBackInterface(cbMy);
		}else if(this.cardType == PublicTools.CHINA_TELECOM_TYPE){
			intent.setClass(actMy, DianXinTools.class);
		}else if(this.cardType == PublicTools.CHINA_UNICOM_TYPE){
			intent.setClass(actMy, DianXinTools.class);
		}
	}
	
	//计费对象集合
	/**
	 * @param data 存储在本地的全部计费对象
	 */
	public void setAllBillingData(byte[] data) {
		// The context comes from createLdysTools, so that call must come first.
		BillingObjectManager.setContext(actMy);
		BillingObjectManager bom = BillingObjectManager.getInstence();
		bom.saveAllBillingData(data);
	}

	@Override
	public void sendYB(int value, String billingID, boolean isReg, String gameSmsTip) {
		send(value, billingID, isReg, gameSmsTip);
	}

	

	@Override
	public void selectCardTypeCallback(final byte cardType) {
		// The intent is shared with send, so it still holds the billing ID and other extras of the
		// pending request.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// -1 means the user picked no carrier.
				if(cardType != -1){
					intent.putExtra(key_card_type, cardType);
					setPayTools(cardType);
					actMy.startActivity(intent);
				}else{
					Tools.MyDialog(
						actMy, 
						"提示", 
						"不选择SIM卡运营商无法使用短信支付，是否重新选择？", 
						"重选", 
						"放弃", 
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Reselect reopens the selection screen with the same intent and
								// extras. This object is still registered as its callback from
								// gotoPayActivity.
								intent.setClass(actMy, SelectCardTypeActivity.class);
								actMy.startActivity(intent);	
							}
						}, 
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Giving up reports failure, and the stored billing object decides
								// isPayPart.
								BillingObjectManager.setContext(actMy);
								BillingObjectManager bom = BillingObjectManager.getInstence();
								bom.loadBilling();
								String billingID = intent.getStringExtra(key_billingID);
								BillingObject bo = bom.getBillingObjectById(billingID);
								System.out.println("bo= "+bo);
								boolean isPayPart = false;
								if(bo == null){
									isPayPart = false;
								}else{
									// Example: 2 paid of a total of 4 gives isPayPart true; 4 of 4
									// gives false, and so does having no stored object.
									if(bo.getPayedMoney() < bo.getTotleMoney()){
										isPayPart = true;
									}else{
										isPayPart = false;
									}
								}
								System.out.println("isPayPart= "+isPayPart);
								callBack(false,billingID,isPayPart,cardType,null);
							}
						}
					);
				}
			}

			
		}).start();		
	}

	@Override
	public void callBack(boolean isSuccess, String billingID, boolean isPayPart,
			byte payCardType, byte[] data) {
		// Without a listener the result is only logged, and billing data is not read.
		if(cbMy != null){
			BillingObjectManager.setContext(actMy);
			BillingObjectManager bom = BillingObjectManager.getInstence();
			// Read fresh on each call and passed in place of the data argument.
			byte[] dataOfAllBillingData = bom.getAllBillingData();
			// reports the card type chosen in setPayTools
			cbMy.callBack(isSuccess, billingID, isPayPart, cardType, dataOfAllBillingData);
		}else{
			System.out.println("没有设置支付回调监听");
		}
	}

}
