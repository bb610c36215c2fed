/*
 * One-method callback that hands a single-tap MotionEvent to its implementer.
 */
package com.obsadex.scaleimage;

import android.view.MotionEvent;

public interface ScaleImageViewInterface {
    void onSingleCustomTap(MotionEvent e);
}
