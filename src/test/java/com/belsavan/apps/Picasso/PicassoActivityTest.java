/*
 * Checks what PicassoActivity does across repeated launches, driven by SharedPreferences that the
 * tests preset: the help toast count, the update dialog, and the rate prompt's launch count and
 * first launch date. It also covers the back button's save, exit and cancel choices. It does not
 * extend Phone, so each test calls Phone.start itself, after presetting any preferences it needs.
 */
package com.belsavan.apps.Picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.crashlog.report.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PicassoActivityTest {

	/**
	 * The dialogs use a layout whose content view's first child holds the buttons, so i picks a
	 * button by position, not by id.
	 */
	private static Button button(Dialog dialog, int i) {
		return (Button) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	/**
	 * These are the application's private preference files, which the activity reads by the same
	 * names.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void startShowsTheMainScreenHelpAndUpdateDialog() throws Exception {
		PicassoActivity activity = Phone.start();

		ViewGroup canvas = (ViewGroup) activity.findViewById(R.id.canvas);
		assertTrue(canvas.getChildAt(0) instanceof DrawView);
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6 };
		for (int id : buttons)
			assertTrue(activity.findViewById(id) instanceof ImageView);
		// The app_start toast appears on this first launch.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.app_start)));
		// Starting installs CrashReporter as the default handler for uncaught exceptions.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);

		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		// The second button closes the update dialog and stores done in the file named by
		// update_ver, and a later start then shows no new dialog.
		button(update, 1).performClick();
		assertFalse(update.isShowing());
		assertTrue(prefs(activity.getString(R.string.update_ver)).getBoolean("done", false));
		int shown = ShadowDialog.getShownDialogs().size();
		Phone.start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void helpToastStopsAfterFiveLaunches() throws Exception {
		// With help_num at 4 this start is the fifth, which sets enough, and from then on no toast
		// is shown.
		prefs("app_help").edit().putInt("help_num", 4).commit();
		Phone.start();
		assertTrue(prefs("app_help").getBoolean("enough", false));
		ShadowToast.reset();
		Phone.start();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void ratePromptRemindsOpensTheStorePageOrStopsForGood() throws Exception {
		// Marking the update as done keeps its dialog from showing, so getLatestDialog returns the
		// rate prompt.
		prefs("update_1").edit().putBoolean("done", true).commit();
		// 4 * 24 * 3600 * 1000 gives 345,600,000 ms, four days back from now.
		long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
		// With 6 stored, the next start counts as the seventh launch, more than three days after
		// the first.
		prefs("apprater").edit().putLong("launch_count", 6).putLong("date_firstlaunch", fourDaysAgo).commit();

		Phone.start();
		Dialog rate = ShadowDialog.getLatestDialog();
		// The button at index 2 only closes the prompt, and the next start is expected to show it
		// again.
		button(rate, 2).performClick();
		assertFalse(rate.isShowing());

		PicassoActivity activity = Phone.start();
		rate = ShadowDialog.getLatestDialog();
		// The button at index 1 opens picasso_url with ACTION_VIEW.
		button(rate, 1).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.getString(R.string.picasso_url), store.getDataString());
		assertFalse(rate.isShowing());

		Phone.start();
		// The button at index 3 stores dontshowagain, and a later start shows no more dialogs.
		button(ShadowDialog.getLatestDialog(), 3).performClick();
		assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
		int shown = ShadowDialog.getShownDialogs().size();
		Phone.start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// Four starts from 6 give only 9, because the start made after dontshowagain no longer
		// adds to the count.
		assertEquals(9, prefs("apprater").getLong("launch_count", 0));
	}

	@Test
	public void ratePromptWaitsForSevenLaunchesAndThreeDays() throws Exception {
		prefs("update_1").edit().putBoolean("done", true).commit();
		// This is the seventh launch but on the first day, so there is no prompt.
		prefs("apprater").edit().putLong("launch_count", 6).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
		Phone.start();
		assertEquals(null, ShadowDialog.getLatestDialog());

		// The first launch is long past, but the count of 5 makes this only the sixth launch, so
		// there is still no prompt.
		prefs("apprater").edit().putLong("launch_count", 5).putLong("date_firstlaunch", 1).commit();
		Phone.start();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backOffersSaveExitAndCancel() throws Exception {
		PicassoActivity activity = Phone.start();
		activity.onBackPressed();
		// Negative cancels: the dialog closes and the activity keeps running.
		Phone.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		Phone.press(DialogInterface.BUTTON_POSITIVE);
		// Positive saves and then finishes, leaving exactly one non-empty file in the app folder.
		assertTrue(activity.isFinishing());
		File[] saved = ImageUtils.appDirectory.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);

		// A fresh start empties the picture folder, so the exit check below begins from zero
		// files.
		activity = Phone.start();
		activity.onBackPressed();
		Phone.press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(activity.isFinishing());
		// Neutral finishes without saving anything.
		assertEquals(0, ImageUtils.appDirectory.listFiles().length);
	}
}
