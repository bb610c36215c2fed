/*
 * An ImageView stretched to its bounds with FIT_XY, whose touches all go through a
 * GestureDetector. Each single tap is passed to the ScaleImageViewInterface given to the
 * constructor.
 */
package com.obsadex.scaleimage;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its image scaled to the view, so that view coordinates are image coordinates, and hands
 * each single tap to the interface.
 */
public class ScaleImageView extends ImageView {

    private final GestureDetector gestureDetector;

    public ScaleImageView(Context context, final ScaleImageViewInterface tapListener) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture and
                // recognise the tap; returning false would end the gesture at the down.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapListener.onSingleCustomTap(e);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
