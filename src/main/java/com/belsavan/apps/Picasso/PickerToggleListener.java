/*
 * Callback pair that forwards to the shared drawing view: a() toggles the color picker, and a(int)
 * sets the brush color.
 */
package com.belsavan.apps.Picasso;

final class PickerToggleListener implements yuku.ambilwarna.e {
final PicassoActivity activity;
 PickerToggleListener( PicassoActivity a ) {
	 activity = a;
 }

	@Override
	public final void a() {
PicassoActivity.drawingView.togglePicker();	
	}

	@Override
	public final void a(int color) {
		PicassoActivity.drawingView.setBrushColor(color);
	}

}
