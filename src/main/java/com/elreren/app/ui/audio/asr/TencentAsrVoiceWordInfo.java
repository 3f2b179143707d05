/*
 * Gson target for one recognized word and its start and end times.
 */
package com.elreren.app.ui.audio.asr;

public class TencentAsrVoiceWordInfo {
    public String word;
    public Long start_time;
    public Long end_time;
}
