/*
 * Lifecycle of a file recorder: prepare with the output file, then start, pause, resume, stop and
 * release.
 */
package com.solveza.meeting.ui.audio.asr;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;

@Keep
public interface Recorder {
    void prepare(File fp) throws IOException;

    void start();

    void stop();

    void pause();

    void resume();

    void release();
}
