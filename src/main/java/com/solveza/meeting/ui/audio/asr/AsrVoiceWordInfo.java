/*
 * One recognized word with its start and end times; addMarker reads start_time.
 */
package com.solveza.meeting.ui.audio.asr;

public class AsrVoiceWordInfo {
    public String word;
    public Long start_time;
    public Long end_time;

}
