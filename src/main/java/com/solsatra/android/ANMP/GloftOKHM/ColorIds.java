/*
 * Six int constants, 0x7F0A0000 through 0x7F0A0005 with no gaps, each named for its own
 * hexadecimal value.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public final class ColorIds {
	public static final int ID_7F0A0000 = 2131361792;
	public static final int ID_7F0A0001 = 2131361793;
	public static final int ID_7F0A0002 = 2131361794;
	public static final int ID_7F0A0005 = 2131361797;
	public static final int ID_7F0A0003 = 2131361795;
	public static final int ID_7F0A0004 = 2131361796;
}
