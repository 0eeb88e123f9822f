/*
 * Sizes a ListView to the total height of its rows so it can sit inside a scroll view, then asks
 * for a new layout. Views of any other type are only laid out again.
 */
package com.drarodor.cloud2.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtils {

	/**
	 * Makes a list that sits inside a scroll view as tall as all its rows, so that none is hidden.
	 * Other views are only laid out again.
	 */
	public static void refreshView(View view) {
		if (view instanceof ListView) {
			ListView listView = (ListView) view;
			ListAdapter adapter = listView.getAdapter();
			if (adapter != null) {
				int height = 0;
				// AT_MOST with the list's current width lets rows wrap their text. Before the list
				// has been laid out, that width is 0.
				int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
						View.MeasureSpec.AT_MOST);
				for (int i = 0; i < adapter.getCount(); i++) {
					// Each row is built afresh from the adapter without a recycled view, so every
					// call inflates all the rows.
					View row = adapter.getView(i, null, listView);
					// a row of a fixed height keeps it, as the list itself would measure it
					ViewGroup.LayoutParams rowParams = row.getLayoutParams();
					row.measure(width, rowParams != null && rowParams.height > 0 ? View.MeasureSpec.makeMeasureSpec(
							rowParams.height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED);
					height += row.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				// Without layout params the measured total is not applied, and only the layout
				// request below happens.
				if (params != null) {
					// Dividers sit only between rows: 3 rows of 50 px with 2 px dividers give 150
					// + 2 × 2 = 154.
					params.height = height
							+ listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
					listView.setLayoutParams(params);
				}
			}
		}
		// A null view is allowed and does nothing.
		if (view != null) {
			view.requestLayout();
		}
	}
}
