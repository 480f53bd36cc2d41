/*
 * Asks the PopUps view component to show the page for the given path and query, and returns the
 * resulting PopUpsError as the result of the call.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import java.util.concurrent.Callable;

/**
 * Callable which shows a PopUps page and returns the result.
 */
final class PopUpsResultCallable implements Callable {
    final String path;
    final String query;

    PopUpsResultCallable(String path, String query) {
        this.path = path;
        this.query = query;
    }

    private final PopUpsManager.PopUpsError buildResult() {
        PopUpsManager manager = PopUpsManager.GetInstance();
        PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;

        // When there is no view component, the error is reported through OnErrorMessage and
        // returned as E_FAILED_TO_CREATE_WEBVIEW. Otherwise the component's own showPage result is
        // returned.
        if (manager.getViewComponent() == null) {
            error = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            PopUpsManager.OnErrorMessage(error.getCode());
        } else {
            error = manager.getViewComponent().showPage(true, path, query);
        }
        return error;
    }


    @Override
    public final Object call() {
        return buildResult();
    }
}
