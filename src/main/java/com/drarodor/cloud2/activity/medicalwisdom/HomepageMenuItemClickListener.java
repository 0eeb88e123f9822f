package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.BannerBean;

class HomepageMenuItemClickListener implements View.OnClickListener {
    private final HomepageActivityGrid grid;
    private final BannerBean item;

    HomepageMenuItemClickListener(HomepageActivityGrid grid, BannerBean item) {
        this.grid = grid;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(grid, CommenActivity.class);
        String tempurl = item.getUrl();

        intent.putExtra("url", tempurl);

        intent.putExtra("title", item.getTitle());
        grid.startActivity(intent);
    }

}
