// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
    private final int sliceTime;
    private final int minVolumeCallbackTime;

    private AudioRecognizeConfiguration(Builder b) {
        sliceTime = b.sliceTime;
        minVolumeCallbackTime = b.minVolumeCallbackTime;
    }

    public int getSliceTime() { return sliceTime; }
    public int getMinVolumeCallbackTime() { return minVolumeCallbackTime; }

    public static class Builder {
        private int sliceTime = 40;
        private int minVolumeCallbackTime = 80;

        public Builder sliceTime(int millis) { sliceTime = Math.max(10, millis); return this; }
        /**
         * This stub drops the silence-detection, audio-flow timeout and compression settings; the
         * SDK's builder keeps them for its recognizer.
         */
        public Builder setSilentDetectTimeOut(boolean v) { return this; }
        public Builder setSilentDetectTimeOutAutoStop(boolean v) { return this; }
        public Builder audioFlowSilenceTimeOut(int millis) { return this; }
        public Builder minVolumeCallbackTime(int millis) { minVolumeCallbackTime = millis; return this; }
        public Builder isCompress(boolean v) { return this; }
        public AudioRecognizeConfiguration build() { return new AudioRecognizeConfiguration(this); }
    }
}
