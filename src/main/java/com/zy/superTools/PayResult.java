/*
 * Payment outcome passed to PayResultListener. The token and the finished and partial flags are
 * fixed in the constructor, while the card type and billing data are set afterwards.
 */
package com.zy.superTools;

public final class PayResult {
	private String payToken = null;

	private boolean finished = false;
	private boolean partial = false;
	/**
	 * Stays -1 until setCardType is called.
	 */
	private byte cardType = -1;
	private byte[] billingData = null;

	public PayResult(String token, boolean finished, boolean partial) {
		this.payToken = token;
		this.finished = finished;
		this.partial = partial;
	}

	public final String getPayToken() {
		return payToken;
	}

	public final void setCardType(byte cardType) {
		this.cardType = cardType;
	}

	public final void setBillingData(byte[] billingData) {
		// Keeps the caller's array itself, so later changes to it show through getBillingData.
		this.billingData = billingData;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final byte getCardType() {
		return cardType;
	}

	public final boolean isPartial() {
		return partial;
	}

	public final byte[] getBillingData() {
		return billingData;
	}

}
