/*
 * Declares a recorder lifecycle: prepare with an output file, start, pause, resume, stop and
 * release. Only prepare declares IOException.
 */
package com.elreren.app.ui.audio.asr;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;

@Keep
public interface Recorder {

    void start();

    void prepare(File file) throws IOException;

    void pause();

    void resume();

    void stop();

    void release();
}
