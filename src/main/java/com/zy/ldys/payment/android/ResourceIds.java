/*
 * Holds one public integer constant, layoutId, assigned once in a static initializer.
 */
package com.zy.ldys.payment.android;

public final class ResourceIds {

	public static final int layoutId;

	static {
		layoutId = 2131034239;
	}

}
