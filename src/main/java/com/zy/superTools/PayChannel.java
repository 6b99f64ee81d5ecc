/*
 * Contract for a payment channel: it is initialised with a context and billing info, and it
 * accepts a result listener.
 */
package com.zy.superTools;

import android.content.Context;

public interface PayChannel {

	void init(Context context, BillingInfo billingInfo);

	void setResultListener(PayResultListener listener);

}
