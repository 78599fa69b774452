/*
 * Dialog that chooses between hard and soft decoding and stores the choice through VodPrefs.
 * onCreate sets the labels, shows the check image for the current isUsingMediaCodec value and
 * posts focus to that row. A click writes the choice and dismisses the dialog. onStop detaches the
 * listener from the dialog, so later clicks return early.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dream.cr.R;

import valrilia.VodPrefs;

public final class DecodeModeDialog extends Dialog {

	public DecodeModeClickListener clickListener;

	public RelativeLayout hardLayout;

	public RelativeLayout softLayout;

	public ImageView hardImage;

	public ImageView softImage;

	public VodPrefs decodePrefs;

	public DecodeModeDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnal_center_switch_mode);
		// Each dialog creates its own VodPrefs. The click listener reads it through the dialog, so
		// it must exist before any click.
		decodePrefs = new VodPrefs(getContext());
		hardLayout = (RelativeLayout) findViewById(R.id.hard);
		softLayout = (RelativeLayout) findViewById(R.id.soft);
		hardImage = (ImageView) findViewById(R.id.hard_img);
		softImage = (ImageView) findViewById(R.id.soft_img);
		TextView promptView = (TextView) findViewById(R.id.prompt);
		promptView.setText(R.string.switch_decode_prompt);
		TextView hardText = (TextView) findViewById(R.id.hard_text);
		hardText.setText(R.string.hard_decode);
		TextView softText = (TextView) findViewById(R.id.soft_text);
		softText.setText(R.string.soft_decode);
		clickListener = new DecodeModeClickListener(this);
		hardLayout.setOnClickListener(clickListener);
		softLayout.setOnClickListener(clickListener);
		if (decodePrefs.isUsingMediaCodec()) {
			hardImage.setVisibility(View.VISIBLE);
			softImage.setVisibility(View.INVISIBLE);
			hardLayout.post(new DecodeModeFocusRunnable(this, 0));
		} else {
			hardImage.setVisibility(View.INVISIBLE);
			softImage.setVisibility(View.VISIBLE);
			softLayout.post(new DecodeModeFocusRunnable(this, 1));
		}
	}

	public static final class DecodeModeClickListener
			implements View.OnClickListener {

		public DecodeModeDialog dialog;

		public DecodeModeClickListener(DecodeModeDialog decodeDialog) {
			dialog = decodeDialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog == null) {
				return;
			}
			// Any view other than the hard row, such as the soft row, selects soft decoding.
			boolean hard =
					(dialog.hardLayout == v);
			// The three flags move together: hard turns media codec, auto-rotate and
			// resolution-change handling all on, and soft turns all three off. They are written
			// even when the choice is unchanged.
			dialog.decodePrefs.setUsingMediaCodec(hard);
			dialog.decodePrefs.setAutoRotate(hard);
			dialog.decodePrefs.setResolutionChangeHandling(hard);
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
