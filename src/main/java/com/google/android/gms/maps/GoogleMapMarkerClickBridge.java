/*
 * Adapter that GoogleMap.setOnMarkerClickListener builds for a non-null listener; its a(zzf) wraps
 * the marker delegate in a Marker and returns the listener's a() result.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzp$zza;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMapMarkerClickBridge extends zzp$zza {
    final GoogleMap$OnMarkerClickListener a;
    final GoogleMap b;

    GoogleMapMarkerClickBridge(GoogleMap map, GoogleMap$OnMarkerClickListener onMarkerClickListener) {
        this.b = map;
        this.a = onMarkerClickListener;
    }

    @Override
    public final boolean a(zzf markerDelegate) {
        GoogleMap$OnMarkerClickListener listener = this.a;
        new Marker(markerDelegate);
        // The boolean goes back to whatever invoked the bridge, so the listener alone decides the
        // return value.
        return listener.a();
    }
}
