package com.solsatra.android.ANMP.GloftOKHM;

import java.util.concurrent.Callable;

/**
 * Callable which shows a PopUps page and returns the result.
 */
final class PopUpsResultCallable implements Callable {
    final String first;
    final String second;

    PopUpsResultCallable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    private final PopUpsManager.PopUpsError buildResult() {
        PopUpsManager m = PopUpsManager.GetInstance();
        PopUpsManager.PopUpsError r = PopUpsManager.PopUpsError.E_UNDEFINED;

        if (m.getViewComponent() == null) {
            r = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            PopUpsManager.OnErrorMessage(r.getCode());
        } else {
            r = m.getViewComponent().showPage(true, first, second);
        }
        return r;
    }


    @Override
    public final Object call() {
        return buildResult();
    }
}
