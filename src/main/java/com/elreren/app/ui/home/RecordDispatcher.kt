/*
 * Decides how a request to record is handled, based on the recording service's state. When nothing
 * is recording or paused, it stores the requested type and opens the recording screen. A tap from
 * the home centre button reopens the screen on the existing session. Otherwise the user must first
 * end the current recording, which is paused, saved and stopped before the new one opens.
 */
package com.elreren.app.ui.home

import android.content.Context

import com.elreren.app.App
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.uploader.AudioRecordUploader
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 录音入口：已有录音进行中时，先提示结束当前录音再开始新录音
 */
class RecordDispatcher(val context: Context, private val asrViewModel:AudioRecordViewModel) {

    fun audioRecord(
        recordType: AudioRecordType,
        clickHomeCenter:Boolean = false
    ){
        // A paused recording also counts as in progress, so both flags must be false to start
        // fresh.
        val isRecording = AudioRecordManager.isServiceRecording
        val isPausing = AudioRecordManager.isServicePaused
        if (!isRecording && !isPausing) {
            AudioRecordDataManager.recordType = recordType
            AudioRecordActivity.open(context)
        } else if (clickHomeCenter) {
            AudioRecordActivity.open(context)
        } else {
            CustomDialog(context)
                .showTopIcon()
                .setDialogTitle("正在录音中")
                .setDialogMessage("使用该功能需要结束当前的录音")
                .setCancelButton("结束录音"){ dialog ->
                    dialog.dismiss()
                    // Pausing before the save means no further audio is captured, and stop runs
                    // only once stopCurrentRecord reports completion.
                    AudioRecordManager.pause()
                    AudioRecordUploader.stopCurrentRecord(context, asrViewModel) {
                        AudioRecordManager.stop()
                        Toasty.show("保存成功，马上开始新录音")
                        App.instance.appCoroutineScope.launch {
                            // There is a 300 ms wait after stopping before the new type is set and
                            // the screen is reopened.
                            delay(300)
                            AudioRecordDataManager.recordType = recordType
                            AudioRecordActivity.open(context)
                        }
                    }
                }
                .setConfirmButton("取消"){ dialog ->
                    dialog.dismiss()
                }
                .show()
        }
    }
}
