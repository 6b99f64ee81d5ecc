package com.zy.ldys.android;

/**
 * One stored bill: its billing id, the money paid so far and the total money of the order.
 */
final class BillingObject {
	//计费点编号
	private String billingID = null;
	//已支付金额
	private int payedMoney = 0;
	//总金额
	private int totleMoney = 0;

	protected String getBillingID() {
		return billingID;
	}

	protected void setBillingID(String billingID) {
		this.billingID = billingID;
	}

	protected int getPayedMoney() {
		return payedMoney;
	}

	protected void setPayedMoney(int payedMoney) {
		this.payedMoney = payedMoney;
	}

	protected int getTotleMoney() {
		return totleMoney;
	}

	protected void setTotleMoney(int totleMoney) {
		this.totleMoney = totleMoney;
	}

	//从另一个计费对象复制全部数据
	protected void copyData(BillingObject bo) {
		// The id is a String, so the two bills share nothing mutable.
		this.billingID = bo.billingID;
		this.payedMoney = bo.payedMoney;
		this.totleMoney = bo.totleMoney;
	}

	/**
	 * Billing id, paid money and total money, each as a data page, in this order.
	 */
	protected byte[] getFormatByteArrayDataByFields() {
		byte[][] array2 = { PublicTools.formatStringToByteArrayDataPage(billingID),
				PublicTools.formatIntToByteArrayDataPage(payedMoney),
				PublicTools.formatIntToByteArrayDataPage(totleMoney) };
		return PublicTools.formatByteArray2ToByteArray1(array2);
	}

	/**
	 * Reads the three data pages in the order getFormatByteArrayDataByFields writes them.
	 */
	protected void setFieldsByFormatByteArrayData(byte[] data) {
		// Fewer than three pages makes the array index below throw.
		byte[][] array2 = PublicTools.formatByteArray1ToByteArray2(data);
		this.billingID = PublicTools.formatByteArrayDataPageToString(array2[0]);
		this.payedMoney = PublicTools.formatByteArrayDataPageToInt(array2[1]);
		this.totleMoney = PublicTools.formatByteArrayDataPageToInt(array2[2]);
	}

	@Override
	public boolean equals(Object obj) {
		// Bills are equal by billing id alone. A bill with a null id equals nothing, not even
		// itself.
		if (this.billingID == null || !(obj instanceof BillingObject)) {
			return false;
		}
		return this.billingID.equals(((BillingObject) obj).billingID);
	}

	@Override
	public int hashCode() {
		int code = 0;
		if (this.billingID != null) {
			code = this.billingID.hashCode();
		}
		// A null id hashes to 291. Equal bills share an id, so they always share a hash.
		return code + 291;
	}
}
