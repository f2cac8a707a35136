package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

/*
 * Main Picasso screen
 * 
 * Hosts the drawing canvas, listens to the tool buttons and
 * handles the options menu, loading, saving and sharing.
 */
public class PicassoActivity extends Activity implements View.OnClickListener {
	/**
	 * Dimensions of the screen
	 */
	protected static int screenWidth = 480, screenHeight = 854;

	/** Drawing view */
	static DrawView drawingView;

	/** Holding conntainer of views */
	View canvasLayout;

	/** 
	 * Buttons to change colors, brush size, effects and properties (width of brush/eraser) 
	 */
	private ImageView colorButton, brushButton, undoButton, sizeButton,
			effectButton,
			/** Open a selection input chooser to save or share */
			saveButton;

	/**
	 * Filesystem path of the image last loaded; stays empty until an image is loaded.
	 */
	String currentImagePath = "";

	/**
	 * Content Uri returned by the storage chooser (request 3).
	 */
	private Uri pickedImageUri;

	/**
	 * Value of the "loadFrom" extra; 11 opens the catalog grid, any other value opens the storage
	 * chooser.
	 */
	static int loadSource;

	/** Map, of "filename" -> "bg color", for background colors of thumbnails */
	static HashMap bgColors = new HashMap();

	/**
	 * Path to the last saved image, which will be shared via "share" action.
	 * 
	 * If no image was saved, then it will first be saved to storage and then shared.
	 */
	static String savedImagePath = null;

	/**
	 * Context of the current activity
	 */
	Context context;

	/** Called when the user activates the photo chooser */
	private void openLoadDialog() {
		// Request code 40 sends the chosen source back through onActivityResult.
		final Intent loadIntent = new Intent(this, MyListActivity.class);
		loadIntent.putExtra("which", "load");
		startActivityForResult(loadIntent, 40);
	}

