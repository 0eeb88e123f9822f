/*
 * Base for list adapters: it looks up the inflater once, in the constructor, so subclasses need
 * not fetch it for every row.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/** A list adapter that keeps its screen and that screen's inflater. */
public abstract class BaseListAdapter extends BaseAdapter {
	protected final Context context;
	protected final LayoutInflater inflater;

	public BaseListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
}
