/*
 * Dialog button handler that finishes the owning activity whenever its button is clicked, without
 * saving anything.
 */
package com.belsavan.apps.Picasso;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
final PicassoActivity activity;
	ExitListener( PicassoActivity a ) {
		this.activity = a;
	}

	public final void onClick(DialogInterface dialog, int id) {
        activity.finish();
		
	}
}
