/*
 * Records mono microphone audio to an AAC ADTS file through one MediaRecorder and, while recording
 * and not paused, reports a decibel level to a listener every 100 ms on the main thread. prepare
 * must come before start. start, pause, resume and stop move two flags, isRecording and isPaused,
 * that gate each step and the amplitude polling. The lifecycle methods are synchronized on the
 * instance, and release frees the MediaRecorder and clears both flags.
 */
package com.elreren.app.ui.audio.record;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class RecorderAac implements Recorder {

    /**
     * Delay in milliseconds between amplitude ticks posted by mAmplitudeRunnable.
     */
    private static final int UPDATE_INTERVAL = 100;
    private boolean isRecording = false;
    private boolean isPaused = false;
    /**
     * Created once with the object; prepare resets it rather than creating a new one, so each
     * prepare reconfigures this same instance.
     */
    private final MediaRecorder mAacRecorder = new MediaRecorder();
    private OnAudioRecordAmplitudeListener mAmplitudeListener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread called
     * start or resume.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mAmplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked on each tick, so a tick that lands after a flag change reports nothing, and
            // polling can run with no listener set.
            if (isRecording && !isPaused && mAmplitudeListener != null) {
                int amplitude = getMaxAmplitude();
                mAmplitudeListener.onAudioRecordAmplitude(amplitude);
            }
            // Reschedules itself on every tick; the loop is ended by removeCallbacks in pause,
            // stop and release.
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };


    /**
     * 获取自上次调用以来录制的最大振幅，并换算为分贝值 20*log10(振幅)。
     *
     * @return 分贝值；振幅不大于 0 或出错时返回 0
     */
    public int getMaxAmplitude() {
        int amplitude;
        try {
            amplitude = mAacRecorder.getMaxAmplitude();
            // MediaRecorder returns the peak since the last call, so each 100 ms tick sees a fresh
            // peak: a peak of 1000 gives 20*log10(1000) = 60, 32767 gives about 90.3, truncated to
            // 90, and a peak of 1 gives 0.
            if (amplitude > 0) {
                return (int) (20 * Math.log10(amplitude));
            }
        } catch (Exception e) {
            // Any exception from the recorder is printed and the method falls through to return 0.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public synchronized void pause() {
        // Does nothing unless recording and not already paused, so repeated pause calls have no
        // effect.
        if (isRecording && !isPaused) {
            try {
                mAacRecorder.pause();
                // The flag is set only after pause succeeds; if the recorder throws, the state
                // stays recording and polling continues.
                isPaused = true;
                mHandler.removeCallbacks(mAmplitudeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void prepare(File recordFile) throws IOException {
        // reset returns the recorder to its initial state so the setters can run in the order
        // MediaRecorder requires: source, output format, encoder and its parameters, output file,
        // then prepare.
        mAacRecorder.reset();
        mAacRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mAacRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mAacRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Mono at 16 kHz with a 32 kbit/s AAC bitrate.
        mAacRecorder.setAudioChannels(1);
        mAacRecorder.setAudioSamplingRate(16000);
        mAacRecorder.setAudioEncodingBitRate(32000);
        // The File overload of setOutputFile exists from API 26 (O); older versions take the path
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAacRecorder.setOutputFile(recordFile);
        } else {
            mAacRecorder.setOutputFile(recordFile.getAbsolutePath());
        }
        mAacRecorder.prepare();
    }

    @Override
    public synchronized void release() {
        try {
            mHandler.removeCallbacks(mAmplitudeRunnable);
            mAacRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flags are cleared in finally so a failing release still leaves both false.
            isRecording = false;
            isPaused = false;
        }
    }

    @Override
    public synchronized void resume() {
        // Acts only on a paused recording; start cannot resume because it checks isRecording,
        // which stays true while paused.
        if (isRecording && isPaused) {
            try {
                mAacRecorder.resume();
                isPaused = false;
                // Clears any pending tick before posting a fresh one so resuming does not stack a
                // second polling loop.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mAmplitudeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect on the next tick because the runnable reads the field each time; passing null
     * stops callbacks but not polling.
     */
    public void setOnAmplitudeListener(OnAudioRecordAmplitudeListener onAudioRecordAmplitudeListener) {
        mAmplitudeListener = onAudioRecordAmplitudeListener;
    }

    @Override
    public synchronized void start() {
        // A second start while recording is ignored; only IllegalStateException, such as start
        // without a successful prepare, is caught, and other exceptions reach the caller.
        if (!isRecording) {
            try {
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
                // MediaRecorder.stop throws when no valid audio was captured, for example when
                // stopped right after start; finally still clears the flags and ends polling.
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
     * Receives decibel values from getMaxAmplitude on the main thread every 100 ms while recording
     * and not paused.
     */
    public interface OnAudioRecordAmplitudeListener {
        void onAudioRecordAmplitude(int amplitude);
    }
}
