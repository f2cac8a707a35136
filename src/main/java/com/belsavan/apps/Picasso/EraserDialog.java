/*
 * Lets the user choose an eraser width on a seek bar with a live preview and returns the width to
 * the caller. onCreate starts the bar at the active brush's spray width. onProgressChanged keeps
 * eraseSize, the preview and the title in step, and onClick ends the dialog with a result.
 */
package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class EraserDialog extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	SeekBar sizeSeekBar;
	Button okButton;
	Button cancelButton;
	Button clearButton;
	TextView titleText;
	FrameLayout eraseSizeLayout;
	DrawView eraserView;
	private int eraseSize;
	private String sizeLabel;

	@Override
	public void onClick(View v) {
		Intent returnData = new Intent();
		switch(v.getId()) {
		// Cancel still returns RESULT_OK, but with no extra, so only the missing value sets it
		// apart from the other buttons.
		case R.id.cancelButtonErase:
			//do nothing, just quit with no action
			break;
		case R.id.okButtonErase:			
			returnData.putExtra("com.belsavan.apps.Picasso.FromEraserDialog", eraseSize);
			break;
		case R.id.clearButtonErase:
			// Clear sends 0, which OK can never send because the bar is clamped to at least 1.
			returnData.putExtra("com.belsavan.apps.Picasso.FromEraserDialog", 0);
			break;
		default:
			break;
		}
		setResult(RESULT_OK, returnData);
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Resources resources = getResources();
		sizeLabel = resources.getString(R.string.eraser_size);

		setContentView(R.layout.erase);
		eraseSize = PicassoActivity.getDrawingView().getBrush().getSprayWidth();
		okButton = (Button) findViewById(R.id.okButtonErase);
		cancelButton = (Button) findViewById(R.id.cancelButtonErase);
		clearButton = (Button) findViewById(R.id.clearButtonErase);
		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		// The starting value is set before the listener is registered, so it triggers no
		// onProgressChanged call. That call would use titleText and eraserView before they are
		// assigned.
		sizeSeekBar.setProgress(eraseSize);
		eraseSizeLayout = (FrameLayout) findViewById(R.id.eraseSize);
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText(sizeLabel + " " + eraseSize);
		

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		sizeSeekBar.setOnSeekBarChangeListener(this);
		eraserView = new DrawView(this, 55);
		eraseSizeLayout.addView(eraserView);
		
		
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Widths below 1 are pushed back to 1; for example, dragging to 0 leaves eraseSize at 1.
		if (progress <= 1) {
			progress = 1;
			sizeSeekBar.setProgress(progress);
		}
		eraserView.setStrokeWidth(progress);
		eraseSize = progress;
		
		// Show the new size in the title
		titleText.setText(sizeLabel + " " + progress);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
		
	}

}
