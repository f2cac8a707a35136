/*
 * Finger-painting view that turns single-pointer touches into smoothed quadratic paths, commits
 * finished strokes into a backing bitmap through canvas, and shows that bitmap over a background
 * color in onDraw. Before a stroke in mode 77, saveState pushes a snapshot of the drawing cache
 * and the background color; undo pops them back and redraws them. A toggleable color picker
 * samples bitmap pixels 100px above the finger, and touches with two or more pointers go to a
 * ScaleGestureDetector whose ScaleListener shares the static scale and zooming fields. The
 * constructor's mode value picks the bitmap size and which paint draws the live path.
 */
package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Xfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.LinkedList;

public final class DrawView extends View implements View.OnFocusChangeListener {

	Bitmap bitmap;
	/**
	 * Static, so every DrawView shares it; saveState replaces it with the latest capture.
	 */
	static Bitmap drawingCache = null;
	Canvas canvas;
	Path path;
	private BrushPaint brush;
	private Paint paint;
	private int mode;
	private boolean colored;
	PickerState picker;
	protected Context context;

	private float lastX, lastY;
	private boolean pendingDot = false;
	protected int color = Color.WHITE;
	/**
	 * Oldest snapshot first; the null pushed in the constructor makes undo clear the canvas
	 * instead of restoring a bitmap.
	 */
	protected LinkedList undoBitmaps;
	protected LinkedList colorHistory;
	/**
	 * Cap on historyCount: 2 when isKindleDevice matches the model, otherwise 6.
	 */
	private static final int maxHistory = ImageUtils.isKindleDevice()? 2:6;

	/**
	 * Raised by saveState and lowered by undo and by ScaleListener.onScaleEnd.
	 */
	int historyCount = 0;
	private boolean dirty = false;

	boolean wasScaleEnabled;
	/**
	 * Set false when a stroke starts in mode 77 and when one ends; ScaleListener.onScaleEnd reads
	 * it to drop the newest undo entry after a pinch.
	 */
	boolean unchanged = true;

	boolean pickingColor = false;
	/**
	 * Pinch zoom is offered only from API 11, where ScaleListener's View.setScaleX and setPivotX
	 * calls exist.
	 */
	boolean scaleEnabled = ImageUtils.isApiAtLeast(11);
	private ScaleGestureDetector scaleDetector;

	/**
	 * Static; set by any multi-pointer event and cleared on the next ACTION_UP, so the rest of a
	 * pinch draws nothing.
	 */
	static boolean zooming = false;
	/**
	 * When true, each accepted move segment goes straight into the bitmap instead of waiting for
	 * ACTION_UP.
	 */
	static boolean liveDraw = false;

	static float scale = 1f;

	static float getScale() {
		return scale;
	}

	static void setScale(float s) {
		scale = s;
	}

