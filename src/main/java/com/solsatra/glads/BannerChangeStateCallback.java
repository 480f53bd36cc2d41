/*
 * Declares one no-argument event method for banner state listeners to implement.
 */
package com.solsatra.glads;

public interface BannerChangeStateCallback
{
    void onEvent();
}
