/*
 * One recognized piece: text, per-word timings and time range, stored in AsrManager.resMap.
 */
package com.solveza.meeting.ui.audio.asr;

import java.util.List;

public class AsrVoiceTextInfo {
    public String seq;
    public String voice_text_str;
    public List<AsrVoiceWordInfo> word_list;
    public Long start_time;
    public Long end_time;

}
