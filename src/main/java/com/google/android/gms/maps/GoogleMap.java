/*
 * Wraps one IGoogleMapDelegate, stored in f by the constructor, and routes each map operation to
 * one of its many overloaded methods. Each method other than the constructor and getDelegate makes
 * its delegate call inside try/catch and rethrows any RemoteException as RuntimeRemoteException,
 * so callers never face a checked exception. Delegate objects that come back, such as marker,
 * overlay, building and projection delegates, are wrapped in model types. Listeners going in are
 * wrapped in bridge classes, each built with this map and the listener. The only mutable state is
 * the UiSettings cached in g, since f is final and set once.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.support.a.ac;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zze;
import com.google.android.gms.maps.internal.zzg;
import com.google.android.gms.maps.internal.zzi;
import com.google.android.gms.maps.internal.zzj;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzm;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzq;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzs;
import com.google.android.gms.maps.internal.zzu;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.internal.zzc;
import com.google.android.gms.maps.model.internal.zzf;
import com.google.android.gms.maps.model.internal.zzh;

public final class GoogleMap {
    public static final int e = 4;
    public static final int a = 0;
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;
    /**
     * Final and assigned only in the constructor; every delegate call in this class goes through
     * this one instance, and getDelegate returns it unchanged.
     */
    private final IGoogleMapDelegate f;
    /**
     * Built on first use by getUiSettings() and then reused, so repeated calls return the same UiSettings.
     */
    private UiSettings g;

    protected GoogleMap(IGoogleMapDelegate iGoogleMapDelegate) {
        // The argument passes through zzx.zzz before being stored, and whatever that call returns
        // is the delegate for the life of this map.
        this.f = zzx.zzz(iGoogleMapDelegate);
    }

    /**
     * Builds a Circle around the delegate's result without a null check, unlike addGroundOverlay,
     * addMarker and addTileOverlay, which return null when the delegate returns null.
     */
    private Circle addCircle(CircleOptions circleOptions) {
        try {
            return new Circle(this.f.a(circleOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null zzc from the delegate gives a null result rather than a GroundOverlay, so callers
     * must check what they get back.
     */
    private GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        try {
            zzc groundOverlayDelegate = this.f.a(groundOverlayOptions);
            return groundOverlayDelegate != null ? new GroundOverlay(groundOverlayDelegate) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Same null rule as addGroundOverlay: a null zzf yields null; otherwise a new Marker is built
     * around it, so each call returns a distinct Marker object.
     */
    private Marker addMarker(MarkerOptions markerOptions) {
        try {
            zzf markerDelegate = this.f.a(markerOptions);
            return markerDelegate != null ? new Marker(markerDelegate) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Like addCircle, builds the Polygon around the delegate's result without checking it for
     * null; addPolyline below follows the same shape.
     */
    private Polygon addPolygon(PolygonOptions polygonOptions) {
        try {
            return new Polygon(this.f.a(polygonOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private Polyline addPolyline(PolylineOptions polylineOptions) {
        try {
            return new Polyline(this.f.a(polylineOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null zzh from the delegate gives a null TileOverlay, matching addMarker and
     * addGroundOverlay.
     */
    private TileOverlay addTileOverlay(TileOverlayOptions tileOverlayOptions) {
        try {
            zzh tileOverlayDelegate = this.f.a(tileOverlayOptions);
            return tileOverlayDelegate != null ? new TileOverlay(tileOverlayDelegate) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Passes cameraUpdate.a(), not the CameraUpdate itself, so a null cameraUpdate throws
     * NullPointerException before any delegate call, and that exception is not caught by the
     * RemoteException handler.
     */
    private void moveCamera(CameraUpdate cameraUpdate) {
        try {
            this.f.a(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null callback reaches the delegate as null, while a non-null one is first wrapped in a
     * GoogleMap$zza. durationMs is passed on with no range check in this class, so zero or
     * negative values are not rejected here.
     */
    private void animateCamera(CameraUpdate cameraUpdate, int durationMs, GoogleMap$CancelableCallback cancelableCallback) {
        try {
            this.f.a(cameraUpdate.a(), durationMs, cancelableCallback == null ? null : new GoogleMap$zza(cancelableCallback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Same as the three-argument overload minus the duration, with the same null rule for the
     * callback.
     */
    private void animateCamera(CameraUpdate cameraUpdate, GoogleMap$CancelableCallback cancelableCallback) {
        try {
            this.f.a(cameraUpdate.a(), cancelableCallback == null ? null : new GoogleMap$zza(cancelableCallback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns the delegate's CameraPosition as it comes, with no wrapping in this class.
     */
    private CameraPosition getCameraPosition() {
        try {
            return this.f.a();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * mapType is forwarded with no range check in this class.
     */
    private void setMapType(int mapType) {
        try {
            this.f.a(mapType);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The four values go to the delegate in left, top, right, bottom order, so that order must
     * match the delegate method's parameter order or the padding sides would be swapped.
     */
    private void setPadding(int left, int top, int right, int bottom) {
        try {
            this.f.a(left, top, right, bottom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns f.b() directly, while getMinZoomLevel below uses f.c(); swapping the two calls would
     * swap the reported limits.
     */
    private float getMaxZoomLevel() {
        try {
            return this.f.b();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private float getMinZoomLevel() {
        try {
            return this.f.c();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The string, null included, is forwarded without any check in this class.
     */
    private void setContentDescription(String value) {
        try {
            this.f.a(value);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The annotation names both the coarse and the fine location permission. The call goes to the
     * delegate's c(boolean), while setTrafficEnabled uses a(boolean) and setBuildingsEnabled uses
     * d(boolean).
     */
    @ac(c={"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    private void setMyLocationEnabled(boolean enabled) {
        try {
            this.f.c(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnCameraChangeListener(GoogleMap$OnCameraChangeListener onCameraChangeListener) {
        try {
            // Null clears the listener. The cast to zze is needed because f.a is overloaded for
            // many listener types, so an untyped null would be ambiguous. Every setter below uses
            // the same cast pattern to pick its overload.
            if (onCameraChangeListener == null) {
                this.f.a((zze) null);
            } else {
                // A fresh bridge holding this map and the listener is built on each call, and the
                // delegate receives only the bridge. Because null never reaches this branch, a
                // bridge built by any setter here always holds a non-null listener.
                this.f.a(new GoogleMapCameraChangeBridge(this, onCameraChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnGroundOverlayClickListener(GoogleMap$OnGroundOverlayClickListener onGroundOverlayClickListener) {
        try {
            if (onGroundOverlayClickListener == null) {
                // Written fully qualified because the imported zzf is the model.internal marker
                // delegate that addMarker uses, not this maps.internal type.
                this.f.a((com.google.android.gms.maps.internal.zzf) null);
            } else {
                // GoogleMap$7 here, and GoogleMap$6, $8 and $9 in the map-loaded, polygon and
                // polyline setters, each take this map and the listener, just like the named
                // bridge classes.
                this.f.a(new GoogleMap$7(this, onGroundOverlayClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnIndoorStateChangeListener(GoogleMap$OnIndoorStateChangeListener onIndoorStateChangeListener) {
        try {
            if (onIndoorStateChangeListener == null) {
                this.f.a((zzg) null);
            } else {
                this.f.a(new GoogleMapIndoorStateChangeBridge(this, onIndoorStateChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setInfoWindowAdapter(GoogleMap$InfoWindowAdapter infoWindowAdapter) {
        try {
            if (infoWindowAdapter == null) {
                this.f.a((zzd) null);
            } else {
                this.f.a(new GoogleMapInfoWindowAdapterBridge(this, infoWindowAdapter));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnInfoWindowClickListener(GoogleMap$OnInfoWindowClickListener onInfoWindowClickListener) {
        try {
            if (onInfoWindowClickListener == null) {
                // Fully qualified because the imported zzh is the model.internal type that
                // addTileOverlay uses.
                this.f.a((com.google.android.gms.maps.internal.zzh) null);
            } else {
                this.f.a(new GoogleMapInfoWindowClickBridge(this, onInfoWindowClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnInfoWindowCloseListener(GoogleMap$OnInfoWindowCloseListener onInfoWindowCloseListener) {
        try {
            if (onInfoWindowCloseListener == null) {
                this.f.a((zzi) null);
            } else {
                this.f.a(new GoogleMapInfoWindowCloseBridge(this, onInfoWindowCloseListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnInfoWindowLongClickListener(GoogleMap$OnInfoWindowLongClickListener onInfoWindowLongClickListener) {
        try {
            if (onInfoWindowLongClickListener == null) {
                this.f.a((zzj) null);
            } else {
                this.f.a(new GoogleMapInfoWindowLongClickBridge(this, onInfoWindowLongClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnMapClickListener(GoogleMap$OnMapClickListener onMapClickListener) {
        try {
            if (onMapClickListener == null) {
                this.f.a((zzl) null);
            } else {
                this.f.a(new GoogleMapClickBridge(this, onMapClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnMapLoadedCallback(GoogleMap$OnMapLoadedCallback onMapLoadedCallback) {
        try {
            if (onMapLoadedCallback == null) {
                this.f.a((zzm) null);
            } else {
                this.f.a(new GoogleMap$6(this, onMapLoadedCallback));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnMapLongClickListener(GoogleMap$OnMapLongClickListener onMapLongClickListener) {
        try {
            if (onMapLongClickListener == null) {
                this.f.a((zzn) null);
            } else {
                this.f.a(new GoogleMapLongClickBridge(this, onMapLongClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnMarkerClickListener(GoogleMap$OnMarkerClickListener onMarkerClickListener) {
        try {
            if (onMarkerClickListener == null) {
                this.f.a((zzp) null);
            } else {
                // The bridge returns the listener's boolean, so the listener's answer is what goes
                // back through this registration.
                this.f.a(new GoogleMapMarkerClickBridge(this, onMarkerClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnMarkerDragListener(GoogleMap$OnMarkerDragListener onMarkerDragListener) {
        try {
            if (onMarkerDragListener == null) {
                this.f.a((zzq) null);
            } else {
                this.f.a(new GoogleMapMarkerDragBridge(this, onMarkerDragListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Deprecated
    private void setOnMyLocationChangeListener(GoogleMap$OnMyLocationChangeListener onMyLocationChangeListener) {
        try {
            if (onMyLocationChangeListener == null) {
                this.f.a((zzs) null);
            } else {
                this.f.a(new GoogleMapMyLocationChangeBridge(this, onMyLocationChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnMyLocationButtonClickListener(GoogleMap$OnMyLocationButtonClickListener onMyLocationButtonClickListener) {
        try {
            if (onMyLocationButtonClickListener == null) {
                this.f.a((zzr) null);
            } else {
                // The bridge's a() returns the listener's a() result unchanged.
                this.f.a(new GoogleMapMyLocationButtonClickBridge(this, onMyLocationButtonClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnPolygonClickListener(GoogleMap$OnPolygonClickListener onPolygonClickListener) {
        try {
            if (onPolygonClickListener == null) {
                this.f.a((zzu) null);
            } else {
                this.f.a(new GoogleMap$8(this, onPolygonClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setOnPolylineClickListener(GoogleMap$OnPolylineClickListener onPolylineClickListener) {
        try {
            if (onPolylineClickListener == null) {
                this.f.a((zzv) null);
            } else {
                this.f.a(new GoogleMap$9(this, onPolylineClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setBuildingsEnabled(boolean enabled) {
        try {
            this.f.d(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setTrafficEnabled(boolean enabled) {
        try {
            this.f.a(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void snapshot(GoogleMap$SnapshotReadyCallback snapshotReadyCallback) {
        try {
            // Sends null as the second argument, which is the same call that snapshot(callback,
            // null) makes. The callback is not null-checked, so a bridge is built even around a
            // null callback.
            this.f.a(new GoogleMapSnapshotReadyBridge(this, snapshotReadyCallback), null);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void snapshot(GoogleMap$SnapshotReadyCallback snapshotReadyCallback, Bitmap bitmap) {
        try {
            // A non-null bitmap is wrapped with zze.zzC before it is sent, while null stays null.
            // Apart from the new bridge instance, snapshot(cb, null) therefore reaches the
            // delegate with the same arguments as snapshot(cb).
            this.f.a(new GoogleMapSnapshotReadyBridge(this, snapshotReadyCallback), bitmap != null ? com.google.android.gms.dynamic.zze.zzC(bitmap) : null);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void animateCamera(CameraUpdate cameraUpdate) {
        try {
            // Unlike the two overloads that take a callback, this one calls f.b rather than f.a.
            this.f.b(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void setLocationSource(LocationSource locationSource) {
        try {
            // Null clears the source. Otherwise a GoogleMapLocationSourceBridge carries the
            // source, and that bridge in turn builds a GoogleMapLocationChangedForwarder around
            // each zzk it is given.
            if (locationSource == null) {
                this.f.a((ILocationSourceDelegate) null);
            } else {
                this.f.a(new GoogleMapLocationSourceBridge(this, locationSource));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The only setter that returns a value: it hands back the boolean from f.b(enabled) to the
     * caller.
     */
    private boolean setIndoorEnabled(boolean enabled) {
        try {
            return this.f.b(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Only calls f.e(); no field here changes, so the UiSettings cached in g stays in place.
     */
    private void clear() {
        try {
            this.f.e();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void stopAnimation() {
        try {
            this.f.d();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private IndoorBuilding getFocusedBuilding() {
        try {
            // A null delegate gives null. Otherwise a new IndoorBuilding is built on every call,
            // so two calls never return the same object.
            com.google.android.gms.maps.model.internal.zzd buildingDelegate = this.f.n();
            return buildingDelegate != null ? new IndoorBuilding(buildingDelegate) : null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private Projection getProjection() {
        try {
            // Builds a new Projection around f.l() on every call, without the caching that
            // getUiSettings uses and without a null check.
            return new Projection(this.f.l());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private int getMapType() {
        try {
            return this.f.f();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * This getter and the ones around it read from the delegate on every call; this class caches
     * none of these values.
     */
    private boolean isBuildingsEnabled() {
        try {
            return this.f.m();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean isTrafficEnabled() {
        try {
            return this.f.g();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean isIndoorEnabled() {
        try {
            return this.f.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private boolean isMyLocationEnabled() {
        try {
            return this.f.i();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private UiSettings getUiSettings() {
        try {
            // If f.k() throws, g stays null and the next call tries again. Once g is set, later
            // calls make no delegate call, so they can no longer throw RuntimeRemoteException.
            if (this.g == null) {
                this.g = new UiSettings(this.f.k());
            }
            return this.g;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Deprecated
    private Location getMyLocation() {
        try {
            return this.f.j();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Package-private, so only code in com.google.android.gms.maps can obtain the delegate; it
     * returns the same instance the constructor stored.
     */
    final IGoogleMapDelegate getDelegate() {
        return this.f;
    }
}
