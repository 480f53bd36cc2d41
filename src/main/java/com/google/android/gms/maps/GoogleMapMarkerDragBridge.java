/*
 * Adapter that GoogleMap.setOnMarkerDragListener builds for a non-null listener; each of its three
 * callbacks, a, c and b, wraps the incoming marker delegate in a new Marker.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzq$zza;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMapMarkerDragBridge extends zzq$zza {
    final GoogleMap$OnMarkerDragListener a;
    final GoogleMap b;

    GoogleMapMarkerDragBridge(GoogleMap map, GoogleMap$OnMarkerDragListener onMarkerDragListener) {
        this.b = map;
        this.a = onMarkerDragListener;
    }

    /**
     * Each callback makes its own Marker, so two callbacks for the same delegate never share a
     * Marker instance.
     */
    @Override
    public final void a(zzf markerDelegate) {
        new Marker(markerDelegate);
    }

    @Override
    public final void c(zzf markerDelegate) {
        new Marker(markerDelegate);
    }

    @Override
    public final void b(zzf markerDelegate) {
        new Marker(markerDelegate);
    }
}
