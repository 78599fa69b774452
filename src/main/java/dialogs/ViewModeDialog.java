/*
 * Dialog that reuses the hard/soft switch layout to pick a stored view mode, saved as 1 for the
 * first row and 2 for the second. onCreate marks and focuses the row for the stored value. A click
 * updates the check images, saves the mode, shows a custom success toast near the bottom and
 * dismisses the dialog. onStop detaches the listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rendara.utils.AppAdapter;
import com.utils.AppMain;

import dream.cr.R;

import expression.DisplayUtils;

public final class ViewModeDialog extends Dialog {

	public RelativeLayout hardLayout;

	public RelativeLayout softLayout;

	public ImageView hardImage;

	public ImageView softImage;

	public ViewModeClickListener clickListener;

	public ViewModeDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnal_center_switch_mode);
		hardLayout = (RelativeLayout) findViewById(R.id.hard);
		softLayout = (RelativeLayout) findViewById(R.id.soft);
		hardImage = (ImageView) findViewById(R.id.hard_img);
		softImage = (ImageView) findViewById(R.id.soft_img);
		clickListener = new ViewModeClickListener(this);
		hardLayout.setOnClickListener(clickListener);
		softLayout.setOnClickListener(clickListener);
		Context context = getContext();
		int viewMode = AppAdapter.Ins().getInt(context.getString(R.string.module_view_mode));
		// Mode 2 is the second option; any other value selects the first
		if (2 != viewMode) {
			hardImage.setVisibility(View.VISIBLE);
			softImage.setVisibility(View.INVISIBLE);
			// The focus kinds here are swapped compared with the other dialogs:
			// ViewModeFocusRunnable kind 1 focuses the hard row and kind 0 focuses the soft row.
			hardLayout.post(new ViewModeFocusRunnable(this, 1));
		} else {
			hardImage.setVisibility(View.INVISIBLE);
			softImage.setVisibility(View.VISIBLE);
			softLayout.post(new ViewModeFocusRunnable(this, 0));
		}
	}

	public static final class ViewModeClickListener implements View.OnClickListener {

		public ViewModeDialog dialog;

		public ViewModeClickListener(ViewModeDialog modeDialog) {
			dialog = modeDialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog == null) {
				return;
			}
			// A view that matches neither row saves nothing, but it still shows the success toast
			// and dismisses the dialog.
			if (dialog.hardLayout == v) {
				dialog.hardImage.setVisibility(View.VISIBLE);
				dialog.softImage.setVisibility(View.INVISIBLE);
				// Saving exactly 1 here means a later onCreate reads back 1 and marks this row.
				AppAdapter.Ins().saveInt(v
						.getContext().getString(R.string.module_view_mode),
						1);
			} else if (dialog.softLayout == v) {
				dialog.hardImage.setVisibility(View.INVISIBLE);
				dialog.softImage.setVisibility(View.VISIBLE);
				AppAdapter.Ins().saveInt(v
						.getContext().getString(R.string.module_view_mode),
						2);
			}
			Context context = v.getContext();
			// The toast uses its own layout and text view id, bottom gravity, an x offset of 0 and
			// a y offset of 30 dp converted to pixels.
			AppMain.showToast(
					context,
					context.getString(R.string.mode_seccess),
					R.layout.clear_memory_tips_layout,
					R.id.clear_memory_tips_text_v,
					Gravity.BOTTOM,
					0,
					DisplayUtils.dpToPx(30f),
					Toast.LENGTH_SHORT);
			dialog.dismiss();
		}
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
