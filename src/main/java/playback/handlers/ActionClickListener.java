/*
 * One click listener that serves several screens. The kind number given at construction picks
 * which action runs on the target, and the target must be of the type that branch casts to;
 * otherwise a ClassCastException is thrown.
 */
package playback.handlers;

import android.app.Dialog;
import android.view.View;

import app.home.ErrorPageFragment;
import app.home.VoiceResultPage;

import com.models.playback.PlaybackPage;

import dialogs.CustomerServiceDialog;
import dialogs.PhoneViewDialog;

public final class ActionClickListener implements View.OnClickListener {

	public final Object target;

	public final int kind;

	public ActionClickListener(Object owner, int kindNo) {
		kind = kindNo;
		target = owner;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
		case 0:
			PlaybackPage vPage = (PlaybackPage) target;
			vPage.onControlClick();
			break;
		case 1:
			((Dialog) target)
					.dismiss();
			break;
		case 2:
			((ErrorPageFragment) target)
					.requireActivity().getSupportFragmentManager()
					.popBackStack();
			break;
		case 3:
			VoiceResultPage rsPage = (VoiceResultPage) target;
			// indexOfChild returns -1 for a view that is not a direct child of the filter layout,
			// and such clicks are ignored.
			int index = rsPage.filterLayout.indexOfChild(v);
			if (index >= 0) {
				rsPage.selectFilter(index);
			}
			break;
		case 4:
			((CustomerServiceDialog) target)
					.dismiss();
			break;
		default:
			((PhoneViewDialog) target)
					.dismiss();
			break;
		}
	}
}
