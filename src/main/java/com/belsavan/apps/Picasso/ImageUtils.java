/*
 * Static helpers for the app's image files: decoding a downscaled, possibly rotated bitmap, saving
 * JPEGs, turning content and document URIs into file paths, and tracking where files are stored.
 * initStorage sets the static directory and flag fields that saveBitmap, getFilePath and
 * getExternalDirPath read, so it should run before them. The storage state is read once when the
 * class loads, and initStorage branches on that stored value.
 */
package com.belsavan.apps.Picasso;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public final class ImageUtils {

	static File externalDirectory;
	static File appDirectory;
	static boolean storageAvailable = false;
	static boolean externalStorage = false;
	/**
	 * Captured once at class load; initStorage compares against this value rather than querying
	 * again.
	 */
	static String storageState = Environment.getExternalStorageState();
	static boolean storageReady = false;
	static final String DONT_SHOW_AGAIN_PROPERTY = "dontshowagain";
	static final String DONE_PROPERTY = "done";
	/**
	 * initStorage sets this to empty unless storage is mounted writable, and the path builders
	 * then produce paths made from the file_path resource alone.
	 */
	static String externalPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	  /**
	   * A bounds-only decode reads the size first, and halving while w/2 > maxSize picks a
	   * power-of-two inSampleSize. For example, 4000x3000 with maxSize 1024 stops at 2000x1500
	   * with sampleSize 2; with size 800 it is landscape, so scale 0.4 gives 800x600, which is
	   * then rotated to 600x800.
	   */
	  public static Bitmap loadScaledBitmap(String url, int maxSize, int size) {
		  Matrix m = new Matrix();
			BitmapFactory.Options options = new BitmapFactory.Options();
          options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		while (w/2 > maxSize) {
			w/=2;
			h/=2;
			sampleSize*=2;
		}

		float angle = 0; 
		float scale = 1;
		// Landscape images are scaled by width and turned 90 degrees so the long side becomes the
		// height; portrait and square images are scaled by height with no rotation.
		if (w>h) {
			scale = ((float)size / (float)w);
			
			angle = 90;
			
		}	
		else {
			scale = ((float)size / (float)h);
		
			angle = 0;
		}
		
        options.inJustDecodeBounds = false;
        options.inDither = false;
		options.inSampleSize = sampleSize;
		options.inScaled = false; // keeps the decoded bitmap at its native size
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		 // decodeFile returns null for an unreadable or non-image file, and the method then
		 // returns null.
		 Bitmap bp = BitmapFactory.decodeFile(url, options);
     
		// Scale is applied before rotation, and createBitmap's filter flag smooths the resampling.
		m.postScale(scale, scale);
		m.postRotate(angle);
    
    return bp == null ? null: Bitmap.createBitmap(bp, 0, 0, bp.getWidth(),bp.getHeight(),m,true);
	    
	  }
	static String getFilesPath() {
		return "/data/data/com.belsavan.apps.Picasso/files";
	}

	/**
	 * The file is named by the current time in milliseconds plus .jpg and written at JPEG quality
	 * 100, into appDirectory when externalStorage is set, otherwise into private app files. A
	 * toast reports the outcome. The result is an empty string if an exception occurs before the
	 * path is read.
	 */
	static String saveBitmap(Context c, Bitmap b) {
		File file;
		Date d = new Date();
		String n = String.valueOf(d.getTime());
		final String fileName = n + ".jpg";
		FileOutputStream fos;
		String absolutePath = "";
		try {
			
			file = externalStorage ? new File( appDirectory, fileName) : c.getFileStreamPath(fileName);
			if( externalStorage )
     		fos = new FileOutputStream( file );
     else
    	 fos = c.openFileOutput(fileName, Context.MODE_PRIVATE);

			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			absolutePath = file.getAbsolutePath();
			
			fos.flush();
			fos.close();
			// MediaScanner connects and scans in the background so the new file shows up in media
			// queries.
			new MediaScanner(c, file);
			if( externalStorage )

			Toast.makeText(c,
					c.getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
			else Toast.makeText(c, c.getResources().getString(R.string.saved_picasso), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(c,
					c.getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();

			e.printStackTrace();
		}
     return absolutePath;
	}

    /**
     * Document URIs (API 19+) are resolved by provider authority, other content URIs through the
     * _data column, and file URIs by their path. The result is null when no branch applies or the
     * lookup finds nothing.
     */
    public static String getPathFromUri( Context ctx, Uri u ) {
    	String path = null;
    	
    	if( Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(ctx, u)){
    		if( "com.android.externalstorage.documents".equals(u.getAuthority()) ) {
    			final String docId = DocumentsContract.getDocumentId(u);
    			// The document id is split at ':' into volume and relative path, so
    			// "primary:Pictures/a.jpg" becomes the external root plus "/Pictures/a.jpg"; only
    			// the primary volume is mapped.
    			final String[] split = docId.split(":");
    			final String type = split[0];
    			
    			if( "primary".equalsIgnoreCase(type) ) {
    				path = Environment.getExternalStorageDirectory() + "/" + split[1];
    			}
    			
    		}
    		else if ("com.android.providers.downloads.documents".equals( u.getAuthority() ) ) {
    			String id = DocumentsContract.getDocumentId(u);
    			// Recent versions give "raw:" and the file's path, or "msf:" and its media store row.
    			if (id.startsWith("raw:"))
    				return id.substring(4);
    			// The text after "msf:" is a row id in the external Files table.
    			if (id.startsWith("msf:"))
    				return queryDataColumn(ctx, MediaStore.Files.getContentUri("external"), "_id=?", new String[] { id.substring(4) });
    			final Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
    			// Any other id is treated as a numeric download id; Long.valueOf throws
    			// NumberFormatException if it is not one.
    			final Uri downloadsUriIndex = ContentUris.withAppendedId(downloadsUri, Long.valueOf(id) );
    			path = queryDataColumn( ctx, downloadsUriIndex, null, null );
    			
    		}
    		else if( "com.android.providers.media.documents".equals(u.getAuthority())) {
    			String docId = DocumentsContract.getDocumentId(u);
    			final String split[] = docId.split(":");
    			final String type = split[0];
    			// The image, video and audio types pick the matching media table, and the id after
    			// ':' selects the row.
    			Uri contentUri = null;
    			if( "image".equals(type) ) {
    				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;	
    			}
    			else if( "video".equals(type)){
    				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    			}
    			else if( "audio".equals(type))
    				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    			String selection = "_id=?";
    			final String[] selectionArgs = new String[] {
    					split[1]
    			};
    			
    			path = queryDataColumn( ctx, contentUri, selection, selectionArgs );
    		}
    		
    	}
    	else if( "content".equalsIgnoreCase(u.getScheme()) ) {
    		// For this authority the last path segment of the URI is returned as the path.
    		if( "com.google.android.apps.photos.content".equals(u.getAuthority()))
    			path = u.getLastPathSegment();
    		else 
    			path = queryDataColumn(ctx, u, null, null);
    	}
    	else if( "file".equalsIgnoreCase(u.getScheme()) ) {
    		path = u.getPath();
    	}
    	return path;
    	
    }

	/**
	 * Reads the _data column of the first matching row; the result is null when the resolver
	 * returns no cursor or no rows. The finally block closes the cursor even if
	 * getColumnIndexOrThrow throws.
	 */
	private static String queryDataColumn(Context ctx, Uri u, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		String data = null;
		String column = "_data";
		final String[] projection = {
				column
		};
		try {
			cursor = ctx.getContentResolver()
					.query(u, projection, selection, selectionArgs, null);
			
			if (cursor == null)
                return null;
			if (cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
                data = cursor.getString(column_index);
                
			}
		} finally {
			if( cursor != null )
				cursor.close();
		}
		return data;
	}

    /**
     * With external storage the path is externalPath + the file_path resource + "/" + fileName;
     * otherwise it points into the app's private files directory.
     */
    static String getFilePath(Context c, String fileName) {
		if( externalStorage ) {
		return externalPath+ c.getResources().getString(R.string.file_path) + "/" + fileName;
		} else return "/data/data/com.belsavan.apps.Picasso/files/" + fileName;
	}
	/**
	 * Returns the text after the last '/', or the whole string if there is none; String.split
	 * drops trailing empties, so "a/b/" gives "b".
	 */
	static String getFileName(String s) {
		String[] tokens = s.split("/");
		return tokens[tokens.length-1];
	}
	
	/**
	 * When storage is mounted writable, the app directory is created under the external root. When
	 * it is mounted read-only, or not mounted at all, appDirectory is just the file_path resource
	 * and externalPath is cleared; only the unmounted case leaves storageAvailable false and
	 * creates no directory. storageReady becomes true in every case.
	 */
	static void initStorage( Context c) {
		if( Environment.MEDIA_MOUNTED.equals( storageState )) {
			externalStorage = true;
			storageAvailable = true;
			externalDirectory = Environment.getExternalStorageDirectory();
			appDirectory = new File( externalDirectory.getAbsolutePath()+ 
					c.getResources().getString(R.string.file_path)
					
					);
			appDirectory.mkdirs();
			storageReady = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
			appDirectory = new File( c.getResources().getString(R.string.file_path) );
			storageAvailable = true;
			externalStorage = false;
			externalPath = "";
			appDirectory.mkdirs();
			storageReady = true;
		} else {
			externalStorage = false;
			storageAvailable = false;
			appDirectory = new File( c.getResources().getString(R.string.file_path) );
			externalPath = "";
			storageReady = true;
		}
	}
    /**
     * Stores the color under resourceName in the "bgColorMap" preferences; commit writes
     * synchronously.
     */
    static void saveColor(Context c, int color, String resourceName) {
		
		final SharedPreferences s = c.getSharedPreferences("bgColorMap", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = s.edit();
		editor.putInt(resourceName, color);
		editor.commit();
		
	}
    public static boolean isApiAtLeast( int level ) {
    	return Build.VERSION.SDK_INT >= level;
    	
    }
	
	static String getExternalDirPath(final Context c) {
		return externalPath + c.getResources().getString(R.string.file_path);
	}
	static String toFileUri(String path) {
		return "file://" + path;
	}
	static boolean isExternalStorage() {
		return externalStorage;
	}
	static boolean isStorageReady() {
		return storageReady;
	}

	/**
	 * Case-insensitive match of Build.MODEL against two model codes; DrawView uses it to shrink
	 * its undo history.
	 */
	static boolean isKindleDevice() {
		return( Build.MODEL.equalsIgnoreCase("kfjwi") || Build.MODEL.equalsIgnoreCase("kfjwa") );
		
	}

}
