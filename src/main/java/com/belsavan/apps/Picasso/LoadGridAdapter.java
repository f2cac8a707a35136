package com.belsavan.apps.Picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 *  Adapter for our image files.
 */
public final class LoadGridAdapter extends BaseAdapter {
	/** The grid activity */
	final LoadGridActivity activity;

	private Context context;

	/** Create the grid view adapter */

	public LoadGridAdapter(final LoadGridActivity activity,
			final Context localContext) {
		this.activity = activity;
		this.context = localContext;
	}

	/**
	 * Get the number of images in the folder
	 * 
	 * @return int = number of Pictures in folder
	 */
	@Override
	public final int getCount() {
		// When storage is not ready, or the folder is missing (null fileNames), the grid is empty.
		if (ImageUtils.isStorageReady() && activity.fileNames != null) {
			return activity.fileNames.length;
		} else {
			return 0;
		}
	}

	/**
	 * Get the item at a position
	 * 
	 * @param position
	 *            of the ImageView
	 *
	 * @return the position itself
	 */
	@Override
	public final Object getItem(final int position) {
		// The position serves as both the item and its id, since files are looked up by index in
		// fileNames.
		return position;
	}

	/**
	 * Get the position of the ImageView
	 * 
	 * @param position
	 *            of the ImageView
	 * @return int = position of ImageView
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * Create a new ImageView for each item referenced by the Adapter, showing
	 * a thumbnail of the image.
	 * 
	 * @param position
	 *            of ImageView
	 * @param convertView
	 *            A view to reuse, or null
	 * @param parent
	 *            The Grid View
	 * 
	 * @return View of the specified Picture
	 */
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		/** The new view */
		ImageView view;

		// Recycled views already have their size, padding and scale type; only new views are set
		// up.
		if (convertView != null) {
			view = (ImageView) convertView;
		} else {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(activity
					.thumbnailSize, activity.thumbnailSize));
			view.setAdjustViewBounds(false);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setPadding(8, 8, 8, 8);
		}

		// Runs on every bind, on the calling thread, even for recycled views.
		Bitmap bitmap = ImageUtils.loadScaledBitmap(activity.directory + "/"
				+ activity.fileNames[position], activity.thumbnailSize,
				activity.thumbnailSize);

		// Set view to the bitmap
		view.setImageDrawable(new BitmapDrawable(bitmap));

		return view;
	}
}
