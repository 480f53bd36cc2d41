/*
 * Declares one no-argument event method for full screen ad listeners to implement.
 */
package com.solsatra.glads;

public interface FullscreenAdChangeCallback {
	void onEvent();
}
