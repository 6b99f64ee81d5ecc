package com.zy.shenZhouFu;

//控件资源
final class IdRes
{
	/**
	 * Field names give the roles, and the resource names keep their own numbering; for example,
	 * leftButton is button1Tool.
	 */
	static final int cardButton0 = R.id.shenzhoufu_button1PrepaidCardSelect;
	static final int leftButton = R.id.shenzhoufu_button1Tool;
	static final int cardButton1 = R.id.shenzhoufu_button2PrepaidCardSelect;
	static final int rightButton = R.id.shenzhoufu_button2Tool;
	static final int cardButton2 = R.id.shenzhoufu_button3PrepaidCardSelect;
	static final int retryButton = R.id.shenzhoufu_button3Tool;
	static final int cancelButton = R.id.shenzhoufu_button4PrepaidCardSelect;
	static final int statusText = R.id.shenzhoufu_textView2Tool;
}
