package com.a.a.a.a;

public final class ViewIds {

	public static final int buttonContainer = 0x7f07004e;

				public static final int messageView = 0x7f07004d;

												public static final int titleView = 0x7f07004b;

															
}
