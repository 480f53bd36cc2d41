/*
 * Adapter that GoogleMap.setOnMapLongClickListener builds for a non-null listener; it extends
 * zzn$zza and keeps the map and listener from its constructor.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzn$zza;
import com.google.android.gms.maps.model.LatLng;

class GoogleMapLongClickBridge extends zzn$zza {
    final GoogleMap$OnMapLongClickListener a;
    final GoogleMap b;

    GoogleMapLongClickBridge(GoogleMap map, GoogleMap$OnMapLongClickListener onMapLongClickListener) {
        this.b = map;
        this.a = onMapLongClickListener;
    }

    @Override
    public final void a(LatLng latLng) {
    }
}
