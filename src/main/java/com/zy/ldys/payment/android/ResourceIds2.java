/*
 * Holds three public int constants, each assigned once in the static initializer below.
 */
package com.zy.ldys.payment.android;

/**
 * 资源ID。
 */
public final class ResourceIds2 {
	public static final int firstId;

	public static final int secondId;

	public static final int thirdId;

	static {
		firstId = 2130903040;
		secondId = 2130903044;
		thirdId = 2130903045;
	}
}
