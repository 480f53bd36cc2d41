/*
 * Adapter that GoogleMap.setOnIndoorStateChangeListener builds for a non-null listener; it extends
 * zzg$zza, with the map and listener kept in final fields.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzg$zza;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.internal.zzd;

class GoogleMapIndoorStateChangeBridge extends zzg$zza {
    final GoogleMap$OnIndoorStateChangeListener a;
    final GoogleMap b;

    GoogleMapIndoorStateChangeBridge(GoogleMap map, GoogleMap$OnIndoorStateChangeListener onIndoorStateChangeListener) {
        this.b = map;
        this.a = onIndoorStateChangeListener;
    }

    @Override
    public final void a() {
    }

    /**
     * Wraps the incoming building delegate in a new IndoorBuilding, the same type
     * getFocusedBuilding builds from f.n().
     */
    @Override
    public final void a(zzd buildingDelegate) {
        new IndoorBuilding(buildingDelegate);
    }
}
