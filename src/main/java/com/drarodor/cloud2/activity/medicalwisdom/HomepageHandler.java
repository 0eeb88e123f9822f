/*
 * On any message, moves the grid's banner pager to bannerPosition. Message contents are ignored,
 * so senders must update bannerPosition first.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Handler;
import android.os.Message;

class HomepageHandler extends Handler {
    private final HomepageActivityGrid grid;

    HomepageHandler(HomepageActivityGrid grid) {
        super();
        this.grid = grid;
    }

    @Override
    public void handleMessage(Message msg) {
        grid.bannerPager.setCurrentItem(grid.bannerPosition);
    }
}
