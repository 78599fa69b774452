/*
 * Runnable that calls one PlaybackPage action chosen by a kind number. Kind 0 enters full screen,
 * kind 2 runs the scheduled update, kinds 1 and 3 to 6 run the static deferred steps, and any
 * other number runs the deferred cleanup.
 */
package playback.handlers;

import com.models.playback.PlaybackPage;

public final class PlaybackRunnable implements Runnable {

	public final int kind;

	public final PlaybackPage holder;

	public PlaybackRunnable(PlaybackPage page, int funcNo) {
		kind = funcNo;
		holder = page;
	}

	@Override
	public void run() {
		switch (kind) {
		case 0:
			holder.fullScreenVideo();
			break;
		case 1:
			PlaybackPage.runDeferredUpdate(holder);
			break;
		case 2:
			holder.runScheduledUpdate();
			break;
		case 3:
			PlaybackPage.runDeferredRefresh(holder);
			break;
		case 4:
			PlaybackPage.runDeferredFocus(holder);
			break;
		case 5:
			PlaybackPage.runDeferredReset(holder);
			break;
		case 6:
			PlaybackPage.runDeferredSync(holder);
			break;
		default:
			PlaybackPage.runDeferredCleanup(holder);
			break;
		}
	}
}
