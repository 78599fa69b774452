package playback.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.models.playback.PlaybackPage;

/**
 * kind 0 handles a click by position alone; any other kind also passes the clicked view.
 */
public final class PlaybackItemClickListener implements AdapterView.OnItemClickListener {

	public final PlaybackPage obj;

	public final int kind;

	public PlaybackItemClickListener(PlaybackPage page, int pos) {
		kind = pos;
		obj = page;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (kind) {
		case 0:
			PlaybackPage.handleItemClick(obj, arg2);
			break;
		default:
			PlaybackPage.handleItemViewClick(obj, arg1, arg2);
			break;
		}
	}
}
