/*
 * Feeds an ExpandableListView whose groups are the year strings in yearsList, in list order, and
 * whose children are the paper names that papersOfYear maps each year to. Every lookup goes from
 * group position to year string and then through the map, so each year in yearsList needs a list
 * in papersOfYear. The shareToUnlock flag is fixed when the adapter is built, so showing the
 * unlocked state needs a new adapter. Until then, only the last group's row comes from the
 * disabled layout.
 */
package com.PeltaRo.PMRFree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The years of a book as groups and their papers as children. Until the user has shared to
 * unlock, the last year is drawn as locked.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> yearsList;
	private HashMap<String, List<String>> papersOfYear;
	private boolean shareToUnlock;

	public ExpandableListAdapter(Context context, List<String> yearsList, HashMap<String, List<String>> papersOfYear, boolean shareToUnlock) {
		this.context = context;
		this.yearsList = yearsList;
		this.papersOfYear = papersOfYear;
		this.shareToUnlock = shareToUnlock;
	}

	@Override
	public int getGroupCount() {
		return yearsList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Position to year to paper list; a year with no entry in the map makes get return null,
		// and size() then throws NullPointerException.
		return papersOfYear.get(yearsList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return yearsList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return papersOfYear.get(yearsList.get(groupPosition)).get(childPosition);
	}

	/** BookShelfActivity compares this id with the last group's position. */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within their group, which
		// matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// With three years and the flag false, only position 2 (count 3 minus 1) is locked; with
		// an empty list no position can match.
		boolean locked = !shareToUnlock && groupPosition == getGroupCount() - 1;
		// A row is inflated on every call and convertView is ignored, so a recycled row built from
		// the other of the two layouts is never handed back for this group.
		View row = LayoutInflater.from(context).inflate(locked ? R.layout.list_group_disable : R.layout.list_group, parent, false);
		TextView header = (TextView) row.findViewById(R.id.lblListHeader);
		header.setText((String) getGroup(groupPosition));
		return row;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		}
		TextView item = (TextView) convertView.findViewById(R.id.lblListItem);
		item.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
