/*
 * Sets the garage detail layout, titles the screen from the garageName extra and hands taps on the
 * map image to a GarageDetailInfoClickListener that holds this activity.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;

/** A zone of a garage floor's map (extra garageName). */
public class GarageDetailInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below, or the map view lookup finds nothing.
        setContentView(R.layout.activity_garage_detail);
        setTitle(getIntent().getStringExtra("garageName"));
        findViewById(R.id.iv_garage_map).setOnClickListener(new GarageDetailInfoClickListener(this));
    }
}
