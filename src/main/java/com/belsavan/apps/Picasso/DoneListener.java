/*
 * View click handler that sets the done flag to true in shared preferences, when an editor was
 * supplied, and then dismisses the dialog.
 */
package com.belsavan.apps.Picasso;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DoneListener implements android.view.View.OnClickListener {
    final PicassoActivity activity;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	DoneListener( PicassoActivity a, SharedPreferences.Editor e, Dialog d ) {
		activity = a;
		editor = e; dialog = d;
	}
	
	public final void onClick(View v) {
	  if( editor != null ) {
    	        	editor.putBoolean( ImageUtils.DONE_PROPERTY, true);
    	        	// commit writes synchronously, so the flag is stored before the dialog closes.
    	        	editor.commit();
    	        }
         dialog.dismiss();
		
	}

}
