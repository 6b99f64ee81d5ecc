package com.zy.shenZhouFu;

//文字资源（含名为R的字段，故R类写全名）
final class StringRes
{
	static final int a = com.zy.shenZhouFu.R.string.shenzhoufu_button_name1;
	static final int b = com.zy.shenZhouFu.R.string.shenzhoufu_button_name2;
	static final int c = com.zy.shenZhouFu.R.string.shenzhoufu_button_name_pay;
	static final int d = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip1;
	static final int i = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_link;
	static final int j = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_0;
	static final int k = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_102;
	static final int l = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_104;
	static final int m = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_105;
	static final int n = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_106;
	static final int o = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_107;
	static final int L = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_908;
	static final int M = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_913;
	static final int N = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_915;
	static final int O = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_916;
	static final int P = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_917;
	static final int p = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_200;
	static final int q = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_201;
	static final int r = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_202;
	static final int s = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_203;
	static final int t = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_204;
	static final int u = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_205;
	static final int v = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_206;
	static final int w = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_207;
	static final int x = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_208;
	static final int y = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_209;
	static final int z = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_210;
	static final int A = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_211;
	static final int B = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_212;
	static final int C = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_213;
	static final int D = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_214;
	static final int E = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_215;
	static final int F = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_216;
	static final int G = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_217;
	static final int H = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_218;
	static final int I = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_219;
	static final int J = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_220;
	static final int K = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_221;
	static final int Q = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_gameid_not_2_length;
	static final int R = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_gameid_null;
	static final int S = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_palnum_not_4_length;
	static final int T = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_palnum_null;
	static final int U = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_fail_tip;
	static final int V = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_send_order_tip;
	static final int W = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_tip;
	static final int Y = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_pay_order_success;
	static final int queryTimeoutTip = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_quire_fail;
	static final int paymentProcessingTip = com.zy.shenZhouFu.R.string.shenzhoufu_text_tip_link;
}
