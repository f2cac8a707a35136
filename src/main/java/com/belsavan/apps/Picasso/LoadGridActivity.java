/*
 * Shows saved pictures in a grid. It lists file names from external storage when that is present,
 * otherwise from the internal files path, and sets the thumbnail size to a third of the shorter
 * screen side.
 */
package com.belsavan.apps.Picasso;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;

public class LoadGridActivity extends Activity {

	File directory;
	String[] fileNames;
	private int smallerDimension;
	int thumbnailSize;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loadview);
		if (ImageUtils.isExternalStorage()) {
			directory = new File(ImageUtils.getExternalDirPath(this));
			
		}
		else directory = new File(ImageUtils.getFilesPath());
		// File.list() returns null when the path is not a readable directory.
		fileNames = directory.list();
		if (PicassoActivity.screenWidth < PicassoActivity.screenHeight) smallerDimension = PicassoActivity.screenWidth;
		else smallerDimension = PicassoActivity.screenHeight;
		// For example, a 480 by 800 screen gives 480/3 = 160.
		thumbnailSize = smallerDimension/3;
		GridView gridView = (GridView) findViewById(R.id.gridview);
		LoadGridAdapter adapter = new LoadGridAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));			
		
	}

}
