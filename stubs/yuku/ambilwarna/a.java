package yuku.ambilwarna;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library's dialog with an eyedropper: as f, with a third button
 * that closes the dialog and hands the listener's a() the request to pick from the screen.
 */
public class a extends f {

	public a(Context context, int color, final e listener) {
		super(context, color, listener);
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Eyedropper", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				listener.a();
			}
		});
	}
}
