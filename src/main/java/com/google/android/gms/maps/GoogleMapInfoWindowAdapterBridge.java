/*
 * Adapter that GoogleMap.setInfoWindowAdapter builds for a non-null adapter. Each of its two
 * callbacks builds a Marker from the incoming delegate, calls the adapter and returns the
 * adapter's result wrapped by zze.zzC.
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.internal.zzd$zza;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.internal.zzf;

class GoogleMapInfoWindowAdapterBridge extends zzd$zza {
    final GoogleMap$InfoWindowAdapter a;
    final GoogleMap b;

    GoogleMapInfoWindowAdapterBridge(GoogleMap map, GoogleMap$InfoWindowAdapter infoWindowAdapter) {
        this.b = map;
        this.a = infoWindowAdapter;
    }

    /**
     * This callback uses the adapter's a() and b(zzf) below uses b(); mixing them up would swap
     * which adapter method answers each callback.
     */
    @Override
    public final zzd a(zzf markerDelegate) {
        GoogleMap$InfoWindowAdapter adapter = this.a;
        new Marker(markerDelegate);
        return zze.zzC(adapter.a());
    }

    @Override
    public final zzd b(zzf markerDelegate) {
        GoogleMap$InfoWindowAdapter adapter = this.a;
        new Marker(markerDelegate);
        return zze.zzC(adapter.b());
    }
}
