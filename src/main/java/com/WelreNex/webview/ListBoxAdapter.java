package com.WelreNex.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List box adapter keyed by position; checked positions are stored in checkedIds.
 */
public class ListBoxAdapter extends BaseAdapter {
	static final LogTag log = new LogTag();
	private List<ListBoxItem> items = new ArrayList<ListBoxItem>();
	private boolean multiple;
	Mapper listener; //notified with the position of each changed check box
	
	final Set<Integer> checkedIds = new HashSet<Integer>();

	public final Set<Integer> getCheckedIds() {
		// Callers get a copy, so changing it leaves the adapter untouched.
		return new HashSet<Integer>(checkedIds);
	}
	
	public final void checkItem(int position) {
		checkedIds.add(position);
		notifyDataSetInvalidated(); //results in getView call
	}
	
	public final void uncheckItem(int position) {
		checkedIds.remove(position);
		notifyDataSetInvalidated(); //results in getView call
	}
	
	public final void setListener(Mapper callback) {
		listener = callback;
	}

	public final void setItems(List<ListBoxItem> items, boolean multiple) {
		// Copies the list, so later changes by the caller are not seen.
		this.items = new ArrayList<ListBoxItem>(items);
		this.multiple = multiple;
		notifyDataSetChanged();
	}
		
	public final boolean isMultiple() {
		return multiple;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids come from the items, while the checked set stores positions.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListBoxItem item = items.get(position);
		// A new row is built on every call, ignoring convertView.
		RelativeLayout layout = new RelativeLayout(parent.getContext());
		TextView text = new TextView(parent.getContext());
		text.setText(item.text);
		android.widget.RelativeLayout.LayoutParams tparam = 
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		tparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(text, tparam);
		// Both branches add a non-focusable check box so the row stays clickable; they differ only
		// in listener.
		if (!multiple) {
			CheckBox radioButton = new CheckBox(parent.getContext());
			radioButton.setFocusable(false);
			radioButton.setChecked(checkedIds.contains(position));
			radioButton.setOnCheckedChangeListener(new ItemCheckedListener(this, position));
			android.widget.RelativeLayout.LayoutParams rparam = 
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layout.addView(radioButton, rparam);
		} else {
			CheckBox checkbox = new CheckBox(parent.getContext());
			checkbox.setFocusable(false);
			checkbox.setChecked(checkedIds.contains(position));
			checkbox.setOnCheckedChangeListener(new ItemCheckedRebuildListener(this, position));
			android.widget.RelativeLayout.LayoutParams rparam = 
					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layout.addView(checkbox, rparam);
		}
		return layout;
	}
}
