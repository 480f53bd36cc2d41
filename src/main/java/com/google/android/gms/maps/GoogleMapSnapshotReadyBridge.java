/*
 * Adapter that both GoogleMap.snapshot overloads build. Neither overload checks the callback, so
 * it may be null here. It extends zzab$zza and has a Bitmap variant and a zzd variant of a.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.maps.internal.zzab$zza;

class GoogleMapSnapshotReadyBridge extends zzab$zza {
    final GoogleMap$SnapshotReadyCallback a;
    final GoogleMap b;

    GoogleMapSnapshotReadyBridge(GoogleMap googleMap, GoogleMap$SnapshotReadyCallback snapshotReadyCallback) {
        this.b = googleMap;
        this.a = snapshotReadyCallback;
    }

    @Override
    public final void a(Bitmap bitmap) {
    }

    /**
     * The zzd variant passes the wrapper it receives to zze.zzp.
     */
    @Override
    public final void a(zzd wrapper) {
        zze.zzp(wrapper);
    }
}
