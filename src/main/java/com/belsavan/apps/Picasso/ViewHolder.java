package com.belsavan.apps.Picasso;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row in the load/save list
 */
final class ViewHolder {
	/** Icon of the row */
	public ImageView icon;
	
	/** Label of the row */
	public TextView label;
}
