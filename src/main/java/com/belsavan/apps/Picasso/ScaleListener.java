/*
 * Pinch-zoom callbacks for DrawView. They scale the view around the gesture focus, clamping the
 * shared static scale between 1 and 20, and clear the in-progress path when the pinch starts. When
 * the pinch ends they drop the newest undo entry if unchanged is false.
 */
package com.belsavan.apps.Picasso;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	
	final DrawView v;
	
	ScaleListener( DrawView v ) {
		this.v = v;
	}
	
	public final boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		v.setPivotX( detector.getFocusX() );
		v.setPivotY( detector.getFocusY() );
		// For example, a stored scale of 2 and a factor of 1.5 give 3; results below 1 become 1,
		// and results above 20 become 20.
		float s = DrawView.getScale() * scaleFactor;
		if( s < 1 ) s = 1;
		if( s > 20 ) s = 20;
         v.setScaleX( s );
         v.setScaleY( s );
         DrawView.setScale( s );
         
         
		return true;
	}

	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		v.path.reset();
		v.invalidate();
		return true;
		
		
	}

	public final void onScaleEnd(ScaleGestureDetector detector) {
		if( !v.undoBitmaps.isEmpty() && !v.unchanged) {
			v.undoBitmaps.removeLast();
			v.colorHistory.removeLast();
			v.historyCount--;
			v.unchanged = true;
			
		}
		
	}

}
