/*
 * Lets the user pick a brush style, a brush size and the random effect on a preview, then either
 * applies the choice to the main drawing view or puts the old settings back. onCreate records the
 * active brush's style, color, glow and effect in the saved* fields and passes the active paint to
 * the preview brushView. It then checks the radio for the recorded style. The radios, the check
 * box and the seek bar change brushView's paint, and minBrushSize is the size floor for the chosen
 * style. OK gives the preview's paint to the active view; cancel writes the recorded values back
 * to the active brush.
 */
package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.MaskFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrushDialog extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	SeekBar sizeSeekBar;
	Button okButton;
	Button cancelButton;
	TextView titleText;
	FrameLayout brushSizeLayout;
	RadioButton normalRadio;
	RadioButton sprayRadio;
	RadioButton embossRadio;
	CheckBox randomCheck;
	RadioButton glowRadio;
	/**
	 * Recorded in onCreate and written back on cancel. When the drawing view is in colored mode,
	 * these values come from the brush's saved* fields.
	 */
	BrushStyle savedBrushType;
	DrawView brushView;
	int savedBrushColor;
	boolean savedRandom;
	boolean savedGlowing;
	/**
	 * The main activity's mask filter when the dialog opened; cancel reapplies it outside colored
	 * mode.
	 */
	MaskFilter maskFilter;
	
	/**
	 * The brush width when the dialog opened; cancel restores it in both branches.
	 */
	private int initialSize;
	private int currentSize;	
	private String sizeLabel;

	/**
	 * Width floor of the chosen style; each dialog starts at 1.
	 */
	private int minBrushSize = 1;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		BrushPaint paint = brushView.getBrush();
		switch(buttonView.getId()) {
		case R.id.checkRandom:
			// The listener is registered before onCreate calls setChecked, so this also runs for
			// that call and starts the preview paint's hasEffect at the recorded value.
			paint.hasEffect = isChecked;
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		DrawView activeDrawView = PicassoActivity.getDrawingView();
		BrushPaint paint = brushView.getBrush();
		switch(v.getId()) {
		case R.id.cancelButtonBrush:
			DrawView currentView = PicassoActivity.getDrawingView();
			BrushPaint p = currentView.getBrush();
			// In colored mode the paint goes back to its spray width, no mask filter and its
			// pending color, with glow and effect off. Only the color and strokeWidth fields take
			// the recorded values.
			if (currentView.isColored()) {
				p.setStrokeWidth(p.sprayWidth);
				p.setMaskFilter(null);
				p.setColor(p.pendingColor);
				p.glowing = false;
				p.hasEffect = false;
				p.color = savedBrushColor;
				p.strokeWidth = initialSize;
				
			}
			else {
				// Outside colored mode, the width, mask filter, style, glow, color and effect all
				// return to their values from onCreate.
				p.setWidth(initialSize);
				p.setMaskFilter(maskFilter);
				p.brushStyle = savedBrushType;
				p.glowing = savedGlowing;
				p.applyColor(savedBrushColor, false);
				p.hasEffect = savedRandom;
			}
			
			
			finish();
			break;
		case R.id.okButtonBrush:
			activeDrawView.setColoredMode(false, 0);
			activeDrawView.setBrush(brushView.getBrush());
			finish();
			break;
		case R.id.radioNormal:
			// Each style click sets the size floor and unchecks the other three radios by hand, so
			// only the clicked one stays checked.
			minBrushSize = 1;
			brushView.resetColorMode();
			embossRadio.setChecked(false);
			sprayRadio.setChecked(false);
			glowRadio.setChecked(false);
			paint.glowing = false;
			break;
		case R.id.radioSpray:
			minBrushSize = 1;
			brushView.setSpray();
			normalRadio.setChecked(false);
			embossRadio.setChecked(false);
			glowRadio.setChecked(false);
			paint.glowing = false;
			break;
		case R.id.radioEmboss:			
			minBrushSize = 1;
			brushView.setEmboss();
			normalRadio.setChecked(false);
			sprayRadio.setChecked(false);
			glowRadio.setChecked(false);
			paint.glowing = false;
			break;
		case R.id.radioGlow:
			// The floor is set before setProgress, so the onProgressChanged call that follows
			// clamps against 5. For example, a size of 3 becomes 5.
			minBrushSize = 5;
			if (sizeSeekBar.getProgress() < minBrushSize) {
				sizeSeekBar.setProgress(minBrushSize);
				
			}
			// Unlike the other styles, glow is applied to the paint directly, not through
			// brushView.
			paint.setGlow();
			normalRadio.setChecked(false);
			sprayRadio.setChecked(false);
			embossRadio.setChecked(false);
			break;
		default:
			break;
		

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Resources resources = getResources();
		sizeLabel = resources.getString(R.string.brush_size);

		setContentView(R.layout.brush);
		BrushPaint currentPaint = PicassoActivity.getDrawingView().getBrush();
		currentSize = currentPaint.getBrushWidth();
		brushView = new DrawView(this, 66);
		brushView.setColor(PicassoActivity.getDrawingView().getColor());
		okButton = (Button) findViewById(R.id.okButtonBrush);
		cancelButton = (Button) findViewById(R.id.cancelButtonBrush);

		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar2);
		brushSizeLayout = (FrameLayout)findViewById(R.id.brushSize);
		normalRadio = (RadioButton) findViewById(R.id.radioNormal);
		sprayRadio = (RadioButton) findViewById(R.id.radioSpray);
		embossRadio = (RadioButton) findViewById(R.id.radioEmboss);
		randomCheck = (CheckBox) findViewById(R.id.checkRandom);
		glowRadio = (RadioButton) findViewById(R.id.radioGlow);
		
		titleText = (TextView)findViewById(R.id.title2);
		titleText.setText(sizeLabel + " " + currentSize);

		// The listeners are registered before the seek bar and check box get their starting
		// values, so those values pass through onProgressChanged and onCheckedChanged.
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sizeSeekBar.setOnSeekBarChangeListener(this);
		normalRadio.setOnClickListener(this);
		sprayRadio.setOnClickListener(this);
		embossRadio.setOnClickListener(this);
		randomCheck.setOnCheckedChangeListener(this);
		glowRadio.setOnClickListener(this);
		brushView.setBrush(currentPaint);
		initialSize = currentSize;
		maskFilter = PicassoActivity.currentMaskFilter();

		if (PicassoActivity.getDrawingView().isColored()) {
			// While the active view is colored, restoreSavedState is called on the preview's paint
			// before the recorded values are read below.
			brushView.getBrush().restoreSavedState();
		}
		
		// The clamp here uses the starting floor of 1; the switch below sets the style's floor.
		sizeSeekBar.setProgress(currentSize);
		
		DrawView drawView = PicassoActivity.getDrawingView();
		BrushPaint brush = PicassoActivity.getDrawingView().getBrush();
		// In colored mode the user's settings sit in the saved* fields, so the values are read
		// from those; otherwise they come from the live fields.
		if (drawView.isColored()) {
			savedRandom = brush.savedHasEffect;
			savedGlowing = brush.savedGlowing;
			savedBrushType = brush.savedBrushStyle;
			savedBrushColor = brush.savedColor;
		}
		else {
			savedRandom = brush.hasEffect;
			savedGlowing = brush.glowing;
			savedBrushType = brush.brushStyle;
			savedBrushColor = brush.color;
		}
		randomCheck.setChecked(savedRandom);
		switch (savedBrushType) {
		case EMBOSS:
			embossRadio.setChecked(true);
			sprayRadio.setChecked(false);
			normalRadio.setChecked(false);
			glowRadio.setChecked(false);
			brushView.setEmboss();
			minBrushSize = 1;
			break;
		case SPRAY:
			sprayRadio.setChecked(true);
			normalRadio.setChecked(false);
			embossRadio.setChecked(false);
			glowRadio.setChecked(false);
			brushView.setSpray();
			minBrushSize = 1;
			break;
		// Glow sets a floor of 5 but, unlike the other cases, calls nothing on brushView.
		case GLOW:			
			minBrushSize = 5;
			sprayRadio.setChecked(false);
			normalRadio.setChecked(false);
			embossRadio.setChecked(false);
			glowRadio.setChecked(true);
			break;
		case NORMAL:
		default:
			minBrushSize = 1;
			normalRadio.setChecked(true);
			embossRadio.setChecked(false);
			sprayRadio.setChecked(false);
			glowRadio.setChecked(false);
			brushView.resetColorMode();
			break;
		}
		brushSizeLayout.addView(brushView);
		
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		BrushPaint brushPaint = brushView.getBrush();
		// Clamps to the current floor. With glow (floor 5), a drag to 2 is pushed to 5, and
		// setProgress re-enters this method with 5; the outer call then also carries on with 5.
		if (progress <= minBrushSize) {
			progress = minBrushSize;
			sizeSeekBar.setProgress(progress);
			
		}
		brushView.setBrushWidth(progress);
		brushPaint.setWidth(progress);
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
