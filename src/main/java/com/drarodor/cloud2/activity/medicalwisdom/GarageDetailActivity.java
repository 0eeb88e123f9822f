/*
 * Shows one garage floor's map, titled from the garageName extra, and hit-tests touches against
 * four horizontal bands. GarageDetailTouchListener receives the touches and holds this activity;
 * hitTest checks a point against one zone in map coordinates.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/**
 * A garage floor's map (extra garageName). The map is drawn 640x1008; a touch is scaled to that
 * size and tested against its four zones.
 */
public class GarageDetailActivity extends BaseActivity {
    View mapView;
    int mapHeight, mapWidth;
    PointF touchPoint;
    String garageName;
    /**
     * Four equal bands of 252 stacking to 1008 across the full 640 width; RectF.contains includes
     * the top and left edges but not the bottom and right, so y = 252 falls in zoneTwo only and y
     * = 1008 in none.
     */
    final RectF zoneOne = new RectF(0, 0, 640, 252), zoneTwo = new RectF(0, 252, 640, 504),
            zoneThree = new RectF(0, 504, 640, 756), zoneFour = new RectF(0, 756, 640, 1008);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage_detail);
        // String.valueOf turns a missing extra into the text "null" rather than a null title.
        garageName = String.valueOf(getIntent().getCharSequenceExtra("garageName"));
        setTitle(garageName);
        mapView = findViewById(R.id.iv_garage_map);
        mapView.setOnTouchListener(new GarageDetailTouchListener(this));
    }

    boolean hitTest(PointF point, RectF zone) {
        // The point must already be scaled to the 640x1008 map space, since the zones are in those
        // units.
        return zone.contains(point.x, point.y);
    }
}
