package com.solsatra.android.ANMP.GloftOKHM;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric's package manager answers queryContentProviders with null, where Android lists the
 * installed packages' providers: this shadow lists them (DataSharing.init reads that list).
 * Set for every test in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ProviderListShadow extends ShadowApplicationPackageManager {

    /**
     * Every installed package's providers are listed; processName, uid and flags are ignored.
     */
    @Implementation
    @Override
    protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        // The result is a new list on every call, and never null.
        List<ProviderInfo> list = new ArrayList<ProviderInfo>();
        // GET_PROVIDERS is needed for the providers arrays to be filled. A package that declares
        // none has null there and is skipped.
        for (PackageInfo info : getInstalledPackages(PackageManager.GET_PROVIDERS)) {
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    list.add(provider);
                }
            }
        }
        return list;
    }
}
