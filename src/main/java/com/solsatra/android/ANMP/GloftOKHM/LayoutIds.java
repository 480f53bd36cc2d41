/*
 * Three int constants, 0x7F030000 through 0x7F030002, each named for its hexadecimal value.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public final class LayoutIds {
	public static final int ID_7F030000 = 2130903040;
	public static final int ID_7F030001 = 2130903041;
	public static final int ID_7F030002 = 2130903042;
}
