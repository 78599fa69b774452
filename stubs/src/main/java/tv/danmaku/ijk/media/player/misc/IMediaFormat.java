// Stand-in for ijkplayer's misc.IMediaFormat (not served): the format type of a track.
package tv.danmaku.ijk.media.player.misc;

/**
 * Empty here; ijkplayer's declares getString and getInteger.
 */
public interface IMediaFormat {
}
