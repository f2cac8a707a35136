/*
 * Runs a one-off media scan of a single file: the constructor connects to the platform scanner
 * service, the connected callback asks it to scan the file with a null MIME type so the type is
 * inferred from the extension, and the completion callback disconnects. Both callbacks arrive
 * asynchronously after the constructor returns.
 */
package com.belsavan.apps.Picasso;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection connection;
        private File file;
        public MediaScanner(Context c, File file ) {
                this.file = file;
                connection = new MediaScannerConnection(c, this);
                connection.connect();
        }
        public final void onMediaScannerConnected()
        {
                connection.scanFile( file.getAbsolutePath(), null);
        }
        public final void onScanCompleted(final String path, final Uri u) {
        	connection.disconnect();
        }
}
