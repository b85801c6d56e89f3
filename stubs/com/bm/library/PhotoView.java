// Stand-in for PhotoView (bm.library): an ImageView that, once enabled, zooms with a pinch and resets with a double tap.
package com.bm.library;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private boolean zoomEnabled;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public PhotoView(Context context) {
        super(context);
    }

    /** Turns on zooming by touch. */
    public void enable() {
        zoomEnabled = true;
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            applyScale(scale * detector.getScaleFactor());
                            return true;
                        }
                    });
            tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    applyScale(scale > 1f ? 1f : MAX_SCALE / 2);
                    return true;
                }
            });
        }
    }

    /**
     * This stub scales the whole view with setScaleX/Y and offers no panning, unlike PhotoView,
     * which transforms the image within the view and lets a zoomed image be dragged.
     */
    private void applyScale(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
