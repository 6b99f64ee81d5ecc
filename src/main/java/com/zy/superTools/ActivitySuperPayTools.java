/*
 * Takes one payment on behalf of a calling app. onCreate reads the billing data and flags from the
 * launching intent and registers a receiver for the app's replies. It then confirms through a
 * broadcast round trip that the caller is still alive before showing the payment-mode buttons. A
 * chosen mode creates a SuperToolInterface that reports back through superToolPayCallback; success
 * or a partial payment leads to payOverDo, which checks liveness again and calls the overridden
 * finish. finish returns the result with setResult, or, if the app has gone, stores it in
 * SharedPreferences under gameId plus billingId so a later launch for the same pair can hand it
 * back.
 */
package com.zy.superTools;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zy.mode.bankCard.SuperToolOfBankCard;
import com.zy.mode.gameCard.SuperToolOfGameCard;
import com.zy.mode.mo9.SuperToolOfMo9Pay;
import com.zy.mode.phoneCard.SuperToolOfPhoneCard;
import com.zy.mode.sms.SuperToolOfSMS;
import com.zy.tool.ToolsForAndroid;

import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 统一支付的activity (提供一个界面，让用户选择通话计费点，充值，读取充值的返回值等）
 *
 */
public final class ActivitySuperPayTools extends Activity implements SuperToolCallbackInterface { // 统一支付通道

	// 存储本地信息时使用
	private static final String STORE_NAME_PAY_MODE_PAY_PART = "payDataOfAppError";
	/**
	 * Extra names read from the launching intent; the saved-result code uses the same literal text
	 * as key prefixes in SharedPreferences.
	 */
	private static final String KEY_LAST_PAY_PART_CARD_TYPE = "lastPayPartCardType";
	private static final String KEY_PAY_MODE = "payMode";
	private static final String KEY_PALNUM = "palnum";
	private static final String KEY_SMS_NETWORK_TYPE = "smsNetworkType";
	private static final String KEY_IS_DEBUG_MODE = "isDebugMode";
	private static final String KEY_DEBUG_ADDRESS = "debugAddress";
	private static final String KEY_ALL_BILLING_DATA = "allBillingData";

	// 可以使用的支付模式
	private static final byte PAY_MODE_NONE = 0;
	/**
	 * Mode codes travel as a byte extra, are stored as an int in preferences and cast back, and
	 * return in the result Bundle under "payMode". A missing byte extra reads as 0, which is
	 * PAY_MODE_NONE, so an absent extra means there was no earlier partial payment.
	 */
	private static final byte PAY_MODE_SMS = 1;
	private static final byte PAY_MODE_BANK_CARD = 2;
	private static final byte PAY_MODE_GAME_CARD = 3;
	private static final byte PAY_MODE_PHONE_CARD = 4;
	private static final byte PAY_MODE_MO9 = 5;

	// 标识 是否是测试模式
	private static boolean isDebugModeMy = false;
	private static String debugAddressMy = null;

	/**
	 * Passed to setResult on every path that hands a result back to the caller.
	 */
	private static final int RESULT_CODE = 1; // 用来检测resultCode

	private SuperToolInterface superTool = null;
	private SuperToolPayObject payObject = null; // 传递进来的支付类封装
	private SuperToolPayResultObject payResultObject = null;
	/**
	 * Holds the mode from the intent until a button is pressed, then the chosen mode; finish
	 * writes whichever is current into the result.
	 */
	private byte payMode = PAY_MODE_NONE;
	private boolean appHasReceiver = false;// 应用是否有接受者
	/**
	 * Set false when the app is found gone before paying; with it false, finish closes without
	 * calling setResult.
	 */
	private boolean appIsLifeOfSuperPayStart = true;// 应用isLife
	/**
	 * Set false when the app is found gone after paying; with it false, finish saves the result
	 * instead of returning it.
	 */
	private boolean appIsLifeOfSuperPayFinish = true;
	private MyReceiverOfIsLife receiver = null;// 接收器---检测应用是否存活
	/**
	 * Non-null only when a result saved earlier for this gameId and billingId was found at launch.
	 */
	private Bundle payDataOfAppError = null;// 应用在超级支付前台时被意外关闭的支付数据

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_pay_init_waiting);
		Tools.initInUIThread();// 初始化赋值
		Intent intent = getIntent();
		// 用来检测当前应用是否有接受者
		if (intent.hasExtra("appPackName")) {
			// If registration throws, appHasReceiver stays false and the user gets the
			// update-your-app dialog instead of payment buttons.
			try {
				receiver = new MyReceiverOfIsLife();// 新建接收器
				String appPackName = intent.getStringExtra("appPackName");
				// Replies are expected on "ActivitySuperPayTools" plus the package, while
				// sendReceiverCheckAppIsLife broadcasts "ActivityLorreZo" plus the package, so the
				// calling app must listen on the second action and answer on the first.
				registerReceiver(receiver, new IntentFilter("ActivitySuperPayTools" + appPackName));
				appHasReceiver = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		this.payObject = null; // 清空支付类封装
		Bundle extras = intent.getExtras(); // 获取参数

		// Missing byte extras read as 0; missing strings read as null.
		byte smsNetworkType = extras.getByte(KEY_SMS_NETWORK_TYPE);
		setPhoneNetworkType(smsNetworkType);// 设置短信网络类型
		isDebugModeMy = extras.getBoolean(KEY_IS_DEBUG_MODE, false);// 获取测试模式是否为真
		ActivitySuperPayTools.debugAddressMy = extras.getString(KEY_DEBUG_ADDRESS);

		// 支付类封装 参数
		String gameId = extras.getString("gameId"); // 获得游戏号
		String billingName = extras.getString("billingName");
		String billingDescription = extras.getString("billingDescription");
		String billingId = extras.getString("billingId");
		int value = extras.getInt("value", 0);
		boolean isReg = extras.getBoolean("isReg", false);
		String palnum = extras.getString(KEY_PALNUM);
		this.payMode = extras.getByte(KEY_PAY_MODE);// 获得上次使用的支付方式
		byte lastPayPartCardType = extras.getByte(KEY_LAST_PAY_PART_CARD_TYPE);

		byte[] allBillingData = extras.getByteArray(KEY_ALL_BILLING_DATA);

		// 设置支付类封装 (SuperToolPayObject)
		this.payObject = new SuperToolPayObject(gameId, billingName, billingDescription, billingId, value, isReg,
				palnum);
		this.payObject.setAllBillingData(allBillingData);// 设置所有计费信息
		// 上次使用短信支付时，设置部分支付的卡类型
		if (payMode == PAY_MODE_SMS) {
			this.payObject.setPayPartCardType(lastPayPartCardType);
		}

		if (appHasReceiver) { // 如果应用注册了接收器
			// The saved result is looked up before the liveness check so appLife can choose
			// between showing the buttons and offering the saved result.
			this.payDataOfAppError = this.getPayDataOfAppErrorSaved(gameId, billingId);
			this.sendReceiverCheckAppIsLife(new SendReceiverCheckAppIsLifeInterface() {
				public void appLife(String appPackName) {
					// 如果没有储存的信息
					if (payDataOfAppError == null) {
						// appLife runs on the Timer's background thread, so view changes are
						// posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								initPayView();// 初始化支付按钮
							}
						});
					} else {
						Tools.MyDialog(ActivitySuperPayTools.this, "支付提示",
								"应用意外退出前支付的结果已经重新发送给了您的应用，请您返回应用查收。", "返回应用", new OnClickListener() {
									public void onClick(View v) {
										returnGameIfHasPayData(gameId, billingId);
									}
								});
					}
				}

				public void appClosed(final String appPackName) {
					// Disables a later result return and releases the receiver before the exit
					// dialog appears.
					appIsLifeOfSuperPayStart = false;
					myDestroyDo();
					Tools.MyDialog(ActivitySuperPayTools.this, "提示",
							"您的应用被意外关闭，可能是因为内存不足。现将取消本次支付服务，以免给您带来经济损失。建议您清理内存后再尝试。", "退出超级支付通",
							getExitOnClickListener());
				}
			});
		} else {
			// Without a registered receiver no liveness reply can arrive, so this path only offers
			// to close.
			Tools.MyDialog(this, "提示", "您的应用不支持此版本的超级支付通，为了避免给您造成经济损失，请您更新您的应用到最新版。", "退出超级支付通",
					getFinishOnClickListener());
		}
	}

	/**
	 * Checks liveness again, then returns the stored Bundle as the result and deletes it from
	 * preferences. It calls super.finish so the overridden finish cannot replace that Bundle with
	 * payResultObject or a freshly built failed result. If the app is gone it shows the exit tip
	 * instead.
	 */
	private void returnGameIfHasPayData(final String gameId, final String billingId) {
		this.sendReceiverCheckAppIsLife(new SendReceiverCheckAppIsLifeInterface() {
			public void appLife(String appPackName) {
				Intent intent = new Intent();
				intent.putExtras(payDataOfAppError);
				deletePayDataOfAppError(gameId, billingId);// 删除存储的支付结果数据
				payDataOfAppError = null;
				setResult(RESULT_CODE, intent);
				ActivitySuperPayTools.super.finish();// 调用super.finish调用父类的绕过自定义的finish方法
			}

			public void appClosed(final String appPackName) {
				tipAppExit();// 提示此应用退出
			}
		}); // 发送一条消息，都是为了检测应用是否应该退出了
	}

	private void initPayView() {
		// Replaces the waiting layout; each of the five mode buttons passes its code to
		// setObjectAndCallback.
		setContentView(R.layout.super_pay_main);// 加载布局
		/**
		 * 设置支付选项按钮点击后的监听器
		 */
		ToolsForAndroid.setButtonClickListener(this, R.id.super_pay_button1Main, new OnClickListener() {
			public void onClick(View v) {
				setObjectAndCallback(PAY_MODE_SMS);
			}
		});
		ToolsForAndroid.setButtonClickListener(this, R.id.super_pay_button2Main, new OnClickListener() {
			public void onClick(View v) {
				setObjectAndCallback(PAY_MODE_BANK_CARD);
			}
		});
		ToolsForAndroid.setButtonClickListener(this, R.id.super_pay_button3Main, new OnClickListener() {
			public void onClick(View v) {
				setObjectAndCallback(PAY_MODE_GAME_CARD);
			}
		});
		ToolsForAndroid.setButtonClickListener(this, R.id.super_pay_button4Main, new OnClickListener() {
			public void onClick(View v) {
				setObjectAndCallback(PAY_MODE_PHONE_CARD);
			}
		});
		ToolsForAndroid.setButtonClickListener(this, R.id.super_pay_button5Main, new OnClickListener() {
			public void onClick(View v) {
				setObjectAndCallback(PAY_MODE_MO9);
			}
		});
		ToolsForAndroid.setButtonClickListener(this, R.id.super_pay_button_cancelMain, new OnClickListener() {
			public void onClick(View v) {
				// The cancel path has no payResultObject, so when the app answers, finish builds a
				// failed, non-partial result from the billingId.
				setContentView(R.layout.super_pay_init_waiting);
				sendReceiverCheckAppIsLife(new SendReceiverCheckAppIsLifeInterface() {
					public void appLife(String appPackName) {
						finish();
					}

					public void appClosed(String appPackName) {
						Tools.MyDialog(ActivitySuperPayTools.this, "提示",
								"您的应用意外关闭，可能是因为内存不足。超级支付通则直接关闭。", "关闭超级支付通", getExitOnClickListener());
					}
				});
			}
		});
		// 判断传递的计费点名是否为两位
		String billingId = this.payObject.getBillingId();
		// A billingId whose length is not 2 ends in an error dialog. A nonzero payMode from the
		// intent marks an earlier partial payment, so the user is asked to continue with that same
		// mode.
		if (billingId.length() != 2) {
			Tools.MyDialog(this, getString(R.string.super_pay_text_error),
					getString(R.string.super_pay_text_err_billing), getString(R.string.super_pay_button_name_Ok),
					getFinishOnClickListener());
		} else if (this.payMode != PAY_MODE_NONE) {
			System.out.println("billingId以前使用" + this.payMode + "时只支付了部分金额！！！");
			Tools.MyDialog(this, getString(R.string.super_pay_title_pay_mode), getUseLastPayModePayTipText(payMode),
					getString(R.string.super_pay_button_name_Ok), new OnClickListener() {
						public void onClick(View v) {
							setObjectAndCallback(payMode);
						}
					});
		} else {
			System.out.println("正常流程");
		}
	}

	private void setPhoneNetworkType(byte simCardType) {
		SuperToolOfSMS.setPhoneNetworkType(simCardType);
	}

	/**
	 * Builds text1 + mode name + text2 + mode name + text3. For a code outside 1..5 the name stays
	 * null, and StringBuilder appends it as "null".
	 */
	private String getUseLastPayModePayTipText(byte payMode) {
		String payModeString = null;
		switch (payMode) {
		case PAY_MODE_SMS:
			payModeString = getString(R.string.super_pay_button_name1);
			break;
		case PAY_MODE_BANK_CARD:
			payModeString = getString(R.string.super_pay_button_name2);
			break;
		case PAY_MODE_GAME_CARD:
			payModeString = getString(R.string.super_pay_button_name3);
			break;
		case PAY_MODE_PHONE_CARD:
			payModeString = getString(R.string.super_pay_button_name4);
			break;
		case PAY_MODE_MO9:
			payModeString = getString(R.string.super_pay_button_name5);
			break;
		}

		StringBuilder sb = new StringBuilder();// 用来生成字符串的
		sb.append(getString(R.string.super_pay_text_pay_mode1));
		sb.append(payModeString);
		sb.append(getString(R.string.super_pay_text_pay_mode2));
		sb.append(payModeString);
		sb.append(getString(R.string.super_pay_text_pay_mode3));
		String text = sb.toString();
		sb.delete(0, sb.length());
		return text;
	}

	/**
	 * Broadcasts the ping, then after 1000 ms on a new Timer thread reads the intent returned by
	 * receiver.getReceiveIntent(). The app counts as alive only if that intent's appPackName
	 * equals this one. The callback runs on the timer thread, and it never runs when the launching
	 * intent lacks "appPackName".
	 */
	private void sendReceiverCheckAppIsLife(SendReceiverCheckAppIsLifeInterface callback) {
		Intent intent = this.getIntent();
		if (intent.hasExtra("appPackName")) {
			final String appPackName = intent.getStringExtra("appPackName");
			Intent actionIntent = new Intent();
			actionIntent.setAction("ActivityLorreZo" + appPackName);
			System.out.println("请求响应");
			this.sendBroadcast(actionIntent);

			// 一秒后检查是否收到应用的响应
			TimerTask checkTask = new TimerTask() {
				public void run() {
					Intent receiverIntent = ActivitySuperPayTools.this.receiver.getReceiveIntent();
					if (receiverIntent != null && receiverIntent.getStringExtra("appPackName").equals(appPackName)) {
						System.out.println("应用存在");
						callback.appLife(appPackName);
					} else {
						callback.appClosed(appPackName);
					}
				}
			};
			new Timer().schedule(checkTask, 1000);
		}
	}

	/**
	 * Records the mode, builds the matching tool, registers this activity as its callback and
	 * starts superPay with payObject. The outcome arrives later through superToolPayCallback.
	 */
	private void setObjectAndCallback(byte payMode) { // 设置超级支付通道
		this.payMode = payMode;
		if (payMode == PAY_MODE_NONE) {
			System.out.println("不支持的支付模式");

		} else {
			// 初始化支付方式
			superTool = null;
			switch (payMode) {
			case PAY_MODE_BANK_CARD:
				superTool = new SuperToolOfBankCard();
				break;
			case PAY_MODE_GAME_CARD:
				superTool = new SuperToolOfGameCard();
				break;
			case PAY_MODE_MO9:
				superTool = new SuperToolOfMo9Pay();
				break;
			case PAY_MODE_PHONE_CARD:
				superTool = new SuperToolOfPhoneCard();
				break;
			case PAY_MODE_SMS:
				superTool = new SuperToolOfSMS();
				break;
			}
			// 为支付方式设置监听器
			superTool.addSuperToolCallbackInterface(this);
			// 支付方式支付
			superTool.superPay(this, payObject);
		}
	}

	/**
	 * Clears the static debug state and the payment objects. Nulling receiver after unregistering
	 * keeps a second call, for example from onDestroy after tipAppExit, from unregistering it
	 * again.
	 */
	private void myDestroyDo() {
		superTool = null;
		isDebugModeMy = false;
		ActivitySuperPayTools.debugAddressMy = null;
		payObject = null;
		payResultObject = null;
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	protected void onDestroy() {
		myDestroyDo();
		super.onDestroy();
	}

	/**
	 * Removes the same six keys that savePayDataWhenAppError writes for this gameId and billingId;
	 * commit writes synchronously.
	 */
	private void deletePayDataOfAppError(String gameId, String billingId) {
		SharedPreferences sp = getSharedPreferences(STORE_NAME_PAY_MODE_PAY_PART, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove("asf" + gameId + billingId);
		editor.remove("ffd" + gameId + billingId);// 是否成功
		editor.remove("sse" + gameId + billingId);// 部分支付情况
		editor.remove("payMode" + gameId + billingId);// 使用支付方式
		editor.remove("lastPayPartCardType" + gameId + billingId);
		editor.remove("allBillingData" + gameId + billingId);
		editor.commit();
	}

	/**
	 * The billingId in the key comes from the Bundle's "asf" entry, not from a parameter.
	 * SharedPreferences has no byte-array type, so the billing bytes are stored as an ISO-8859-1
	 * string. That charset maps each byte 0–255 to one char, so getBytes with the same charset
	 * restores the exact bytes. Byte fields widen to int.
	 */
	private void savePayDataWhenAppError(Bundle data, String gameId) {
		System.out.println("savePayDataWhenAppError gameId= " + gameId);
		SharedPreferences sp = getSharedPreferences(STORE_NAME_PAY_MODE_PAY_PART, Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		String billingId = data.getString("asf");
		boolean isSuccess = data.getBoolean("ffd", false);
		boolean isPayPart = data.getBoolean("sse", false);
		byte payMode = data.getByte("payMode");
		byte lastPayPartCardType = data.getByte("lastPayPartCardType");
		String billingDataString = data.getByteArray("allBillingData") == null ? null : new String(data
				.getByteArray("allBillingData"), StandardCharsets.ISO_8859_1);
		editor.putString("asf" + gameId + billingId, billingId);
		editor.putBoolean("ffd" + gameId + billingId, isSuccess);
		editor.putBoolean("sse" + gameId + billingId, isPayPart);
		editor.putInt("payMode" + gameId + billingId, payMode);
		editor.putInt("lastPayPartCardType" + gameId + billingId, lastPayPartCardType);
		editor.putString("allBillingData" + gameId + billingId, billingDataString);
		editor.commit();
	}

	/**
	 * The default "none" means nothing was saved. For example, gameId "g1" and billingId "05" read
	 * key "asfg105", which must hold "05". The Bundle is rebuilt with the same keys
	 * savePayDataWhenAppError read, so returnGameIfHasPayData can pass it straight through as
	 * extras.
	 */
	private Bundle getPayDataOfAppErrorSaved(String gameId, String billingId) {
		Bundle data = null;
		System.out.println("getPayPartDataOfPayMode billingId= " + billingId);
		SharedPreferences sp = getSharedPreferences(STORE_NAME_PAY_MODE_PAY_PART, Activity.MODE_PRIVATE);
		String storeBillingId = sp.getString("asf" + gameId + billingId, "none");
		if (!"none".equals(storeBillingId)) {
			if (billingId.equals(storeBillingId)) {
				data = new Bundle();
				boolean isSuccess = sp.getBoolean("ffd" + gameId + billingId, false);
				boolean isPayPart = sp.getBoolean("sse" + gameId + billingId, false);
				byte payMode = (byte) sp.getInt("payMode" + gameId + billingId, 0);
				byte lastPayPartCardType = (byte) sp.getInt("lastPayPartCardType" + gameId + billingId, 0);
				String billingDataString = sp.getString("allBillingData" + gameId + billingId, null);
				byte[] billingDataBytes = billingDataString == null ? null : billingDataString.getBytes(StandardCharsets.ISO_8859_1);
				data.putString("asf", storeBillingId);
				data.putBoolean("ffd", isSuccess);
				data.putBoolean("sse", isPayPart);
				data.putByte("payMode", payMode);
				data.putByte("lastPayPartCardType", lastPayPartCardType);
				data.putByteArray("allBillingData", billingDataBytes);
			}
		}
		return data;
	}

	public static boolean isDebugMode() {
		return ActivitySuperPayTools.isDebugModeMy;
	}

	public static String getDebugAddress() {
		return ActivitySuperPayTools.debugAddressMy;
	}

	/**
	 * Only success or a partial payment ends the session. A failure that is not partial does
	 * nothing here, so the activity stays open.
	 */
	public final void superToolPayCallback(SuperToolPayResultObject superToolPayResultObject) {
		superTool = null;
		payResultObject = superToolPayResultObject;
		if (payResultObject.isSuccess()) {
			this.payOverDo();
		} else {
			if (payResultObject.isPayPart()) {
				this.payOverDo();
			}
		}
	}

	/**
	 * The layout change is posted to the UI thread because the callback may arrive on another
	 * thread. Either liveness outcome calls finish; the closed case first clears
	 * appIsLifeOfSuperPayFinish so finish saves the result.
	 */
	private void payOverDo() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				setContentView(R.layout.super_pay_init_waiting);
			}
		});
		this.sendReceiverCheckAppIsLife(new SendReceiverCheckAppIsLifeInterface() {
			public void appLife(String appPackName) {
				finish();
			}

			public void appClosed(String appPackName) {
				appIsLifeOfSuperPayFinish = false;
				finish();
			}
		});
	}

	/**
	 * With no result yet, a failed, non-partial result is built from the billing id. The Bundle
	 * repeats the success flag under "rrt", "ffd" and "iss", and the partial flag under "sss",
	 * "sse" and "isp". If both liveness flags are true, it returns the result and closes. If the
	 * finish flag is false, it saves the result and shows a dialog without closing. Otherwise it
	 * closes with no result.
	 */
	public void finish() {
		System.out.println("finish stpro= " + payResultObject);
		SuperToolPayResultObject stpro = null;
		if (this.payResultObject == null) {
			stpro = new SuperToolPayResultObject(this.payObject.getBillingId(), false, false);
		} else {
			stpro = this.payResultObject;
		}
		this.payResultObject = stpro;
		Bundle data = new Bundle();
		data.putString("asf", this.payResultObject.getBillingId());
		data.putBoolean("rrt", this.payResultObject.isSuccess());
		data.putBoolean("sss", this.payResultObject.isPayPart());
		data.putBoolean("ffd", this.payResultObject.isSuccess());
		data.putBoolean("iss", this.payResultObject.isSuccess());
		data.putBoolean("sse", this.payResultObject.isPayPart());
		data.putBoolean("isp", this.payResultObject.isPayPart());
		// The mode recorded by setObjectAndCallback, or the intent's mode when no button was
		// pressed.
		data.putByte("payMode", this.payMode);
		data.putByte("lastPayPartCardType", this.payResultObject.getPayPartCardType());
		data.putByteArray("allBillingData", this.payResultObject.getAllBillingData());
		System.out.println("finish appIsLifeOfSuperPayStart= " + appIsLifeOfSuperPayStart);
		System.out.println("finish appIsLifeOfSuperPayFinish= " + appIsLifeOfSuperPayFinish);
		if (appIsLifeOfSuperPayStart && appIsLifeOfSuperPayFinish) {
			Intent intent = new Intent();
			intent.putExtras(data);
			setResult(RESULT_CODE, intent);
			super.finish();
		} else {
			if (!appIsLifeOfSuperPayFinish) {
				// Saving must come before tipAppExit, because myDestroyDo inside it nulls
				// payObject, which supplies the gameId here.
				this.savePayDataWhenAppError(data, this.payObject.getGameId());
				this.tipAppExit();
			} else {
				if (!appIsLifeOfSuperPayStart) {
					super.finish();
				} else {
					super.finish();
				}
			}
		}
	}

	/**
	 * Releases state first, then shows a dialog whose button ends the process.
	 */
	private void tipAppExit() {
		myDestroyDo();
		Tools.MyDialog(
				this,
				"提示",
				"您的应用意外关闭，可能是手机运行时内存不足导致,请您清理手机运行时内存。"
						+ "您的支付结果已经保存到超级支付通中，请您重新启动应用，并再次触发此计费点。"
						+ "我们将返还您的支付结果，且不会再次扣费。", "确定", getExitOnClickListener());
	}

	private OnClickListener getFinishOnClickListener() {
		return new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
	}

	/**
	 * System.exit(0) ends the whole process, not just this activity.
	 */
	private OnClickListener getExitOnClickListener() {
		return new OnClickListener() {
			public void onClick(View v) {
				myDestroyDo();
				System.exit(0);
			}
		};
	}

	/**
	 * The back key is consumed, so leaving goes only through the cancel button, the dialogs or
	 * finish.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;// 不响应
		else
			return super.onKeyDown(keyCode, event);
	}

}
