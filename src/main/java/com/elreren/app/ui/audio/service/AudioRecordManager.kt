/*
 * Runs one recording session at a time from start to stop, as a process-wide singleton. It either
 * records the microphone through RecorderAac and AsrManager under audio focus, or records internal
 * audio through InternalRecordManager fed by a MediaProjection, depending on
 * AudioRecordDataManager.isInternalRecord. Each of start, pause, resume and stop first calls the
 * matching foreground service, then sets the two state flags, drives the counting timer and the
 * active recorder, and posts an EventBus event. The timer calls back onTimeUpdate, which refreshes
 * the notification, stores the duration, limits recognition for non-VIP users and enforces the
 * maximum length. For internal recording, start must run before mediaProjection is assigned,
 * because the setter needs the output file that start prepares and throws if there is none.
 */
package com.elreren.app.ui.audio.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper

import com.elreren.app.App
import com.elreren.app.EVENT_AUDIO_RECORD_PAUSE
import com.elreren.app.EVENT_AUDIO_RECORD_RESUME
import com.elreren.app.EVENT_AUDIO_RECORD_START
import com.elreren.app.EVENT_AUDIO_RECORD_STOP
import com.elreren.app.MessageEvent
import com.elreren.app.ui.audio.AsrProvider
import com.elreren.app.ui.audio.asr.AsrCallback as EngineAsrCallback
import com.elreren.app.ui.audio.asr.AsrManager
import com.elreren.app.ui.audio.asr.AsrNotificationUtils
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.internal.InternalRecordManager
import com.elreren.app.ui.audio.record.RecorderAac
import com.elreren.app.ui.audio.timer.AudioRecordCountingTimer
import com.elreren.app.ui.audio.uploader.GlobalRecordManager
import com.elreren.app.ui.audio.view.SoundWaveManager
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.UserPrefs

import java.io.File
import java.io.IOException

import org.greenrobot.eventbus.EventBus

/**
 * 录音服务 管理整个录音流程
 * 录音流程 需要监听获取焦点的回调
 */
@SuppressLint("StaticFieldLeak")
object AudioRecordManager : AudioRecordCountingTimer.OnTimeUpdateListener, RecorderAac.OnAudioRecordAmplitudeListener {
    private var TAG = "AudioRecordManager"
    private var audioFileName: String = ""
    private var audioFilePath: String = ""
    /**
     * Set by prepareAudioFile on every start and not cleared by stop, so a later mediaProjection
     * assignment uses the most recent session's file.
     */
    private var outputFile: File? = null
    /**
     * Created only for microphone sessions and stays null in internal mode, so the recorder calls
     * in pause, resume and stop do nothing there.
     */
    private var recorder: RecorderAac? = null
    private var asrManager: AsrManager? = null
    /**
     * True only between start or resume and the next pause or stop; setAsrOpen reads it so
     * recognition is not started while paused.
     */
    var isServiceRecording = false
    var isServicePaused = false
    private var onAudioRecordFocusListener: OnAudioRecordFocusListener? = null
    private var onMediaProjectionStopListener: OnMediaProjectionStopListener? = null
    private var onAudioRecordTickListener: OnAudioRecordTickListener? = null
    /**
     * Latest elapsed time from the timer, in milliseconds; the recording-limit warning check
     * compares against it.
     */
    var recordMillSeconds: Long = 0 // 已录制毫秒数
    /**
     * Reset on start and whenever maxMills changes, so the warning is sent at most once for each
     * limit value.
     */
    private var hasSentLimitNotification = false // 是否已发送录音时长上限通知

    var onAudioStateChanged: ((Int, Boolean) -> Unit)? = null // 录音状态回调

    /**
     * Assigning a value starts internal capture at once through waitMediaProjection; assigning
     * null also runs it and ends in an exception.
     */
    var mediaProjection: MediaProjection? = null
        set(value) {
            field = value
            waitMediaProjection()
        }

    /** Receives the engines' results; the recording screen sets its bridge here. */
    var asrCallback: EngineAsrCallback? = null

