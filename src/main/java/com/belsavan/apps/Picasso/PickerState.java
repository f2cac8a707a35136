/*
 * Mutable state for the color-picker reticle: finger position, crosshair half-length, ring stroke
 * width, last sampled color, and the two paints DrawView draws it with.
 */
package com.belsavan.apps.Picasso;

import android.graphics.Color;
import android.graphics.Paint;

public final class PickerState {

	PickerState() {
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setDither(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeJoin(Paint.Join.ROUND);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		// Field initializers run before this constructor body, so ringSize is already 40 here and
		// the ring stroke is 40px wide.
		ringPaint.setStrokeWidth(ringSize);
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setDither(true);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeJoin(Paint.Join.ROUND);
		outlinePaint.setStrokeCap(Paint.Cap.ROUND);
		outlinePaint.setStrokeWidth( 5 );
		outlinePaint.setColor(Color.GRAY);
		
	}
float x,y;
float radius = 20;
int ringSize = 40;
/**
 * Opaque white until pickColor samples a pixel.
 */
int pickedColor = 0xFFFFFFFF;
Paint ringPaint, outlinePaint;
}
