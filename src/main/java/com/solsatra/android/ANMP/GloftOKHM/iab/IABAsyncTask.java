package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.app.Activity;
import android.os.Bundle;

/** A billing step that runs process on a thread of its own. */
abstract class IABAsyncTask {

    protected abstract Integer process(Bundle data);

    /**
     * The activity is not used. Each call starts a new thread, and the Integer process returns is
     * dropped.
     */
    final void start(final Bundle data, Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                process(data);
            }
        }).start();
    }
}
