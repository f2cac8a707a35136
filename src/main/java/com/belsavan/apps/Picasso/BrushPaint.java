package com.belsavan.apps.Picasso;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

/**
 * This Paint is used as the brush when the user draws a path. It has a few
 * features that are not available in android.graphics.Paint
 */
public final class BrushPaint extends Paint {
	/** The paint to show the brush on screen */
	public Paint previewPaint;

	/**
	 * This filter provides an emboss effect
	 */
	public MaskFilter embossFilter;

	/** Backing up the mask filter */
	public MaskFilter backupMaskFilter = null;

	/** Current color of the brush */
	public int color = Color.BLACK;

	/**
	 * Get the current color code of the brush
	 */
	public int getBrushColor() {
		return color;
	}

	/**
	 * strokeWidth gets 10 from the instance block below, which runs before the constructor body.
	 */
	int strokeWidth, sprayWidth = 20;

	/** Returns the current width of the brush */
	final int getBrushWidth() {
		return strokeWidth;
	}

	/** Get the spray width */
	final int getSprayWidth() {
		return sprayWidth;
	}

	/** Default width is 10 pixels */
	{
		strokeWidth = 10;
	}

	/**
	 * Copy of color, taken by setSizeAndColor.
	 */
	int savedColor;

	/** Effect and glow flags of the brush, and their saved copies */
	boolean hasEffect, glowing, savedHasEffect, savedGlowing;

	/** Initialize all saved brush attributes to default values */
	{
		hasEffect = false;
		glowing = false;
		savedHasEffect = false;
		savedGlowing = false;
		// Initializers run in source order, so color is already black here.
		savedColor = color;
	}

	/**
	 * Color given together with the last spray width
	 */
	public int pendingColor;

	/**
	 * Get the Paint that draws the path preview. It is white with a derived
	 * stroke width (one-fifth as wide) so you can see the precise location of
	 * the path and still see how the brush will look like.
	 */
	public final Paint getPreviewPaint() {
		return this.previewPaint;
	}

	/**
	 * Set the width of the brush and of the previewed path
	 * 
	 * @param width
	 *            Pixel width of the brush
	 */
	public final void setWidth(final int width) {
		this.strokeWidth = width;
		setStrokeWidth(width);
		// Integer division: widths under 5 give a preview width of 0, which Paint draws as a
		// hairline.
		this.previewPaint.setStrokeWidth(width / 5);
	}

	/**
	 * Get the MaskFilter that makes the embossed path
	 * 
	 * @return MaskFilter - emboss filter for brush
	 */
	public final MaskFilter getEmbossFilter() {
		return this.embossFilter;
	}

	/**
	 * Get the spray filter, which gives the sprayed can effect.
	 * 
	 * @return MaskFilter - spray filter for brush
	 */
	public final MaskFilter getSprayFilter() {
		return this.sprayFilter;
	}

	/**
	 * Does the draw brush contain special effect?
	 * 
	 * @return boolean true iff the brush contains special effect, else false
	 *         iff not
	 */
	public final boolean hasEffect() {
		return this.hasEffect;
	}

	/** Is the brush glowing? */
	public final boolean isGlowing() {
		return glowing;
	}

	/** Spray effects */
	public MaskFilter sprayFilter;

	/**
	 * Defines the current brush mode.
	 */
	BrushStyle brushStyle = BrushStyle.NORMAL;

	BrushStyle savedBrushStyle = BrushStyle.NORMAL;

