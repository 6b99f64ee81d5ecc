/*
 * Runs one payment screen: it reads the payment parameters from the launching Intent, checks them,
 * builds an order string and shows it with confirm and cancel buttons. The confirm listener gets
 * the order, the fee and a Huafubao instance that reports back through onError. A result arriving
 * for request code 5554 sets the success flag. Dialogs are never built here directly; showNotice
 * and showAction post them to the DialogHandler. When the activity is destroyed, the static
 * callback receives the success flag and billing id once and is then cleared, so setCallback must
 * be called before each run.
 */
package com.zy.ldys.payment.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallanex.huafubao.plugin.android.intf.Huafubao;
import com.dallanex.huafubao.plugin.android.intf.HuafubaoListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public final class ShenZhouTools extends Activity implements HuafubaoListener {
	/**
	 * Static, so it is shared by every instance; onDestroy reads it and then sets it to null.
	 */
	private static PayResultListener callback = null;

	/** 4位palnum */
	private String palNum;
	/** 支付是否成功 */
	private boolean succeeded;
	/** 计费编号 */
	String billingId;
	/** 金额 */
	int amount;
	/** 游戏编号 */
	private String gameId;
	/** 处理对话框消息的handler */
	private Handler handler;
	/** 是否开启调试模式 */
	private boolean debugMode;

	public ShenZhouTools() {
		palNum = null;
		succeeded = false;
		billingId = null;
		amount = 0;
		gameId = null;

		handler = new DialogHandler(this, (byte) 0);

		debugMode = false;
	}

	final android.view.View.OnClickListener createExitListener() {
		return new ToolsExitListener(this);
	}

	/**
	 * Puts a zero on each side of the decimal text, e.g. 5 becomes "050".
	 */
	static String wrapWithZeros(int value) {
		return "0" + value + "0";
	}

	/**
	 * Encode a long to ASCII characters.
	 * 
	 * @param seq
	 *            a long value
	 * @return a string encoded
	 */
	private static String encodeTimestamp(long seq) {
		// Writes base-62 digits with the least significant first: 0-9 as digits, 10-35 as 'a'-'z'
		// (10+87 = 'a'), and 36-61 as 'A'-'Z' (36+29 = 'A'). For example, 62 gives "01", which is
		// padded to "01aaaaa".
		StringBuffer sb = new StringBuffer();
		// -seq-1 maps Long.MIN_VALUE to Long.MAX_VALUE without overflow, so the loop only ever
		// sees values of zero or more.
		if (seq < 0)
			seq = -seq - 1;
		for (;;) {
			int c = (int) (seq % 62);
			seq = seq / 62;
			if (c < 10) {
				sb.append(c);
			} else if (c >= 10 && c < 36) {
				sb.append((char) (c + 87));
			} else {
				sb.append((char) (c + 29));
			}
			if (seq == 0)
				break;
		}

		// pad to fixed length
		while (sb.length() < 7)
			sb.append("a");

		String r = sb.toString();
		sb.delete(0, sb.length());
		return r;
	}

	/**
	 * Copy the APK from the assets and start installing it.
	 */
	static void installApk(ShenZhouTools tools, String fileName) {
		// Returns null both when no SD card is mounted (a notice has already been shown) and when
		// the copy fails.
		File file = tools.copyAssetToSdCard(fileName);
		if (file != null) {
			if (file.exists()) {
				// A VIEW intent with the APK MIME type hands the copied file to the system package
				// installer.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				tools.startActivity(intent);
			} else
				System.out.println("filePath 不存在");
		} else
			tools.showNotice("提示", "<话付宝>安装包获取失败！");
	}

	/**
	 * pay listener property
	 * 
	 * @param cb
	 */
	public static void setCallback(PayResultListener cb) {
		callback = cb;
	}

	final void showAction(String title, String body,
			android.view.View.OnClickListener actionListener) {
		Message m = new Message();
		Object[] l = new Object[3];

		l[0] = title;
		l[1] = body;
		l[2] = actionListener;

		// What 2 tells DialogHandler to expect three elements, title, body and button listener;
		// showNotice uses what 1 with two elements.
		m.what = 2;
		m.obj = l;
		handler.sendMessage(m);
	}

	/**
	 * Whether the first version name is higher than the second one.
	 */
	static boolean useVersionNameCheckIsHigh(String versionName1,
			String versionName2) {
		boolean higher = false;
		System.out.println("useVersionNameCheckIsHigh versionName1= "
				+ versionName1 + " versionName2= " + versionName2);
		// Parts missing from the shorter version count as 0, so "1.2" against "1.2.0" gives false
		// and "1.10" against "1.9" gives true. A part that is not a number makes Integer.parseInt
		// throw NumberFormatException.
		String[] parts1 = versionName1.split("\\.");
		String[] parts2 = versionName2.split("\\.");
		int length1 = parts1.length;
		int length2 = parts2.length;
		int max = Math.max(length1, length2);
		int[] numbers1 = new int[max];
		int[] numbers2 = new int[max];
		for (int i = 0; i < max; i++) {
			if (i < length1)
				numbers1[i] = Integer.parseInt(parts1[i]);
			else
				numbers1[i] = 0;
			if (i < length2)
				numbers2[i] = Integer.parseInt(parts2[i]);
			else
				numbers2[i] = 0;
		}
		// the first differing part decides
		for (int i = 0; i < max; i++) {
			if (numbers1[i] > numbers2[i]) {
				higher = true;
				break;
			}
			if (numbers1[i] < numbers2[i])
				break;
		}
		return higher;
	}

	/**
	 * Uses the same base-62 scheme as encodeTimestamp but pads to 6 characters; the int is widened
	 * to a long, and a negative input maps to -seq-1.
	 */
	private static String encodeNumber(int seq) {
		StringBuffer sb = new StringBuffer();
		long s = 0;
		if (seq < 0)
			s = (-seq - 1);
		else
			s = seq;
		for (;;) {
			int c = (int) (s % 62);
			s /= 62;
			if (c < 10) {
				sb.append(c);
			} else if (c >= 10 && c < 36) {
				sb.append((char) (c + 87));
			} else {
				sb.append((char) (c + 29));
			}
			if (s == 0)
				break;
		}

		// pad to fixed length
		while (sb.length() < 6)
			sb.append("a");

		String r = sb.toString();
		sb.delete(0, sb.length());
		return r;
	}

	private void setDebugMode(String debugAddr) {
		if (debugAddr != null)
			debugMode = true;
		else
			debugMode = false;
	}

	final void showNotice(String title, String body) {
		Message m = new Message();
		Object[] l = new Object[2];

		l[0] = title;
		l[1] = body;

		m.what = 1;
		m.obj = l;
		handler.sendMessage(m);
	}

	static View.OnClickListener createConfirmListener(ShenZhouTools tools) {
		return new HuafubaoDownloadListener(tools);
	}

	final File copyAssetToSdCard(String fileName) {
		File r = null;
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/";

		// 未安装SD卡？
		if (!Environment.getExternalStorageState().equals("mounted"))
			showNotice("提示", "没有SD卡无法安装<话付宝>安全支付服务，请您安装SD卡后再尝试。");
		else {
			filePath += fileName;
			File file = new File(filePath);

			boolean ok = false;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = getAssets().open(fileName);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] part = new byte[4096];
				for (int n; (n = is.read(part)) != -1;) {
					bytes.write(part, 0, n);
				}
				byte[] buffer = bytes.toByteArray();

				// The file goes into the root of external storage, and an older copy is deleted
				// before the new one is written.
				if (file.exists())
					file.delete();

				fos = new FileOutputStream(filePath);
				fos.write(buffer);

				ok = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// The file is returned only if both the read and the write finished without an
			// IOException.
			if (ok)
				r = file;
		}

		return r;
	}

	/**
	 * Find package information
	 * 
	 * @param searchPackage
	 *            package name to look for
	 * @return the installed package, or null if not installed
	 */
	public final PackageInfo findPackage(String searchPackage) {
		PackageInfo ret = null;
		PackageManager packageManager = getPackageManager();
		List<PackageInfo> packageInfos = packageManager
				.getInstalledPackages(0);
		// Package names are matched ignoring case, and the first match wins.
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo pi = packageInfos.get(i);
			if (pi.packageName.equalsIgnoreCase(searchPackage)) {
				ret = pi;
				break;
			}
		}

		return ret;
	}

	@Override
	public final boolean onError(int code, String msg) {
		// The success flag is cleared for every code. Codes 1, 2, 4, 5 and 7 show msg and return
		// true. Code 6 swaps in an install prompt with an upgrade action and returns false. Any
		// other code shows nothing and returns false.
		boolean processed = true;
		succeeded = false;

		System.out.println("onError code= " + code + " msg= " + msg);
		switch (code) {
		case 6: // 需要安装<话付宝>安全支付服务
			msg = "请安装<话付宝>安全支付服务！";
			break;
		case 1:
		case 2:
		case 4:
		case 7:
		case 5:
			break;
		default:
			processed = false;
			break;
		}

		if (processed)
			if (code == 6) {
				showAction("商户提示", msg, new HuafubaoUpgradeListener(this));
				return false;
			} else
				showNotice("商户提示", msg);

		return processed;
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		String body = null;
		// Any request code other than 5554 leaves body null, but the result dialog is still shown
		// with the exit listener.
		switch (requestCode) {
		// 处理结果
		case 5554:
			if (data != null && data.getExtras().getBoolean("succ")) {
				succeeded = true;
				body = "支付成功";
			} else {
				succeeded = false;
				body = "支付失败";
			}
			break;
		}

		// 提示结果
		showAction("支付结果", body, createExitListener());

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds2.thirdId);

		Huafubao huafubao = new Huafubao(this, this);

		System.out.println("ShenZhouTools");
		Intent intent = getIntent();
		String debugAddr = intent.getStringExtra("debugAddress");
		// Any debug address other than "none" turns on debug mode.
		if (!debugAddr.equals("none"))
			setDebugMode(debugAddr);
		else
			setDebugMode(null);

		palNum = intent.getStringExtra("palnumMy");
		gameId = intent.getStringExtra("gameID");
		amount = intent.getIntExtra("value", 0);
		billingId = intent.getStringExtra("billingID");
		String tip = intent.getStringExtra("gameSmsTip");

		boolean isValid = true;
		String msg = null;
		// The checks run in order and only the first failure is reported. The amount must be above
		// 0, palNum must be exactly 4 characters, and gameID and billingID must each be exactly 2.
		if (amount <= 0) {
			// 金额必须大于0
			msg = "金额小于1元";
			isValid = false;
		} else if (palNum == null) {
			msg = "palnum不能为null";
			System.out.println(msg);
			isValid = false;
		} else if (palNum.length() != 4) {
			// palnum必须是4位
			msg = "palnum不是4位";
			System.out.println(msg);
			isValid = false;
		} else if (gameId == null) {
			msg = "gameID不能为null";
			System.out.println(msg);
			isValid = false;
		} else if (gameId.length() != 2) {
			msg = "gameID不是2位";
			System.out.println(msg);
			isValid = false;
		} else if (billingId == null) {
			msg = "billingID不能为null";
			System.out.println(msg);
			isValid = false;
		} else if (billingId.length() != 2) {
			msg = "billingID不是2位";
			System.out.println(msg);
			isValid = false;
		}
		if (!isValid) {
			showAction("参数错误", msg, createExitListener());
			return;
		}

		// In debug mode the charged amount is forced to 1 no matter what the Intent carried.
		if (debugMode)
			amount = 1;
		String fee = String.valueOf(amount);
		String feeText = fee + getString(StringIds.amountUnit);

		// Holds milliseconds from currentTimeMillis.
		long curTimeNano = System.currentTimeMillis();
		int randomSeed = new Random().nextInt();
		StringBuffer sb = new StringBuffer();
		// The order has the form <time code><random code>_<palNum><gameId><billingId>_45_0. For
		// example, palNum "1234", gameId "01" and billingId "02" give "...._12340102_45_0".
		sb.append(encodeTimestamp(curTimeNano)).append(encodeNumber(randomSeed))
				.append("_").append(palNum).append(gameId).append(billingId)
				.append("_").append("45")
				.append("_").append("0");
		String strOrder = sb.toString();
		sb.delete(0, sb.length());

		TextView tipText = (TextView) findViewById(ViewIds.tipText);
		tipText.setText(tip);
		tipText = (TextView) findViewById(ViewIds.amountText);
		tipText.setText(feeText);

		tipText = (TextView) findViewById(ViewIds.orderText);
		tipText.setText(strOrder);

		Button tipButton = (Button) findViewById(ViewIds.confirmButton);
		Button cancelButton = (Button) findViewById(ViewIds.cancelButton);
		tipButton
				.setOnClickListener(new PayClickListener(this, strOrder, fee, tip, huafubao));
		cancelButton.setOnClickListener(new ToolsCloseListener(this));
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();

		if (callback == null)
			System.out.println("回调接口为null");
		else
			callback.onPayResult(succeeded, billingId, false, (byte) 0, null);
		// Clearing the callback means a later screen reports nothing unless setCallback is called
		// again.
		callback = null;
	}
}
