/*
 * start builds the capture recorder, the AAC encoder and the append-mode file stream, optionally
 * opens a recognition client, then starts one capture thread that runs captureLoop. On each read
 * that thread computes the peak, reports it, encodes the chunk and forwards it to the client.
 * running and paused are the state shared between the callers' thread and the capture thread. stop
 * must come last: it ends the loop, waits for the thread, releases the recorder, flushes the
 * encoder with end of stream and only then closes the file.
 */
package com.elreren.app.ui.audio.internal

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.os.Build
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.log10

/**
 * Records what the phone plays ("internal" recording): captures playback through the media
 * projection as 16 kHz mono PCM, encodes it to AAC (ADTS, the same container as microphone
 * recordings) into the output file, reports the level and whether anything is playing, and streams
 * the PCM to the cloud recogniser while live text is shown.
 */
class InternalRecordManager {

    companion object {
        private const val TAG = "InternalRecordManager"
        /**
         * This must match freqIndex 8 in writeAdtsHeader, or the frame headers will state the
         * wrong rate.
         */
        private const val SAMPLE_RATE = 16000
        private const val BIT_RATE = 32000
        /** Peaks below this (about 40 dB) count as silence. */
        private const val SOUND_THRESHOLD = 100
    }

    /**
     * These flags are volatile so the capture thread sees pause and stop from other threads
     * without locking.
     */
    @Volatile private var running = false
    @Volatile private var paused = false
    private var audioRecord: AudioRecord? = null
    private var encoder: MediaCodec? = null
    private var output: FileOutputStream? = null
    private var thread: Thread? = null
    private var asrClient: TencentCloudAsrWebSocketClient? = null

