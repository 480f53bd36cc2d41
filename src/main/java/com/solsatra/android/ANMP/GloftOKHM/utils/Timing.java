/*
 * Holds three string constants naming timed measures: total download time, total transaction time
 * and total error transaction time.
 */
package com.solsatra.android.ANMP.GloftOKHM.utils;

public final class Timing {

	public static final String totalDownloadTime = "Total Download Time";
	public static final String totalTransactionTime = "Total Transaction Time";
	public static final String totalErrorTransactionTime = "Total Error Transaction Time";

}
