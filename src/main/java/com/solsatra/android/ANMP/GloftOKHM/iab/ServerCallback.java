package com.solsatra.android.ANMP.GloftOKHM.iab;

/** Fills the tool scan's whitelist from the server's answer, one hash per line. */
final class ServerCallback {
    final InAppBilling billing;

    ServerCallback(InAppBilling billing) {
        this.billing = billing;
    }

    void onResponse(String body) {
        // Splits on runs of whitespace, so CRLF endings and blank lines add nothing. The empty
        // check drops the "" that leading whitespace yields.
        for (String line : body.split("\\s+")) {
            if (!line.isEmpty()) {
                billing.whitelistHashes.add(line);
            }
        }
    }
}
