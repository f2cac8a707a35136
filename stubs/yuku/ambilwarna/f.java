package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour-picker library's dialog, which no registry here serves. c() shows a
 * dialog that starts at the given colour, whose red, green and blue sliders change it; OK hands
 * the chosen colour to the listener, Cancel changes nothing.
 */
public class f implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {

	final AlertDialog dialog;
	private final m listener;
	private final SeekBar[] sliders = new SeekBar[3];
	private final View preview;
	private int color;

	public f(Context context, int color, m listener) {
		this.listener = listener;
		this.color = color;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		preview = new View(context);
		preview.setMinimumHeight(80);
		preview.setBackgroundColor(color);
		layout.addView(preview);
		int[] channels = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < sliders.length; i++) {
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			sliders[i].setProgress(channels[i]);
			layout.addView(sliders[i]);
		}
		for (SeekBar slider : sliders)
			slider.setOnSeekBarChangeListener(this);
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).create();
	}

	/** Shows the dialog */
	public void c() {
		dialog.show();
	}

	/** OK */
	public void onClick(DialogInterface d, int which) {
		listener.a(color);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		color = Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
		preview.setBackgroundColor(color);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
