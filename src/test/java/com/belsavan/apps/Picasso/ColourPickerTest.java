/*
 * Covers the two colour dialogs opened from the toolbar: button1 sets the background and button2
 * the brush colour. In both, Phone.choose moves the red, green and blue sliders and presses OK.
 * The neutral button of the brush dialog turns on picking a colour from the picture by touch.
 */
package com.belsavan.apps.Picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourPickerTest extends Phone {
	private void touch(int action, float x, float y) {
		Phone.touch(view, action, x, y);
	}

	@Test
	public void backgroundColourFillsTheCanvas() {
		activity.findViewById(R.id.button1).performClick();
		Phone.choose(Color.rgb(10, 120, 200));
		assertEquals(Color.rgb(10, 120, 200), view.getColor());
		// The fill shows up as the last draw color entry in the shadow canvas description.
		assertTrue(shadowOf(view.canvas).getDescription()
				.endsWith("draw color " + Color.rgb(10, 120, 200)));
	}

	@Test
	public void brushColourAndEyedropper() {
		activity.findViewById(R.id.button2).performClick();
		Phone.choose(Color.BLUE);
		assertEquals(Color.BLUE, view.getBrush().getBrushColor());
		assertEquals(Color.BLUE, view.getBrush().getColor());

		activity.findViewById(R.id.button2).performClick();
		Phone.press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(view.pickingColor);
		// The whole bitmap is made green, so any point touched reads back green.
		view.bitmap.eraseColor(Color.GREEN);
		touch(MotionEvent.ACTION_DOWN, 50, 250);
		touch(MotionEvent.ACTION_MOVE, 60, 260);
		// The colour is sampled while the finger moves, before it lifts.
		assertEquals(Color.GREEN, view.picker.pickedColor);
		touch(MotionEvent.ACTION_UP, 60, 260);
		assertFalse(view.pickingColor);
		assertEquals(Color.GREEN, view.getBrush().getBrushColor());
		// Picking draws nothing, so no path reaches the canvas.
		assertEquals(0, shadowOf(view.canvas).getPathPaintHistoryCount());
	}
}
