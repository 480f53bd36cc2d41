/*
 * Declares onComplete, a callback that takes no arguments and returns nothing, for implementers to
 * run.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public interface ActionCallback {
    public void onComplete();
}
