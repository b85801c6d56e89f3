// Stand-in for the Baidu map SDK's MapView: a plain view that keeps overlays and draws them over a simple base map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.PlaceTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    /** Labelled places of the base map are drawn (and can be tapped) from this zoom level on. */
    private static final float LABEL_ZOOM = 13f;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in map has no built-in zoom buttons to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Does nothing in this stub, while the SDK's MapView needs onResume and onPause to resume and
     * pause its map rendering; here drawing happens only through onDraw.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    int mapWidth() {
        int w = getWidth();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int h = getHeight();
        return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    void showInfoView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoView(View view) {
        removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            PointF p = map.toScreen(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int b = Math.round(p.y + window.yOffset);
            window.view.layout(l, b - h, l + w, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = density();
        canvas.drawColor(Color.rgb(0xF3, 0xF0, 0xE8));
        drawGrid(canvas, d);
        if (map.zoom >= LABEL_ZOOM) {
            drawPlaces(canvas, d);
        }
        for (Overlay overlay : sortedOverlays()) {
            if (overlay instanceof Polyline) {
                drawPolyline(canvas, (Polyline) overlay);
            } else if (overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay, d);
            }
        }
        if (map.myLocationEnabled && map.locationData != null) {
            PointF p = map.toScreen(new LatLng(map.locationData.latitude, map.locationData.longitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x302F80ED);
            canvas.drawCircle(p.x, p.y, 18 * d, paint);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(p.x, p.y, 6 * d, paint);
        }
    }

    private void drawGrid(Canvas canvas, float d) {
        float step = 96 * d;
        PointF origin = map.toScreen(new LatLng(PlaceTable.CENTER_LAT, PlaceTable.CENTER_LNG));
        float startX = origin.x % step;
        float startY = origin.y % step;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * d);
        paint.setColor(Color.WHITE);
        for (float x = startX - step; x < getWidth() + step; x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = startY - step; y < getHeight() + step; y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }

    private void drawPlaces(Canvas canvas, float d) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(11 * d);
        for (PlaceTable.Place place : PlaceTable.all()) {
            PointF p = map.toScreen(place.location());
            paint.setColor(Color.GRAY);
            canvas.drawCircle(p.x, p.y, 3 * d, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(place.name, p.x + 5 * d, p.y + 4 * d, paint);
        }
    }

    private void drawPolyline(Canvas canvas, Polyline line) {
        Path path = new Path();
        for (int i = 0; i < line.points.size(); i++) {
            PointF p = map.toScreen(line.points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker, float d) {
        PointF p = map.toScreen(marker.position);
        Drawable icon = icon(marker);
        if (icon != null) {
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : Math.round(24 * d);
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : Math.round(24 * d);
            int l = Math.round(p.x - w * marker.anchorX);
            int t = Math.round(p.y - h * marker.anchorY);
            icon.setBounds(l, t, l + w, t + h);
            icon.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE5493A);
            canvas.drawCircle(p.x, p.y - 8 * d, 8 * d, paint);
        }
    }

    private Drawable icon(Marker marker) {
        if (marker.icon == null || marker.icon.recycled) {
            return null;
        }
        try {
            return getResources().getDrawable(marker.icon.resourceId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<Overlay> sortedOverlays() {
        List<Overlay> list = new ArrayList<Overlay>(map.overlays);
        Collections.sort(list, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return list;
    }

    /** The topmost marker whose icon area (at least 32 dp square) holds the point. */
    Marker markerAt(float x, float y) {
        float d = density();
        List<Overlay> list = sortedOverlays();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!(list.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) list.get(i);
            PointF p = map.toScreen(marker.position);
            Drawable icon = icon(marker);
            float w = Math.max(32 * d, icon != null ? icon.getIntrinsicWidth() : 0);
            float h = Math.max(32 * d, icon != null ? icon.getIntrinsicHeight() : 0);
            float l = p.x - w * marker.anchorX;
            float t = p.y - h * marker.anchorY;
            if (x >= l && x <= l + w && y >= t && y <= t + h) {
                return marker;
            }
        }
        return null;
    }

    /** The labelled place within 20 dp of the point, when labels are shown. */
    PlaceTable.Place placeAt(float x, float y) {
        if (map.zoom < LABEL_ZOOM) {
            return null;
        }
        float reach = 20 * density();
        PlaceTable.Place best = null;
        double bestDistance = reach;
        for (PlaceTable.Place place : PlaceTable.all()) {
            PointF p = map.toScreen(place.location());
            double distance = Math.hypot(p.x - x, p.y - y);
            if (distance <= bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    map.dragStart();
                }
                if (dragging) {
                    map.dragBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.dragEnd();
                } else {
                    map.tap(x, y);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
