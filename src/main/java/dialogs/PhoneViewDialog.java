/*
 * Dialog that shows a QR code for a fixed mobile link. Its ok button dismisses the dialog through
 * ActionClickListener kind 5, which falls to that class's default branch.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import dream.cr.R;

import playback.handlers.ActionClickListener;

import util.ObjectCopier;

public final class PhoneViewDialog extends Dialog {

	public Button okButton;

	public ImageView qrImage;

	public static final int TYPE_ID = 0;

	public PhoneViewDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_view_dialog_layout);
		okButton = (Button) findViewById(R.id.phone_view_dialog_ok_v);
		qrImage = (ImageView) findViewById(R.id.phone_view_download_qrcode);
		okButton.setOnClickListener(new ActionClickListener(this, 5));
		String url = "https://mobile.example/";
		Bitmap qr = ObjectCopier.createQrBitmap(url);
		// A null bitmap from createQrBitmap leaves the image view with its layout content.
		if (qr != null) {
			qrImage.setImageBitmap(qr);
		}
	}
}
