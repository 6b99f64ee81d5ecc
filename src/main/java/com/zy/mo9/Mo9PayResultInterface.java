package com.zy.mo9;

/** Told the outcome of a mo9 payment when its screen closes. */
public interface Mo9PayResultInterface {
    /**
     * BaseActivity.release calls this with the stored success flag, then drops the listener.
     */
    void payResultmo9(boolean isSuccess);
}
