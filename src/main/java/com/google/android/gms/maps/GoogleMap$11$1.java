package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzk;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Sends each location it gets to the delegate listener, turning a RemoteException into
 * RuntimeRemoteException.
 */
class GoogleMap$11$1 implements LocationSource$OnLocationChangedListener {
    final zzk a;
    final GoogleMap$11 b;

    GoogleMap$11$1(GoogleMap$11 outer, zzk locationListener) {
        this.b = outer;
        this.a = locationListener;
    }

    @Override
    public final void a(Location location) {
        try {
            this.a.a(location);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
