package com.zy.shenZhouFu;

//控件资源
final class IdRes
{
	static final int c = R.id.shenzhoufu_button1PrepaidCardSelect;
	static final int d = R.id.shenzhoufu_button1Tool;
	static final int g = R.id.shenzhoufu_button2PrepaidCardSelect;
	static final int h = R.id.shenzhoufu_button2Tool;
	static final int i = R.id.shenzhoufu_button3PrepaidCardSelect;
	static final int j = R.id.shenzhoufu_button3Tool;
	static final int k = R.id.shenzhoufu_button4PrepaidCardSelect;
	static final int p = R.id.shenzhoufu_textView2Tool;
}
