/*
 * Runs one payment through the Huafubao plugin. onCreate reads the amount and ids from the
 * launching Intent, checks them, shows the order on screen and sets up the pay button, which
 * builds a parameter map for Huafubao.setRequest. Plugin errors come back through onError and the
 * payment result through onActivityResult. Both of these set payIsSuccess and show a dialog
 * through sendMessage and MyHandler. If the plugin is missing or older than huafubaoVisionName, a
 * bundled APK is copied out of assets and passed to the system installer. onDestroy reports
 * payIsSuccess once to the static callback set by addLdysToolsCallBackInterface.
 */
package com.zy.ldys.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galvelor.zy.superpay.publicviews.SuperPayDialog;
import com.dallanex.huafubao.plugin.android.intf.Huafubao;
import com.dallanex.huafubao.plugin.android.intf.HuafubaoListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ShenZhouTools extends Activity implements ToolsInterface,HuafubaoListener{
	/**
	 * Static, so it can be registered before the activity exists. onDestroy reads it and then
	 * clears it, so each registration gets at most one result.
	 */
	private static LdysToolsCallBackInterface ltcbi = null;
	
	/**
	 * Message.what codes for MyHandler: this one shows a dialog with a plain OK button;
	 * what_has_button runs a supplied listener and ignores the back, menu and search keys.
	 */
	private static final int what_no_button = 1;
	private static final int what_has_button = 2;
	
	private static final String huafubaoPackName = "com.dallanex.huafubao";
	private static final String merchantIDMe = "5836";
	private static final String huafubaoVisionName = "1.1.4";
	private static final String apkFileName = "huafubao.apk";
	private static final String palnumId = "45";
	private String palnum = null;
	/**
	 * Stays false unless onActivityResult finds succ set to true. onDestroy passes it to the
	 * callback.
	 */
	private boolean payIsSuccess = false;
	private String billingID = null;
	private int value = 0;
	private String gameID = null;
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity.
	 */
	private Handler myHandler = new MyHandler();
	private boolean isDebugMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Replaces the default uncaught-exception handler for every thread in the process before
		// the rest of onCreate runs.
		Thread.setDefaultUncaughtExceptionHandler(MyUncaughtExceptionHandler.getInstence(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenzhou_activity);
		// Passing this as the listener sends plugin errors to onError. The pay button's listener
		// captures this instance.
		Huafubao mHuafubao = new Huafubao(this,this);
		
		System.out.println("ShenZhouTools");
		Intent intent = getIntent();
		String debugAddress = intent.getStringExtra("debugAddress");
		// The extra "none" turns debug mode off; any other value turns it on.
		if (!debugAddress.equals("none")) {
			setDebugMode(debugAddress);
		}else{
			setDebugMode(null);
		}
		palnum = intent.getStringExtra("palnumMy");
		gameID = intent.getStringExtra("gameID");
		value = intent.getIntExtra("value", 0);
		billingID = intent.getStringExtra("billingID");
		String gameSmsTip = intent.getStringExtra("gameSmsTip");
		// Only whole amounts of 1, 2, 4 or 6 are accepted. Each rejection shows a dialog whose
		// button finishes the activity, and no pay button is set up.
		if (value < 1) {
			sendMessage("金额错误","金额小于1元",getFinishClickListener());
		} else if ((value != 1) && (value != 2) && (value != 4 ) && (value != 6)) {
			sendMessage("金额错误","只支持1,2,4,6元的金额，支付其他金额请使用其他支付方式。",getFinishClickListener());
		}else {
			// checkFieldTrue shows its own error dialog on failure, so nothing more happens here.
			if (checkFieldTrue()) {
				
				// In debug mode every accepted amount is charged as 1. For example, 6 becomes 1
				// before the money text, goods id and amount are built.
				if (isDebugMode) {
					value = 1;
				}
				
				final String valueString = String.valueOf(value);
				String payMoneyText = valueString + this.getString(R.string.shenzhou_text_tip_money_unit);
				// Built once per screen, so every press of the pay button reuses the same order
				// id.
				final  String orderId = getText();
				((TextView) this.findViewById(R.id.shenzhou_textView2MainActivity)).setText(gameSmsTip);
				((TextView) this.findViewById(R.id.shenzhou_textView4MainActivity)).setText(payMoneyText);
				((TextView) this.findViewById(R.id.shenzhou_textView6MainActivity)).setText(orderId);
				
				Button button1 = (Button)this.findViewById(R.id.shenzhou_button1MainActivity);
				Button button2 = (Button)this.findViewById(R.id.shenzhou_button2MainActivity);
				button1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Checks billingID again at click time. A wrong length shows a dialog that
						// finishes the activity.
						if (ShenZhouTools.this.billingID != null && ShenZhouTools.this.billingID.length() == 2) {
								// If the plugin is installed but its versionName is lower than
								// huafubaoVisionName, an update prompt replaces the request. If
								// the plugin is not installed, the request is still sent.
								PackageInfo packInfo = checkPackExists(huafubaoPackName);
								if (packInfo != null) {
									int versionCode = packInfo.versionCode;
									String versionName = packInfo.versionName;
									System.out.println("versionCode= " + versionCode + " versionName= " + versionName);
									if (useVersionNameCheckIsHigh(huafubaoVisionName,versionName)) {
										sendMessage("话付宝升级提示", "<话付宝>安全支付服务有新版本需要更新，点确定按钮开始更新。",getHuafubaoUpdataListener());
										return;
									}
								}
								
									System.out.println("打开话付宝");
									// Formats the date as yyyyMMdd in the device's default time
									// zone.
									SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");//使用当前日期
								 String curDateStr = format.format(new Date(System.currentTimeMillis()));
								String merDate = curDateStr;
								 System.out.println("curDateStr= " + curDateStr);
								Map<String, String> params = new HashMap<String, String>();
								 params.put("merId", merchantIDMe);//商户号
								 // Example: an amount of 4 gives the goods id "040".
								 String goodsId = getProductID(value);//产品编号
								 params.put("goodsId", goodsId);
								 params.put("orderId", orderId); //商户唯一订单号
								 params.put("merDate", merDate);//商户的当前时间,格式yyyyMMdd
								 // Appending two zeros turns yuan into fen, so 2 becomes "200".
								 String amount = valueString + "00";
								 params.put("amount",amount);// 订单金额、以分为单位，必须是正整数 
								 params.put("merPriv", "private");//商户私有信息 
								 params.put("expand", "expand");//商户扩展信息
								 // merDesc is left out when the tip is null or longer than 60
								 // characters.
								 if (gameSmsTip != null && gameSmsTip.length() <= 60) {
									 params.put("merDesc", gameSmsTip);// 产品描述信息 
								 }// 长度不能超过60个字符 
								 
							mHuafubao.setRequest(params, false);
						} else {
							sendMessage("参数错误", "计费点编号不是2位",getFinishClickListener());
						}
					}
				});
				
				button2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ShenZhouTools.this.finish();
					}
				});
			}
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, so at most one error
	 * dialog appears. palnum must be 4 characters, gameID and billingID 2 characters each, and
	 * none may be null.
	 */
	protected boolean checkFieldTrue() {
		boolean result = true;
		if (palnum == null) {
			result = false;
			System.out.println("palnum不能为null");
			sendMessage("参数错误", "palnum不能为null",getFinishClickListener());
		} else if (palnum.length() != 4) {
			result = false;
			System.out.println("palnum不是4位");
			sendMessage("参数错误", "palnum不是4位",getFinishClickListener());
		} else if (gameID == null) {
			result = false;
			System.out.println("gameID不能为null");
			sendMessage("参数错误", "gameID不能为null",getFinishClickListener());
		} else if (gameID.length() != 2) {
			result = false;
			System.out.println("gameID不是2位");
			sendMessage("参数错误", "gameID不是2位",getFinishClickListener());
		} else if (billingID == null) {
			result = false;
			System.out.println("billingID不能为null");
			sendMessage("参数错误", "billingID不能为null",getFinishClickListener());
		} else if (billingID.length() != 2) {
			result = false;
			System.out.println("billingID不是2位");
			sendMessage("参数错误", "billingID不是2位",getFinishClickListener());
		}
		return result;
	}
	
	/**
	 * Puts a zero on each side of the amount: 1 gives "010" and 6 gives "060".
	 */
	private String getProductID(int value){
		String out = "0" + value + "0";
		return out;
	}
	
	/**
	 * 长整型转62进制
	 * @param value 要转换的值
	 * @return 62进制数
	 */
	private String longTo62jinZhi(long value){
		// Digits are written least significant first and are never reversed. Remainders 0-9 stay
		// digits, 10-35 become 'a'-'z' (10+87 = 97) and 36-61 become 'A'-'Z' (36+29 = 65). A
		// negative input is mapped to -(value+1), so -1 and 0 both give "0". Example: 125 = 2*62+1
		// gives "12", which is padded with 'a' to seven characters: "12aaaaa". Longer results are
		// not truncated.
		StringBuffer sb = new StringBuffer();
		long num1;
		int y;
		if (value >= 0) {
			num1 =  value;	
		} else {
			num1 =  -(value + 1);
		}
		 
		 do{
			 y = (int)(num1 % 62);//除62的余数
			 num1 /= 62;//除以62
			 if(y < 10){
				 sb.append(y);
			 }else if(y >= 10 && y < 36){
				 char c1 = (char)(y + 87); //asic码
				 sb.append(c1);
			 }else{
				 char c1 = (char)(y + 29); //asic码
				 sb.append(c1);
			 }
		 }while(num1 != 0);
		 while (sb.length() < 7) {
			 sb.append("a");
		}
		 String str = sb.toString();
		 sb.delete(0,sb.length());
		return str;
	 }
	
	/**
	 * 整型转62进制
	 * @param value 要转换的值
	 * @return 62进制数
	 */
	private String intTo62jinZhi(int value){
		// Uses the same digit mapping as longTo62jinZhi but pads to six characters. After the
		// negative mapping every int is below 2^31, which is less than 62^6, so the result is
		// always exactly six characters. For example, -1 gives "0aaaaa".
		StringBuffer sb = new StringBuffer();
		long num1;
		int y;
		if (value >= 0) {
			num1 =  value;	
		} else {
			num1 =  -(value + 1);
		}
		 
		 do{
			 y = (int)(num1 % 62);//除62的余数
			 num1 /= 62;//除以62
			 if(y < 10){
				 sb.append(y);
			 }else if(y >= 10 && y < 36){
				 char c1 = (char)(y + 87); //asic码
				 sb.append(c1);
			 }else{
				 char c1 = (char)(y + 29); //asic码
				 sb.append(c1);
			 }
		 }while(num1 != 0);
		 while (sb.length() < 6) {
			 sb.append("a");
		}
		 String str = sb.toString();
		 sb.delete(0,sb.length());
		return str;
	 }
	
	/**
	 * Builds the order id as: time part (at least 7 characters), random part (6 characters), "_",
	 * palnum, gameID, billingID, "_", palnumId, "_0". Example: palnum "1234", gameID "01" and
	 * billingID "02" give the tail "_12340102_45_0".
	 */
	private String getText(){
		StringBuffer sb = new StringBuffer();
		String time = longTo62jinZhi(System.currentTimeMillis());
		sb.append(time);
		Random random = new Random();
		String ran = intTo62jinZhi(random.nextInt());
		sb.append(ran);
		sb.append("_");
		sb.append(palnum);
		sb.append(gameID);
		sb.append(billingID);
		sb.append("_");
		sb.append(palnumId);
		sb.append("_");
		sb.append("0");
		String out = sb.toString();
		return out;
	}
	
	/**
	 * 检测话付宝是否安装
	 */
	 public PackageInfo checkPackExists(String packName) {
	 	// Loops over every installed package and compares names without regard to case. Returns
	 	// null when no package matches.
	 	PackageManager packManager = this.getPackageManager();
	 	// 获取到所有安装了的应用程序的信息
	 	List<PackageInfo> packs = packManager.getInstalledPackages(0);
	 	for (int i = 0; i < packs.size(); i++) {
	 		PackageInfo p = packs.get(i);
	 		if (p.packageName.equalsIgnoreCase(packName)){
	 			return p;
	 		}
	 	}
	 	
	 	return null;
	 }

	@Override
	public void setDebugMode(String debugAddress) {
		// Any non-null address turns debug mode on. onCreate passes null when the extra is "none".
		if (debugAddress != null) {
			isDebugMode = true;
		}else {
			isDebugMode = false;
		}
	}

	@Override
	public void sendYB(int value, String billingID, boolean isReg, String gameSmsTip) {
	}
	
	/**
	 * Overwrites any callback registered earlier. Only the last one registered receives the
	 * result.
	 */
	public static void addLdysToolsCallBackInterface(LdysToolsCallBackInterface ltcbi){
		ShenZhouTools.ltcbi = ltcbi;
	}
	
	@Override
	public boolean onError(int code, String msg) {
		payIsSuccess = false;			//是否支付成功标志
		boolean result = false;
		System.out.println("onError code= " + code + " msg= " + msg);
		// Codes 1, 2, 4, 5 and 7 show the plugin's message with an OK button and return true. Code
		// 6 swaps in an install prompt. Any other code shows nothing and returns false.
		switch (code) {
			case 1:
			case 2:
			case 4:
			case 5:
			case 7:{
				result = true;
				break;
			}
			case 6:{
				result = true;
				msg = "请安装<话付宝>安全支付服务！";
				break;
			}
		}
		if (result) {
			// Code 6 returns false but shows a dialog whose button installs or updates the plugin.
			if (code == 6) {
				result = false;
				sendMessage("商户提示", msg, getApkClickListener());
			} else {
				sendMessage("商户提示",msg);
			}
		}
		return result;
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String successText = "支付成功";
		String failText = "支付失败";
		String resultText = null;
		// Only request code 5554 changes payIsSuccess, and a null Intent counts as failure. The
		// result dialog is shown for every request code. Its button finishes the activity, which
		// leads to the callback in onDestroy.
		if (requestCode == 5554) {
			if (data == null) {
				payIsSuccess = false;
				resultText = failText;
			} else {
				boolean succ = data.getExtras().getBoolean("succ");
				if (succ) {
					payIsSuccess = true;
					resultText = successText;
				} else {
					payIsSuccess = false;
					resultText = failText;
				}
			}
		}
		sendMessage("支付结果",resultText,getFinishClickListener());
		super.onActivityResult(requestCode, resultCode, data);
	}

	private OnClickListener getFinishClickListener() {
		OnClickListener ocl = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShenZhouTools.this.finish();
			}
		};
		return ocl;
	}
	
	private OnClickListener getApkClickListener(){
		OnClickListener ocl = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Installs only when the plugin is missing or older than huafubaoVisionName;
				// otherwise the click does nothing.
				PackageInfo packInfo = checkPackExists(huafubaoPackName);
				if (packInfo != null) {
					int versionCode = packInfo.versionCode;
					String versionName = packInfo.versionName;
					System.out.println("versionCode= " + versionCode + " versionName= " + versionName);
					if (useVersionNameCheckIsHigh(huafubaoVisionName,versionName)) {
						doInstallApk(apkFileName);
					}
				} else {
					doInstallApk(apkFileName);
				}
			}
		};
		return ocl;
	}
	
	private OnClickListener getHuafubaoUpdataListener(){
		OnClickListener ocl = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reinstalls from the bundled APK without checking the version again, because the
				// caller has already found the installed version too old.
				doInstallApk(apkFileName);
			}
		};
		return ocl;
	}
	
	private void doInstallApk(String apkFileName){
		// A null file means the asset copy failed, so the user gets a plain notice instead of the
		// installer.
		File apkFile = copyFileFromAssetsToSdCard(apkFileName);
		if (apkFile != null) {
			installApk(apkFile);
		} else {
			sendMessage("提示", "<话付宝>安装包获取失败！");
		}
	}
	
	/**
	 * 比较版本号
	 * @param versionName1 版本号1
	 * @param versionName2 版本号2
	 * @return 版本号1是否大于版本号2
	 */
	private boolean useVersionNameCheckIsHigh(String versionName1,String versionName2){
		// Splits both names on dots, pads the shorter one with zeros and compares the parts from
		// the left. Returns true only when versionName1 is strictly higher. Example: "1.1.4"
		// against "1.1" is compared as 1.1.4 against 1.1.0, and 4 > 0 gives true. "1.1.4" against
		// "1.2" stops at 1 < 2 and gives false, and equal names give false. Every part must parse
		// as an int, or Integer.parseInt throws NumberFormatException.
		System.out.println("useVersionNameCheckIsHigh versionName1= " + versionName1  +" versionName2= " + versionName2);
		String [] versionName1StringData = versionName1.split("\\.");
		String [] versionName2StringData = versionName2.split("\\.");
		int versionName1DataLength = versionName1StringData.length;
		int versionName2DataLength = versionName2StringData.length;
		int maxLength = Math.max(versionName1DataLength, versionName2DataLength);
		int [] versionName1Data = new int[maxLength];
		int [] versionName2Data = new int[maxLength];
		boolean result = false;
		
		//将字符串数组变成int数组，长度相等
		for (int i = 0; i < maxLength; i++) {
			if (i < versionName1DataLength) {
				versionName1Data[i] = Integer.parseInt(versionName1StringData[i]);
			} else {
				versionName1Data[i] = 0;
			}
			if (i < versionName2DataLength) {
				versionName2Data[i] = Integer.parseInt(versionName2StringData[i]);
			} else {
				versionName2Data[i] = 0;
			}
		}
		//比较大小
		for (int i = 0; i < maxLength; i++) {
			if (versionName1Data[i] > 	versionName2Data[i]) {
				result = true;
				break;
			} else if (versionName1Data[i] < versionName2Data[i]) {
				break;
			}
		}
		return result;
	}
	
	private String getFileAbsolutePath(String fileName){
		// getFileStreamPath points into the app's private files directory, the same place
		// openFileOutput writes to, so the File returned later matches what was written.
		File file1 = getFileStreamPath(fileName);
		String apkFilePath = file1.getAbsolutePath();
		return apkFilePath;
	}
	
	/**
	 * 从assets文件夹中复制APK
	 * @param fileName APK文件名
	 * @return 返回APK文件，如果有异常则为null
	 */
	private File copyFileFromAssetsToSdCard(String fileName){
		// The file is written to the app's files directory, not to the SD card. The asset is read
		// into memory in 4096-byte chunks, and any existing copy is deleted before openFileOutput
		// writes the bytes. MODE_WORLD_READABLE lets another app, such as the installer, read the
		// file. Any IOException leaves isSuccess false, so null is returned; the streams are
		// closed either way.
		String apkFilePath = getFileAbsolutePath(fileName);
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		boolean isSuccess = false;
		File huafubaoFile = new File(apkFilePath);
		try {
			inputStream = getAssets().open(fileName);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] part = new byte[4096];
			for (int n; (n = inputStream.read(part)) != -1;) {
				bytes.write(part, 0, n);
			}
			byte[] buffer = bytes.toByteArray();
			if (huafubaoFile != null && huafubaoFile.exists()) {
				huafubaoFile.delete();
			} else {
				huafubaoFile.createNewFile();
			}
			fileOutputStream = openFileOutput(fileName, MODE_WORLD_READABLE);
			fileOutputStream.write(buffer);
			isSuccess = true;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		File out = huafubaoFile;
		if (!isSuccess) {
			out = null;
		}
		return out;
	}
	
	private void installApk(File apkFile) {
		// 通过Intent安装APK文件
		if (apkFile.exists()) {
			// ACTION_VIEW with the package-archive MIME type hands the file to the system package
			// installer.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			startActivity(intent);
		} else {
			System.out.println("filePath 不存在");
		}
	}

	/**
	 * Posts the title and message to myHandler, so the dialog is built on the handler's thread
	 * rather than the caller's.
	 */
	private void sendMessage(String title, String msg) {
		Message message = new Message();
		Object[] data = new Object[]{title,msg};
		message.what = what_no_button;
		message.obj = data;
		myHandler.sendMessage(message);
	}
	
	/**
	 * Puts the listener in the third slot of the array, which MyHandler reads for the
	 * what_has_button case.
	 */
	private void sendMessage(String title, String msg, OnClickListener ocl) {
		Message message = new Message();
		Object[] data = new Object[]{title,msg,ocl};
		message.what = what_has_button;
		message.obj = data;
		myHandler.sendMessage(message);
	}
	
	@Override
	protected void onDestroy() {
		// Reports the result with billingID and PublicTools.CHINA_MOBILE_TYPE, then clears the
		// static reference so a later activity cannot report twice to the same callback.
		if (ltcbi != null) {
			ltcbi.callBack(payIsSuccess, billingID, false, PublicTools.CHINA_MOBILE_TYPE,null);
			} else {
			System.out.println("回调接口为null");
		}
		ltcbi = null;
		super.onDestroy();
	}
	
	private class MyHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message's obj must be the Object array built by sendMessage: title, then text,
			// then a listener for what_has_button.
			int what = msg.what;
			
			switch (what) {
			case what_no_button:
				Object [] objArray = (Object[]) msg.obj;
				String title = (String) objArray[0];
				String text = (String) objArray[1];
				SuperPayDialog spd = new SuperPayDialog(ShenZhouTools.this);
				spd.show();
				spd.setTitle(title).setMessage(text).addButton("确定", null);
				break;
			
			case what_has_button:
				objArray = (Object[]) msg.obj;
				title = (String) objArray[0];
				text = (String) objArray[1];
				OnClickListener ocl = (OnClickListener) objArray[2];
				spd = new SuperPayDialog(ShenZhouTools.this);
				spd.show();
				spd.setTitle(title).setMessage(text).addButton("确定", ocl);
				//设置按键监听器，防止按返回键消除对话框
				spd.setOnKeyListener(new OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Returning true consumes the menu, back and search keys, so the dialog
						// can only be closed with its button. All other keys are passed on.
						boolean result = true;
						switch (event.getKeyCode()) {
						case KeyEvent.KEYCODE_MENU:
						case KeyEvent.KEYCODE_BACK:
						case KeyEvent.KEYCODE_SEARCH:
							break;
						default:
							result = false;
							break;
						}
						return result;
					}
				});
				break;
			}
		}
	}
	
}
