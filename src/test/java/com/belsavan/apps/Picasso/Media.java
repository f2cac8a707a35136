/*
 * Answers the app's calls to the media authority with static state that tests fill and read. A
 * scan_file call adds its argument to scanned. A query returns one row holding the path mapped to
 * the Uri in pictures, or no rows at all.
 */
package com.belsavan.apps.Picasso;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's media provider, as far as the app reaches it: it records the files that the media
 * scanner is told of, and answers the file path (_data) of the pictures that the gallery holds.
 */
public class Media extends ContentProvider {
	/**
	 * A copy-on-write list, since saving runs partly on the BackgroundThread looper while tests
	 * read the list.
	 */
	static final List<String> scanned = new CopyOnWriteArrayList<String>();
	/**
	 * Tests fill this map before a lookup, and Phone.start clears it.
	 */
	static final Map<Uri, String> pictures = new HashMap<Uri, String>();

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if ("scan_file".equals(method))
			scanned.add(arg);
		// Returns an empty Bundle whatever the method.
		return new Bundle();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// addRow needs one value per column, so this works only for a one-column projection.
		MatrixCursor rows = new MatrixCursor(projection);
		if (pictures.containsKey(uri))
			rows.addRow(new Object[] { pictures.get(uri) });
		return rows;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Every Uri is reported as JPEG.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
