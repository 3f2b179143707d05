/*
 * Passes MediaPlayer errors to AudioSpeakerRegPlayer.onPlayerError, arguments reordered; returning
 * true marks the error handled and skips the completion listener.
 */
package com.elreren.app.ui.detail.speaker;

import android.media.MediaPlayer;

public final class SpeakerPlayerErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return AudioSpeakerRegPlayer.onPlayerError(what, extra, mp);
    }
}
