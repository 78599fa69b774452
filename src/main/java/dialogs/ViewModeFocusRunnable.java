/*
 * Runnable posted to focus a ViewModeDialog row: kind 0 focuses the soft row, and any other kind
 * focuses the hard row.
 */
package dialogs;

public final class ViewModeFocusRunnable implements Runnable {

	public final ViewModeDialog dialog;

	public final int kind;

	public ViewModeFocusRunnable(ViewModeDialog modeDialog, int kindNo) {
		kind = kindNo;
		dialog = modeDialog;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0:
			dialog.softLayout.requestFocus();
			break;
		default:
			dialog.hardLayout.requestFocus();
			break;
		}
	}
}
