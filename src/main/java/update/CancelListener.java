package update;

import android.content.DialogInterface;

/**
 * Cancel button of the update prompt: closes the dialog, nothing is installed.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

	/**
	 * Holds no state, so one instance serves every dialog.
	 */
	public static final CancelListener instance = new CancelListener();

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
