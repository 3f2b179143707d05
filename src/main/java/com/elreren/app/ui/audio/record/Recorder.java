/*
 * Contract for an audio recorder that writes to a file through prepare, start, pause, resume, stop
 * and release steps; RecorderAac in this package implements it.
 */
package com.elreren.app.ui.audio.record;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;

@Keep
public interface Recorder {
    void prepare(File file) throws IOException;

    void start();

    void stop();

    void release();

    void pause();

    void resume();
}
