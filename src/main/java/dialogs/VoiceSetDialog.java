/*
 * Dialog that lists up to four voice language options taken from two parallel string arrays.
 * onCreate labels each row, tags it with its value, marks the row whose value matches the stored
 * setting (or the first row if none matches) and posts a DispatchRunnable to that row. A click
 * saves the clicked row's tag under the same key and dismisses the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendara.utils.AppAdapter;

import dream.cr.R;

import app.ui.actions.DispatchRunnable;

public final class VoiceSetDialog extends Dialog {

	/**
	 * Holds four fixed rows; in each row, child 0 is the title text and child 1 is the selection
	 * indicator.
	 */
	public RelativeLayout[] options;

	public VoiceSetClickListener clickListener;

	public int selectedIndex;

	public VoiceSetDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static final class VoiceSetClickListener implements View.OnClickListener {

		public VoiceSetDialog dialog;

		public VoiceSetClickListener(VoiceSetDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog == null) {
				return;
			}
			// The tag set in onCreate is the value string, so the saved value is always one of the
			// value-array entries.
			String val = (String) v.getTag();
			Resources res = v.getResources();
			AppAdapter.Ins().saveStr(res.getString(R.string.voice_extra_language), val);
			dialog.dismiss();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnal_center_voice_set_layout);
		Resources resources = getContext().getResources();
		String[] titles = resources.getStringArray(R.array.voice_set_title_arr);
		String[] values = resources.getStringArray(R.array.voice_set_val_arr);
		options =
				new RelativeLayout[] {
						(RelativeLayout) findViewById(R.id.personal_center_voice_set_op1_v),
						(RelativeLayout) findViewById(R.id.personal_center_voice_set_op2_v),
						(RelativeLayout) findViewById(R.id.personal_center_voice_set_op3_v),
						(RelativeLayout) findViewById(R.id.personal_center_voice_set_op4_v) };
		clickListener = new VoiceSetClickListener(this);
		// The title count drives the loop, so the title array must have at most four entries and
		// the value array at least as many entries as the titles.
		int total = titles.length;
		String key = resources.getString(R.string.voice_extra_language);
		String currentVal = AppAdapter.Ins().getStr(key);
		selectedIndex = -1;
		for (int i = 0; i < total; i++) {
			String value = values[i];
			RelativeLayout layout = options[i];
			layout.setTag(value);
			layout.setOnClickListener(clickListener);
			TextView titleText = (TextView) layout.getChildAt(0);
			titleText.setText(titles[i]);
			// Only the first matching row is kept, and a null stored value matches nothing.
			// Example: if the third value equals the stored one, selectedIndex becomes 2.
			if (-1 == selectedIndex) {
				if (value.equals(currentVal)) {
					selectedIndex = i;
				}
			}
		}
		if (-1 == selectedIndex) {
			selectedIndex = 0;
		}
		RelativeLayout defaultLayout = options[selectedIndex];
		int indicatorIndex = 1;
		defaultLayout.getChildAt(indicatorIndex).setVisibility(View.VISIBLE);
		defaultLayout.post(new DispatchRunnable(defaultLayout, 23));
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (null != clickListener) {
			clickListener.dialog = null;
			clickListener = null;
		}
	}
}
