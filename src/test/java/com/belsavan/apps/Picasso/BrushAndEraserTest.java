/*
 * Drives the brush and eraser dialogs as a user would. A toolbar click makes the activity start a
 * dialog for a result, Phone.answer builds that dialog, and the lambda works its controls. The
 * dialog's result then goes back to the activity. Each test inspects the BrushPaint of the shared
 * DrawView to see what OK applied or what Cancel left alone.
 */
package com.belsavan.apps.Picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrushAndEraserTest extends Phone {
	@Test
	public void brushDialogOkAppliesAndCancelRestores() {
		// button3 starts the brush dialog for a result, and answer takes the next such start, so
		// the click must come first.
		activity.findViewById(R.id.button3).performClick();
		Phone.answer(activity, BrushDialog.class, dialog -> {
			dialog.sprayRadio.performClick();
			dialog.randomCheck.setChecked(true);
			dialog.sizeSeekBar.setProgress(30);
			assertEquals("Brush size: 30", dialog.titleText.getText().toString());
			dialog.okButton.performClick();
		});
		BrushPaint brush = view.getBrush();
		assertEquals(BrushStyle.SPRAY, brush.brushStyle);
		// Spray is expected to use the paint's own spray filter object as its mask filter, and
		// assertSame checks this by identity.
		assertSame(brush.getSprayFilter(), brush.getMaskFilter());
		assertTrue(brush.hasEffect());
		assertEquals(30, brush.getBrushWidth());
		// A width of 30 shows up both as the brush width and as the paint's stroke width.
		assertEquals(30f, brush.getStrokeWidth(), 0);

		activity.findViewById(R.id.button3).performClick();
		Phone.answer(activity, BrushDialog.class, dialog -> {
			// The dialog reopens with the last applied settings, so spray is already checked.
			assertTrue(dialog.sprayRadio.isChecked());
			dialog.glowRadio.performClick();
			dialog.randomCheck.setChecked(false);
			dialog.sizeSeekBar.setProgress(60);
			dialog.cancelButton.performClick();
		});
		// Cancel must leave every field as the first OK set it, even though glow, no random and a
		// width of 60 were chosen.
		assertEquals(BrushStyle.SPRAY, brush.brushStyle);
		assertFalse(brush.isGlowing());
		assertTrue(brush.hasEffect());
		assertEquals(30, brush.getBrushWidth());
		assertSame(brush.getSprayFilter(), brush.getMaskFilter());
	}

	@Test
	public void brushStylesSetTheirFilters() {
		activity.findViewById(R.id.button3).performClick();
		Phone.answer(activity, BrushDialog.class, dialog -> {
			dialog.sizeSeekBar.setProgress(2);
			dialog.glowRadio.performClick();
			// Choosing glow moves the seek bar itself from 2 up to 5.
			assertEquals("glow needs a width of 5", 5, dialog.sizeSeekBar.getProgress());
			assertTrue(dialog.brushView.getBrush().isGlowing());
			dialog.embossRadio.performClick();
			// The style radios are exclusive, so choosing emboss unchecks glow.
			assertFalse(dialog.glowRadio.isChecked());
			assertSame(dialog.brushView.getBrush().getEmbossFilter(), dialog.brushView.getBrush().getMaskFilter());
			dialog.normalRadio.performClick();
			assertNull(dialog.brushView.getBrush().getMaskFilter());
			dialog.sizeSeekBar.setProgress(0);
			// A progress of 0 is raised to 1, the smallest width kept.
			assertEquals(1, dialog.sizeSeekBar.getProgress());
			dialog.okButton.performClick();
		});
		assertEquals(BrushStyle.NORMAL, view.getBrush().brushStyle);
		assertEquals(1, view.getBrush().getBrushWidth());
	}

	@Test
	public void eraserOkErasesWithTheBackgroundAtItsSize() {
		view.setColor(Color.YELLOW);
		activity.findViewById(R.id.button4).performClick();
		Phone.answer(activity, EraserDialog.class, dialog -> {
			// The eraser dialog opens at a width of 20.
			assertEquals(20, dialog.sizeSeekBar.getProgress());
			dialog.sizeSeekBar.setProgress(35);
			dialog.okButton.performClick();
		});
		// After OK the view is in coloured mode and paints with the yellow background set above,
		// at the chosen width of 35.
		assertTrue(view.isColored());
		assertEquals(35f, view.getBrush().getStrokeWidth(), 0);
		assertEquals(Color.YELLOW, view.getBrush().getColor());
	}

	@Test
	public void eraserClearAndCancel() {
		int steps = view.colorHistory.size();
		activity.findViewById(R.id.button4).performClick();
		Phone.answer(activity, EraserDialog.class, dialog -> dialog.cancelButton.performClick());
		// Cancel adds no history entry and leaves isColored false.
		assertFalse(view.isColored());
		assertEquals(steps, view.colorHistory.size());

		activity.findViewById(R.id.button4).performClick();
		Phone.answer(activity, EraserDialog.class, dialog -> dialog.clearButton.performClick());
		// Clear adds one step to colorHistory, and the last canvas operation is a fill with white.
		assertEquals(steps + 1, view.colorHistory.size());
		assertTrue(shadowOf(view.canvas).getDescription().endsWith("draw color " + Color.WHITE));
	}
}
