package com.zy.yeePayTool;

public final class YeePayResultObject
{
	private String billingId = null;
	private boolean success = false;
	public final String getBillingId()
	{
		return billingId;
	}
	/**
	 * The class is final, so these protected setters reach only this package; outside callers can
	 * only read.
	 */
	protected final void setBillingId(String billingId)
	{
		this.billingId = billingId;
	}
	protected final void setSuccess(boolean success)
	{
		this.success = success;
	}
	public final boolean isSuccess()
	{
		return success;
	}
}
