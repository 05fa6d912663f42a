/*
 * Integer flag constants; the values overlap across groups, e.g. WITH_PATH and REVEAL_TOP are both
 * 1.
 */
package com.utility;

public class Flags 
{

	
	public static final int WITH_PATH=1;
	
	public static final int WITH_LOGO=2;
	public static final int REVEAL_TOP=1,REVEAL_BOTTOM=2,REVEAL_LEFT=3,REVEAL_RIGHT=4;
}
