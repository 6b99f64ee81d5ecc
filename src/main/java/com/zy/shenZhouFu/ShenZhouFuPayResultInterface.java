package com.zy.shenZhouFu;

public interface ShenZhouFuPayResultInterface{
    /**
     * 支付结果处理接口，当支付完成或支付失败时调用
     * @param isPaid 布尔值的支付结果，支付成功为true，否则为false
     */
    void payResultShenZhouFu(boolean isPaid);
}
