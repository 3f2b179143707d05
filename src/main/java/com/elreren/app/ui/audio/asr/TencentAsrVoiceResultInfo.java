package com.elreren.app.ui.audio.asr;

/**
 * 语音识别返回的 JSON 结果，仅解析 result 字段
 */
public class TencentAsrVoiceResultInfo {
    /**
     * Gson fills only this field and ignores the rest of the JSON. It is null when "result" is
     * absent.
     */
    public TencentAsrVoiceTextInfo result;
}
