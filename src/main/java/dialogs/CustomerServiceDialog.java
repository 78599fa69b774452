/*
 * Info dialog that shows the app's label and version name, the Ethernet MAC from NetType.ETH, and
 * a QR code built from a fixed link. Its ok view dismisses the dialog through ActionClickListener
 * kind 4.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.utils.NetType;
import com.utils.AppMain;

import dream.cr.R;

import playback.handlers.ActionClickListener;

import util.ObjectCopier;

public final class CustomerServiceDialog extends Dialog {

	public TextView versionView;

	public TextView macView;

	public ImageView qrImage;

	public static final int ORIGIN_ID = 0;

	public CustomerServiceDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnal_center_customer_service_layout);
		qrImage = (ImageView) findViewById(R.id.customer_service_qrcode);
		versionView = (TextView) findViewById(R.id.ver_code);
		macView = (TextView) findViewById(R.id.mac_code);
		TextView ok = (TextView) findViewById(R.id.ok);
		// Kind 4 casts the target to CustomerServiceDialog and dismisses it.
		ok.setOnClickListener(new ActionClickListener(this, 4));
		// If any lookup throws, the rest of this block is skipped and the text views keep their
		// layout defaults; the QR step below still runs.
		try {
			String packageName = AppMain.ctx().getPackageName();
			PackageManager pm = AppMain.ctx().getPackageManager();
			ApplicationInfo ai = AppMain.ctx().getApplicationInfo();
			String appName = pm.getApplicationLabel(ai).toString();
			String versionName = pm.getPackageInfo(packageName, 0).versionName;
			versionView.setText(appName + " " + versionName);
			String mac = NetType.ETH.getMac(getContext());
			macView.setText(mac);
		} catch (Exception e) {
		}
		String url = "https://wa.me/qr/EXAMPLECODE01";
		Bitmap qr = ObjectCopier.createQrBitmap(url);
		// createQrBitmap may return null, and then the image view keeps its layout content.
		if (qr != null) {
			qrImage.setImageBitmap(qr);
		}
	}
}
