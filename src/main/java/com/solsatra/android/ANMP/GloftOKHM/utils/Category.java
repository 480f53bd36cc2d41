/*
 * Holds fixed category name strings as public constants, covering download start and finish, the
 * installer and its launch, in-app billing and configuration.
 */
package com.solsatra.android.ANMP.GloftOKHM.utils;

public final class Category {
	
	public static final String startDownload = "Start Download";
	public static final String finishDownload = "Finish Download";
	public static final String installer = "Installer";
	public static final String launchInstaller = "Launch Installer";
	public static final String inAppBilling = "InAppBilling";
	public static final String configuration = "Configuration";
}
