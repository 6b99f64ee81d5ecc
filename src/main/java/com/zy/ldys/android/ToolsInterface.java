/*
 * Contract for a payment tool: a debug-key switch and the payment entry point.
 */
package com.zy.ldys.android;

public interface ToolsInterface {
    // 设置是否要使用测试的参数
    void setDebugMode(String testKey);

    void sendYB(int value, String billingID, boolean isReg, String prompt);
}
