/*
 * Gson target for one result JSON; result holds the recognized piece.
 */
package com.solveza.meeting.ui.audio.asr;

public class AsrVoiceResultInfo {
    public AsrVoiceTextInfo result;
}
