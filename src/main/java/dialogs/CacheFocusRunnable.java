/*
 * Runnable that is posted to move focus inside a CacheSettingDialog: kind 0 focuses the enable
 * row, and any other kind focuses the disable row.
 */
package dialogs;

public final class CacheFocusRunnable implements Runnable {

	public final CacheSettingDialog cacheDialog;

	public final int kind;

	public CacheFocusRunnable(CacheSettingDialog dialog, int kindNo) {
		kind = kindNo;
		cacheDialog = dialog;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0:
			cacheDialog.enableLayout.requestFocus();
			break;
		default:
			cacheDialog.disableLayout.requestFocus();
			break;
		}
	}
}
