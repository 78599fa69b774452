/*
 * Item click listener for playback page lists: kind 0 passes only the position to handleItemClick,
 * and any other kind also passes the clicked view to handleItemViewClick.
 */
package playback.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.models.playback.PlaybackPage;

public final class PlaybackItemClickListener implements AdapterView.OnItemClickListener {

	public final PlaybackPage page;

	public final int kind;

	public PlaybackItemClickListener(PlaybackPage page, int kindNo) {
		kind = kindNo;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (kind) {
		case 0:
			PlaybackPage.handleItemClick(page, position);
			break;
		default:
			PlaybackPage.handleItemViewClick(page, view, position);
			break;
		}
	}
}
