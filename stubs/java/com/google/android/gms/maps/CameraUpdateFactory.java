// Stand-in for Google Maps (Play services' map renderer can't run here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN, 0, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0, 0);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(null, Float.NaN, xPixel, yPixel);
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        // Drops the position's tilt and bearing, which the real update applies.
        return new CameraUpdate(cameraPosition.target, cameraPosition.zoom, 0, 0);
    }
}
