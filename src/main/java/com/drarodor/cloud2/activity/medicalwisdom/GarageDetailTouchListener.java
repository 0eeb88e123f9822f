/*
 * On touch-down over the garage map, rescales the touch point from the map view's pixel size into
 * a 640 by 1008 space and tests it against four zones in turn with hitTest. When the resulting
 * name differs from garageName, it opens GarageDetailInfoActivity with that name. It stores
 * mapHeight, mapWidth and touchPoint on GarageDetailActivity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class GarageDetailTouchListener implements View.OnTouchListener {
    private final GarageDetailActivity activity;

    GarageDetailTouchListener(GarageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (activity.mapView != null) {
                activity.mapHeight = activity.mapView.getHeight();
                activity.mapWidth = activity.mapView.getWidth();
                activity.touchPoint = new PointF(event.getX(), event.getY());
                // For example, on a 320-pixel-wide view a touch at x 160 becomes 160 * 640 / 320 =
                // 320. The float arithmetic keeps fractions.
                activity.touchPoint.x = activity.touchPoint.x * 640 / activity.mapWidth;
                activity.touchPoint.y = activity.touchPoint.y * 1008 / activity.mapHeight;
                String floor = activity.garageName;
                if (activity.hitTest(activity.touchPoint, activity.zoneOne)) {
                    floor += "";
                } else if (activity.hitTest(activity.touchPoint, activity.zoneTwo)) {
                    floor += "";
                } else if (activity.hitTest(activity.touchPoint, activity.zoneThree)) {
                    floor += "";
                } else if (activity.hitTest(activity.touchPoint, activity.zoneFour)) {
                    floor += "";
                }

                if (!floor.equals(activity.garageName)) {
                    Intent intent = new Intent(activity, GarageDetailInfoActivity.class);
                    intent.putExtra("garageName", floor);
                    activity.startActivity(intent);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
