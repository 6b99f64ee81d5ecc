/*
 * Exposes one public int constant, layoutId, fixed at compile time.
 */
package com.zy.yeePayTool;

public final class LayoutIds
{
	public static final int layoutId = 2130903059;
}
