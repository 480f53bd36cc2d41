/*
 * Declares one no-argument event method for reward check listeners to implement.
 */
package com.solsatra.glads;

public interface CheckRewardCallback
{
    void onEvent();
}
