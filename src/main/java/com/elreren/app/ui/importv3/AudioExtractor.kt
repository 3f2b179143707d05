/*
 * extractAudio runs the copy on a new thread. extract takes the first audio track, passes its
 * samples unchanged to an MPEG-4 muxer and posts progress; then extractAudio posts success or
 * failure. The volatile cancelled flag is the only shared state. It is checked in the copy loop,
 * in reportProgress and inside each posted result, so posts that arrive after cancel are dropped.
 */
package com.elreren.app.ui.importv3

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import com.elreren.app.utils.LogUtils
import java.io.File
import java.nio.ByteBuffer

/**
 * 从视频中提取音轨（MediaExtractor + MediaMuxer，不重新编码），输出 m4a 文件。
 * 回调都在主线程；cancel 之后不再回调。
 */
class AudioExtractor(private val context: Context, private val callback: AudioExtractCallback) {

    interface AudioExtractCallback {
        fun onAudioExtractSuccess(audioFile: File)
        fun onAudioExtractFailure(error: String)
        fun onAudioExtractProgress(progress: Int)
    }

    companion object {
        private const val TAG = "AudioExtractor"

        @JvmStatic
        fun reportProgress(extractor: AudioExtractor, progress: Int) {
            if (!extractor.cancelled) extractor.callback.onAudioExtractProgress(progress)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var cancelled = false

    fun extractAudio(videoFile: File) {
        // The flag is reset so a new run can go ahead after an earlier cancel.
        cancelled = false
        Thread {
            // getExternalFilesDir returns null when shared storage is unavailable, and internal
            // files are used instead.
            val outDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "extract_audio").apply { mkdirs() }
            // Videos with the same base name map to the same output file.
            val outFile = File(outDir, videoFile.nameWithoutExtension + ".m4a")
            try {
                extract(videoFile, outFile)
                // A cancelled run leaves a partial file, which is deleted instead of reported.
                if (cancelled) {
                    outFile.delete()
                } else {
                    mainHandler.post { if (!cancelled) callback.onAudioExtractSuccess(outFile) }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "提取音频失败 $e")
                outFile.delete()
                // Exceptions without a message still report a readable error.
                val msg = e.message ?: "提取音频失败"
                mainHandler.post { if (!cancelled) callback.onAudioExtractFailure(msg) }
            }
        }.start()
    }

    fun cancel() {
        cancelled = true
    }

    private fun extract(videoFile: File, outFile: File) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(videoFile.absolutePath)
            // Only the first track whose MIME starts with audio/ is used; with none, extraction
            // fails.
            val trackIndex = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: throw IllegalStateException("视频中没有音轨")
            val format = extractor.getTrackFormat(trackIndex)
            // Without a duration, no progress is posted except the final 100.
            val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            val maxSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 1024 * 1024
            extractor.selectTrack(trackIndex)

            muxer = MediaMuxer(outFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // The track keeps the source format, so samples are copied without re-encoding.
            val outTrack = muxer.addTrack(format)
            muxer.start()

            val buffer = ByteBuffer.allocate(maxSize)
            val info = MediaCodec.BufferInfo()
            var lastProgress = -1
            while (!cancelled) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                info.offset = 0
                info.size = size
                info.presentationTimeUs = extractor.sampleTime
                // Only the sync flag carries over, as the key-frame flag.
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                muxer.writeSampleData(outTrack, buffer, info)
                if (durationUs > 0) {
                    // Example: a sample at 45 s of a 60 s track gives 45 000 000·100 / 60 000 000
                    // = 75. The value is capped at 99 so only completion reports 100, and it is
                    // posted only when it changes.
                    val progress = (info.presentationTimeUs * 100 / durationUs).toInt().coerceIn(0, 99)
                    if (progress != lastProgress) {
                        lastProgress = progress
                        mainHandler.post { reportProgress(this, progress) }
                    }
                }
                extractor.advance()
            }
            // stop also runs after cancel, so the partial file is finalised before extractAudio
            // deletes it. If stop throws, the run ends in failure.
            muxer.stop()
            if (!cancelled) mainHandler.post { reportProgress(this, 100) }
        } finally {
            // A release error is swallowed, so the extractor is still released.
            try {
                muxer?.release()
            } catch (_: Exception) {
            }
            extractor.release()
        }
    }
}
