package com.a.a.a.a;

public final class LayoutIds {

	public static final int dialogLayout = 0x7f03000b;

	public static final int dialogLayoutAlt = 0x7f03000c;

			
}
