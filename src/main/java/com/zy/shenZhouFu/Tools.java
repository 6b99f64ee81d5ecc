package com.zy.shenZhouFu;

import android.content.Context;

//对话框工具，交给PayDialogHelper处理
final class Tools
{
	/*
	 * 初始化对话框handler,须在主线程里调用
	 */
	static void firstRunInMainUIThread()
	{
		PayDialogHelper.initDialogHandler();
	}

	//显示只有一个按钮的对话框
	static void MyDialog(Context con, String title, String text)
	{
		// firstRunInMainUIThread must have run before this is called.
		PayDialogHelper.showAlert(con, title, text);
	}
}
