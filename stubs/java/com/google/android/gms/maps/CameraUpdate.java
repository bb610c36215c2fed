// Stand-in for Google Maps (Play services' map renderer can't run here): a change to the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float scrollX, scrollY;

    CameraUpdate(LatLng target, float zoom, float scrollX, float scrollY) {
        this.target = target;
        this.zoom = zoom;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    /** The camera after this update; a scroll moves it by the degrees that its pixels span at its zoom. */
    CameraPosition applyTo(CameraPosition camera) {
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = Float.isNaN(zoom) ? camera.zoom : zoom;
        double degreesPerPixel = 360 / (256 * Math.pow(2, newZoom));
        // Latitude shifts by the same degrees per pixel as longitude; the real map's Mercator
        // projection stretches it.
        newTarget = new LatLng(newTarget.latitude - scrollY * degreesPerPixel, newTarget.longitude + scrollX * degreesPerPixel);
        return new CameraPosition(newTarget, newZoom, camera.tilt, camera.bearing);
    }
}
