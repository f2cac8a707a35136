/*
 * Dialog button handler that cancels the dialog whose button was clicked, keeping a reference to
 * the activity.
 */
package com.belsavan.apps.Picasso;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
final PicassoActivity activity;
CancelListener( PicassoActivity a) {
	activity = a;
}
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
