// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.audio.data;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** 16 kHz mono 16-bit PCM from the microphone, read by the client while it recognises. */
public class AudioRecordDataSource {
    public static final int SAMPLE_RATE = 16000;
    private final boolean enableSilentDetect;
    private AudioRecord audioRecord;

    public AudioRecordDataSource(boolean enableSilentDetect) {
        this.enableSilentDetect = enableSilentDetect;
    }

    /** Opens the microphone; false when it can't be opened. */
    @SuppressLint("MissingPermission")
    public boolean start() {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) return false;
            audioRecord.startRecording();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Number of samples read into {@code buffer}, or a negative value on error. */
    public int read(short[] buffer) {
        return audioRecord == null ? -1 : audioRecord.read(buffer, 0, buffer.length);
    }

    public void stop() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    public boolean isSilentDetectEnabled() {
        return enableSilentDetect;
    }
}
