/*
 * Gives a ViewPager its pages from a list of ready-made image views. The pager adds a view to
 * itself when its page is created and removes it when the page is dropped, so each view has one
 * parent at a time.
 */
package com.drarodor.cloud2.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.drarodor.cloud2.activity.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/** The pages of a home's banner: one picture per banner. */
public class BannerPagerAdapter extends PagerAdapter {
	/**
	 * One view per page; the page count is this list's size.
	 */
	private final List<ImageView> views;

	public BannerPagerAdapter(ArrayList<BannerBean> banners, List<ImageView> views) {
		// Only the views are kept; the pages come from them alone.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// The view itself is the page's key object, which isViewFromObject matches by identity.
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
