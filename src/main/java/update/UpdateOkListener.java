package update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * OK button of the update prompt: hands the downloaded apk to the package installer.
 */
public final class UpdateOkListener implements DialogInterface.OnClickListener {

	public final Activity activity;

	public final File file;

	public UpdateOkListener(Activity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The apk lies in the cache dir; the installer reads it through the app's FileProvider.
		Intent intent = new Intent(Intent.ACTION_VIEW)
				.setDataAndType(FileProvider.getUriForFile(activity, "dream.cr.fileprovider", file),
						"application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Not caught: with no installer to handle the intent, this throws.
		activity.startActivity(intent);
	}
}
