// Stand-in for Google Maps (Play services' map renderer can't run here): see MapView.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
