package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row adapter in the first load/save screen, that tells
 * the user what to do.
 */
public final class RowAdapter extends ArrayAdapter {
	private final Activity activity;

	private final String[] labels;

	private final int[] icons;

	/** Create the custom ArrayAdapter for the primary load/save buttons */
	public RowAdapter(final Activity activity, final String[] labels,
			final int[] icons) {
		// The labels array sets the row count, so icons must be at least as long as labels.
		super(activity, R.layout.rowlayout, labels);

		this.activity = activity;
		this.labels = labels;
		this.icons = icons;
	}

	/** Fill up the button rows with icons */
	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View rowView = convertView;
		
		ViewHolder viewHolder;

		// New rows are inflated once and their child views cached in a ViewHolder tag; recycled
		// rows reuse the tag and skip findViewById.
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.rowlayout, null, true);

			viewHolder = new ViewHolder();
			viewHolder.label = (TextView) rowView.findViewById(R.id.label_tv);
			viewHolder.icon = (ImageView) rowView
					.findViewById(R.id.icon_iv);

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		viewHolder.label.setText(this.labels[position]);
		viewHolder.icon.setImageResource(this.icons[position]);

		return rowView;
	}
}
