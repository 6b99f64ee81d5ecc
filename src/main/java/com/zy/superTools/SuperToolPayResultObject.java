/*
 * Holds the billing outcome handed to SuperToolCallbackInterface.superToolPayCallback: the billing
 * id, whether the charge succeeded, and whether it is a pay-part result, plus an optional card
 * type and raw billing data. The constructor sets the first three, and setters can change them
 * later. The card type stays -1 and the data stays null until their own setters run.
 */
package com.zy.superTools;

/**
 * 计费回调执行所返回的信息
 */
public final class SuperToolPayResultObject {
	public static final String KEY_BILLING_ID = "asf";
	public static final String KEY_IS_SUCCESS = "ffd";
	public static final String KEY_IS_PAY_PART = "sse";

	private String billingId = null;
	private boolean isSuccess = false;
	private boolean isPayPart = false;
	/**
	 * Starts at -1, the same default SuperToolPayObject gives its card type.
	 */
	private byte payPartCardType = -1;
	/**
	 * Kept by reference, so the getter returns the very array the setter received, and later
	 * changes made by either side show through.
	 */
	private byte[] allBillingData=null;
	public SuperToolPayResultObject(String billingId, boolean isSuccess,
			boolean isPayPart) {
		super();
		this.billingId = billingId;
		this.isSuccess = isSuccess;
		this.isPayPart = isPayPart;
	}

	/**
	 * 获取billing id
	 * 
	 * @return
	 */
	public String getBillingId() {
		return billingId;
	}

	/**
	 * 设置billing Id
	 * 
	 * @param billingId
	 */
	public void setBillingId(String billingId) {
		this.billingId = billingId;
	}

	/**
	 * 成功 true
	 * 
	 * @return
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * 设置是否成功,true 成功,false---失败
	 * 
	 * @param isSuccess
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * 设置卡类型
	 * 
	 * @param payPartCardType
	 */
	public void setPayPartCardType(byte payPartCardType) {
		this.payPartCardType = payPartCardType;
	}

	/**
	 * 获取卡类型
	 * 
	 * @return
	 */
	public byte getPayPartCardType() {
		return payPartCardType;
	}

	/**
	 * 获取isPayPart标记
	 * 
	 * @return
	 */
	public boolean isPayPart() {
		return isPayPart;
	}

	/**
	 * 设置isPayPart标记
	 * 
	 * @param isPayPart
	 */
	public void setPayPart(boolean isPayPart) {
		this.isPayPart = isPayPart;
	}

	/**
	 * 获取所有计费数据
	 * @return
	 */
	public byte[] getAllBillingData() {
		return allBillingData;
	}

	/**
	 * 设置所有计费数据
	 * @param allBillingData
	 */
	public void setAllBillingData(byte[] allBillingData) {
		this.allBillingData = allBillingData;
	}

}
