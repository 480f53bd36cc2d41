/*
 * Adapter that GoogleMap.setOnMyLocationButtonClickListener builds for a non-null listener; its
 * a() returns the listener's a() result unchanged.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzr$zza;

class GoogleMapMyLocationButtonClickBridge extends zzr$zza {
    final GoogleMap$OnMyLocationButtonClickListener a;
    final GoogleMap b;

    GoogleMapMyLocationButtonClickBridge(GoogleMap map, GoogleMap$OnMyLocationButtonClickListener onMyLocationButtonClickListener) {
        this.b = map;
        this.a = onMyLocationButtonClickListener;
    }

    /**
     * The listener is non-null whenever GoogleMap built this bridge, so it is dereferenced without
     * a check.
     */
    @Override
    public final boolean a() {
        return this.a.a();
    }
}
