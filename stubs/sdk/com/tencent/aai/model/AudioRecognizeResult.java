// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String voiceId;
    private final String text;
    private final long startTime;
    private final long endTime;
    private final String resultJson;

    public AudioRecognizeResult(String voiceId, String text, long startTime, long endTime, String resultJson) {
        this.voiceId = voiceId;
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
        this.resultJson = resultJson;
    }

    public String getVoiceId() { return voiceId; }
    public String getText() { return text; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    /** {"result":{"voice_text_str","seq","start_time","end_time","word_list":[]}} */
    public String getResultJson() { return resultJson; }
}
