package com.solsatra.glads;

/**
 * A listener with a single no-argument event method.
 */
public interface AdListener
{
    void onEvent();
}
