/*
 * Deferred selection step for a playback page's lists, run on a KindHolder. Kind 0 restores a kind
 * item's background and reselects the adapter's selected kind; any other kind scrolls the item
 * list back to position 0.
 */
package playback.handlers;

import com.models.playback.PlaybackPage;

import dream.cr.R;

public final class KindSelectRunnable implements Runnable {

	public final PlaybackPage.KindHolder holder;

	public final int kind;

	public KindSelectRunnable(PlaybackPage.KindHolder kindHolder, int kindNo) {
		kind = kindNo;
		holder = kindHolder;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0:
			// Each list is checked for null first, so running after the page has dropped its views
			// does nothing.
			if (PlaybackPage.getKindList(holder.page) != null) {
				if (PlaybackPage.getKindItemHolder(holder.page) != null) {
					PlaybackPage.getKindItemHolder(holder.page).itemView
							.setBackgroundResource(R.drawable.playback_kind_item_bg);
				}
				PlaybackPage.getKindList(holder.page).setSelection(
						PlaybackPage.getKindAdapter(holder.page).selectedPosition);
			}
			break;
		default:
			if (PlaybackPage.getItemList(holder.page) != null) {
				PlaybackPage.getItemList(holder.page).setSelection(0);
			}
			break;
		}
	}
}
