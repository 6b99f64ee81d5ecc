package com.zy.mo9;

/** The views of the mo9 order screen, by their role. */
final class ViewIds {
    static final int payInfoText = R.id.mo9_textView2MainActivity;
    static final int payMoneyText = R.id.mo9_textView4MainActivity;
    static final int orderIdText = R.id.mo9_textView6MainActivity;
    /**
     * In the layout, button1 is confirm and button2 is cancel.
     */
    static final int confirmButton = R.id.mo9_button1MainActivity;
    static final int cancelButton = R.id.mo9_button2MainActivity;
}
