/*
 * Wraps the private "vod_pref" SharedPreferences file and reads and writes boolean decoder options
 * under keys taken from string resources on each call.
 */
package valrilia;

import android.content.Context;
import android.content.SharedPreferences;

import dream.cr.R;

public final class VodPrefs {
    public SharedPreferences prefs;
    public Context context;

    public VodPrefs(final Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences("vod_pref", Context.MODE_PRIVATE);
    }

    /**
     * 是否使用 MediaCodec 解码
     *
     * @return 是否使用 MediaCodec 解码
     */
    public boolean isUsingMediaCodec() {
        String key = context.getString(R.string.pref_key_using_media_codec);
        // Returns true when the key has never been written.
        return prefs.getBoolean(key, true);
    }

    /**
     * 设置使用 MediaCodec 解码
     *
     * @param usingMediaCodec 使用 MediaCodec 解码
     */
    public void setUsingMediaCodec(final boolean usingMediaCodec) {
        String key = context.getString(R.string.pref_key_using_media_codec);
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting a failure.
        prefs.edit().putBoolean(key, usingMediaCodec).apply();
    }

    /**
     * 设置 MediaCodec 解码是否支持视频尺寸改变
     *
     * @param resolutionChange MediaCodec 解码是否支持视频尺寸改变
     */
    public void setResolutionChangeHandling(final boolean resolutionChange) {
        String key = context.getString(R.string.pref_key_media_codec_handle_resolution_change);
        prefs.edit().putBoolean(key, resolutionChange).apply();
    }

    /**
     * 设置 MediaCodec 解码是否支持屏幕自动旋转
     *
     * @param autoRotate MediaCodec 解码是否支持屏幕自动旋转
     */
    public void setAutoRotate(final boolean autoRotate) {
        String key = context.getString(R.string.pref_key_using_media_codec_auto_rotate);
        prefs.edit().putBoolean(key, autoRotate).apply();
    }
}
