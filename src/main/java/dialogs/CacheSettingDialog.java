/*
 * Two-row dialog that turns a stored cache flag on or off. onCreate reads the flag, shows the
 * check image of the matching row and posts focus to that row. One click listener is shared by
 * both rows: it saves a changed choice, clears cached files when the cache is turned off, shows a
 * restart notice and dismisses the dialog. onStop cuts the listener's link to the dialog, so later
 * clicks do nothing.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rendara.utils.AppAdapter;

import dream.cr.R;

import util.ObjectCopier;

import java.io.File;

public final class CacheSettingDialog extends Dialog {

	/**
	 * Holds the value read in onCreate; clicks compare against it to tell whether the choice
	 * changed.
	 */
	public boolean cacheEnabled;

	public RelativeLayout enableLayout;

	public RelativeLayout disableLayout;

	public ImageView enableImage;

	public ImageView disableImage;

	public CacheSwitchClickListener clickListener;

	public CacheSettingDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_cache_set_dialog);
		enableLayout = (RelativeLayout) findViewById(R.id.enable_cache);
		disableLayout = (RelativeLayout) findViewById(R.id.disable_cache);
		enableImage = (ImageView) findViewById(R.id.enable_cache_img);
		disableImage = (ImageView) findViewById(R.id.disable_cache_img);
		clickListener = new CacheSwitchClickListener(this);
		enableLayout.setOnClickListener(clickListener);
		disableLayout.setOnClickListener(clickListener);
		String cacheKey = getContext().getString(R.string.home_cache_key);
		// A missing key counts as enabled.
		cacheEnabled = AppAdapter.Ins().getB(cacheKey, true);
		setCacheIndicator(cacheEnabled);
		if (cacheEnabled) {
			// Posting defers the focus request until the row is attached and laid out.
			enableLayout.post(new CacheFocusRunnable(this, 0));
		} else {
			disableLayout.post(new CacheFocusRunnable(this, 1));
		}
	}

	public static final class CacheSwitchClickListener
			implements View.OnClickListener {

		public CacheSettingDialog dialog;

		public CacheSwitchClickListener(CacheSettingDialog cacheSettingDialog) {
			dialog = cacheSettingDialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog == null) {
				return;
			}
			// Any view other than the enable row counts as a disable click.
			boolean enable = (dialog.enableLayout == v);
			// Picking the choice already stored writes nothing and shows no notice.
			if (enable == dialog.cacheEnabled) {
				dialog.dismiss();
				return;
			}
			dialog.setCacheIndicator(enable);
			String cacheKey = dialog.getContext().getString(R.string.home_cache_key);
			AppAdapter.Ins().saveB(cacheKey, enable);
			if (!enable) {
				// Disabling the cache removes the files already cached
				Context context = dialog.getContext();
				// Holds the ObjectCopier class lock while deleting. listFiles returns null when
				// the directory is missing or unreadable, and only the directory's direct entries
				// are deleted.
				synchronized (ObjectCopier.class) {
					if (context != null) {
						File[] files = ObjectCopier.getCacheDir(context).listFiles();
						if (files != null) {
							for (File file : files) {
								file.delete();
							}
						}
					}
				}
			}
			String message = dialog.getContext().getString(R.string.restart_to_take_effect);
			Toast.makeText(dialog.getContext(), message, Toast.LENGTH_SHORT)
					.show();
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

	/**
	 * Shows exactly one of the two check images; onCreate must have bound both images first.
	 */
	public final void setCacheIndicator(boolean enabled) {
		if (enabled) {
			enableImage.setVisibility(View.VISIBLE);
			disableImage.setVisibility(View.INVISIBLE);
		} else {
			enableImage.setVisibility(View.INVISIBLE);
			disableImage.setVisibility(View.VISIBLE);
		}
	}
}
