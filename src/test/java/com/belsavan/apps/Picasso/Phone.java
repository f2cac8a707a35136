/*
 * Base class for tests that need the app running: a @Before starts PicassoActivity and keeps it
 * and its DrawView in fields. start() is also called directly by tests that relaunch the app.
 * Before each launch it resets storage, the Media provider and the static app state, so every
 * launch begins alike. The static helpers carry out user actions: answering an activity started
 * for a result, picking a list row, pressing a dialog button, choosing a colour with the sliders,
 * and touching a view with one or more pointers.
 */
package com.belsavan.apps.Picasso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs PicassoActivity as a phone does: started as the launcher does, in a fresh process, with
 * external storage mounted at one folder for the whole run (the app's picture folder emptied), a
 * media provider, and the results of the activities it starts handed back to it. Tests that extend
 * it begin with the app started.
 */
abstract class Phone {
	/**
	 * One temp folder serves every start in the process; it is made on first use and then reused,
	 * with only its picture folder emptied.
	 */
	private static File storage;
	PicassoActivity activity;
	DrawView view;

	@Before
	public void startOnPhone() throws Exception {
		activity = start();
		// Read after start returns, once setup has taken the activity through create and resume.
		view = PicassoActivity.getDrawingView();
	}

	static PicassoActivity start() throws Exception {
		if (storage == null)
			storage = Files.createTempDirectory("storage").toFile();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// listFiles returns null when the folder does not exist yet, as on the first run, and the
		// loop condition covers that case.
		File[] pictures = new File(storage, "Picasso").listFiles();
		for (int i = 0; pictures != null && i < pictures.length; i++)
			pictures[i].delete();
		Media.scanned.clear();
		Media.pictures.clear();
		// Registers Media under the MediaStore authority so the app's scan calls and media queries
		// reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		// These static values survive between starts in one process, so they are reset to keep an
		// earlier start in the same test from leaking into this one.
		PicassoActivity.clearSavedPath();
		DrawView.setScale(1f);

		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent gives the activity the same intent it gets when opened from a home
		// screen.
		return Robolectric.buildActivity(PicassoActivity.class, launch).setup().get();
	}

	/** Runs the activity that main started for a result, lets use act on it, and hands main its result. */
	static <T extends Activity> T answer(PicassoActivity main, Class<T> type, Consumer<T> use) {
		// Consumes the next pending start for a result, so each answer must follow exactly one
		// such start by main.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		T other = Robolectric.buildActivity(type, request).setup().get();
		use.accept(other);
		// The result code and intent are whatever the other activity set while use ran, for
		// example after its OK or Cancel was clicked.
		shadowOf(main).receiveResult(request, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		return other;
	}

	/** Picks a row of the MyListActivity that main started for a result */
	static void pickRow(PicassoActivity main, int row) {
		// The click has a null view, and row serves as both position and id.
		answer(main, MyListActivity.class, list -> list.getListView().performItemClick(null, row, row));
	}

	/** Presses a button of the dialog on top */
	static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling the main looper runs anything the click posted before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the open colour picker's sliders to the colour and presses OK */
	static void choose(int color) {
		List<SeekBar> sliders = new ArrayList<SeekBar>();
		// Sliders are gathered depth-first in layout order, and the first three are taken as red,
		// green and blue.
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sliders);
		sliders.get(0).setProgress(Color.red(color));
		sliders.get(1).setProgress(Color.green(color));
		sliders.get(2).setProgress(Color.blue(color));
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private static void collect(View view, List<SeekBar> sliders) {
		if (view instanceof SeekBar)
			sliders.add((SeekBar) view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), sliders);
	}

	/** Touches the view with a pointer at each x, y pair */
	static void touch(View view, int action, float... xy) {
		// xy holds x,y pairs; an odd trailing value is dropped by the integer division.
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow array order, with 0 for the first finger.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// After the coordinates come metaState, buttonState, xPrecision 1, yPrecision 1, deviceId,
		// edgeFlags, source and flags, all zero except the precisions; the event goes straight to
		// the view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
