package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for Google Play Services' API client, which is not on this device: it connects with
 * the device's first Google account, and the games and plus stand-ins serve that account.
 */
public class GoogleApiClient {
    private final Context context;
    private Account account;

    public GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        // Connects at once with no callbacks, unlike Play Services, which connects asynchronously.
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        account = accounts.length > 0 ? accounts[0] : null;
    }

    public void disconnect() {
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    /** The signed-in account; like the real client's calls, fails while not connected. */
    public Account getAccount() {
        if (account == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return account;
    }
}
