// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.AudioRecordDataSource;

import java.util.HashMap;
import java.util.Map;

public class AudioRecognizeRequest {
    private final Builder b;

    private AudioRecognizeRequest(Builder builder) {
        this.b = builder;
    }

    public AudioRecordDataSource getDataSource() { return b.dataSource; }
    public String getEngineModelType() { return b.engineModelType; }
    public int getVadSilenceTime() { return b.vadSilenceTime; }
    public int getNeedvad() { return b.needvad; }
    public float getNoiseThreshold() { return b.noiseThreshold; }
    public int getMaxSpeakTime() { return b.maxSpeakTime; }
    public Map<String, Object> getApiParams() { return b.apiParams; }

    public static class Builder {
        private AudioRecordDataSource dataSource;
        private String engineModelType = "16k_zh";
        private int vadSilenceTime = 1000;
        private int needvad = 1;
        private float noiseThreshold;
        private int maxSpeakTime = 60000;
        private final Map<String, Object> apiParams = new HashMap<>();

        public Builder pcmAudioDataSource(AudioRecordDataSource source) { dataSource = source; return this; }
        public Builder setEngineModelType(String model) { engineModelType = model; return this; }
        /**
         * The filter, number-conversion and word-info setters discard their value here, whereas
         * the SDK sends each one to the service as the matching recognition parameter.
         */
        public Builder setFilterDirty(int v) { return this; }
        public Builder setFilterModal(int v) { return this; }
        public Builder setFilterPunc(int v) { return this; }
        public Builder setConvert_num_mode(int v) { return this; }
        public Builder setVadSilenceTime(int millis) { vadSilenceTime = millis; return this; }
        public Builder setNeedvad(int v) { needvad = v; return this; }
        public Builder setWordInfo(int v) { return this; }
        public Builder setNoiseThreshold(float v) { noiseThreshold = v; return this; }
        public Builder setMaxSpeakTime(int millis) { maxSpeakTime = millis; return this; }
        public Builder setApiParam(String key, Object value) { apiParams.put(key, value); return this; }
        public AudioRecognizeRequest build() { return new AudioRecognizeRequest(this); }
    }
}
