/*
 * Callback whose a(int) passes the color it receives to the shared drawing view's setColor,
 * refilling the canvas.
 */
package com.belsavan.apps.Picasso;

import yuku.ambilwarna.m;

final class PickerColorListener implements m {
final PicassoActivity activity;
	PickerColorListener( PicassoActivity a ){ 
		activity = a;
	}

	@Override
	public final void a(int c) {
		PicassoActivity.drawingView.setColor( c ); 
		
	}

}
