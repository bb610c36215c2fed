// Stand-in for Google Maps (Play services' map renderer can't run here). It draws nothing: it
// keeps the camera, the markers, the shapes and the listeners that it is given.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    final List<PolygonOptions> polygons = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private boolean myLocationEnabled;
    /**
     * Kept but never called here; the real map calls these on taps on the map, markers and info
     * windows.
     */
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Only stored: no location layer is drawn and no permission is checked, where the real map
     * throws SecurityException without it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    /** There is no animation: the camera lands at once and the callback hears that it finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Marker.InfoWindowHost() {
            @Override
            public void show(Marker marker) {
                showInfoWindow(marker);
            }

            @Override
            public void remove(Marker marker) {
                markers.remove(marker);
                hideInfoWindow(marker);
            }
        });
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing, where the real map returns a Polygon; the options are kept and never drawn.
     */
    public void addPolygon(PolygonOptions options) {
        polygons.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    private View shownWindow;
    private Marker shownMarker;

    /** Puts the adapter's view for the marker into the MapView, as the real map shows it above the marker. */
    void showInfoWindow(Marker marker) {
        hideInfoWindow(shownMarker);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            // Added live and centred; the real map draws the window as an image above the marker.
            mapView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            shownWindow = window;
            shownMarker = marker;
        }
    }

    void hideInfoWindow(Marker marker) {
        if (marker != null && marker == shownMarker) {
            mapView.removeView(shownWindow);
            shownWindow = null;
            shownMarker = null;
        }
    }
}
