/*
 * Adapter that GoogleMap.setOnInfoWindowLongClickListener builds for a non-null listener; its
 * a(zzf) turns the incoming marker delegate into a new Marker.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzj$zza;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

/**
 * Extends zzj$zza, the type GoogleMap casts null to when clearing this listener.
 */
class GoogleMapInfoWindowLongClickBridge extends zzj$zza {
    final GoogleMap$OnInfoWindowLongClickListener a;
    final GoogleMap b;

    GoogleMapInfoWindowLongClickBridge(GoogleMap map, GoogleMap$OnInfoWindowLongClickListener onInfoWindowLongClickListener) {
        this.b = map;
        this.a = onInfoWindowLongClickListener;
    }

    @Override
    public final void a(zzf markerDelegate) {
        new Marker(markerDelegate);
    }
}
