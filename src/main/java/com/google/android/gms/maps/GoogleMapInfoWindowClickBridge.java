/*
 * Adapter that GoogleMap.setOnInfoWindowClickListener builds for a non-null listener; its a(zzf)
 * turns the incoming marker delegate into a new Marker.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzh$zza;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

/**
 * Extends zzh$zza from maps.internal, the type GoogleMap casts null to when clearing this
 * listener.
 */
class GoogleMapInfoWindowClickBridge extends zzh$zza {
    final GoogleMap$OnInfoWindowClickListener a;
    final GoogleMap b;

    GoogleMapInfoWindowClickBridge(GoogleMap map, GoogleMap$OnInfoWindowClickListener onInfoWindowClickListener) {
        this.b = map;
        this.a = onInfoWindowClickListener;
    }

    @Override
    public final void a(zzf markerDelegate) {
        new Marker(markerDelegate);
    }
}
