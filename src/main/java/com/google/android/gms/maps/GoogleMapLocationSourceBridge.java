/*
 * Adapter that GoogleMap.setLocationSource builds for a non-null LocationSource. When a zzk
 * arrives through a(zzk), it builds a GoogleMapLocationChangedForwarder that pairs itself with
 * that zzk.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ILocationSourceDelegate$zza;
import com.google.android.gms.maps.internal.zzk;

class GoogleMapLocationSourceBridge extends ILocationSourceDelegate$zza {
    final LocationSource a;
    final GoogleMap b;

    GoogleMapLocationSourceBridge(GoogleMap map, LocationSource locationSource) {
        this.b = map;
        this.a = locationSource;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(zzk locationListener) {
        new GoogleMapLocationChangedForwarder(this, locationListener);
    }
}