	public DrawView(final Context c, int mode) {
		super(c);
		this.context = c;
		undoBitmaps = new LinkedList();
		colorHistory = new LinkedList();
		this.mode = mode;
		// This initial null gives undo a bottom entry that clears the canvas.
		undoBitmaps.add(null);

		brush = new BrushPaint();
		// Mode 77 draws into a screen-sized ARGB bitmap bound to canvas; other modes get a 1x1
		// bitmap and a Canvas with no bitmap attached, and lose pinch zoom.
		if (mode == 77) {
			
			bitmap = Bitmap.createBitmap(PicassoActivity.screenWidth, PicassoActivity.screenHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		} else {
			scaleEnabled = false;
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		 canvas = new Canvas();
		}

		path = new Path();
		paint = new Paint(Paint.DITHER_FLAG);

		// Mode 55 replaces paint with a round white stroke of the brush's spray width; onDraw uses
		// it for the live path.
		if (mode == 55) {

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(brush.sprayWidth);

		}
		// colored is still false during construction, so here only the stroke width is reapplied.
		if (mode == 66) {
			if (colored)
				brush.setColor(brush.color);
			brush.setStrokeWidth(brush.strokeWidth);
		}
		if (scaleEnabled)
			scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
	}

	/**
	 * Requires picker to be non-null, which togglePicker guarantees. The sample sits above the
	 * fingertip so the finger does not hide it; a touch at y=250 reads pixel row 150, and touches
	 * within 100px of the top return without changing anything.
	 */
	private void pickColor(float x, float y) {
		// the sampled point sits 100px above the finger
		float sampleY = y - 100;
		if (sampleY < 0)
			return;

		int color = bitmap.getPixel((int) x, (int) sampleY);
		picker.ringPaint.setColor(color);
		picker.pickedColor = color;
		picker.x = x;
		picker.y = y;

	}
	private void drawBitmapAt(Bitmap bitmap, float x, Paint paint) {
		  canvas.drawBitmap(bitmap, x, 0f, paint);
	}
	private void fillCanvas(int color) {
		canvas.drawColor(color);
	}
	protected final void setStrokeWidth(int w) {
		paint.setStrokeWidth(w);
	}

	/**
	 * The mask filter is removed while the layer is drawn so the bitmap is copied without the
	 * brush's blur or emboss, then restored; in colored mode the brush color is reset to the
	 * background color.
	 */
	protected final void drawBitmapLayer(Bitmap b, int x) {
		final MaskFilter m = brush.getMaskFilter();
		brush.setMaskFilter(null);
		drawBitmapAt(b, x, brush);
		invalidate();

		destroyDrawingCache();
		brush.setMaskFilter( m );
		if (colored)
			brush.setColor(color);

	}
	protected final void setBrush(BrushPaint p) {
		brush = p;
	}
	protected final void setColoredMode(boolean add, int width) {
		if (!add)
			colored = false;
		else {
			colored = true;
			brush.setSizeAndColor(width, color);
		}
	}
	protected final void setEmboss() {
		brush.setEmboss();
	}
	protected final void setBrushWidth(final int width) {
		paint.setStrokeWidth(width);
	}
	protected final void resetColorMode() {
		colored = false;
		brush.resetToNormal();
	}
	/**
	 * Fills the whole canvas, erasing every stroke, and records fill as the background color that
	 * onDraw paints and saveState stores.
	 */
	protected final void setColor(int fill) {

		fillCanvas(fill);
		color = fill;
		brush.restoreState(colored);
		invalidate();

	}
	protected final void setSpray() {
		brush.setSpray();
	}
	protected final void setBrushColor(int color) {
		brush.applyColor(color, colored);
	}
	protected final int getColor() {
		return color;
	}
	/**
	 * The id doubles as the request code, so the activity's result callback can tell brush (20)
	 * from eraser (10); other ids do nothing. context must be an Activity for the cast to succeed.
	 */
	protected final void launchSettingsDialog(int id) {
		Intent intent;
		switch (id) {
		case 20:
			intent = new Intent(context, BrushDialog.class);

			((Activity) context).startActivityForResult(intent, id);
			break;

		case 10:
			intent = new Intent(context, EraserDialog.class);
			((Activity) context).startActivityForResult(intent, id);

			break;
		}
	}
	protected final void reloadBrush() {
		brush.updateBrushStyle();
	}

	protected final int getBrushColor() {
		return brush.getBrushColor();

	}

	public final Xfermode clearXfermode() {
		return brush.setXfermode(null);
	}

	public final void resetAlpha() {
		brush.setAlpha(255);
	}
	/**
	 * Pops the newest snapshot. A null entry calls clearCanvas, which itself calls saveState and
	 * so pushes a new entry. Otherwise the snapshot is painted over the canvas with the mask
	 * filter off, and the background color saved with it is restored.
	 */
	final public void undo() {
		if (!undoBitmaps.isEmpty()) {
			final Bitmap b = ((Bitmap) undoBitmaps.removeLast());
			if (b == null)
				clearCanvas();
			else {
				final MaskFilter m = brush.getMaskFilter();
				brush.setMaskFilter(null);
				drawBitmapAt(b, 0, brush);
				invalidate();
				destroyDrawingCache();
				brush.setMaskFilter(m);
				color = (Integer) colorHistory.removeLast();
				if (colored)
					brush.setColor(color);
				historyCount--;
			}
		}
	}
	/**
	 * destroyDrawingCache before getDrawingCache forces a fresh capture of what is on screen now;
	 * when no cache is available only the color is recorded.
	 */
	final public void saveState() {
		if (getDrawingCache() != null) {
			destroyDrawingCache();
			drawingCache = getDrawingCache();
			undoBitmaps.add(Bitmap.createBitmap(drawingCache));
		}

		colorHistory.add(new Integer(color));
		historyCount++;
		// With maxHistory 6, the seventh save drops the oldest entry from each list, which at
		// first is the constructor's null.
		if (historyCount > maxHistory) {
			undoBitmaps.remove();
			colorHistory.remove();
			historyCount--;
		}
	}

	/**
	 * State is saved first so the clear can be undone; the canvas is then refilled with the
	 * background color, and the brush's stored color and width are reapplied.
	 */
	protected final void clearCanvas() {
		saveState();

		fillCanvas(color);
		brush.setColor(brush.getBrushColor());
		brush.setStrokeWidth(brush.getBrushWidth());
		invalidate();
		colored = false;

	}

	protected final boolean isColored() {

		return colored;
	}

	protected final BrushPaint getBrush() {
		return brush;
	}

	/**
	 * Entering picker mode turns pinch zoom off and remembers its previous value so leaving can
	 * restore it; each toggle starts a fresh PickerState.
	 */
	protected final void togglePicker() {
		pickingColor = !pickingColor;
		if (pickingColor) {
			wasScaleEnabled = scaleEnabled;
			scaleEnabled = false;
		} else {
			scaleEnabled = wasScaleEnabled;
		}
		picker = new PickerState();

	}

	/**
	 * Layers are drawn in this order: background, bitmap, then either the picker reticle or the
	 * in-progress path. The reticle is centred 100px above the finger to match pickColor's sample
	 * point. Its ring has radius 100, with outline circles at 100 ± ringSize/2, which is 80 and
	 * 120 for the default ringSize of 40.
	 */
	@Override
	protected final void onDraw(final Canvas screen) {
		if (mode == 55)
			screen.drawColor(Color.BLACK);

		else
			screen.drawColor(color);
		screen.drawBitmap(bitmap, 0, 0, paint);
		if (pickingColor && picker != null) {
			float y = picker.y - 100;
			// Returning here also skips drawing the live path while the picker is near the top
			// edge.
			if (y < 0)
				return;
			screen.drawLine(picker.x - picker.radius, y, picker.x + picker.radius, y, picker.outlinePaint);
			screen.drawLine(picker.x, y - picker.radius, picker.x, y + picker.radius, picker.outlinePaint);
			screen.drawCircle(picker.x, y, 100, picker.ringPaint);
			screen.drawCircle(picker.x, y, 100 + picker.ringSize / 2, picker.outlinePaint);
			screen.drawCircle(picker.x, y, 100 - picker.ringSize / 2, picker.outlinePaint);
		} else if (mode == 55)
			screen.drawPath(path, paint);
		else {

			screen.drawPath(path, brush);
			if (brush.isGlowing())
				screen.drawPath(path, brush.getPreviewPaint());

		}

	}
	@Override
	public final void onFocusChange(View v, boolean gainFocus) {
		invalidate();
	}
	@Override
	protected final void onSizeChanged(int w, int h, int w0, int h0) {
		super.onSizeChanged(w, h, w0, h0);
	}

	/**
	 * Returns true so the view keeps receiving MOVE and UP events for the gesture.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		if (scaleEnabled && event.getPointerCount() > 1) {

			zooming = true;
			invalidate();
			scaleDetector.onTouchEvent(event);
		} else
			switch (event.getAction()) {
			case (MotionEvent.ACTION_DOWN):
				if (!zooming) {
					if (pickingColor) {
						pickColor(x, y);
						invalidate();
						break;
					}
					// Stays true until a move arrives; if it is still true at ACTION_UP, a filled
					// dot is stamped.
					pendingDot = true;
					// Only mode 77 records an undo snapshot at the start of a stroke.
					if (mode == 77) {
						unchanged = false;

						saveState();
					}
					if (brush.hasEffect()) {

						// Effect brushes get a new random opaque color for each stroke;
						// (int)(Math.random()*255) gives each channel a value from 0 to 254.
						int c = Color.argb(255, (int) (Math.random() * 255d), (int) (Math.random() * 255d), (int) (Math.random() * 255d));

						brush.setColor(c);
						brush.color = c;
					}

					path.reset();
					path.moveTo(x, y);
					lastX = x;
					lastY = y;
					PicassoActivity.clearSavedPath();
					invalidate();
				}
				break;

			case (MotionEvent.ACTION_MOVE):
				if (!zooming) {
					if (pickingColor) {
						pickColor(x, y);
						invalidate();
						break;
					}

					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);

					float midX = (lastX + x) / 2;
					float midY = (lastY + y) / 2;
					pendingDot = false;
					// Moves under 4px on both axes are ignored, and lastX/lastY are left
					// unchanged, so small jitters add up until one axis reaches 4px.
					if (dx >= 4 || dy >= 4) {

						// The previous point is the control point and the midpoint the end, which
						// smooths joints between segments.
						path.quadTo(lastX, lastY, midX, midY);
						lastX = x;
						lastY = y;
						if (liveDraw) {
							canvas.drawPath(path, brush); // buffers
																// the path
							path.reset(); // resets the path
							// Restarting at the midpoint lets the next quadTo continue exactly
							// where the flushed piece ended.
							path.moveTo(midX, midY);
						}

					}

					invalidate();
				}

				break;

			case MotionEvent.ACTION_UP:
				// An ACTION_UP that ends a pinch discards the partial path instead of committing
				// it.
				if (zooming) {
					zooming = false;
					path.reset();
					invalidate();
				} else if (pickingColor) {
					pickColor(x, y);
					setBrushColor(picker.pickedColor);
					togglePicker();
					invalidate();
				} else {
					// a tap without movement draws a dot
					if (pendingDot) {

						// A radius of half the stroke width makes the dot as wide as a line; the
						// style goes back to STROKE afterwards so later paths are not filled.
						brush.setStyle(Paint.Style.FILL);
						canvas.drawCircle(lastX, lastY, brush.strokeWidth / 2, brush);

						brush.setStyle(Paint.Style.STROKE);
						if (brush.isGlowing()) {
							brush.setPreviewStyle(Paint.Style.FILL);
							canvas.drawCircle(lastX, lastY, brush.strokeWidth / 5, brush.getPreviewPaint());

							brush.setPreviewStyle(Paint.Style.STROKE);

						}

					}
					// The path ends at the last accepted point, is drawn into the bitmap, and is
					// then reset so onDraw no longer shows it as live.
					path.lineTo(lastX, lastY);
					canvas.drawPath(path, brush);

					if (brush.isGlowing()) {
						canvas.drawPath(path, brush.getPreviewPaint());
					}

					path.reset();
					unchanged = false;
					invalidate();

				}
				break;
			}
		return true;
	}
}
