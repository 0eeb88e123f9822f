/*
 * Expandable list adapter that draws groups and their children as two-line rows. Subclasses supply
 * groupLines and childLines; the lists are held as given, so changes show after the owner
 * notifies. Ids are plain positions and hasStableIds is false, so the list never keys rows by id.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Groups and their rows, two lines of text each, over lists that its owner fills and keeps
 * index-aligned: children.get(i) holds the rows of groups.get(i).
 */
public abstract class TwoLineGroupAdapter<G, C> extends BaseExpandableListAdapter {
	private final Context context;
	private final List<G> groups;
	/**
	 * Must have one inner list per group, or getChildrenCount throws for the extra groups.
	 */
	private final List<? extends List<C>> children;

	public TwoLineGroupAdapter(Context context, List<G> groups, List<? extends List<C>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	protected abstract String[] groupLines(G group);

	protected abstract String[] childLines(C child);

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public G getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public C getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Unique only within a group; that suffices while hasStableIds stays false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The expandable layout leaves room for the group indicator, and it still has the text1
		// and text2 views that bind needs.
		return TwoLineAdapter.bind(row(android.R.layout.simple_expandable_list_item_2, convertView, parent),
				groupLines(getGroup(groupPosition)));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return TwoLineAdapter.bind(row(android.R.layout.simple_list_item_2, convertView, parent),
				childLines(getChild(groupPosition, childPosition)));
	}

	private View row(int layout, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, since bind rewrites both of its texts.
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}
}