	/** Share the image */
	private void shareImage() {
		String shareBody = getResources().getString(R.string.subject);

		// Reuses the last saved file if there is one, otherwise saves now. The new path is not
		// kept in savedImagePath, so each such share saves again.
		String thisImagePath = savedImagePath != null ? savedImagePath
				: saveImage();

		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
		// saveImage returns a file Uri string, so parsing it gives the stream Uri.
		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.parse(thisImagePath));

		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.share_dialog)));
	}

	/** Save the image to local storage*/
	final String saveImage() {
		Toast.makeText(this, getResources().getString(R.string.save_start),
				Toast.LENGTH_SHORT).show();
		// Dropping the cache makes getDrawingCache rebuild from the current drawing instead of
		// returning a bitmap from an earlier save.
		drawingView.destroyDrawingCache();
		String path = ImageUtils.saveBitmap(this, drawingView.getDrawingCache());
		String fileName = ImageUtils.getFileName(path);
		// The background color is stored under the file name, so the catalog load (request 30) can
		// restore it.
		ImageUtils.saveColor(this, drawingView.getColor(), fileName);
		return ImageUtils.toFileUri(path);
	}

	/** Called when user selects to open More Picasso Apps activity */
	private void openMorePicasso() {
		final Intent moreAppsIntent = new Intent(this, MyListActivity.class);
		moreAppsIntent.putExtra("which", "morePicasso");
		startActivity(moreAppsIntent);
	}

	/**
	 * Handles results from other activities.
	 * This is because when we start another activity (for results),
	 * this function is activated when the started activity finishes.
	 * 
	 * @see android.app.Activity#onActivityResult
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with no data, which includes most cancellations, are ignored and never reach
		// super.
		if (data != null) {
			if (resultCode == RESULT_OK) { 	// result = ok
				switch (requestCode) { 						// from which activity did we come from?
				case 40: {
					// Defaults to 11 (catalog) when the extra is missing.
					loadSource = data.getIntExtra("loadFrom", 11);
					if (loadSource == 11) { 	// pick from catalog
						final Intent picIntent = new Intent(this, LoadGridActivity.class);
						startActivityForResult(picIntent, 30);
					} else { 		// pick from storage
						final Intent gallIntent = new Intent();
						gallIntent.setType("image/*");
						gallIntent.setAction(Intent.ACTION_GET_CONTENT);

						startActivityForResult(Intent.createChooser(gallIntent,
								getResources().getString(R.string.select_load)),
								3);
					}
					break;
				}
				case 3: {
					pickedImageUri = data.getData();		// The Uri to the image that was picked

					// The picked Uri is turned into a file path in one of three ways, depending on
					// the platform version.
					if (ImageUtils.isApiAtLeast(19)) {				// base on API
						currentImagePath = ImageUtils.getPathFromUri(context,
								pickedImageUri);
					} else if (VersionUtils.isLegacyVersion()) {
						currentImagePath = pickedImageUri.toString().substring(7)
								.replace("%20", " ");
					} else {
						String[] proj = { MediaStore.Images.Media.DATA };
						// managedQuery ties the cursor to the activity lifecycle, so it is not
						// closed here; at least one row is expected.
						Cursor cursor = managedQuery(pickedImageUri, proj, null,
								null, null);
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						currentImagePath = cursor.getString(column_index);
					}

					if (currentImagePath != null) loadImage(currentImagePath, 0); 	// load image to screen

					// loadImage must run first because it decodes from this path. After that, the
					// picked file is deleted, and so is its folder once empty.
					if (VersionUtils.isLegacyVersion()) { // Remove the picked file and its folder if empty
						File currentImageFile = new File(currentImagePath);
						String parent = currentImageFile.getParent();
						currentImageFile.delete();
						File f = new File(parent);

						if (f.list().length == 0)
							f.delete();
					}

					break;
				}
				case 30: {
					// Reloaded from preferences so that colors saved since startup are seen.
					// Values are cast to Integer, so "bgColorMap" must hold ints.
					bgColors = (HashMap) getSharedPreferences("bgColorMap", MODE_PRIVATE)
							.getAll();
					String fileName = data.getStringExtra("fileName");

					String path = ImageUtils.getFilePath(this, fileName);

					currentImagePath = path;

					int color = 0;
					if (bgColors.containsKey(fileName)) color = (Integer) bgColors
							.get(fileName);
					loadImage(path, color);

					break;
				}
				case 10: {
					// A positive size enables colored mode with that eraser size, and 0 clears the
					// canvas. The -1 default (missing extra) or any negative value does nothing.
					int eraseSize = data.getIntExtra("com.belsavan.apps.Picasso.FromEraserDialog", -1);

					if (eraseSize > 0) {
						drawingView.setColoredMode(true, eraseSize);
					} else if (eraseSize == 0) {
						drawingView.clearCanvas();
					}

					break;
				}

				case 60: {
					// 0 loads, 1 saves, 2 shares and 3 opens more apps. The default 5 matches
					// none. Unlike the menu Save, a save here does not update savedImagePath.
					switch (data.getIntExtra("saveOrShare", 5)) {
					case 0: {
						openLoadDialog();
						break;
					}
					case 1: {
						saveImage();
						break;
					}
					case 2: {
						shareImage();
						break;
					}
					case 3: {
						openMorePicasso();
						break;
					}
					}
					break;
				}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Load bitmap from path */
	private void loadImage(String path, int bgColor) {
		drawingView.saveState();

		// A bgColor of 0 means no color was stored, so the background falls back to black.
		if (bgColor != 0) {
			drawingView.setColor(bgColor);
		} else {
			drawingView.setColor(Color.BLACK);
		}

		int canvasWidth = canvasLayout.getWidth(), canvasHeight = canvasLayout
				.getHeight();

		// scales
		float scale;

		int rotation = 0, scaleDiffX = 0;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image bounds and allocates no pixels.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		int width = options.outWidth, height = options.outHeight;

		int sampleSize = 1;

		// if image is too large, pre-scale down to save memory usuage and avoid heap overflow
		while (width / 2 > canvasWidth) {
			// Halves until the width is at most twice the canvas width. A 4000-wide image on a 480
			// canvas goes to 2000, 1000 and then 500, with a factor of 8.
			width /= 2;
			height /= 2;
			sampleSize *= 2;
		}

		// Landscape images are rotated 90 degrees, so their width is fitted to the canvas height,
		// and scaleDiffX centers the other side. E.g. a 480x800 canvas and 500x375 bounds give
		// scale 1.6, a drawn width of 600 and an offset of (480-600)/2 = -60.
		if (width > height) {
			// try to keep the canvas full size. E.g. height = original canvas height, but width will be less
			scale = (float) canvasHeight / width;
			// image is horizontal; will be roatated later
			scaleDiffX = (canvasWidth - (int) (scale * height)) / 2;
			rotation = 90;
		} else {
			scale = (float) canvasHeight / height;
			scaleDiffX = (canvasWidth - (int) (scale * width)) / 2;
		}

		options.inJustDecodeBounds = false;
		options.inDither = false;
		// Uses the same power-of-two factor as the loop, so the decoded size matches the sizes the
		// scale was computed from.
		options.inSampleSize = sampleSize;
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap m = BitmapFactory.decodeFile(path, options);

		Matrix matrix = new Matrix();
		// Scaling comes before rotating. createBitmap sizes the result to the transformed bounds,
		// so the rotation needs no translation.
		matrix.postScale(scale, scale);
		matrix.postRotate(rotation);

		Bitmap b = Bitmap.createBitmap(m, 0, 0, m.getWidth(), m.getHeight(),
				matrix, true);
		drawingView.drawBitmapLayer(b, scaleDiffX);
	}

	/** Back button pressed, e.g. popup dialog to confirm saving image */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so one of save, exit or cancel must be chosen.
		builder.setMessage(getString(R.string.exit))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.dialog_save),
						new SaveAndExitListener(this))
				.setNeutralButton(getResources().getString(R.string.dialog_exit),
						new ExitListener(this)
				)
				.setNegativeButton(getResources().getString(R.string.dialog_cancel),
						new CancelListener(this)
				);
		builder.create().show();
	}

	/**
	 * Listens to clicked buttons. When one of these buttons are pushed,
	 * we want to disable the current brush, and undo the alpha that it used,
	 * hence the first 2 statements
	 */
	public void onClick(View v) {
		drawingView.clearXfermode(); 	// clear the last Xfermode from previous brushes
		drawingView.resetAlpha(); 		// reset alpha

		switch (v.getId()) {
		case R.id.button1: {
			String helpMsg = getResources().getString(R.string.bg_toast);
			Toast helpMessage = Toast.makeText(this, helpMsg, Toast.LENGTH_SHORT);
			helpMessage.setGravity(Gravity.TOP, helpMessage.getXOffset() / 2, 70);
			helpMessage.show();

			int bgColor = drawingView.getColor();
			drawingView.saveState();

			new yuku.ambilwarna.f(this, bgColor, new PickerColorListener(this))
					.c();

			break;
		}
		case R.id.button2: {
			String helpMsg = getResources().getString(R.string.brush_toast);
			Toast helpMessage = Toast.makeText(this, helpMsg, Toast.LENGTH_SHORT);
			helpMessage.setGravity(Gravity.TOP, helpMessage.getXOffset() / 2, 70);
			helpMessage.show();

			int brushColor = drawingView.getBrushColor();

			new yuku.ambilwarna.a(this, brushColor, new PickerToggleListener(
					this)).c();

			break;
		}

		// The effects dialog (20) reloads the brush first unless colored mode is on; the size
		// dialog (10) does not.
		case R.id.button3: {
			if (!drawingView.isColored())
				drawingView.reloadBrush();
			drawingView.launchSettingsDialog(20);
			break;
		}

		case R.id.button4: {
			drawingView.launchSettingsDialog(10);
			break;
		}
		case R.id.button5: {
			drawingView.undo();
			break;
		}
		case R.id.button6: {

			final Intent saveShareIntent = new Intent(this, MyListActivity.class);
			saveShareIntent.putExtra("which", "saveOrShare");
			// The save/share screen can result in either loading a photo, saving the image, sharing 
			// the last saved image, or opening more Picasso apps
			startActivityForResult(saveShareIntent, 60);

			break;
		}
		}
	}

	/**
	 * Sets up the screen, the start-up dialogs and the tool buttons.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before the content view is set, so it runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Overwrites the 480x854 defaults with the real display size on every create.
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		context = this;

		// register the bug reporter with its API key
		com.crashlog.report.CrashReporter.start(this, getResources().getString(R.string.api_key_bug));

		// Ask the user to rate the app after enough launches, unless declined before
		final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		// Once "dontshowagain" is set, launches stop being counted.
		if (!prefs.getBoolean(ImageUtils.DONT_SHOW_AGAIN_PROPERTY, false)) {
			SharedPreferences.Editor editor = prefs.edit();

			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// 0 means no first launch was recorded, so this launch counts as the first.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Wait at least 7 launches & 3 days until prompting
			if (launch_count >= 7) {
				if (System.currentTimeMillis() >= date_firstLaunch
						+ (259200000L)) { // 3 * 24 * 60 * 60 * 1000

					final Dialog dialog = new Dialog(this);
					dialog.setTitle(getResources().getString(
							R.string.rate_dialog_title));

					LinearLayout ll = new LinearLayout(this);
					ll.setOrientation(LinearLayout.VERTICAL);

					TextView tv = new TextView(this);
					tv.setText(getResources().getString(R.string.rate_dialog_text));
					tv.setWidth(screenWidth / 2);
					tv.setPadding(4, 0, 4, 10);
					ll.addView(tv);

					Button b1 = new Button(this);
					b1.setText(getResources().getString(R.string.rate_picasso));
					b1.setOnClickListener(new OpenUrlListener(this, dialog));
					ll.addView(b1);

					Button b2 = new Button(this);
					b2.setText(getResources().getString(R.string.rate_remind_me));
					b2.setOnClickListener(new DismissListener(dialog));
					ll.addView(b2);

					Button b3 = new Button(this);
					b3.setText(getResources()
							.getString(R.string.rate_no_thanks));
					b3.setOnClickListener(new DontShowAgainListener(editor, dialog));
					ll.addView(b3);

					dialog.setContentView(ll);
					dialog.show();
				}
			}
			// Commits on every counted launch, whether or not the dialog was shown, so the count
			// and the first date persist.
			editor.commit();
		}

		// Show the update dialog for first-time versions
		final SharedPreferences showUpdateScreen = getSharedPreferences(
				getResources().getString(R.string.update_ver), MODE_PRIVATE);
		// The preferences file is named by the update_ver string, so a new value shows this dialog
		// again until "done" is set in it.
		if (!showUpdateScreen.getBoolean(ImageUtils.DONE_PROPERTY, false)) {
			SharedPreferences.Editor editor = showUpdateScreen.edit();

			final Dialog dialog = new Dialog(this);
			dialog.setTitle(getResources().getString(
					R.string.update_dialog_title));

			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);

			TextView tv = new TextView(this);
			tv.setText(getResources().getString(R.string.update_dialog_text));
			tv.setWidth(screenWidth / 2);
			tv.setPadding(4, 0, 4, 10);
			ll.addView(tv);

			Button b1 = new Button(this);
			b1.setText(getResources().getString(R.string.button_ok));
			b1.setOnClickListener(new DoneListener(this, editor, dialog));
			ll.addView(b1);

			dialog.setContentView(ll);
			dialog.show();
		}

		String startMessage = getResources().getString(R.string.app_start);

		SharedPreferences appShowHelp = getSharedPreferences("app_help", MODE_PRIVATE);
		// Do not show keep showing help if enough
		if (!appShowHelp.getBoolean("enough", false)) {
			SharedPreferences.Editor editor = appShowHelp.edit();

			// The help toast appears on the first five launches; the fifth also sets "enough".
			int helps = appShowHelp.getInt("help_num", 0) + 1;

			editor.putInt("help_num", helps);
			if (helps >= 5)
				editor.putBoolean("enough", true);

			Toast.makeText(this, startMessage, Toast.LENGTH_LONG).show();

			editor.commit();
		}

		// Prepare the image storage
		ImageUtils.initStorage(this);

		// Create the ImageViews, each as a button which listenes for onClick clicks
		colorButton = (ImageView) findViewById(R.id.button1);
		brushButton = (ImageView) findViewById(R.id.button2);
		effectButton = (ImageView) findViewById(R.id.button3);
		sizeButton = (ImageView) findViewById(R.id.button4);
		undoButton = (ImageView) findViewById(R.id.button5);
		saveButton = (ImageView) findViewById(R.id.button6);

		// The DrawView is added to this parent, and loadImage takes the canvas size from it.
		canvasLayout = findViewById(R.id.canvas);

		colorButton.setOnClickListener(this);
		brushButton.setOnClickListener(this);
		effectButton.setOnClickListener(this);
		sizeButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// Create the drawing view
		drawingView = new DrawView(this, 77);

		// When saving the image, cache the drawing so that we don't to re-draw from scratch
		drawingView.setDrawingCacheEnabled(true);

		((ViewGroup) canvasLayout).addView(drawingView);

		// Remember the initial canvas state
		drawingView.saveState();
	}

	/** Forget the path of the last saved image */
	public static void clearSavedPath() {
		savedImagePath = null;
	}

	/** Mask filter matching the current brush style */
	static MaskFilter currentMaskFilter() {
		MaskFilter mf = null;

		BrushPaint p = drawingView.getBrush();

		BrushStyle brushStyle = p.brushStyle;
		// GLOW uses the same blur filter as SPRAY; NORMAL has no filter.
		switch (brushStyle) {
		case NORMAL:
			mf = null;
			break;
		case EMBOSS:
			mf = p.getEmbossFilter();
			break;
		case SPRAY:
			mf = p.getSprayFilter();
			break;
		case GLOW:
			mf = p.getSprayFilter();
			break;
		}

		return mf;
	}

	/** Create the default 4 options for the top-right menu */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 1 to 4 are matched in onOptionsItemSelected. All use order 0, so they appear in
		// insertion order.
		menu.add(0, 3, 0, getResources()
				.getString(R.string.load));
		menu.add(0, 1, 0, getResources()
				.getString(R.string.save));
		menu.add(0, 2, 0, getResources().getString(
				R.string.share));

		menu.add(0, 4, 0, getResources().getString(
				R.string.more_picasso));
		return true;
	}

	/** The menu needs no changes before it is shown */
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	/** Handles menu selection */
	public boolean onOptionsItemSelected(MenuItem item) {
		// As in onClick, the current Xfermode and alpha are cleared before any menu action.
		drawingView.clearXfermode();
		drawingView.resetAlpha();
		boolean result = true;
		switch (item.getItemId()) {
		case 1: {
			// Only the menu Save records the path that Share will reuse.
			savedImagePath = saveImage();
			break;
		}
		case 2: {
			shareImage();
			break;
		}
		case 3: {
			openLoadDialog();
			break;
		}
		case 4: {
			openMorePicasso();
			break;
		}
		default: {
			result = super.onOptionsItemSelected(item);
			break;
		}
		}
		return result;
	}

	/** Get the drawing */
	static DrawView getDrawingView() {
		return drawingView;
	}
}
