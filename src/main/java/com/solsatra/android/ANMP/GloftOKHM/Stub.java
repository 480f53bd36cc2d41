/*
 * Empty final class with only a public no-argument constructor.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public final class Stub {

	public Stub() {
	}
}
