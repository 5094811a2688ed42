// Stand-in for JiaoZiVideoPlayer's JZVideoPlayer (cn.jzvd): a thumbnail, title and buttons over a TextureView played by MediaPlayer.
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows the thumbnail and title until the thumbnail is tapped, then plays the URL given to
 * {@link #setUp}. Only one player plays at a time; {@link #releaseAllVideos()} stops it.
 */
public class JZVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public ImageView thumbImageView;
    public ImageView fullscreenButton;
    public ImageView backButton;
    public int positionInList = -1;

    private final TextView titleTextView;
    private final TextureView textureView;
    private final ImageView startButton;
    private String url;
    private int currentScreen;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    /**
     * Builds only a thumbnail, a title bar, a play icon and a full-screen icon. There is no seek
     * bar, time display or loading spinner, unlike JiaoZiVideoPlayer, which shows its controls
     * during playback.
     */
    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Nothing listens on this icon, so a playing video cannot be paused here. In
        // JiaoZiVideoPlayer the start button both starts and pauses playback.
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // No click listener is set on the back button in this stub. In JiaoZiVideoPlayer it leaves
        // full screen.
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        topBar.addView(backButton, new LinearLayout.LayoutParams(size, size));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(size / 4, 0, size / 4, 0);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Tapping this icon does nothing in this stub. In JiaoZiVideoPlayer it opens the video
        // full screen.
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Sets what to play: the URL, the screen (SCREEN_WINDOW_*) and, as objs[0], the title.
     * A player that is playing something else is stopped first.
     */
    public void setUp(String url, int screen, Object... objs) {
        if (mediaPlayer != null && (url == null || !url.equals(this.url))) {
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        titleTextView.setText(objs.length > 0 && objs[0] != null ? objs[0].toString() : "");
        backButton.setVisibility(screen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    /** Stops the player that is playing, if any, and shows its thumbnail again. */
    public static void releaseAllVideos() {
        JZVideoPlayer current = JZVideoPlayerManager.current;
        JZVideoPlayerManager.current = null;
        if (current != null) {
            current.release();
        }
    }

    /** Stops the playing list row once it has scrolled out of the visible rows. */
    public static void onScrollReleaseAllVideos(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        JZVideoPlayer current = JZVideoPlayerManager.current;
        if (current == null || current.currentScreen != SCREEN_WINDOW_LIST) {
            return;
        }
        int row = current.positionInList;
        if (view instanceof ListView) {
            row += ((ListView) view).getHeaderViewsCount();
        }
        if (row < firstVisibleItem || row > firstVisibleItem + visibleItemCount - 1) {
            releaseAllVideos();
        }
    }

    private void startVideo() {
        releaseAllVideos();
        JZVideoPlayerManager.current = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseAllVideos();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releaseAllVideos();
                return true;
            }
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        thumbImageView.setVisibility(INVISIBLE);
        startButton.setVisibility(GONE);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releaseAllVideos();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
