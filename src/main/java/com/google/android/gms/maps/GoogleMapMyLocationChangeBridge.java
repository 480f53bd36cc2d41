/*
 * Adapter that the deprecated GoogleMap.setOnMyLocationChangeListener builds for a non-null
 * listener; its a(zzd) hands the received wrapper to zze.zzp.
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.internal.zzs$zza;

class GoogleMapMyLocationChangeBridge extends zzs$zza {
    final GoogleMap$OnMyLocationChangeListener a;
    final GoogleMap b;

    GoogleMapMyLocationChangeBridge(GoogleMap map, GoogleMap$OnMyLocationChangeListener onMyLocationChangeListener) {
        this.b = map;
        this.a = onMyLocationChangeListener;
    }

    @Override
    public final void a(zzd wrapper) {
        zze.zzp(wrapper);
    }
}
