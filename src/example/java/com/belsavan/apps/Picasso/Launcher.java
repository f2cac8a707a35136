/*
 * Finds the main activity the way a home screen does, from the package's launch intent.
 * Robolectric then runs that activity up to a resumed, visible state. The whole window is drawn
 * into a bitmap and written out as a PNG.
 */
package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app in its host: Robolectric launches the activity of the launcher intent, with
 * external storage mounted as on a phone, and a screenshot of the main screen goes to the PNG
 * file that the "png" property names.
 *
 * mvn -q test -Dtest=Launcher -Dpng=target/app.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// This is set before the activity is built, so anything the activity reads while starting
		// sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException right here if the launch component is not an
		// Activity, instead of failing later inside buildActivity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible, so the decor view has been
		// laid out and has a size before it is drawn.
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if that width
		// or height is zero.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// With no png property the file is app.png in the working directory, and
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "app.png"))) {
			// PNG is lossless, so the quality of 100 has no effect here.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
