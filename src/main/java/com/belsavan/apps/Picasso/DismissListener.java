/*
 * View click handler that dismisses the dialog given to its constructor whenever the view is
 * clicked.
 */
package com.belsavan.apps.Picasso;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements android.view.View.OnClickListener {

	private final Dialog dialog;

	DismissListener(Dialog d) {
		dialog = d;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		
	}

}
