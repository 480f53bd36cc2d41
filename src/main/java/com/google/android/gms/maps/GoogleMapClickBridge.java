/*
 * Adapter that GoogleMap.setOnMapClickListener builds for a non-null listener; it extends zzl$zza
 * and holds the map and listener passed to its constructor.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzl$zza;
import com.google.android.gms.maps.model.LatLng;

class GoogleMapClickBridge extends zzl$zza {
    final GoogleMap$OnMapClickListener a;
    final GoogleMap b;

    GoogleMapClickBridge(GoogleMap map, GoogleMap$OnMapClickListener onMapClickListener) {
        this.b = map;
        this.a = onMapClickListener;
    }

    @Override
    public final void a(LatLng latLng) {
    }
}
