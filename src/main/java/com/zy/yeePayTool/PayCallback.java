package com.zy.yeePayTool;

public interface PayCallback
{
	public abstract void onPayFinished(PayResult result);
}
