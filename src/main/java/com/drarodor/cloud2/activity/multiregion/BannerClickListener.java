/*
 * Click listener bound to one banner: a click opens CommenActivity with that banner's url and
 * title as extras. The bean is fixed when the listener is built, so each banner view needs its own
 * listener instance.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.BannerBean;
import com.drarodor.cloud2.activity.medicalwisdom.CommenActivity;

class BannerClickListener implements View.OnClickListener
{
    final AreaHomepageActivity activity;
    final BannerBean bean;

    BannerClickListener(AreaHomepageActivity areaHomepageActivity, BannerBean bannerBean)
    {
        activity = areaHomepageActivity;
        bean = bannerBean;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, CommenActivity.class);
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("title", bean.getTitle());
        activity.startActivity(intent);
    }
}
