/*
 * Click handler tied to one banner bean. A click opens the common web page screen from the area
 * home activity, passing that banner's url and title as extras.
 */
package com.drarodor.cloud2.activity.multiregion;

import android.content.Intent;
import android.view.View;

import com.drarodor.cloud2.activity.bean.BannerBean;
import com.drarodor.cloud2.activity.medicalwisdom.CommenActivity;

class AreaHomeCommenClickListener implements View.OnClickListener
{
    final JyzdAreaHomeActivity activity;
    final BannerBean bean;

    AreaHomeCommenClickListener(JyzdAreaHomeActivity jyzdAreaHomeActivity, BannerBean bannerBean)
    {
        activity = jyzdAreaHomeActivity;
        bean = bannerBean;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, CommenActivity.class);
        // The url and title are read from the bean at click time, not when the listener is built.
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("title", bean.getTitle());
        activity.startActivity(intent);
    }
}
