package com.zy.shenZhouFu;

//文字资源
final class StringRes
{
	static final int ok = R.string.shenzhoufu_button_name1;
	static final int cancel = R.string.shenzhoufu_button_name2;
	static final int confirmPay = R.string.shenzhoufu_button_name_pay;
	static final int confirmCardTip = R.string.shenzhoufu_text_tip1;
	/**
	 * Each resultN field names the failure text for code N. The number appears only in the names.
	 */
	static final int result0 = R.string.shenzhoufu_text_tip_pay_fail_0;
	static final int result102 = R.string.shenzhoufu_text_tip_pay_fail_102;
	static final int result104 = R.string.shenzhoufu_text_tip_pay_fail_104;
	static final int result105 = R.string.shenzhoufu_text_tip_pay_fail_105;
	static final int result106 = R.string.shenzhoufu_text_tip_pay_fail_106;
	static final int result107 = R.string.shenzhoufu_text_tip_pay_fail_107;
	static final int result908 = R.string.shenzhoufu_text_tip_pay_fail_908;
	static final int result913 = R.string.shenzhoufu_text_tip_pay_fail_913;
	static final int result915 = R.string.shenzhoufu_text_tip_pay_fail_915;
	static final int result916 = R.string.shenzhoufu_text_tip_pay_fail_916;
	static final int result917 = R.string.shenzhoufu_text_tip_pay_fail_917;
	static final int result200 = R.string.shenzhoufu_text_tip_pay_fail_200;
	static final int result201 = R.string.shenzhoufu_text_tip_pay_fail_201;
	static final int result202 = R.string.shenzhoufu_text_tip_pay_fail_202;
	static final int result203 = R.string.shenzhoufu_text_tip_pay_fail_203;
	static final int result204 = R.string.shenzhoufu_text_tip_pay_fail_204;
	static final int result205 = R.string.shenzhoufu_text_tip_pay_fail_205;
	static final int result206 = R.string.shenzhoufu_text_tip_pay_fail_206;
	static final int result207 = R.string.shenzhoufu_text_tip_pay_fail_207;
	static final int result208 = R.string.shenzhoufu_text_tip_pay_fail_208;
	static final int result209 = R.string.shenzhoufu_text_tip_pay_fail_209;
	static final int result210 = R.string.shenzhoufu_text_tip_pay_fail_210;
	static final int result211 = R.string.shenzhoufu_text_tip_pay_fail_211;
	static final int result212 = R.string.shenzhoufu_text_tip_pay_fail_212;
	static final int result213 = R.string.shenzhoufu_text_tip_pay_fail_213;
	static final int result214 = R.string.shenzhoufu_text_tip_pay_fail_214;
	static final int result215 = R.string.shenzhoufu_text_tip_pay_fail_215;
	static final int result216 = R.string.shenzhoufu_text_tip_pay_fail_216;
	static final int result217 = R.string.shenzhoufu_text_tip_pay_fail_217;
	static final int result218 = R.string.shenzhoufu_text_tip_pay_fail_218;
	static final int result219 = R.string.shenzhoufu_text_tip_pay_fail_219;
	static final int result220 = R.string.shenzhoufu_text_tip_pay_fail_220;
	static final int result221 = R.string.shenzhoufu_text_tip_pay_fail_221;
	static final int gameIdInvalid = R.string.shenzhoufu_text_tip_pay_fail_gameid_not_2_length;
	static final int gameIdMissing = R.string.shenzhoufu_text_tip_pay_fail_gameid_null;
	static final int palnumInvalid = R.string.shenzhoufu_text_tip_pay_fail_palnum_not_4_length;
	static final int palnumMissing = R.string.shenzhoufu_text_tip_pay_fail_palnum_null;
	static final int payFailPrefix = R.string.shenzhoufu_text_tip_pay_fail_tip;
	static final int sendingOrderTip = R.string.shenzhoufu_text_tip_send_order_tip;
	static final int payTipTitle = R.string.shenzhoufu_text_tip_pay_tip;
	static final int orderSentTip = R.string.shenzhoufu_text_tip_pay_order_success;
	/**
	 * The field says query, while its resource name says quire.
	 */
	static final int queryTimeoutTip = R.string.shenzhoufu_text_tip_quire_fail;
	static final int paymentProcessingTip = R.string.shenzhoufu_text_tip_link;
	static final int notNullTitle = R.string.shenzhoufu_text_tip_not_null_title;
	static final int cardIdMissing = R.string.shenzhoufu_text_tip_card_id_not_null;
	static final int cardPasswordMissing = R.string.shenzhoufu_text_tip_card_password_not_null;
}
