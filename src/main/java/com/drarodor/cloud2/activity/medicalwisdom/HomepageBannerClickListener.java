/*
 * Opens CommenActivity for one banner, passing the banner's url and title as the extras url and
 * title. Each banner view gets its own listener holding its BannerBean.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.BannerBean;

class HomepageBannerClickListener implements View.OnClickListener {
    private final HomepageActivityGrid grid;
    /**
     * Kept on the listener, so the url and title are read when the tap happens.
     */
    private final BannerBean banner;

    HomepageBannerClickListener(HomepageActivityGrid grid, BannerBean banner) {
        this.grid = grid;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(grid, CommenActivity.class);
        intent.putExtra("url", banner.getUrl());

        intent.putExtra("title", banner.getTitle());
        grid.startActivity(intent);
    }

}
