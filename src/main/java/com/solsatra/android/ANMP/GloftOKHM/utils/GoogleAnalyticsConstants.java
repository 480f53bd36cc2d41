package com.solsatra.android.ANMP.GloftOKHM.utils;

public final class GoogleAnalyticsConstants {
	
}
