/*
 * Runnable posted to give focus to a DecodeModeDialog row after layout: kind 0 focuses the hard
 * row, and any other kind focuses the soft row.
 */
package dialogs;

public final class DecodeModeFocusRunnable implements Runnable {

	public final DecodeModeDialog dialog;

	public final int kind;

	public DecodeModeFocusRunnable(DecodeModeDialog decodeDialog, int kindNo) {
		kind = kindNo;
		dialog = decodeDialog;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0:
			dialog.hardLayout.requestFocus();
			break;
		default:
			dialog.softLayout.requestFocus();
			break;
		}
	}
}
