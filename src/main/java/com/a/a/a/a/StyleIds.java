package com.a.a.a.a;

public final class StyleIds {

			public static final int dialogTheme = 0x7f040000;
	
		
}
