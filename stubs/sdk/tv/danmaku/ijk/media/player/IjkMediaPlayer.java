// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (native player, not served on
// Maven Central). Only the members the app calls; the work is handed on to android.media.MediaPlayer.
// Tuning options are recorded only; the platform player has no such settings.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Long> options = new HashMap<>();
    private boolean prepared = false;
    private float speed = 1.0f;
    private Exception openError;
    private OnErrorListener errorListener;

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            openError = e; // ijkplayer opens the source while preparing and reports a failure to onError then
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Unlike ijkplayer, which sets the rate on its native player at once, a speed given before
        // preparation is only stored here and is not passed on to the platform player.
        if (prepared) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (RuntimeException ignored) {
                // the platform player refuses speeds it cannot play
            }
        }
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared(this);
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion(this);
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        errorListener = listener;
        player.setOnErrorListener((mp, what, extra) -> listener != null && listener.onError(this, what, extra));
    }

    public void prepareAsync() {
        if (openError == null) player.prepareAsync();
        else new Handler(Looper.getMainLooper()).post(() -> {
            if (errorListener != null) errorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        });
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
        prepared = false;
    }

    public void release() {
        player.release();
        prepared = false;
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0L;
    }
}
