package com.solsatra.glads.vast.util;

public enum VASTLog$LOG_LEVEL {
    /**
     * Values rise with severity, and VASTLog compares them numerically to filter messages.
     */
    verbose(1),
    debug(2),
    info(3),
    warning(4),
    error(5);

    private int value;

    VASTLog$LOG_LEVEL(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
