package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on grid item
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	/** The grid activity */
	final LoadGridActivity activity;

	/** "Listen" to the selection of a grid item */
	GridItemClickListener(final LoadGridActivity activity) {
		this.activity = activity;
	}

	@Override
	/** The grid item was selected, so we will load the selected file */
	public final void onItemClick(final AdapterView parent, final View v,
			final int position, final long id) {
		Intent i = new Intent();
		// Returns only the file name. The request 30 handler rebuilds the full path and looks up
		// the background color.
		i.putExtra("fileName", this.activity.fileNames[position]);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
