/*
 * Plain data holder for one word with its start and end times.
 */
package com.elreren.app.ui.audio.asr;

public class AsrVoiceWordInfo {
    public String word;
    public Long start_time;
    public Long end_time;

}
