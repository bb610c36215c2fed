// Stand-in for Google Maps (Play services' map renderer can't run here): there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        // Always reports success (0).
        return 0;
    }
}
