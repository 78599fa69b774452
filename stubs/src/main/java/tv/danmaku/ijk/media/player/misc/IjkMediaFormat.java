// Stand-in for ijkplayer's misc.IjkMediaFormat (not served): the format of a track the player found.
package tv.danmaku.ijk.media.player.misc;

/**
 * Carries no stream data, unlike ijkplayer's.
 */
public class IjkMediaFormat implements IMediaFormat {
}
