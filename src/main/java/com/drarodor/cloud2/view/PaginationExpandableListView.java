/*
 * Registers itself as its own scroll listener. It asks the listener for more when the last row
 * becomes visible, but only while showAll is false and no request is pending. The owner must call
 * onLoadMoreComplete when the page arrives, or no further page is requested. Calling
 * setOnScrollListener with another listener stops paging.
 */
package com.drarodor.cloud2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/** PaginationListView's paging for a list of groups with their rows. */
public class PaginationExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private PaginationListView.PaginationLoadListener loadListener;
	/**
	 * Starts true, so nothing loads until the owner says more pages exist.
	 */
	private boolean showAll = true;
	private boolean loading;

	public PaginationExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(PaginationListView.PaginationLoadListener listener) {
		loadListener = listener;
	}

	public void setIsShowAll(boolean isShowAll) {
		showAll = isShowAll;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Rows here count group and child rows as the list shows them.
		if (!showAll && !loading && loadListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			loadListener.loadMore();
		}
	}
}
