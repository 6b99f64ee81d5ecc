/*
 * Click listener that asks ShenZhouTools.installApk to install the file named huafubao.apk for the
 * given tools instance.
 */
package com.zy.ldys.payment.android;

import android.view.View;

final class HuafubaoDownloadListener implements View.OnClickListener {

	final ShenZhouTools tools;

	HuafubaoDownloadListener(final ShenZhouTools tools) {
		this.tools = tools;
	}

	@Override
	public final void onClick(final View v) {
		ShenZhouTools.installApk(tools, "huafubao.apk");
	}

}
