// Stand-in for JiaoZiVideoPlayer's JZVideoPlayerManager (cn.jzvd): which player is playing.
package cn.jzvd;

/**
 * Keeps the one player that is playing.
 */
public class JZVideoPlayerManager {

    static JZVideoPlayer current;

    /** The given (full-screen) player goes on top: a player still playing underneath stops. */
    public static void setSecondFloor(JZVideoPlayer player) {
        if (current != null && current != player) {
            JZVideoPlayer.releaseAllVideos();
        }
    }
}