    /**
     * Fires when the projection ends. isManualStopProjection tells a stop made by stop() apart
     * from one caused by something else.
     */
    private val mediaProjectionCallback: MediaProjection.Callback =
        object : MediaProjection.Callback() {
            override fun onStop() {
                super.onStop()
                if (isManualStopProjection) {
                    // 用户点击了停止
                    LogUtils.i(TAG, "屏幕共享结束: 用户手动")
                } else {
                    // 外部触发停止
                    LogUtils.e(TAG, "屏幕共享结束：外部结束")
                    // An outside stop first stops internal capture, then tells the screen; if no
                    // screen listener is set, it finishes the session through GlobalRecordManager.
                    internalRecordManager?.stop()

                    // 外部触发停止
                    if (onMediaProjectionStopListener != null) {
                        onMediaProjectionStopListener?.onMediaProjectionStop()
                    } else {
                        GlobalRecordManager.recordingFinish()
                    }
                }
                // Cleared after every stop so the next session's outside stop is detected; start
                // also clears it for internal recording.
                isManualStopProjection = false
            }
        }

    // 手动点击了停止
    private var isManualStopProjection = false

    // 录音计时器
    private val countingTimer = AudioRecordCountingTimer()

    /**
     * Replaced with a new instance on each mediaProjection assignment; it stays null until a
     * projection is granted, so stop skips it in that case.
     */
    private var internalRecordManager: InternalRecordManager? = null

    /**
     * 麦克风音频调度器
     */
    private val audioManager: AudioManager =
        App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * On HarmonyOS a loss pauses recording and a gain resumes it. Elsewhere a loss only asks for
     * focus again and reports the loss if that request is refused, so recording keeps running.
     */
    private val audioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    LogUtils.i(TAG, "音频焦点重新获得")
                    onAudioRecordFocusListener?.onAudioRecordFocusGained()
                    // Resumes only on HarmonyOS, because that is the only platform where a loss
                    // paused recording.
                    if (App.instance.isHarmonyOS) {
                        resume()
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // 音频焦点暂时丢失，应该暂停音频播放
                    LogUtils.w(TAG, "音频焦点暂时丢失，暂停录音")
                    if (App.instance.isHarmonyOS) {
                        onAudioRecordFocusListener?.onAudioRecordFocusLost()
                        pause()
                    } else {
                        // 重复请求一次焦点，说不定重新获得了焦点
                        val isGained = requestFocus()
                        if (!isGained) {
                            onAudioRecordFocusListener?.onAudioRecordFocusLost()
                        }
                    }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // 音频焦点暂时丢失（可以降低音量），此处选择暂停录音
                    LogUtils.w(TAG, "音频焦点暂时丢失(可降低音量)，此处选择暂停录音")
                    if (App.instance.isHarmonyOS) {
                        onAudioRecordFocusListener?.onAudioRecordFocusLost()
                        pause()
                    } else {
                        // 重复请求一次焦点，说不定重新获得了焦点
                        val isGained = requestFocus()
                        if (!isGained) {
                            onAudioRecordFocusListener?.onAudioRecordFocusLost()
                        }
                    }
                }

