/*
 * Covers the options menu and the save-or-share list. Save writes a JPEG to the app folder,
 * records its background colour and reports the file to the media scanner. Share sends that JPEG
 * through a chooser. Load either lists the app's own pictures in LoadGridActivity or asks the
 * system for an image, and the more-apps item opens store pages. Menu ids 1 to 4 are save, share,
 * load and more; rows 0 to 3 of the list behind button6 map onto the same four actions.
 */
package com.belsavan.apps.Picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.android.internal.os.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SaveLoadShareTest extends Phone {
	/**
	 * The folder is listed at call time, so the result shows only the files written so far.
	 */
	private File[] saved() {
		return ImageUtils.appDirectory.listFiles();
	}

	@Test
	public void saveWritesAJpegAndRemembersItsBackground() {
		view.setColor(Color.RED);
		shadowOf(activity).clickMenuItem(1);
		// Idling the BackgroundThread looper runs whatever the save posted there before the checks
		// below.
		shadowOf(BackgroundThread.get().getLooper()).idle();

		File[] files = saved();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".jpg"));
		assertTrue(files[0].length() > 0);
		// The background colour is kept in bgColorMap, keyed by file name, and a later load of
		// that file restores it from there.
		assertEquals(Color.RED, activity.getSharedPreferences("bgColorMap", 0).getInt(files[0].getName(), 0));
		assertEquals("file://" + files[0].getAbsolutePath(), PicassoActivity.savedImagePath);
		assertEquals(files[0].getAbsolutePath(), Media.scanned.get(0));
		assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutStorageThePictureGoesToTheAppsFiles() throws Exception {
		// storageState is static app state, so it is set before the start, and in finally it is
		// put back together with externalPath for later tests.
		ImageUtils.storageState = Environment.MEDIA_REMOVED;
		try {
			activity = Phone.start();
			shadowOf(activity).clickMenuItem(3);
			// Row 0 of the load list shows the app's own pictures, and the grid is empty because
			// nothing has been saved yet.
			Phone.pickRow(activity, 0);
			Phone.answer(activity, LoadGridActivity.class,
					grid -> assertEquals(0, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount()));

			// With storage removed, the save still writes a non-empty file at the path in
			// savedImagePath, reports it to the scanner and shows saved_picasso instead of saved.
			shadowOf(activity).clickMenuItem(1);
			shadowOf(BackgroundThread.get().getLooper()).idle();
			File file = new File(Uri.parse(PicassoActivity.savedImagePath).getPath());
			assertTrue(file.length() > 0);
			assertEquals(file.getPath(), Media.scanned.get(0));
			assertEquals(activity.getString(R.string.saved_picasso), ShadowToast.getTextOfLatestToast());
		} finally {
			ImageUtils.storageState = Environment.MEDIA_MOUNTED;
			ImageUtils.externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

	@Test
	public void shareSendsTheSavedJpegAndSavesFirstWhenNothingWasSaved() {
		// Sharing with nothing saved makes the app save first; it then wraps an image/jpeg
		// ACTION_SEND in a chooser, with the new file as the stream.
		shadowOf(activity).clickMenuItem(2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File[] files = saved();
		assertEquals(1, files.length);
		assertEquals(Uri.fromFile(files[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// After an explicit save, share reuses savedImagePath and writes no further file.
		shadowOf(activity).clickMenuItem(1);
		int count = saved().length;
		shadowOf(activity).clickMenuItem(2);
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse(PicassoActivity.savedImagePath), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(count, saved().length);
	}

	@Test
	public void loadFromOwnPicturesRestoresTheBackground() {
		view.setColor(Color.RED);
		shadowOf(activity).clickMenuItem(1);
		// Only one file exists, because start emptied the folder.
		String path = saved()[0].getAbsolutePath();
		// The background is switched to white, so restoring red on load can be seen.
		view.setColor(Color.WHITE);

		shadowOf(activity).clickMenuItem(3);
		Phone.pickRow(activity, 0);
		Phone.answer(activity, LoadGridActivity.class, grid -> {
			GridView thumbnails = (GridView) grid.findViewById(R.id.gridview);
			assertEquals(1, thumbnails.getAdapter().getCount());
			// getView is called with no convertView to check that a thumbnail cell can be built
			// for the saved file.
			assertTrue(thumbnails.getAdapter().getView(0, null, thumbnails) != null);
			thumbnails.performItemClick(null, 0, 0);
		});
		assertEquals(Color.RED, view.getColor());
		// The load fills the canvas with the stored red, then draws the bitmap decoded from the
		// saved file.
		assertTrue(shadowOf(view.canvas).getDescription().endsWith("draw color " + Color.RED + "\nBitmap for file:" + path));
	}

	@Test
	public void loadFromTheGalleryFitsThePictureToTheCanvas() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
		ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Media maps the picked Uri to the file, so the path lookup succeeds.
		Media.pictures.put(picked, picture.getAbsolutePath());

		shadowOf(activity).clickMenuItem(3);
		Phone.pickRow(activity, 1);
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(picked));

		assertEquals(picture.getAbsolutePath(), activity.currentImagePath);
		// A load from the system picker sets the background to black.
		assertEquals(Color.BLACK, view.getColor());
		// halved to 400x200, turned upright and scaled to the canvas height, centred across
		float scale = activity.canvasLayout.getHeight() / 400f;
		int x = (activity.canvasLayout.getWidth() - (int) (scale * 200)) / 2;
		String drawn = shadowOf(view.canvas).getDescription();
		// inSampleSize 2 halves 800x400 to 400x200.
		assertTrue(drawn, drawn.contains("inSampleSize=2 at (0,0) with width 400 and height 200"));
		assertTrue(drawn, drawn.contains("rotate 90.0]] with filter at (" + x + ",0)"));

		// The same file is rewritten as 300x900, which is already tall and so is not turned.
		ImageIO.write(new BufferedImage(300, 900, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		shadowOf(activity).clickMenuItem(3);
		Phone.pickRow(activity, 1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				android.app.Activity.RESULT_OK, new Intent().setData(picked));
		// The scale uses the full 900 px height, so no sampling is expected here, and rotate 0.0
		// confirms that no turn was made.
		scale = activity.canvasLayout.getHeight() / 900f;
		x = (activity.canvasLayout.getWidth() - (int) (scale * 300)) / 2;
		drawn = shadowOf(view.canvas).getDescription();
		assertTrue(drawn, drawn.endsWith("post=[scale " + scale + " " + scale + ", rotate 0.0]] with filter at (" + x + ",0)"));

		// a picture that has no file path leaves the canvas as it was
		shadowOf(activity).clickMenuItem(3);
		Phone.pickRow(activity, 1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		// Comparing the whole description shows that no canvas call was made at all.
		assertEquals(drawn, shadowOf(view.canvas).getDescription());
	}

	@Test
	public void moreAppsOpenTheirStorePages() {
		// Menu id 4 starts MyListActivity with a plain start, so the test builds it from that
		// intent itself.
		shadowOf(activity).clickMenuItem(4);
		Intent more = shadowOf(activity).getNextStartedActivity();
		MyListActivity list = Robolectric.buildActivity(MyListActivity.class, more).setup().get();
		int[] urls = { R.string.picasso_kaleidoscope_url, R.string.picasso_scratch_url, R.string.picasso_mirror_url,
				R.string.picasso_kids_url };
		for (int row = 0; row < urls.length; row++) {
			// Rows 0 to 3 open the four store links in urls, in order.
			list.getListView().performItemClick(null, row, row);
			Intent store = shadowOf(list).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(activity.getString(urls[row]), store.getDataString());
		}
	}

	@Test
	public void saveOrShareListDispatchesLoadSaveShareAndMore() {
		activity.findViewById(R.id.button6).performClick();
		Phone.pickRow(activity, 0);
		// Row 0 starts the load list for a result, with which set to load.
		assertEquals("load", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("which"));

		activity.findViewById(R.id.button6).performClick();
		Phone.pickRow(activity, 1);
		// Row 1 saves at once.
		assertEquals(1, saved().length);

		activity.findViewById(R.id.button6).performClick();
		Phone.pickRow(activity, 2);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		activity.findViewById(R.id.button6).performClick();
		Phone.pickRow(activity, 3);
		// Row 3 starts the more-apps list, with which set to morePicasso.
		assertEquals("morePicasso", shadowOf(activity).getNextStartedActivity().getStringExtra("which"));
	}
}
