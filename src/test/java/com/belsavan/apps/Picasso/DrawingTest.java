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
		int steps = view.undoBitmaps.size();
		stroke();
		assertEquals(1, canvas().getPathPaintHistoryCount());
		assertEquals(0, canvas().getCirclePaintHistoryCount());
		assertEquals(steps + 1, view.undoBitmaps.size());
		assertTrue(view.path.isEmpty());

		touch(MotionEvent.ACTION_DOWN, 50, 120);
		touch(MotionEvent.ACTION_UP, 50, 120);
		ShadowCanvas.CirclePaintHistoryEvent dot = canvas().getDrawnCircle(0);
		assertEquals(50f, dot.centerX, 0);
		assertEquals(120f, dot.centerY, 0);
		assertEquals(view.getBrush().strokeWidth / 2, dot.radius, 0);
	}

	@Test
	public void randomColourGivesEachStrokeItsOwnColour() {
		view.getBrush().hasEffect = true;
		java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			stroke();
			colours.add(canvas().getDrawnPathPaint(i).getColor());
			assertEquals(255, Color.alpha(canvas().getDrawnPathPaint(i).getColor()));
		}
		assertTrue(colours.size() > 1);
	}

	@Test
	public void undoTakesBackStrokesFillsAndClears() {
		int steps = view.undoBitmaps.size();
		stroke();
		activity.findViewById(R.id.button5).performClick();
		assertEquals(steps, view.undoBitmaps.size());
		String snapshot = "Bitmap (" + view.getWidth() + " x " + view.getHeight() + ")";
		assertTrue(canvas().getDescription().contains(snapshot));

		activity.findViewById(R.id.button1).performClick();
		Phone.choose(Color.RED);
		assertEquals(Color.RED, view.getColor());
		activity.findViewById(R.id.button5).performClick();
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
		assertEquals(6, view.undoBitmaps.size());
		assertEquals(6, view.colorHistory.size());
		for (int i = 0; i < 7; i++)
			view.undo();
		assertTrue(view.undoBitmaps.isEmpty());
		assertTrue(view.colorHistory.isEmpty());
	}

	@Test
	public void pinchZoomIsHeldBetweenOneAndTwentyAndLeavesNoUndoStep() {
		int steps = view.undoBitmaps.size();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
		touch(MotionEvent.ACTION_MOVE, 100, 200, 500, 200);
		for (int i = 0; i < 6; i++)
			touch(MotionEvent.ACTION_MOVE, 100, 200, 900, 200);
		assertEquals(20f, view.getScaleX(), 0);
		for (int i = 0; i < 8; i++)
			touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 200);
		assertEquals(1f, view.getScaleX(), 0);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
		touch(MotionEvent.ACTION_UP, 100, 200);

		assertEquals(steps, view.undoBitmaps.size());
		assertEquals(0, canvas().getPathPaintHistoryCount());
	}
}