                // A permanent loss is handled the same way as the transient cases.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    // 音频焦点永久丢失
                    LogUtils.w(TAG, "音频焦点永久丢失，暂停录音")
                    if (App.instance.isHarmonyOS) {
                        onAudioRecordFocusListener?.onAudioRecordFocusLost()
                        pause()
                    } else {
                        // 重复请求一次焦点，说不定重新获得了焦点
                        val isGained = requestFocus()
                        if (!isGained) {
                            onAudioRecordFocusListener?.onAudioRecordFocusLost()
                        }
                    }
                }
            }
        }

    /**
     * 请求音频焦点
     *
     * return false焦点获取失败，true焦点获取成功
     */
    fun requestFocus(): Boolean {
        // Requests full focus on the voice-call stream. Any result other than
        // AUDIOFOCUS_REQUEST_GRANTED, including a delayed grant, counts as failure. stop later
        // gives focus back using the same listener.
        val result = audioManager.requestAudioFocus(
            audioFocusChangeListener,
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN
        )
        val isGained = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        LogUtils.e(TAG, "获得麦克风焦点结果: $isGained")
        return isGained
    }

    // 上一次录音最大时长
    private var lastMaxMills: Long = 0

    /**
     * Runs on first access of the object. It registers for timer ticks once and seeds lastMaxMills
     * so the first tick is not seen as a limit change.
     */
    init {
        countingTimer.setOnTimeUpdateListener(this)
        lastMaxMills = AudioRecordDataManager.maxMills
    }

    /**
     * 生成录音保存路径
     */
    @SuppressLint("DefaultLocale")
    private fun prepareAudioFile() {
        // Recordings go in a recording_files folder under the app's external files directory; the
        // folder is created if it is missing.
        audioFilePath = App.instance.getExternalFilesDir(null)
            .toString() + "/recording_files"
        // The name embeds the current epoch milliseconds, so each start gets a new file unless two
        // starts fall in the same millisecond.
        audioFileName = "录音%d.aac".format(System.currentTimeMillis())
        val file = File(audioFilePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        outputFile = File(audioFilePath, audioFileName)
        // A failure to create the file is only printed; outputFile is still set and published.
        if (!outputFile!!.exists()) {
            try {
                outputFile!!.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Makes the file visible to the rest of the recording screens through
        // AudioRecordDataManager.
        AudioRecordDataManager.file = outputFile!!
    }

    /**
     * 录音监听
     */
    override fun onAudioRecordAmplitude(volume: Int) {
        // Each amplitude reading from the microphone recorder is fed to the wave view as a float.
        SoundWaveManager.addData(volume.toFloat())
    }

    /**
     * 通知栏更新录音时长
     *
     * @param seconds 已录制秒数
     */
    private fun updateRecordingTime(seconds: Int) {
        // The notification belongs to whichever foreground service matches the current mode.
        if (AudioRecordDataManager.isInternalRecord) {
            InternalRecordForegroundService.updateRecordingTime(seconds)
        } else {
            AudioRecordForegroundService.updateRecordingTime(seconds)
        }
    }

    /**
     * 设置服务端录音暂停
     */
    fun pause() {
        // Errors from the service are printed and swallowed, so the flags, timer and recorder
        // below are still paused.
        if (AudioRecordDataManager.isInternalRecord) {
            try {
                InternalRecordForegroundService.pauseAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                AudioRecordForegroundService.pauseAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        isServiceRecording = false
        isServicePaused = true
        countingTimer.pause() // 暂停计时器
        // Internal mode pauses InternalRecordManager. Microphone mode pauses the recorder, and
        // pauses recognition only when the transcript is shown.
        val audioRecordDataManager: AudioRecordDataManager = AudioRecordDataManager
        if (audioRecordDataManager.isInternalRecord) { // 内部录音
            internalRecordManager?.pause()
        } else {
            recorder?.pause() // 暂停录音

            if (audioRecordDataManager.isShowAsrText) { // 语音识别开启的情况下
                asrManager?.pause() // 暂停语音识别
            }
        }
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_RECORD_PAUSE))

    }

    /**
     * 重新开始语音识别
     */
    fun restartAsr() {
        // Does nothing when the transcript is hidden; otherwise it goes to the internal manager or
        // the microphone AsrManager.
        val audioRecordDataManager: AudioRecordDataManager = AudioRecordDataManager
        if (audioRecordDataManager.isShowAsrText) { // 语音识别开启的情况下
            if (audioRecordDataManager.isInternalRecord) {
                internalRecordManager?.restartAsr()
            } else {
                asrManager?.restartAsr()
            }
        }
    }

    /**
     * 恢复录音
     */
    fun resume() {
        if (AudioRecordDataManager.isInternalRecord) {
            try {
                InternalRecordForegroundService.resumeAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                AudioRecordForegroundService.resumeAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Focus is requested in both modes on resume; only start limits the request to microphone
        // mode.
        requestFocus() // 恢复录音时申请焦点
        isServiceRecording = true
        isServicePaused = false
        countingTimer.resume() // 启动计时器
        val audioRecordDataManager: AudioRecordDataManager = AudioRecordDataManager
        if (audioRecordDataManager.isInternalRecord) { // 内部录音
            internalRecordManager?.resume()
        } else {
            recorder?.resume() // 恢复录音

            if (audioRecordDataManager.isShowAsrText) { // 语音识别开启的情况下
                asrManager?.resume() // 恢复语音识别
            }
        }
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_RECORD_RESUME))
    }

    /**
     * 开始录音
     */
    fun start(resultCode: Int = 0, data: Intent? = null) {
        // Internal mode passes the screen-capture permission result to its service. Microphone
        // mode uses the defaults of 0 and null and asks for focus first.
        if (AudioRecordDataManager.isInternalRecord) {
            try {
                // Cleared so that a projection stop during this session counts as an outside stop.
                isManualStopProjection = false
                InternalRecordForegroundService.startAudioRecording(resultCode = resultCode, data = data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            requestFocus() // 开始录音时申请焦点
            try {
                AudioRecordForegroundService.startAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isServiceRecording = true
        isServicePaused = false
        hasSentLimitNotification = false // 重置通知状态
        // Runs after the service call and before the recorder is prepared. In internal mode this
        // file waits until mediaProjection is assigned.
        prepareAudioFile() // 准备保存文件
        countingTimer.start() // 启动计时器
        val audioRecordDataManager: AudioRecordDataManager = AudioRecordDataManager
        if (!audioRecordDataManager.isInternalRecord) { // 非内部录音
            // A new AsrManager and RecorderAac are made for every microphone session, and the
            // recorder writes into the file just prepared.
            asrManager = AsrManager()
            recorder = RecorderAac()
            recorder!!.prepare(outputFile!!)
            recorder?.start() // 开始录音
            recorder?.setOnAmplitudeListener(this)
            // Recognition starts only when the transcript is shown; setAsrOpen can turn it on
            // later.
            if (audioRecordDataManager.isShowAsrText) { // 语音识别开启的情况下
                asrManager?.start() // 开始语音识别
            }
        }
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_RECORD_START))

    }

    /**
     * 停止录音服务
     */
    fun stop() {
        // Stops everything that might be running. Whichever of recorder, asrManager and
        // internalRecordManager is null for this mode is skipped.
        if (AudioRecordDataManager.isInternalRecord) {
            try {
                InternalRecordForegroundService.stopAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                AudioRecordForegroundService.stopAudioRecording()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isServiceRecording = false
        isServicePaused = false
        countingTimer.stop() // 停止计时器
        recorder?.stop() // 停止录音器
        recorder?.release() // 释放录音器
        asrManager?.stop() // 停止语音识别

        // Set before internal capture stops, so the projection callback logs this as a manual stop
        // instead of finishing the session again.
        isManualStopProjection = true

        // 如果开始录内部录音但是未申请权限则internalRecordManager为null
        internalRecordManager?.stop()

        // Runs after every recorder is stopped, so nothing reads the cleared data while shutting
        // down.
        AudioRecordDataManager.clear() // 清除一些录音服务中使用的数据
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_RECORD_STOP))

        // 放弃焦点
        audioManager.abandonAudioFocus(audioFocusChangeListener)
    }

    /**
     * media projection 可用时调用
     */
    private fun waitMediaProjection() {
        // A fresh manager is made before the checks, so it is replaced even when this method then
        // throws.
        internalRecordManager = InternalRecordManager()

        val recordFile = outputFile
        val recordProjection = mediaProjection

        if (recordFile != null && recordProjection != null) {
            // The callback is posted on the main looper, so onStop runs on the main thread.
            recordProjection.registerCallback(
                mediaProjectionCallback,
                Handler(Looper.getMainLooper())
            )

            // 开始录音
            internalRecordManager?.start(outputFile!!, recordProjection)
        } else if (recordFile == null) {
            // The exception reaches whoever assigned mediaProjection.
            throw Exception("录音输出文件创建失败")
        } else if (mediaProjection == null) {
            throw Exception("mediaProjection 创建失败")
        }
    }

    /**
     * Only affects microphone mode and does not change isShowAsrText. Turning it on starts
     * recognition only while actively recording; turning it off pauses it.
     */
    fun setAsrOpen(asrOpen: Boolean) {
        if (asrOpen) {
            if (isServiceRecording && !AudioRecordDataManager.isInternalRecord) {
                asrManager?.start() // 开始语音识别
            }
        } else {
            if (!AudioRecordDataManager.isInternalRecord) {
                asrManager?.pause() // 暂停语音识别
            }
        }


    }

    /**
     * Called by the timer with the elapsed milliseconds; for example 125400 ms shows as 125
     * seconds in the notification.
     */
    override fun onTimeUpdate(millSeconds: Long) {
        updateRecordingTime((millSeconds / 1000).toInt())
        recordMillSeconds = millSeconds

        val asrUtils = AudioRecordDataManager

        // Stores the elapsed time so other recording code can read the duration while the session
        // runs.
        asrUtils.audioDuration = millSeconds

        // A changed limit re-arms the warning below.
        if (asrUtils.maxMills != lastMaxMills) {
            hasSentLimitNotification = false
            lastMaxMills = asrUtils.maxMills
        }

        val isNotVip = UserPrefs.isNotVip
        // 5 * 60 * 1000 = 300000 ms. From five minutes on, every tick pauses recognition again for
        // non-VIP users, so turning it back on only lasts until the next tick.
        if (millSeconds >= 5 * 60 * 1000 && isNotVip) {  // 只有非 VIP 用户才会停止 ASR 转换
            setAsrOpen(false)
        }

        // 通知到录制界面
        if (onAudioRecordTickListener != null) {
            // When a tick listener is set, the screen handles the limit; without one, this object
            // ends the session once maxMills is reached.
            onAudioRecordTickListener!!.onAudioRecordTick(millSeconds)
        } else if (millSeconds >= asrUtils.maxMills) {
            // 达到录音时长上限, 停止录音
            GlobalRecordManager.recordingFinish()
        }

        // 判断并发送录音时长上限通知
        if (!hasSentLimitNotification && recordMillSeconds >= asrUtils.maxMills - 30 * 60 * 1000) {
            // The warning threshold is maxMills minus 1800000 ms. For example, a limit of 7200000
            // ms warns at 5400000 ms. A limit of 30 minutes or less gives a threshold of zero or
            // below, so the warning fires on the first tick.
            hasSentLimitNotification = true
            AsrNotificationUtils.sendRecordingLimitNotification(App.instance)
        }
    }

    /**
     * Holds one listener at a time; passing null detaches the screen from focus reports.
     */
    fun setOnAudioRecordFocusListener(onAudioRecordFocusListener: OnAudioRecordFocusListener?) {
        this.onAudioRecordFocusListener = onAudioRecordFocusListener
    }

    /**
     * Passing null makes outside projection stops finish the session through GlobalRecordManager.
     */
    fun setOnMediaProjectionStopListener(onMediaProjectionStopListener: OnMediaProjectionStopListener?) {
        this.onMediaProjectionStopListener = onMediaProjectionStopListener
    }

    /**
     * While a listener is set, the automatic stop at maxMills in onTimeUpdate is skipped.
     */
    fun setOnAudioRecordTickListener(onAudioRecordTickListener: OnAudioRecordTickListener?) {
        this.onAudioRecordTickListener = onAudioRecordTickListener
    }

    /**
     * Lost is reported from the focus listener for every kind of loss; gained is reported on each
     * focus gain.
     */
    interface OnAudioRecordFocusListener {
        fun onAudioRecordFocusLost()
        fun onAudioRecordFocusGained()
    }

    /**
     * Called only when the projection ends from outside, not after stop().
     */
    interface OnMediaProjectionStopListener {
        fun onMediaProjectionStop()
    }

    /** What the recording screen hears about live recognition, whichever engine runs it. */
    interface AsrCallback {
        fun onStartAsr()
        fun onStopAsr()
        fun onFaultAsr(provider: AsrProvider, message: String)
        fun onAsrResult(provider: AsrProvider, sequence: Int, isLastPackage: Boolean, partial: String, sessionPartial: String)
    }

    /**
     * Receives the elapsed milliseconds on every timer update.
     */
    interface OnAudioRecordTickListener {
        // 录音计数
        fun onAudioRecordTick(mills: Long)
    }
}
