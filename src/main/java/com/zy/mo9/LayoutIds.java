package com.zy.mo9;

/** The mo9 order screen's layout. */
final class LayoutIds {
    /**
     * The ViewIds views are looked up in this layout.
     */
    static final int payment = R.layout.mo9_main_activity;
}
