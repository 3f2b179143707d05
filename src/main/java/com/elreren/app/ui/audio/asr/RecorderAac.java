/*
 * Records microphone audio to a file as mono 16 kHz AAC at 32 kbit/s in ADTS format, using a
 * single MediaRecorder. Two flags track whether recording is running and whether it is paused.
 * While recording, a main-thread handler polls the loudness every 100 ms and passes it to an
 * optional listener. Callers prepare a file, then start; pause, resume and stop only act in the
 * matching state, and release frees the recorder.
 */
package com.elreren.app.ui.audio.asr;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class RecorderAac implements Recorder {

    // 定义更新音量幅值的间隔（毫秒）
    private static final int UPDATE_INTERVAL = 100;
    /**
     * Guards start, stop, pause and resume; it is set only after MediaRecorder.start succeeds.
     */
    private boolean isRecording = false;
    private boolean isPaused = false;
    private final MediaRecorder mAacRecorder = new MediaRecorder();
    private OnAmplitudeListener mAmplitudeListener;
    /**
     * Bound to the main looper, so the listener is always called on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mAmplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            // The tick always reposts itself, so polling keeps going until its callbacks are
            // removed.
            if (isRecording && !isPaused && mAmplitudeListener != null) {
                int amplitude = getMaxAmplitude();
                mAmplitudeListener.onAmplitude(amplitude);
            }
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public RecorderAac() {
    }

    private int getMaxAmplitude() {
        try {
            int amplitude = mAacRecorder.getMaxAmplitude();
            if (amplitude > 0) {
                // Converts the raw peak to a decibel-style value, so 1000 gives 20 × 3 = 60 and
                // 32767 gives about 90.
                return (int) (20 * Math.log10(amplitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no new peak has occurred since the last read or when reading fails.
        return 0;
    }

    @Override
    public synchronized void pause() {
        if (isRecording && !isPaused) {
            try {
                mAacRecorder.pause();
                isPaused = true;
                mHandler.removeCallbacks(mAmplitudeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void prepare(File file) throws IOException {
        // Reset returns the recorder to its initial state so it can be configured again for a new
        // file.
        mAacRecorder.reset();
        mAacRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mAacRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mAacRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mAacRecorder.setAudioChannels(1);
        mAacRecorder.setAudioSamplingRate(16000);
        mAacRecorder.setAudioEncodingBitRate(32000);
        // The File overload of setOutputFile exists only from API 26; older versions take the path
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAacRecorder.setOutputFile(file);
        } else {
            mAacRecorder.setOutputFile(file.getAbsolutePath());
        }
        mAacRecorder.prepare();
    }

    @Override
    public synchronized void release() {
        try {
            mHandler.removeCallbacks(mAmplitudeRunnable);
            // A released MediaRecorder cannot be used again, and this field is final, so this
            // instance is finished after release.
            mAacRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRecording = false;
            isPaused = false;
        }
    }

    @Override
    public synchronized void resume() {
        if (isRecording && isPaused) {
            try {
                mAacRecorder.resume();
                isPaused = false;
                // Clears any pending tick before posting, so only one polling loop runs.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mAmplitudeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnAmplitudeListener(OnAmplitudeListener amplitudeListener) {
        mAmplitudeListener = amplitudeListener;
    }

    @Override
    public synchronized void start() {
        if (!isRecording) {
            try {
                // Requires a prior successful prepare. If it throws IllegalStateException,
                // isRecording stays false and no polling starts.
                mAacRecorder.start();
                isRecording = true;
                isPaused = false;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mAmplitudeRunnable);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (isRecording) {
            try {
                // Any failure here is only logged. The finally block still clears both flags and
                // stops polling.
                mAacRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isRecording = false;
                isPaused = false;
                mHandler.removeCallbacks(mAmplitudeRunnable);
            }
        }
    }

    /**
     * Receives the decibel-style value, or 0 when nothing was measured.
     */
    public interface OnAmplitudeListener {
        void onAmplitude(int amplitude);
    }
}
