/*
 * Checks ImageUtils against real files written by the JVM. It covers the path lookup for each kind
 * of picked Uri and the app's file names and folders. It also covers thumbnail loading, reading
 * the sample size, scale and rotation from Robolectric's bitmap description.
 */
package com.belsavan.apps.Picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest extends Phone {
	/**
	 * ImageIO writes a real JPEG of the given size into the cache folder, so the decoder sees true
	 * dimensions, and the size in the name keeps files of different sizes apart.
	 */
	private File jpeg(int width, int height) throws Exception {
		File file = new File(activity.getCacheDir(), width + "x" + height + ".jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	@Test
	public void pathsOfPickedPicturesAndSavedFiles() {
		// A file Uri yields its decoded path, with %20 turned back into a space.
		assertEquals("/sdcard/a b.jpg", ImageUtils.getPathFromUri(activity, Uri.parse("file:///sdcard/a%20b.jpg")));
		// For this content authority only the last path segment comes back.
		assertEquals("x.jpg", ImageUtils.getPathFromUri(activity,
				Uri.parse("content://com.google.android.apps.photos.content/1/x.jpg")));
		Uri picked = Uri.parse("content://media/external/images/media/3");
		Media.pictures.put(picked, "/sdcard/DCIM/3.jpg");
		// A media Uri is resolved by querying the Media provider, and with no row for the Uri the
		// result is null.
		assertEquals("/sdcard/DCIM/3.jpg", ImageUtils.getPathFromUri(activity, picked));
		assertNull(ImageUtils.getPathFromUri(activity, Uri.parse("content://media/external/images/media/4")));
		ResolveInfo downloads = new ResolveInfo();
		downloads.providerInfo = new ProviderInfo();
		downloads.providerInfo.authority = "com.android.providers.downloads.documents";
		// DocumentsContract only treats the Uri as a document once a provider for its authority is
		// registered; a raw: id then yields the path that follows raw:.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
		assertEquals("/sdcard/Download/c.jpg", ImageUtils.getPathFromUri(activity, DocumentsContract.buildDocumentUri(
				"com.android.providers.downloads.documents", "raw:/sdcard/Download/c.jpg")));

		assertEquals("b.jpg", ImageUtils.getFileName("/a/b.jpg"));
		assertEquals(Environment.getExternalStorageDirectory() + "/Picasso/1.jpg", ImageUtils.getFilePath(activity, "1.jpg"));
		assertEquals(ImageUtils.appDirectory.getPath(), ImageUtils.getExternalDirPath(activity));
	}

	@Test
	public void thumbnailsAreHalvedThenScaledAndTurnedUpright() throws Exception {
		Bitmap wide = ImageUtils.loadScaledBitmap(jpeg(2000, 1000).getPath(), 400, 200);
		assertTrue(shadowOf(wide).getDescription().endsWith(
				"inSampleSize=4 at (0,0) with width 500 and height 250 using matrix Matrix[pre=[], set={}, post=[scale 0.4 0.4, rotate 90.0]] with filter"));
		assertEquals(100, wide.getWidth());
		assertEquals(200, wide.getHeight());

		Bitmap tall = ImageUtils.loadScaledBitmap(jpeg(300, 600).getPath(), 400, 200);
		// A 300x600 picture is already upright and also ends at 100x200 within the 400 by 200
		// bound.
		assertEquals(100, tall.getWidth());
		assertEquals(200, tall.getHeight());
	}
}
