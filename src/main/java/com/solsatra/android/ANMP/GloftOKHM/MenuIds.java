/*
 * Holds 128 int constants filling 0x7F0C0000 through 0x7F0C007F, with every offset from 0x00 to
 * 0x7F declared exactly once but in scattered order. Each value is 0x7F0C0000 (2131492864) plus
 * the final two hex digits of the name; for instance, ID_7F0C0025 = 2131492864 + 37 = 2131492901.
 * The mapping from name to value is purely textual, so any entry can be checked by converting its
 * last two hex digits to decimal and adding them to 2131492864.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public final class MenuIds {
	/**
	 * Declaration order is unrelated to value. This first run jumps around within 0x24 to 0x38;
	 * for example, 0x30 (48, giving 2131492912) is listed before 0x2F (47, giving 2131492911).
	 */
	public static final int ID_7F0C0025 = 2131492901;
	public static final int ID_7F0C0028 = 2131492904;
	public static final int ID_7F0C002C = 2131492908;
	public static final int ID_7F0C0030 = 2131492912;
	public static final int ID_7F0C002F = 2131492911;
	public static final int ID_7F0C0029 = 2131492905;
	public static final int ID_7F0C002D = 2131492909;
	public static final int ID_7F0C0024 = 2131492900;
	public static final int ID_7F0C002A = 2131492906;
	public static final int ID_7F0C0027 = 2131492903;
	public static final int ID_7F0C0035 = 2131492917;
	public static final int ID_7F0C002B = 2131492907;
	public static final int ID_7F0C0032 = 2131492914;
	public static final int ID_7F0C0031 = 2131492913;
	public static final int ID_7F0C002E = 2131492910;
	public static final int ID_7F0C0034 = 2131492916;
	public static final int ID_7F0C0038 = 2131492920;
	public static final int ID_7F0C0036 = 2131492918;
	public static final int ID_7F0C0037 = 2131492919;
	/**
	 * Entries from 0x40 upward begin here: 0x43 = 67 gives 2131492931, and 0x42 = 66 gives
	 * 2131492930.
	 */
	public static final int ID_7F0C0043 = 2131492931;
	public static final int ID_7F0C0042 = 2131492930;
	public static final int ID_7F0C0047 = 2131492935;
	public static final int ID_7F0C0045 = 2131492933;
	public static final int ID_7F0C0046 = 2131492934;
	public static final int ID_7F0C004A = 2131492938;
	public static final int ID_7F0C004B = 2131492939;
	public static final int ID_7F0C0052 = 2131492946;
	public static final int ID_7F0C0054 = 2131492948;
	public static final int ID_7F0C0057 = 2131492951;
	public static final int ID_7F0C005A = 2131492954;
	public static final int ID_7F0C005D = 2131492957;
	public static final int ID_7F0C0060 = 2131492960;
	/**
	 * 0x74 = 116 gives 2131492980; this stretch mixes values from 0x67 to 0x79.
	 */
	public static final int ID_7F0C0074 = 2131492980;
	public static final int ID_7F0C006D = 2131492973;
	public static final int ID_7F0C0071 = 2131492977;
	public static final int ID_7F0C006F = 2131492975;
	public static final int ID_7F0C006A = 2131492970;
	public static final int ID_7F0C006B = 2131492971;
	public static final int ID_7F0C0078 = 2131492984;
	public static final int ID_7F0C0068 = 2131492968;
	public static final int ID_7F0C0079 = 2131492985;
	public static final int ID_7F0C0069 = 2131492969;
	public static final int ID_7F0C006C = 2131492972;
	/**
	 * 0x7F = 127 is the largest offset in the class, 2131492864 + 127 = 2131492991, yet it is
	 * declared well before the last entries; the next line drops back to 0x0C = 12.
	 */
	public static final int ID_7F0C007F = 2131492991;
	public static final int ID_7F0C000C = 2131492876;
	public static final int ID_7F0C0013 = 2131492883;
	/**
	 * 0x01 and 0x02 appear here, while 0x00 is declared further down.
	 */
	public static final int ID_7F0C0001 = 2131492865;
	public static final int ID_7F0C0002 = 2131492866;
	public static final int ID_7F0C0067 = 2131492967;
	public static final int ID_7F0C0072 = 2131492978;
	public static final int ID_7F0C0033 = 2131492915;
	public static final int ID_7F0C0039 = 2131492921;
	public static final int ID_7F0C003A = 2131492922;
	public static final int ID_7F0C003C = 2131492924;
	public static final int ID_7F0C0041 = 2131492929;
	public static final int ID_7F0C0040 = 2131492928;
	public static final int ID_7F0C004C = 2131492940;
	public static final int ID_7F0C0048 = 2131492936;
	public static final int ID_7F0C0051 = 2131492945;
	public static final int ID_7F0C0050 = 2131492944;
	public static final int ID_7F0C0049 = 2131492937;
	public static final int ID_7F0C003F = 2131492927;
	public static final int ID_7F0C003E = 2131492926;
	public static final int ID_7F0C007B = 2131492987;
	public static final int ID_7F0C007D = 2131492989;
	public static final int ID_7F0C0053 = 2131492947;
	public static final int ID_7F0C0012 = 2131492882;
	public static final int ID_7F0C0005 = 2131492869;
	public static final int ID_7F0C0006 = 2131492870;
	/**
	 * Offset 0x00 gives the smallest value in the class, exactly the base 2131492864.
	 */
	public static final int ID_7F0C0000 = 2131492864;
	public static final int ID_7F0C004D = 2131492941;
	public static final int ID_7F0C004F = 2131492943;
	/**
	 * Seven offsets from 0x14 to 0x1B appear here in mixed order, with 0x15 declared separately
	 * further down; for example, 0x19 = 25 gives 2131492889.
	 */
	public static final int ID_7F0C0019 = 2131492889;
	public static final int ID_7F0C0017 = 2131492887;
	public static final int ID_7F0C001A = 2131492890;
	public static final int ID_7F0C0016 = 2131492886;
	public static final int ID_7F0C001B = 2131492891;
	public static final int ID_7F0C0018 = 2131492888;
	public static final int ID_7F0C0014 = 2131492884;
	public static final int ID_7F0C0064 = 2131492964;
	public static final int ID_7F0C0007 = 2131492871;
	public static final int ID_7F0C0008 = 2131492872;
	public static final int ID_7F0C0003 = 2131492867;
	public static final int ID_7F0C0070 = 2131492976;
	public static final int ID_7F0C000B = 2131492875;
	public static final int ID_7F0C0015 = 2131492885;
	public static final int ID_7F0C0063 = 2131492963;
	public static final int ID_7F0C005F = 2131492959;
	public static final int ID_7F0C0009 = 2131492873;
	public static final int ID_7F0C0004 = 2131492868;
	/**
	 * 0x3B = 59 gives 2131492923. The following lines step by three through 0x55, 0x58, 0x5B, 0x5E
	 * and 0x61; their neighbours 0x57, 0x5A, 0x5D and 0x60 come earlier, and 0x56, 0x59 and 0x5C
	 * come later.
	 */
	public static final int ID_7F0C003B = 2131492923;
	public static final int ID_7F0C0055 = 2131492949;
	public static final int ID_7F0C0058 = 2131492952;
	public static final int ID_7F0C005B = 2131492955;
	public static final int ID_7F0C005E = 2131492958;
	public static final int ID_7F0C0061 = 2131492961;
	public static final int ID_7F0C0044 = 2131492932;
	public static final int ID_7F0C0065 = 2131492965;
	public static final int ID_7F0C004E = 2131492942;
	public static final int ID_7F0C006E = 2131492974;
	public static final int ID_7F0C0073 = 2131492979;
	public static final int ID_7F0C0066 = 2131492966;
	public static final int ID_7F0C007C = 2131492988;
	public static final int ID_7F0C000D = 2131492877;
	public static final int ID_7F0C007A = 2131492986;
	public static final int ID_7F0C007E = 2131492990;
	/**
	 * Offsets 0x1C to 0x23 are grouped here in mixed order; for example, 0x23 = 35 gives
	 * 2131492899.
	 */
	public static final int ID_7F0C0023 = 2131492899;
	public static final int ID_7F0C001C = 2131492892;
	public static final int ID_7F0C001F = 2131492895;
	public static final int ID_7F0C001E = 2131492894;
	public static final int ID_7F0C001D = 2131492893;
	public static final int ID_7F0C0022 = 2131492898;
	public static final int ID_7F0C0020 = 2131492896;
	public static final int ID_7F0C0021 = 2131492897;
	public static final int ID_7F0C000E = 2131492878;
	/**
	 * 0x75, 0x76 and 0x77 (117 to 119, values 2131492981 to 2131492983) fill the gap between 0x74
	 * and 0x78, which are declared earlier.
	 */
	public static final int ID_7F0C0075 = 2131492981;
	public static final int ID_7F0C0076 = 2131492982;
	public static final int ID_7F0C0077 = 2131492983;
	public static final int ID_7F0C0056 = 2131492950;
	public static final int ID_7F0C0059 = 2131492953;
	public static final int ID_7F0C005C = 2131492956;
	public static final int ID_7F0C003D = 2131492925;
	public static final int ID_7F0C000A = 2131492874;
	public static final int ID_7F0C000F = 2131492879;
	public static final int ID_7F0C0010 = 2131492880;
	public static final int ID_7F0C0062 = 2131492962;
	public static final int ID_7F0C0011 = 2131492881;
	/**
	 * 0x26 = 38, value 2131492902, is the last declared entry, even though it falls among the
	 * first run's offsets.
	 */
	public static final int ID_7F0C0026 = 2131492902;
}
