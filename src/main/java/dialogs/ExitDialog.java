/*
 * Confirm-exit dialog whose sure and cancel buttons share one listener. Both buttons dismiss the
 * dialog, and only the sure button then calls ObjectCopier.exitApp with the application context.
 * onStop clears the listener's dialog link, so later clicks are ignored.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.utils.AppMain;

import dream.cr.R;

import util.ObjectCopier;

public final class ExitDialog extends Dialog {

	public Button sureButton;

	public Button cancelButton;

	public ExitClickListener clickListener;

	public ExitDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static final class ExitClickListener implements View.OnClickListener {

		public ExitDialog dialog;

		public ExitClickListener(ExitDialog exitDialog) {
			dialog = exitDialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog == null) {
				return;
			}
			// Dismissing happens before the id check, so cancel needs no branch of its own. The
			// sure button is recognised by its view id rather than by reference.
			dialog.dismiss();
			if (R.id.exit_dialog_sure_v == v.getId()) {
				ObjectCopier.exitApp(AppMain.ctx());
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog_ex_layout);
		sureButton = (Button) findViewById(R.id.exit_dialog_sure_v);
		cancelButton = (Button) findViewById(R.id.exit_dialog_cancel_v);
		ImageView qrImage =
				(ImageView) findViewById(R.id.customer_service_qrcode);
		clickListener = new ExitClickListener(this);
		sureButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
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