	/**
	 * Initialize the brush paint with default values, and all previewPaint
	 * resources
	 */
	public BrushPaint() {
		super();

		// Set default brush paint parameters
		setAntiAlias(true);
		setDither(true);
		setColor(this.color);
		setStyle(Paint.Style.STROKE);
		setStrokeJoin(Paint.Join.ROUND);
		setStrokeCap(Paint.Cap.ROUND);
		setStrokeWidth(strokeWidth);
		// backupMaskFilter is still null here, so the brush starts with no filter.
		setMaskFilter(backupMaskFilter);

		/**
		 * Build the preview paint by using a thinner white-colored brush
		 */

		this.previewPaint = new Paint();
		this.previewPaint.setAntiAlias(true);
		previewPaint.setDither(true);
		this.previewPaint.setColor(Color.WHITE);
		this.previewPaint.setStyle(Paint.Style.STROKE);
		this.previewPaint.setStrokeJoin(Paint.Join.ROUND);
		this.previewPaint.setStrokeCap(Paint.Cap.ROUND);
		// With the default width this is 10 / 5 = 2 pixels.
		this.previewPaint.setStrokeWidth(strokeWidth / 5);
		this.previewPaint.setMaskFilter(null);

		// the emboss and spray filters
		this.embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, /* direction matters! */
		0.4f, /* light intensity */
		6, /* distance */
		3.5f /* blur radius */
		);
		// GLOW and SPRAY share this blur filter and differ only by the glowing flag.
		this.sprayFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	}

	/** Check the current brush style, based on its mask filter */
	final void updateBrushStyle() {
		// Glow is checked first because its filter has the same class as the spray filter. Any
		// other filter of a known class maps by class, and an unknown class leaves the style
		// unchanged.
		if (isGlowing()) {
			brushStyle = BrushStyle.GLOW;
		} else if (getMaskFilter() == null) {
			brushStyle = BrushStyle.NORMAL;
		} else if (getMaskFilter().getClass() == embossFilter.getClass()) {
			brushStyle = BrushStyle.EMBOSS;
		} else if (getMaskFilter().getClass() == sprayFilter.getClass()) {
			brushStyle = BrushStyle.SPRAY;
		}
	}

	/**
	 * Restore the saved brush state: style, flags, width, mask filter and
	 * color.
	 */
	public final void restoreSavedState() {
		brushStyle = savedBrushStyle;
		hasEffect = savedHasEffect;
		glowing = savedGlowing;
		// Width and color come from the strokeWidth and color fields, which setSizeAndColor leaves
		// untouched, so its temporary paint values are undone.
		setStrokeWidth(strokeWidth);
		setMaskFilter(backupMaskFilter);
		setColor(color);
	}

	/**
	 * Set the style of the preview paint
	 * 
	 * @param style
	 *            - the new paint style
	 */
	public final void setPreviewStyle(final Paint.Style style) {
		previewPaint.setStyle(style);
	}

	/** Restore the brush color, and when colored the saved effects too */
	public final void restoreState(final boolean colored) {
		// With colored false only the color comes back; width, filter and flags stay as
		// setSizeAndColor left them.
		setColor(this.color);
		if (colored) {
			hasEffect = savedHasEffect;
			glowing = savedGlowing;
			brushStyle = savedBrushStyle;
			setStrokeWidth(strokeWidth);
			setMaskFilter(backupMaskFilter);
		}
	}

	/** Apply the color */
	public final void applyColor(final int colorCode, final boolean colored) {
		// Unlike setSizeAndColor, this also stores the color in the color field. hasEffect is
		// cleared either way.
		setColor(colorCode);

		this.color = colorCode;
		setStrokeWidth(strokeWidth);
		if (colored) {
			glowing = savedGlowing;
			brushStyle = savedBrushStyle;
			setMaskFilter(backupMaskFilter);
		}
		hasEffect = false;
	}

	/**
	 * Need to set the brush size and color
	 * 
	 * @param sprayWidth
	 *            Size to set the spray brush
	 * @param newColor
	 *            Color to use in the brush
	 */
	public final void setSizeAndColor(final int sprayWidth,
			final int newColor) {
		// Style and flags are saved before being cleared, so restoreSavedState or
		// restoreState(true) can bring them back.
		savedBrushStyle = brushStyle;
		savedHasEffect = hasEffect;
		savedGlowing = glowing;
		savedColor = color;
		
		hasEffect = false;
		glowing = false;
		pendingColor = newColor;

		this.sprayWidth = sprayWidth;
		setStrokeWidth(sprayWidth);

		// Must be restored before another call, since a second call would back up the null filter
		// set on the next line.
		backupMaskFilter = getMaskFilter();
		setMaskFilter(null);

		setColor(newColor);
	}
	
	/** Set the brush glow */
	public final void setGlow() {
		// The glowing flag lets updateBrushStyle report GLOW instead of SPRAY for the shared
		// filter.
		glowing = true;
		brushStyle = BrushStyle.GLOW;
		setMaskFilter(sprayFilter);
	}
	
	final void setEmboss() {
		setMaskFilter(embossFilter);
		brushStyle = BrushStyle.EMBOSS;
	}

	final void setSpray() {
		setMaskFilter(sprayFilter);
		brushStyle = BrushStyle.SPRAY;
	}
	
	/** Back to the plain brush in the current color */
	final void resetToNormal() {
		// Leaves the glowing flag as it was, so updateBrushStyle still reports GLOW if it was set.
		setColor(color);
		setMaskFilter(null);
		brushStyle = BrushStyle.NORMAL;
	}
}
