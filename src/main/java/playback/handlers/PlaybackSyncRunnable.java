/*
 * Deferred sync step on a playback page's selector or kind list. Kind 0 selects the selector's
 * pending index, kind 1 reselects the kind adapter's position, and any other kind refreshes the
 * selector and reselects its current index.
 */
package playback.handlers;

import com.models.playback.PlaybackPage;

public final class PlaybackSyncRunnable implements Runnable {

	public final PlaybackPage.SyncHolder holder;

	public final int kind;

	public PlaybackSyncRunnable(PlaybackPage.SyncHolder syncHolder, int kindNo) {
		kind = kindNo;
		holder = syncHolder;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0:
			if (PlaybackPage.getSelector(holder.page) != null) {
				PlaybackPage.getSelector(holder.page)
						.select(PlaybackPage.getSelector(holder.page).pendingIndex);
			}
			break;
		case 1:
			if (PlaybackPage.getKindList(holder.page) != null
					&& PlaybackPage.getKindAdapter(holder.page) != null) {
				PlaybackPage.getKindList(holder.page).setSelection(
						PlaybackPage.getKindAdapter(holder.page).selectedPosition);
			}
			break;
		default:
			if (PlaybackPage.getSelector(holder.page) != null) {
				PlaybackPage.getSelector(holder.page).refresh();
				// A negative current index, such as -1, is clamped, so position 0 is selected.
				int pos = PlaybackPage.getSelector(holder.page).currentIndex;
				PlaybackPage.getSelector(holder.page).select(
						Math.max(pos, 0));
			}
			break;
		}
	}
}
