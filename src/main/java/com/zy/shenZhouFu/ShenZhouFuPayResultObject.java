/*
 * Holds a paid flag that starts false and can only become true, through markPaid; isSuccess
 * reports it.
 */
package com.zy.shenZhouFu;

public final class ShenZhouFuPayResultObject{

	private String orderId = null;
	private boolean paid = false;
	
    /**
     * 查询支付状态
     * @return 支付成功则返回true，否则返回false
     */
    public boolean isSuccess(){
        return paid;
    }

    protected void markPaid(){
        paid = true;
    }

}
