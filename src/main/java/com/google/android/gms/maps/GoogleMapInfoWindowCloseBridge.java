/*
 * Adapter that GoogleMap.setOnInfoWindowCloseListener builds for a non-null listener; its a(zzf)
 * turns the incoming marker delegate into a new Marker.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzi$zza;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

/**
 * Extends zzi$zza, the type GoogleMap casts null to when clearing this listener.
 */
class GoogleMapInfoWindowCloseBridge extends zzi$zza {
    final GoogleMap$OnInfoWindowCloseListener a;
    final GoogleMap b;

    GoogleMapInfoWindowCloseBridge(GoogleMap map, GoogleMap$OnInfoWindowCloseListener onInfoWindowCloseListener) {
        this.b = map;
        this.a = onInfoWindowCloseListener;
    }

    @Override
    public final void a(zzf markerDelegate) {
        new Marker(markerDelegate);
    }
}
