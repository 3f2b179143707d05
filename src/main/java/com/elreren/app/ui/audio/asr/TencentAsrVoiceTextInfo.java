/*
 * Gson target for a recognition result's text fields; AsrManager reads only voice_text_str.
 */
package com.elreren.app.ui.audio.asr;

import java.util.List;

public class TencentAsrVoiceTextInfo {
    public String seq;
    public Long start_time;
    public Long end_time;
    public String voice_text_str;
    public List<TencentAsrVoiceWordInfo> word_list;
}
