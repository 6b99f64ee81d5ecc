package com.zy.mo9;

/** The strings the mo9 screen shows, by their role. */
final class StringIds {
    /**
     * These are resource ids only; renaming an mo9_ string resource means changing the id here
     * too.
     */
    static final int ok = R.string.mo9_button_name1;
    static final int cancel = R.string.mo9_button_name2;
    static final int confirm = R.string.mo9_button_name_pay;
    static final int tipsTitle = R.string.mo9_text_tip_pay_tip;
    static final int partnerIdMissing = R.string.mo9_text_tip_pay_fail_palnum_null;
    static final int partnerIdInvalid = R.string.mo9_text_tip_pay_fail_palnum_not_4_length;
    static final int gameIdMissing = R.string.mo9_text_tip_pay_fail_gameid_null;
    static final int idInvalid = R.string.mo9_text_title_fail_field_err;
    static final int currencyUnit = R.string.mo9_text_tip_money_unit;
    static final int paySuccess = R.string.mo9_text_tip_pay_success;
    static final int payCancelled = R.string.mo9_text_tip_pay_close;
    static final int payFailed = R.string.mo9_text_tip_pay_fail;
}
