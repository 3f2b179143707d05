/*
 * Holds one AsrVoiceTextInfo under its only public field, result.
 */
package com.elreren.app.ui.audio.asr;

public class AsrVoiceResultInfo {
    public AsrVoiceTextInfo result;
}
