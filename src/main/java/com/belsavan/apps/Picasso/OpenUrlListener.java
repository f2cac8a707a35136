/*
 * View click handler that opens the picasso_url string resource in whatever app handles
 * ACTION_VIEW, then dismisses the dialog.
 */
package com.belsavan.apps.Picasso;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlListener implements android.view.View.OnClickListener {
	private final Context context;
	private final Dialog dialog;
	
	OpenUrlListener(Context c, Dialog d) {
		context = c;
		dialog = d;
	}
	public final void onClick(View v) {
		 final String url = context.getResources().getString(R.string.picasso_url);
			// If no app can handle the URL, startActivity throws ActivityNotFoundException, and
			// the dialog is then not dismissed.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					 Uri.parse(url)));
					dialog.dismiss();
		
	}
}
