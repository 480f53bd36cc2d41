package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play Services' pending result: the stand-in services answer at once, so the
 * callback is given the result as soon as it is set.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }

    public void a(ResultCallback<R> callback) {
        setResultCallback(callback);
    }
}
