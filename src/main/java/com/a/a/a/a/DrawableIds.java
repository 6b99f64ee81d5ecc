package com.a.a.a.a;

public final class DrawableIds {

			public static final int buttonBackground = 0x7f020019;
	
		
}
