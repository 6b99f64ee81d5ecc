package com.zy.shenZhouFu;

//布局资源
final class LayoutRes
{
	static final int d = R.layout.shenzhoufu_prepaid_card_select;
	static final int e = R.layout.shenzhoufu_tool_activity;
}
