/*
 * Pager adapter over a fixed list of prebuilt RelativeLayout pages. instantiateItem adds the page
 * at a position to the ViewPager and returns that same view as its key, so isViewFromObject can
 * compare by identity. destroyItem removes it again, and saving and restoring state are no-ops.
 */
package com.drarodor.cloud2.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

// 给viewpager绑定相对布局
public class RelativeLayoutPagerAdapter extends PagerAdapter {

	private List<RelativeLayout> pages;

	private int pageCount;

	public RelativeLayoutPagerAdapter(int pageCount, List<RelativeLayout> pages) {
		this.pages = pages;
		// pageCount is kept apart from pages, so pages must hold at least pageCount entries or
		// instantiateItem's get fails.
		this.pageCount = pageCount;
	}

	/**
	 * 这个方法会在进行滑动的时候调用，是在现有的页面的基础上又增加了一个页面的时候调用的，也就是说要显示的页面比现在的页面多一个的时候就会调用这个方法，这个方法一次只会增加一个页面。
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		// The page view itself is the key object that isViewFromObject and destroyItem receive
		// back.
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public int getCount() {

		// Reports the constructor's pageCount, not pages.size().
		return pageCount;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
