package player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class MediaPlayers {
    /** The player as an IjkMediaPlayer, or null when it is another kind or absent. */
    public static IjkMediaPlayer toIjkPlayer(Object player) {
        // A null player also gives null, since instanceof is false for null.
        return player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
    }
}
