/*
 * Feeds synthetic touch events to the DrawView through Phone.touch. Results are read from
 * Robolectric's record of canvas calls and from the view's undo lists. Covers strokes and single
 * taps, a random colour per stroke, undo of strokes, fills and clears, the cap on undo history,
 * and two-finger zoom.
 */
package com.belsavan.apps.Picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest extends Phone {
	private void touch(int action, float... xy) {
		Phone.touch(view, action, xy);
	}

	/**
	 * A down, two moves and an up give the path real length, so it is drawn as a path rather than
	 * a dot.
	 */
	private void stroke() {
		touch(MotionEvent.ACTION_DOWN, 20, 150);
		touch(MotionEvent.ACTION_MOVE, 60, 170);
		touch(MotionEvent.ACTION_MOVE, 100, 200);
		touch(MotionEvent.ACTION_UP, 100, 200);
	}

	private ShadowCanvas canvas() {
		return shadowOf(view.canvas);
	}

	@Test
	public void strokesAndTapsDrawOnTheCanvas() {
		// The count is taken first because the list need not be empty when the app starts.
		int steps = view.undoBitmaps.size();
		stroke();
		assertEquals(1, canvas().getPathPaintHistoryCount());
		assertEquals(0, canvas().getCirclePaintHistoryCount());
		assertEquals(steps + 1, view.undoBitmaps.size());
		// The path is emptied once the stroke has been committed to the canvas.
		assertTrue(view.path.isEmpty());

		touch(MotionEvent.ACTION_DOWN, 50, 120);
		// A down and an up at one point with no move is drawn as a circle centred there, with a
		// radius of half the stroke width.
		touch(MotionEvent.ACTION_UP, 50, 120);
		ShadowCanvas.CirclePaintHistoryEvent dot = canvas().getDrawnCircle(0);
		assertEquals(50f, dot.centerX, 0);
		assertEquals(120f, dot.centerY, 0);
		assertEquals(view.getBrush().strokeWidth / 2, dot.radius, 0);
	}

	@Test
	public void randomColourGivesEachStrokeItsOwnColour() {
		// This is the same flag that the brush dialog's random box turns on.
		view.getBrush().hasEffect = true;
		java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			stroke();
			colours.add(canvas().getDrawnPathPaint(i).getColor());
			// Each random colour must be fully opaque, with an alpha of 255.
			assertEquals(255, Color.alpha(canvas().getDrawnPathPaint(i).getColor()));
		}
		assertTrue(colours.size() > 1);
	}

	@Test
	public void undoTakesBackStrokesFillsAndClears() {
		int steps = view.undoBitmaps.size();
		stroke();
		activity.findViewById(R.id.button5).performClick();
		// One undo after one stroke returns the list to its starting size and draws the saved
		// snapshot back at full view size.
		assertEquals(steps, view.undoBitmaps.size());
		String snapshot = "Bitmap (" + view.getWidth() + " x " + view.getHeight() + ")";
		assertTrue(canvas().getDescription().contains(snapshot));

		activity.findViewById(R.id.button1).performClick();
		Phone.choose(Color.RED);
		assertEquals(Color.RED, view.getColor());
		activity.findViewById(R.id.button5).performClick();
		// Undoing the red fill brings back the white background, so colour changes are undoable
		// too.
		assertEquals(Color.WHITE, view.getColor());

		steps = view.undoBitmaps.size();
		activity.findViewById(R.id.button4).performClick();
		Phone.answer(activity, EraserDialog.class, eraser -> eraser.clearButton.performClick());
		assertEquals(steps + 1, view.undoBitmaps.size());
		activity.findViewById(R.id.button5).performClick();
		assertEquals(steps, view.undoBitmaps.size());
	}

	@Test
	public void undoHistoryIsCappedAtSixSteps() {
		for (int i = 0; i < 10; i++)
			stroke();
		// Ten strokes leave only six entries, because the oldest are dropped, and both lists stay
		// the same length.
		assertEquals(6, view.undoBitmaps.size());
		assertEquals(6, view.colorHistory.size());
		// Seven undos for six steps means the last one runs on empty lists and must not throw.
		for (int i = 0; i < 7; i++)
			view.undo();
		assertTrue(view.undoBitmaps.isEmpty());
		assertTrue(view.colorHistory.isEmpty());
	}

	/** One two-finger gesture: the second finger moves from {@code from} to {@code to} px away in eight moves. */
	private void pinch(float from, float to) {
		// The pointer index sits in the action's upper bits, so OR-ing this in marks the second
		// finger for POINTER_DOWN and POINTER_UP.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 200, 100 + from, 200);
		for (int i = 1; i <= 8; i++)
			touch(MotionEvent.ACTION_MOVE, 100, 200, 100 + from + (to - from) * i / 8, 200);
		touch(MotionEvent.ACTION_POINTER_UP | second, 100, 200, 100 + to, 200);
		touch(MotionEvent.ACTION_UP, 100, 200);
	}

	@Test
	public void pinchZoomFollowsTheFingersIsHeldBetweenOneAndTwentyAndLeavesNoUndoStep() {
		int steps = view.undoBitmaps.size();
		pinch(200, 500);
		// A spread from 200 to 500 px should give about 2.5, hence the range of 1.5 to 3.
		assertTrue(view.getScaleX() > 1.5f && view.getScaleX() < 3f);
		for (int i = 0; i < 3; i++)
			pinch(200, 800);
		// Three more wide spreads would pass 20, but the scale stops at 20, and three pinches
		// inward stop at 1.
		assertEquals(20f, view.getScaleX(), 0);
		for (int i = 0; i < 3; i++)
			pinch(800, 200);
		assertEquals(1f, view.getScaleX(), 0);

		// Zooming adds no undo step and draws no path, although the first finger went down as it
		// does for a stroke.
		assertEquals(steps, view.undoBitmaps.size());
		assertEquals(0, canvas().getPathPaintHistoryCount());
	}
}
