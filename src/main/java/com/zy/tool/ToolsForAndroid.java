/*
 * Looks up a view by id in an activity and attaches the click listener, returning the view, or
 * null when it is not found.
 */
package com.zy.tool;

import android.app.Activity;
import android.view.View;

public final class ToolsForAndroid {
	
	/**
	 * 为 act 页面的btnId按钮添加点击事件监听者listener.成功返回btnId按钮对象
	 * 
	 * */
	public static View setButtonClickListener(Activity act,int btnId,View.OnClickListener listener){
		View btn = null;
		try {
			btn = act.findViewById(btnId);
			if (btn != null)
				btn.setOnClickListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return btn;
	}
}