    @SuppressLint("MissingPermission")
    fun start(outputFile: File, projection: MediaProjection) {
        // Playback capture needs API 29. On older systems start returns before setting any field,
        // so a later stop does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LogUtils.e(TAG, "系统版本过低，不支持内录")
            return
        }
        // Only playback tagged as media, game or unknown usage is captured.
        val config = AudioPlaybackCaptureConfiguration.Builder(projection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build()
        // The buffer is at least 3200 bytes, which is 100 ms at 16 kHz 16-bit mono (16000 × 2 ×
        // 0.1). The recorder gets twice this amount, and each read asks for this amount.
        val minBuffer = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        ).coerceAtLeast(3200)
        // If building fails, start returns before any field is set.
        val record = try {
            AudioRecord.Builder()
                .setAudioFormat(
                    AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build()
                )
                .setBufferSizeInBytes(minBuffer * 2)
                .setAudioPlaybackCaptureConfig(config)
                .build()
        } catch (e: Exception) {
            LogUtils.e(TAG, "创建内录 AudioRecord 失败: $e")
            return
        }
        audioRecord = record
        // Append mode keeps the bytes already in the file and writes new frames after them.
        output = FileOutputStream(outputFile, true)
        // The encoder can be null. Capture then still reports levels and feeds recognition, but
        // nothing is written to the file.
        encoder = createEncoder()
        if (AudioRecordDataManager.isShowAsrText) {
            startAsr()
        }
        // running is set before the thread starts; otherwise captureLoop would see false and exit
        // at once.
        running = true
        paused = false
        record.startRecording()
        thread = Thread({ captureLoop(record, minBuffer) }, TAG).apply { start() }
    }

    fun pause() {
        // Pausing stops both the file and the recognition.
        paused = true
        // The client is dropped, not kept, so resume or restartAsr build a fresh one. The recorder
        // keeps running, and captureLoop discards reads while paused.
        asrClient?.stop()
        asrClient = null
    }

    fun resume() {
        paused = false
        if (AudioRecordDataManager.isShowAsrText) {
            startAsr()
        }
    }

    fun restartAsr() {
        val client = asrClient
        if (client == null) {
            // With no client, a new one starts only when not paused, so a restart during a pause
            // does not bring recognition back.
            if (!paused) startAsr()
        } else {
            client.restart()
        }
    }

    fun stop() {
        running = false
        asrClient?.stop()
        asrClient = null
        // The join waits up to 1 s for the last encode, so the encoder and stream are flushed and
        // closed after the capture thread stops using them.
        thread?.join(1000)
        thread = null
        try {
            audioRecord?.stop()
        } catch (e: Exception) {
            LogUtils.e(TAG, "停止内录失败: $e")
        }
        audioRecord?.release()
        audioRecord = null
        encoder?.let { codec ->
            try {
                // This pushes end of stream and writes the remaining frames before the codec
                // stops. Errors are logged, and release still runs.
                drainEncoder(codec, endOfStream = true)
                codec.stop()
            } catch (e: Exception) {
                LogUtils.e(TAG, "结束编码失败: $e")
            }
            codec.release()
        }
        encoder = null
        output?.close()
        output = null
    }

    private fun startAsr() {
        // The id is read once, so a fallback reported later updates the recording this client was
        // started for.
        val recordingId = AudioRecordDataManager.recordingId
        asrClient = TencentCloudAsrWebSocketClient().also { client ->
            client.onFallbackToV1 = { AudioRecordCacheManager.updateEngineModelType(recordingId, it) }
            client.start()
        }
    }

    private fun captureLoop(record: AudioRecord, bufferSize: Int) {
        val buffer = ByteArray(bufferSize)
        while (running) {
            val read = record.read(buffer, 0, buffer.size)
            // A failed or empty read sleeps 20 ms to avoid spinning. While paused the loop keeps
            // reading to drain the recorder, but it drops the data.
            if (read <= 0 || paused) {
                if (read <= 0) Thread.sleep(20)
                continue
            }
            // The chunk is trimmed to the bytes read and copied, so the next read into buffer
            // can't overwrite what was handed on.
            val chunk = buffer.copyOf(read)
            var peak = 0
            var i = 0
            while (i + 1 < read) {
                // Samples are little-endian 16-bit, and toShort restores the sign. Example: bytes
                // 0x18, 0xFC give 0xFC18 = -1000, so the peak is 1000.
                val sample = (chunk[i].toInt() and 0xFF) or (chunk[i + 1].toInt() shl 8)
                peak = maxOf(peak, abs(sample.toShort().toInt()))
                i += 2
            }
            // The level is 20·log10(peak): peak 100 gives 40, and full scale 32767 gives 90.
            val level = if (peak > 0) (20 * log10(peak.toDouble())).toInt() else 0
            AudioRecordManager.onAudioStateChanged?.invoke(level, peak >= SOUND_THRESHOLD)
            encoder?.let { encode(it, chunk) }
            asrClient?.sendAudioData(chunk)
        }
    }

    private fun createEncoder(): MediaCodec? = try {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        }
        MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "创建 AAC 编码器失败: $e")
        null
    }

    private fun encode(codec: MediaCodec, pcm: ByteArray) {
        var offset = 0
        while (offset < pcm.size) {
            // If no input buffer frees within 10 ms, the rest of the chunk is dropped. Timestamps
            // are the current time in µs.
            val index = codec.dequeueInputBuffer(10000)
            if (index < 0) break
            val input = codec.getInputBuffer(index) ?: break
            input.clear()
            val length = minOf(input.remaining(), pcm.size - offset)
            input.put(pcm, offset, length)
            codec.queueInputBuffer(index, 0, length, System.nanoTime() / 1000, 0)
            offset += length
            drainEncoder(codec, endOfStream = false)
        }
    }

    /**
     * Without end of stream it polls with zero wait and stops at the first empty result. With end
     * of stream it queues an empty EOS input, waits up to 10 ms per poll, and stops at the EOS
     * flag or a timeout.
     */
    private fun drainEncoder(codec: MediaCodec, endOfStream: Boolean) {
        if (endOfStream) {
            val index = codec.dequeueInputBuffer(10000)
            if (index >= 0) codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        }
        val info = MediaCodec.BufferInfo()
        while (true) {
            val index = codec.dequeueOutputBuffer(info, if (endOfStream) 10000 else 0)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) continue
            if (index < 0) break
            val data = codec.getOutputBuffer(index)
            // Codec config output is skipped because each ADTS header carries the format.
            if (data != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                // The frame length includes the 7-byte header: a 200-byte AAC frame gives length
                // 207.
                val packet = ByteArray(info.size + 7)
                writeAdtsHeader(packet, packet.size)
                data.position(info.offset)
                data.get(packet, 7, info.size)
                output?.write(packet)
            }
            codec.releaseOutputBuffer(index, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
        }
    }

    /** ADTS header for AAC LC, 16 kHz (index 8), one channel. */
    private fun writeAdtsHeader(packet: ByteArray, length: Int) {
        val profile = 2
        val freqIndex = 8
        val channels = 1
        packet[0] = 0xFF.toByte()
        packet[1] = 0xF1.toByte()
        // Profile minus one, frequency index and the channel's high bit: (1<<6)+(8<<2)+0 = 0x60.
        packet[2] = (((profile - 1) shl 6) + (freqIndex shl 2) + (channels shr 2)).toByte()
        // The 13-bit length spans bytes 3 to 5. For length 207: byte 3 is 0x40, byte 4 is 207>>3 =
        // 0x19, and byte 5 is (7<<5)+0x1F = 0xFF.
        packet[3] = (((channels and 3) shl 6) + (length shr 11)).toByte()
        packet[4] = ((length and 0x7FF) shr 3).toByte()
        packet[5] = (((length and 7) shl 5) + 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }
}
