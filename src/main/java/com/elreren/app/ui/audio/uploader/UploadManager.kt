package com.elreren.app.ui.audio.uploader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads finished recordings to the cloud, one task per recording id. Each change of a task's
 * [UploadStatus] is kept in [statusMap] and emitted on [globalStatusFlow] for the list and
 * detail screens.
 */
object UploadManager {

    private const val CLEANUP_DELAY_MILLIS = 5000L

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val statusMap: MutableMap<Int, UploadStatus> = ConcurrentHashMap()

    private val _globalStatusFlow = MutableSharedFlow<UploadStatus>(extraBufferCapacity = 64)
    val globalStatusFlow: SharedFlow<UploadStatus> = _globalStatusFlow

    fun uploadFile(id: Int, file: File) {
        if (isUploading(id)) return
        publish(UploadStatus(id, file, isUploading = true))
        uploadFileTask(file, id)
    }

    fun isUploading(id: Int): Boolean = statusMap[id]?.isUploading == true

    fun updateState(id: Int, newState: (UploadStatus) -> UploadStatus) {
        statusMap[id]?.let { publish(newState(it)) }
    }

    fun scheduleCleanup(id: Int) {
        scope.launch { cleanupStatusAfterDelay(CLEANUP_DELAY_MILLIS, id) }
    }

    private fun publish(status: UploadStatus) {
        statusMap[status.id] = status
        _globalStatusFlow.tryEmit(status)
    }
}
