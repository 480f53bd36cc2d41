/*
 * Groups label strings as constants in the nested Label class, covering network type, before and
 * after install, Wifi on and off, and total download. Two placeholder labels are null, so any code
 * that reads them must allow for null.
 */
package com.solsatra.android.ANMP.GloftOKHM.utils;

public final class GoogleAnalyticsConstants {
	
	public static final class Label {
		public static final String threeG = "3G";
		public static final String wifi = "Wifi";
		public static final String beforeInstall = "Before Install";
		public static final String afterInstall = "After Install";
		public static final String wifiOn = "Wifi On";
		public static final String wifiOff = "Wifi Off";
		public static final String placeholderLabel1 =  null;
		public static final String placeholderLabel2 =  null;
		public static final String TOTAL_DOWNLOAD = "Total Download";
	}
}
