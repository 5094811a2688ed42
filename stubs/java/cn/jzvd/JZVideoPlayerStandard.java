// Stand-in for JiaoZiVideoPlayer's JZVideoPlayerStandard (cn.jzvd): the player view used in layouts.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player view the layouts place; everything is in {@link JZVideoPlayer}.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
