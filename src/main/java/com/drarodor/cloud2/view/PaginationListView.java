/*
 * Requests the next page when the last row is visible. Two method names end a request. onScroll
 * fires repeatedly while the list moves, so the loading flag keeps one visible last row from
 * sending many requests.
 */
package com.drarodor.cloud2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for the next page when it is scrolled to its last row, until
 * setIsShowAll(true) says that every page is shown. One request runs at a time: the owner ends it
 * with loadComplete or finishLoad.
 */
public class PaginationListView extends ListView implements AbsListView.OnScrollListener {

	public interface PaginationLoadListener {
		void loadMore();
	}

	private PaginationLoadListener loadListener;
	/**
	 * Stays true until setIsShowAll(false), and the owner sets it back once the last page is in.
	 */
	private boolean showAll = true;
	private boolean loading;

	public PaginationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering another scroll listener later replaces this one and stops paging.
		setOnScrollListener(this);
	}

	public void setOnLoadListener(PaginationLoadListener listener) {
		loadListener = listener;
	}

	public void setIsShowAll(boolean isShowAll) {
		showAll = isShowAll;
	}

	/** Ends the pending page request. */
	public void loadComplete() {
		loading = false;
	}

	/** Ends the pending page request once its rows are in. */
	public void finishLoad() {
		loadComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row counts as reached when first + visible covers the total: rows 18 and 19
		// visible out of 20 give 18 + 2 ≥ 20. An empty list never triggers a load.
		if (!showAll && !loading && loadListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			loadListener.loadMore();
		}
	}
}
