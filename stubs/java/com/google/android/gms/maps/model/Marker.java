// Stand-in for Google Maps (Play services' map renderer can't run here): a marker that the map
// keeps; showInfoWindow puts the info window adapter's view into the MapView, remove takes it away.
package com.google.android.gms.maps.model;

public final class Marker {
    /** The map that holds the marker. */
    public interface InfoWindowHost {
        void show(Marker marker);

        void remove(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;
    private Object tag;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.options = options;
        this.host = host;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** The options that the code gives set no title. */
    public String getTitle() {
        return null;
    }

    public void showInfoWindow() {
        host.show(this);
    }

    public void remove() {
        host.remove(this);
    }
}
