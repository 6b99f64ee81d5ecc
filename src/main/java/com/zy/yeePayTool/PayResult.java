package com.zy.yeePayTool;

public final class PayResult
{
	private String customerNo = null;
	private boolean paid = false;
	public final String getCustomerNo()
	{
		return customerNo;
	}
	protected final void setCustomerNo(String customerNo)
	{
		this.customerNo = customerNo;
	}
	protected final void setPaid(boolean paid)
	{
		this.paid = paid;
	}
	public final boolean isPaid()
	{
		return paid;
	}
}
