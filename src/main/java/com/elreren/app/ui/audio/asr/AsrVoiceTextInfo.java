/*
 * Plain data holder for a text segment: string, sequence, start/end times, word entries.
 */
package com.elreren.app.ui.audio.asr;

import java.util.List;

public class AsrVoiceTextInfo {
    public String voice_text_str;
    public String seq;
    public Long start_time;
    public Long end_time;
    public List<AsrVoiceWordInfo> word_list;

}
