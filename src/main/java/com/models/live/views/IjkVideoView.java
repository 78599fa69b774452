package com.models.live.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The live player view: the VOD player view given a path, with soft decoding (not the VOD
 * setting) turning the player's "mediacodec" option off.
 */
public class IjkVideoView extends com.models.vod.views.medias.IjkVideoView {
    /**
     * False by default, so MediaCodec is used. The flag is read only when a player is opened, so a
     * change takes effect from the next path.
     */
    private boolean softDecode;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftDecode(boolean soft) {
        softDecode = soft;
    }

    @Override
    protected boolean usingMediaCodec() {
        return !softDecode;
    }

    /**
     * A null path releases the current player and opens nothing. The URI goes in with no headers.
     */
    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path), null);
    }
}
