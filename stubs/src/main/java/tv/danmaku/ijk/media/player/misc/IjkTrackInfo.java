// Stand-in for ijkplayer's misc.IjkTrackInfo (not served): a track of the given type with an IjkMediaFormat.
package tv.danmaku.ijk.media.player.misc;

public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;
    private final IjkMediaFormat format = new IjkMediaFormat();

    /**
     * Takes only the type; ijkplayer's takes stream metadata.
     */
    public IjkTrackInfo(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public IMediaFormat getFormat() {
        return format;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }
}
