/*
 * Dialog button handler that saves the current image through the activity and then finishes it,
 * always in that order.
 */
package com.belsavan.apps.Picasso;

import android.content.DialogInterface;

final class SaveAndExitListener implements DialogInterface.OnClickListener {
	final PicassoActivity activity;
	SaveAndExitListener( PicassoActivity a ) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int id) {
		activity.saveImage();
		activity.finish();
		
	}

}
