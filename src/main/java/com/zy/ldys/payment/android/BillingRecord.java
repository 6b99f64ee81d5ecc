/*
 * Holds one order's id, paid part count and total part count, and turns them into a byte array and
 * back through RecordStore's packing helpers so BillingStore can store a list of orders. encode
 * packs three arrays in the order id, paid, total, and decode reads them back in that same order,
 * so the two must change together. Equality and hash code use only the id, which lets a Vector of
 * records find or remove an order by id whatever its part counts.
 */
package com.zy.ldys.payment.android;

/**
 * 用来记载一个订单的信息. 包括订单 ID, 已经支付的分数, 总分数.
 */
public final class BillingRecord {
	/**
	 * 订单号
	 */
	private String billingId = null;

	/**
	 * 已经支付的分数(比如分3片支付时, 第1片时值应为1).
	 */
	private int paidParts = 0;

	/**
	 * 总共分成几片支付
	 */
	private int totalParts = 0;

	protected BillingRecord() {

	}

	/**
	 * 获得订单的ID
	 */
	protected final String getBillingId() {
		return billingId;
	}

	/**
	 * 设置订单的总分数
	 */
	protected final void setTotalParts(final int totalParts) {
		this.totalParts = totalParts;
	}

	/**
	 * 从某个BO中复制全部的属性
	 */
	protected final void copyFrom(final BillingRecord bo) {
		// Copies every field including the id, so the target takes on the other record's identity
		// as well as its counts.
		this.billingId = bo.billingId;
		this.paidParts = bo.paidParts;
		this.totalParts = bo.totalParts;
	}

	/**
	 * 设置订单号
	 */
	protected final void setBillingId(final String billingId) {
		this.billingId = billingId;
	}

	/**
	 * Expects an array made by encode: index 0 holds the id, index 1 the paid count and index 2
	 * the total count.
	 */
	protected final void decode(final byte[] array) {
		final byte[][] arrays = RecordStore.unpackArrays(array);
		final byte[] billingIdData = arrays[0];
		final byte[] paidpartsData = arrays[1];
		final byte[] totalPartsData = arrays[2];

		this.billingId = RecordStore.bytesToString(billingIdData);
		this.paidParts = RecordStore.decodeInt(paidpartsData);
		this.totalParts = RecordStore.decodeInt(totalPartsData);
	}

	protected final int getTotalParts() {
		return this.totalParts;
	}

	protected final void setPaidParts(final int paidParts) {
		this.paidParts = paidParts;
	}

	protected final int getPaidParts() {
		return this.paidParts;
	}

	protected final byte[] encode() {
		final byte[] billingIdData = RecordStore.stringToBytes(billingId);
		final byte[] paidpartsData = RecordStore.loadById(paidParts);
		final byte[] totalPartsData = RecordStore.loadById(totalParts);

		final byte[][] arrays = new byte[][] { billingIdData, paidpartsData, totalPartsData };
		return RecordStore.packArrays(arrays);
	}

	@Override
	public final boolean equals(final Object obj) {
		// Matches by class name rather than by instanceof; a record without an id equals nothing,
		// not even itself.
		if (this.billingId == null || obj == null || !obj.getClass().getName().equals(this.getClass().getName())) {
			return false;
		}

		return this.billingId.equals(((BillingRecord) obj).billingId);
	}

	@Override
	public final int hashCode() {
		int code = 0;
		if (this.billingId != null) {
			code = this.billingId.hashCode();
		}
		return code + 291;
	}
}
