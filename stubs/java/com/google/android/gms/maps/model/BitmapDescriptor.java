// Stand-in for Google Maps (Play services' map renderer can't run here): an icon's drawable.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
