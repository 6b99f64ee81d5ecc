/*
 * Click listener that starts a plug-in payment. It validates the billing id and offers an upgrade
 * when the version check flags the installed plug-in. Otherwise it builds the request map and
 * hands it to setRequest.
 */
package com.zy.ldys.payment.android;

import android.content.pm.PackageInfo;
import android.view.View;

import com.dallanex.huafubao.plugin.android.intf.Huafubao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class PayClickListener implements View.OnClickListener {

	final ShenZhouTools tools;

	private final String orderId;

	private final String amount;

	private final String description;

	private final Huafubao huafubao;

	PayClickListener(final ShenZhouTools tools, final String orderId,
			final String amount, final String description,
			final Huafubao huafubao) {
		this.tools = tools;
		this.orderId = orderId;
		this.amount = amount;
		this.description = description;
		this.huafubao = huafubao;
	}

	@Override
	public final void onClick(final View v) {
		// billingId must be exactly two characters; null or any other length shows a parameter
		// error whose button uses the exit listener, and no request is sent.
		if (tools.billingId == null || tools.billingId.length() != 2) {
			tools.showAction("参数错误", "计费点编号不是2位", tools.createExitListener());
		} else {
			PackageInfo packageInfo = tools.findPackage("com.dallanex.huafubao"); // 话付宝版本信息
			if (packageInfo != null) {
				int versionCode = packageInfo.versionCode;
				String versionName = packageInfo.versionName;
				System.out.println("versionCode= " + versionCode
						+ " versionName= " + versionName);

				// When useVersionNameCheckIsHigh reports the installed version against "1.1.4", an upgrade
				// prompt is shown and no payment is made. If the plug-in is not installed, the
				// flow continues.
				if (ShenZhouTools.useVersionNameCheckIsHigh("1.1.4", versionName)) {
					tools.showAction("话付宝升级提示",
							"<话付宝>安全支付服务有新版本需要更新，点确定按钮开始更新。",
							ShenZhouTools.createConfirmListener(tools));
					return;
				}
			}
			System.out.println("打开话付宝");
			// merDate is today's local date as eight digits, year then month then day.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			String curDateStr = formatter.format(new Date()); // 当前日期

			System.out.println("curDateStr= " + curDateStr);
			Map<String, String> payData = new HashMap<String, String>();
			// merId, merPriv and expand are fixed values sent with every request.
			payData.put("merId", "5836");
			// goodsId is built from the tools' own amount, while the amount field below uses this
			// listener's amount string.
			payData.put("goodsId", ShenZhouTools.wrapWithZeros(tools.amount));
			payData.put("orderId", orderId);
			payData.put("merDate", curDateStr);
			// Appending two zeros scales a whole-number string by 100, so "5" is sent as "500".
			payData.put("amount", amount + "00");
			payData.put("merPriv", "private");
			payData.put("expand", "expand");
			// merDesc is left out when the description is null or longer than 60 characters; it is
			// never truncated.
			if (description != null && description.length() <= 60)
				payData.put("merDesc", description);

			huafubao.setRequest(payData, false);
		}
	}
}
