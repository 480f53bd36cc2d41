/*
 * Passes each location it receives as a LocationSource$OnLocationChangedListener on to the zzk it
 * was built with. GoogleMapLocationSourceBridge.a(zzk) creates it, passing itself as the outer
 * reference.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzk;
import com.google.android.gms.maps.model.RuntimeRemoteException;

class GoogleMapLocationChangedForwarder implements LocationSource$OnLocationChangedListener {
    final zzk a;
    final GoogleMapLocationSourceBridge b;

    GoogleMapLocationChangedForwarder(GoogleMapLocationSourceBridge outer, zzk locationListener) {
        this.b = outer;
        this.a = locationListener;
    }

    @Override
    public final void a(Location location) {
        try {
            // A RemoteException from zzk is rethrown as the unchecked RuntimeRemoteException, so
            // code calling this listener need not catch it.
            this.a.a(location);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
