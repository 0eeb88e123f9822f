/*
 * Base for ArrayAdapters whose rows are the system two-line layout. A subclass only supplies
 * lines; getView lets ArrayAdapter reuse or inflate the row, then bind writes both texts.
 * TwoLineGroupAdapter uses bind for its rows too.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of two lines of text over a list that its owner fills; lines gives an item's texts. */
public abstract class TwoLineAdapter<T> extends ArrayAdapter<T> {

	public TwoLineAdapter(Context context, List<T> items) {
		// ArrayAdapter writes each item's toString into text1; bind then overwrites it.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
	}

	/**
	 * Must return at least two entries; bind reads indexes 0 and 1, and any further entries are
	 * ignored.
	 */
	protected abstract String[] lines(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(super.getView(position, convertView, parent), lines(getItem(position)));
	}

	/**
	 * The row must contain views with ids text1 and text2, as both system two-line layouts do.
	 */
	static View bind(View row, String[] texts) {
		((TextView) row.findViewById(android.R.id.text1)).setText(texts[0]);
		((TextView) row.findViewById(android.R.id.text2)).setText(texts[1]);
		return row;
	}
}
