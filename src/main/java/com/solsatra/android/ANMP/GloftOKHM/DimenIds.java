/*
 * Six int constants, 0x7F060000 through 0x7F060005 with no gaps, each named after its own value
 * written in hexadecimal.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public final class DimenIds {
	public static final int ID_7F060000 = 2131099648;
	public static final int ID_7F060001 = 2131099649;
	public static final int ID_7F060002 = 2131099650;
	public static final int ID_7F060003 = 2131099651;
	public static final int ID_7F060004 = 2131099652;
	public static final int ID_7F060005 = 2131099653;
}
