package com.zy.ldys.payment.android;

import android.content.pm.PackageInfo;
import android.view.View;

final class HuafubaoUpgradeListener implements View.OnClickListener {

	final ShenZhouTools tools;

	HuafubaoUpgradeListener(final ShenZhouTools tools) {
		this.tools = tools;
	}

	/**
	 * Checks the version again at click time. If the plug-in is installed and useVersionNameCheckIsHigh no
	 * longer reports it, nothing is downloaded.
	 */
	@Override
	public final void onClick(final View v) {
		PackageInfo packageInfo = tools.findPackage("com.dallanex.huafubao"); // 话付宝版本信息
		if (packageInfo != null) {
			int versionCode = packageInfo.versionCode;
			String versionName = packageInfo.versionName;
			System.out.println("versionCode= " + versionCode + " versionName= "
					+ versionName);
			if (!ShenZhouTools.useVersionNameCheckIsHigh("1.1.4", versionName)) {
				return;
			}
		}
		ShenZhouTools.installApk(tools, "huafubao.apk");
	}

}
