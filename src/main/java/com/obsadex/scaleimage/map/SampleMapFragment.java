/*
 * Shows a map in a MapView once both location permissions are granted. onCreateView inflates the
 * layout and passes the saved state to the MapView, then onActivityCreated builds the alert helper
 * and asks Dexter for fine and coarse location. When both are granted, initializeMap requests the
 * map asynchronously and onMapReady wires the listeners, the info-window adapter and the camera,
 * then places one marker; otherwise an alert offers to open the app settings, and its button press
 * comes back through the DataSelectionCallback methods. Lifecycle calls are forwarded to the
 * MapView, and the camera helpers need googleMap to have been set by onMapReady first.
 */
package com.obsadex.scaleimage.map;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obsadex.R;
import com.obsadex.Util;
import com.obsadex.customalert.DataListDialogView;
import com.obsadex.customalert.DataSelectionCallback;

import java.util.ArrayList;
import java.util.List;

public class SampleMapFragment extends Fragment implements
        DataSelectionCallback, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, LocationListener,
        GoogleMap.OnMapClickListener {
    /**
     * Set in onCreateView, which runs before onActivityCreated, so it exists by the time the
     * permission result or getMapAsync uses it.
     */
    MapView mapView;
    /**
     * Null until onMapReady stores the map; initializeMap requests the map only while this is
     * still null.
     */
    GoogleMap googleMap;
    DataListDialogView dataListDialogView;
    /**
     * Starting camera centre used by onMapReady before the marker moves the view away.
     */
    private double localLat = 37.850000;
    private double localLong = -122.008719;
    /**
     * Length in milliseconds of the zoom animation in moveCamera.
     */
    private final int duration = 1000;
    /**
     * Its ordinal is the status code passed to the alert and compared when a button reports back;
     * RUN_TIME_PERMISSION is ordinal 0.
     */
    public enum AlertEnum {
        RUN_TIME_PERMISSION
    }

    /**
     * Holds each marker that addMarker places, in the order added.
     */
    private List<Marker> availableMarkers = new ArrayList<Marker>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = (MapView) v.findViewById(R.id.mapview);
        // The MapView needs onCreate with the saved state before getMapAsync and its other
        // lifecycle calls.
        mapView.onCreate(savedInstanceState);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Constructing the helper dismisses any shared alert still showing, as long as the
        // activity is neither finishing nor destroyed.
        dataListDialogView = new DataListDialogView(getActivity());
        checkGPSPermission();
    }



    private void checkGPSPermission() {
        try {
            // Skips the check while Dexter already has a request in progress, so a repeat call
            // does not start a second one.
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // Duplicate names are skipped, so the count is of distinct granted
                        // permissions; the map opens only at two, meaning fine and coarse are both
                        // granted. For example, with only coarse granted the size is 1 and the
                        // alert is shown instead.
                        List<String> permissionList = new ArrayList<String>();
                        for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                            if (!permissionList.contains(response.getPermissionName())) {
                                permissionList.add(response.getPermissionName());
                            }
                        }
                        if (permissionList.size() == 2) {
                            initializeMap();
                        } else {

                            // Status code 0; the right-hand text becomes the positive button,
                            // which alertPositiveBtn turns into opening the app settings, and the
                            // left cancel button reaches alertNegativeBtn, which does nothing.
                            dataListDialogView.displayDefaultBtnAlert(getActivity(), SampleMapFragment.this, AlertEnum.RUN_TIME_PERMISSION.ordinal(), getString(R.string.information), getString(R.string.enable_gps), getString(R.string.caps_cancel), getString(R.string.caps_open_settings), "");
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues to the system permission prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }

                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeMap() {
        if (googleMap == null) {

            try {
                // Initialises the Maps library with the activity; a failure is only printed, and
                // getMapAsync still runs.
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The map arrives later in onMapReady, so nothing may use googleMap until then.
            mapView.getMapAsync(this);

        }
    }

    @Override
    public void onResume() {
        // Forwards resume to the MapView ahead of the fragment's own onResume.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMyLocationEnabled(false);
        this.googleMap.setOnInfoWindowClickListener(this);
        this.googleMap.setOnMapClickListener(this);
        // The adapter is created here, so its views are inflated from the activity at map-ready
        // time.
        this.googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Centres on the fixed start point first; addMarker then recentres on the marker, which is
        // where the camera ends.
        moveCamera(localLat, localLong);
        addMarker(1, 37.630096, -122.098887, "", "");

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Toast.makeText(getActivity(), "Info window clicked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Supplies info-window views; when both methods return null the map falls back to its default
     * window.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * Both views are inflated from the same layout once per adapter and reused for every
         * marker.
         */
        private final View mWindow = getActivity().getLayoutInflater().inflate(R.layout.live_window, null);
        private final View mContents = getActivity().getLayoutInflater().inflate(R.layout.live_window, null);

        @Override
        public View getInfoWindow(Marker marker) {
            // Tags are compared by their string form; addMarker stores the Integer 1, whose string
            // "1" does not match, so that marker gets the custom window.
            if (marker.getTag() != null && marker.getTag().toString().equalsIgnoreCase("disablePopUp")) {
                return null;
            }
            render(marker, mWindow);
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            if (marker.getTag() != null && marker.getTag().toString().equalsIgnoreCase("disablePopUp")) {
                return null;
            }

            render(marker, mWindow);
            return mWindow;
        }

        private void render(Marker marker, View view) {
        }
    }

    /**
     * googleMap is used without a null check, so every caller must run after onMapReady.
     */
    void moveCamera(double latitude, double longitude) {
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        // Recentres instantly, then animates to zoom 8 over duration ms.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(8);
        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom, duration, null);
    }

    private void addMarker(int index, final double latitude, final double longitude, String title, String description) {
        MarkerOptions markerOptions = new MarkerOptions();
        // Every marker gets the same drawable resource as its icon.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.map_test_1);

        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.icon(bd);
        final Marker marker = googleMap.addMarker(markerOptions);
        // The tag is the Integer index, which the info-window adapter reads back through toString.
        marker.setTag(index);
        availableMarkers.add(marker);

        // Jumps to the marker and starts a 10 ms zoom to level 2; the moveCamera call that follows
        // recentres and starts the 1000 ms zoom to 8, which is the last zoom requested.
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(2);
        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom, 10, null);

        moveCamera(latitude, longitude);

        // Sets the map-wide marker click listener again on every call; returning false keeps the
        // default behaviour of centring on the marker and opening its info window.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {

                Toast.makeText(getActivity(), arg0.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // Opens the marker's info window at once, through the custom adapter.
        marker.showInfoWindow();
    }

    /**
     * Sets position, zoom, tilt and bearing in one step, then one second later scrolls by a random
     * offset over the given milliseconds; it does nothing before the map is ready.
     */
    private void animateTo(double lat, double lon, double zoom, double bearing, double tilt, final int milliseconds) {
        if (googleMap != null) {
            LatLng mCurrentPosition = new LatLng(lat, lon);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mCurrentPosition, (float) zoom, (float) tilt, (float) bearing)));
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // x = (250 - r*500) - 250 lies between -500 and 0 pixels, and y = 250 - r*500
                    // lies between -250 and 250, each with its own random draw; for r = 0.5, x is
                    // -250 and y is 0.
                    googleMap.animateCamera(
                            CameraUpdateFactory.scrollBy((250 - (float) Math.random() * 500) - 250, 250 - (float) Math.random() * 500), milliseconds, null);
                }
            }, 1000);
        }
    }

    @Override
    public void dataSelection(int selectedPos) {

    }

    @Override
    public void alertPositiveBtn(int alertStatusCode) {
        // Only the permission alert's positive button acts, opening the app settings; other codes
        // are ignored.
        if (alertStatusCode == AlertEnum.RUN_TIME_PERMISSION.ordinal()) {
            Util.gotoAppSetting(getActivity());
        }
    }

    @Override
    public void alertNegativeBtn(int alertStatusCode) {

    }

    @Override
    public void alertThirdBtn(int alertStatusCode) {

    }

    @Override
    public void onReConnect() {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Logs each fix and recentres the camera on it, with the 1000 ms zoom to level 8.
        Log.e("LOCATION CHANGED", location.getLatitude() + ":" + location.getLongitude());
        moveCamera(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Logs the tapped coordinates at error level; the map itself is left unchanged.
        Log.e("Latitude", "onMapLongClick: " + latLng.latitude);
        Log.e("Longitude", "onMapLongClick: " + latLng.longitude);
    }

}
