/*
 * Adapter that GoogleMap.setOnCameraChangeListener hands to the delegate for a non-null listener;
 * it extends zze$zza and keeps that map and listener in final fields set by its constructor.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zze$zza;
import com.google.android.gms.maps.model.CameraPosition;

class GoogleMapCameraChangeBridge extends zze$zza {
    final GoogleMap$OnCameraChangeListener a;
    final GoogleMap b;

    GoogleMapCameraChangeBridge(GoogleMap map, GoogleMap$OnCameraChangeListener onCameraChangeListener) {
        this.b = map;
        this.a = onCameraChangeListener;
    }

    @Override
    public final void a(CameraPosition cameraPosition) {
    }
}
