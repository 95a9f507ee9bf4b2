/*
 * List adapter that fills alarm log rows and reuses each row's AlarmRowView holder through the
 * view tag.
 */
package com.selletra.z41.gui.comp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.List;

public class AlarmLogAdapter extends ArrayAdapter<AlarmEntry> {
	
	/**
	 * Taken from the application's current activity when the adapter is built.
	 */
	private final LayoutInflater inflater = AppContext.getActivity().getLayoutInflater();
	
	public AlarmLogAdapter(Context context, List<AlarmEntry> alarmEntries) {
		super(context, R.layout.z41dialog_alarm_log_row);
		
		if(alarmEntries != null)
			addAll(alarmEntries);
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are display-only and cannot be selected or clicked.
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		AlarmRowView rowView;

		// A row is inflated and wrapped only once. Recycled views get their holder back from the
		// tag, so only the entry shown changes.
		if(view == null) {
			view = inflater.inflate(R.layout.z41dialog_alarm_log_row, null);
			rowView = new AlarmRowView((ViewGroup) view);
			view.setTag(rowView);
		} else {
			rowView = (AlarmRowView) view.getTag();
		}

		rowView.showEntry(getItem(position));
		
		return view;
	}

}
