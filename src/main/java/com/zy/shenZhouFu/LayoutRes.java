package com.zy.shenZhouFu;

//布局资源
final class LayoutRes
{
	static final int prepaidCardSelect = R.layout.shenzhoufu_prepaid_card_select;
	/**
	 * payProgress is the layout named shenzhoufu_tool_activity.
	 */
	static final int payProgress = R.layout.shenzhoufu_tool_activity;
}
