/*
 * View click handler that stores the dont-show-again flag as true through the given preferences
 * editor, then dismisses the dialog.
 */
package com.belsavan.apps.Picasso;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainListener implements android.view.View.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	DontShowAgainListener( SharedPreferences.Editor e, Dialog d ) {
		editor = e; dialog = d;
	}
	public final void onClick(View v) {
		  // A null editor skips the write, but the dialog is still dismissed.
		  if( editor != null ) {
	    	        	editor.putBoolean( ImageUtils.DONT_SHOW_AGAIN_PROPERTY, true);
	    	        	editor.commit();
	    	        }
	         dialog.dismiss();
		
	}

}
