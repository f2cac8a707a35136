/*
 * Shows one of three icon lists, chosen by the intent's "which" extra. "load" gives two load
 * sources, "saveOrShare" gives four rows, and any other value or no extra gives the four app
 * entries. In load or save/share mode a click returns the choice through setResult; in the main
 * list it opens that row's web page.
 */
package com.belsavan.apps.Picasso;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

public class MyListActivity extends ListActivity {

	int[] listIcons;

	int[] pageUrls;

	/**
	 * Both flags are set from the "which" extra, and at most one can be true because the value is
	 * compared with two different strings.
	 */
	boolean loadMode = false;

	boolean saveShareMode = false;

	private void resetModes() {
		loadMode = false;
		saveShareMode = false;
	}

	int[] mainIcons = { R.drawable.picasso_kaleidoscope_icon,

			R.drawable.picasso_scratch_icon,

			R.drawable.picasso_mirror_icon,

			R.drawable.picasso_kids_icon, };

	int[] loadIcons = {
			R.drawable.picasso_icon, R.drawable.photo,

	};

	int[] saveIcons = { R.drawable.load, R.drawable.save, R.drawable.share,
			R.drawable.picasso,

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			String which = b.getString("which");
			if (which != null) {
				loadMode = (which.equals("load"));
				saveShareMode = (which.equals("saveOrShare"));
			}
		}

		String[] rowTitles = { getResources().getString(
				R.string.picasso_kaleidoscope_name), getResources().getString(
				R.string.picasso_scratch_name), getResources().getString(
				R.string.picasso_mirror_name), getResources().getString(
				R.string.picasso_kids_name), };

		// pageUrls matches the four main titles by index and is read only in the main mode.
		pageUrls = new int[] { R.string.picasso_kaleidoscope_url,
				R.string.picasso_scratch_url, R.string.picasso_mirror_url,
				R.string.picasso_kids_url, };

		if (loadMode)
			rowTitles = new String[] { getResources().getString(
					R.string.load_from_picasso), getResources().getString(
					R.string.load_from_gallery), };
		else if (saveShareMode)
			rowTitles = new String[] { getResources().getString(R.string.load),
					getResources().getString(R.string.save),
					getResources().getString(R.string.share),
					getResources().getString(R.string.more_picasso), };

		// The icons and the titles are chosen by the same mode test, so each list has as many
		// icons as titles: 4, 2 or 4.
		listIcons = mainIcons;
		if (loadMode)
			listIcons = loadIcons;
		else if (saveShareMode)
			listIcons = saveIcons;

		setListAdapter(new RowAdapter(this, rowTitles, listIcons));

	}

	@Override
	public void onDestroy() {
		loadMode = false;
		saveShareMode = false;
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView listView, View v, int position,
			long id) {
		if (loadMode) {
			Intent returnData = new Intent();
			returnData.putExtra("loadFrom",
					(position == 0) ? 11 : 22);
			setResult(RESULT_OK, returnData);
			resetModes();
			finish();
		} else if (saveShareMode) {
			Intent returnData = new Intent();
			// The raw row index is returned, 0 to 3, in the order load, save, share, more.
			returnData.putExtra("saveOrShare",
					position);
			setResult(RESULT_OK, returnData);
			resetModes();
			finish();
		} else {
			resetModes();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getResources().getString(pageUrls[position])));
			startActivity(i);
			finish();
		}

	}

}
