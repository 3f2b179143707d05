/*
 * Records mono microphone audio to an AAC ADTS file through one reused MediaRecorder. While
 * recording and not paused, it reports a log-scaled loudness value to an optional listener about
 * every 100 ms on the main thread. Callers must call prepare with a target file before start.
 * Pause and resume act only while recording, and stop ends a take so that a later prepare can
 * reset the recorder. The isRecording and isPaused flags guard each transition, the synchronized
 * methods serialize them, and the amplitude poll keeps rescheduling itself until stop, pause or
 * release removes it.
 */
package com.solveza.meeting.ui.audio.asr;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class RecorderAac implements Recorder {
    /**
     * Poll period for amplitude callbacks, in milliseconds.
     */
    private static final int UPDATE_INTERVAL = 100; // 100ms 更新一次

    /**
     * True from a successful start until the next stop or release; start, stop, pause and resume
     * use it to ignore calls made in the wrong state.
     */
    private boolean isRecording = false;
    private boolean isPaused = false;

    /**
     * Final and never replaced, so after release this instance cannot record again; each new take
     * goes through reset in prepare.
     */
    private final MediaRecorder mAacRecorder = new MediaRecorder();

    /**
     * Bound to the main looper, so listener callbacks always arrive on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAmplitudeListener mAmplitudeListener; // 音量回调
    /**
     * Self-rescheduling poll: each run reports only while recording, not paused and with a
     * listener set, but always posts itself again.
     */
    private Runnable mAmplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRecording && !isPaused && mAmplitudeListener != null) {
                int maxAmplitude = getMaxAmplitude();
                mAmplitudeListener.onAmplitude(maxAmplitude);
            }
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public RecorderAac() {
    }

    /**
     * 获取最大音量值（dB）
     */
    private int getMaxAmplitude() {
        try {
            // MediaRecorder reports the peak since the previous call, so each poll covers roughly
            // the last interval.
            int amp = mAacRecorder.getMaxAmplitude();
            // A zero peak is skipped because log10(0) is negative infinity; for example, amp 32767
            // gives 20 × 4.515 ≈ 90, and amp 1 gives 0.
            if (amp > 0) {
                // 将振幅转成类似分贝的值
                return (int) (20 * Math.log10(amp));
            }
        } catch (Exception e) {
            // 可能在部分设备上调用会抛出异常，不用管
            e.printStackTrace();
        }
        // Silence, a first call or a thrown exception all report 0.
        return 0;
    }

    @Override
    public synchronized void pause() {
        if (!isRecording || isPaused) {
            return;
        }
        try {
            // 暂停录音
            mAacRecorder.pause();
            // Set only after pause returned normally; if it throws, the flag stays false and
            // polling continues.
            isPaused = true;

            // 停止更新音量
            mHandler.removeCallbacks(mAmplitudeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void prepare(File file) throws IOException {
        // Returns the recorder to its initial state so prepare works again after a stop;
        // MediaRecorder requires this order: source, then format, then encoder settings, then
        // output file, then prepare.
        mAacRecorder.reset();
        // 录音源：麦克风
        mAacRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 输出格式：AAC_ADTS
        mAacRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        // 音频编码：AAC
        mAacRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 通道数（单声道）
        mAacRecorder.setAudioChannels(1);
        // 采样率
        mAacRecorder.setAudioSamplingRate(16000);
        // 编码比特率
        mAacRecorder.setAudioEncodingBitRate(32000);
        // 输出文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAacRecorder.setOutputFile(file);
        } else {
            mAacRecorder.setOutputFile(file.getAbsolutePath());
        }

        // An IOException reaches the caller, and start is valid only after this succeeds.
        mAacRecorder.prepare();
    }

    @Override
    public synchronized void release() {
        try {
            // Polling is removed before freeing the recorder so no queued poll touches it
            // afterwards.
            mHandler.removeCallbacks(mAmplitudeRunnable);
            mAacRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flags are cleared even if release throws.
            isRecording = false;
            isPaused = false;
        }
    }

    @Override
    public synchronized void resume() {
        if (!isRecording || !isPaused) {
            return;
        }
        try {
            // 恢复录音
            mAacRecorder.resume();
            isPaused = false;

            // 重新启动更新音量
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(mAmplitudeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized; the poll reads this field on the main thread at each tick.
     */
    public void setOnAmplitudeListener(OnAmplitudeListener listener) {
        this.mAmplitudeListener = listener;
    }

    @Override
    public synchronized void start() {
        if (isRecording) {
            return;
        }

        try {
            // Throws IllegalStateException when prepare has not succeeded; it is caught, the flags
            // stay false and no polling starts.
            mAacRecorder.start();
            isRecording = true;
            isPaused = false;

            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(mAmplitudeRunnable);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stop() {
        if (!isRecording) {
            return;
        }
        try {
            // stop can throw when no valid audio was captured; the finally block still clears the
            // flags and the poll.
            mAacRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRecording = false;
            isPaused = false;
            mHandler.removeCallbacks(mAmplitudeRunnable);
        }
    }

    /**
     * 暴露给外层调用者，用于监听实时振幅。
     */
    public interface OnAmplitudeListener {
        /**
         * Receives the log-scaled value from getMaxAmplitude, which is 0 for silence or errors.
         */
        void onAmplitude(int amplitude);
    }
}
