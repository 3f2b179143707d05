/*
 * Uploads a file to the server in fixed-size chunks through a multi-step exchange: an init call
 * returns a task id, the file is cut into byte ranges, up to three ranges upload at once with
 * per-chunk retries, then a finish call, a check for missing blocks, and a poll loop that waits
 * for a merged file URL. Per-task status lives in statusMap and the running coroutine in jobMap,
 * both keyed by task id. Each status change goes through updateState, which stores the new value
 * and passes it to the caller's callback. Completion, failure and cancelUpload all schedule both
 * entries for delayed removal.
 */
package com.elreren.app.ui.audio.uploader

import com.elreren.app.http.entity.MultiPollEntity
import com.elreren.app.http.kMultiUploadApi
import com.elreren.app.http.loadHttp
import kotlinx.coroutines.*
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.min

object ChunkUploadManager {
    /**
     * All tasks share this scope; SupervisorJob keeps one failing task coroutine from cancelling
     * the scope and with it every other upload.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds the latest status per task id so cancellation flags and chunk counters are visible to
     * every coroutine of that task.
     */
    private val statusMap = ConcurrentHashMap<Int, ChunkUploadStatus>()
    private val jobMap = ConcurrentHashMap<Int, Job>()

    // Polls the server until the merged file URL is available or the attempts run out.
    private fun poll(taskId: Int, onStatusUpdate: (ChunkUploadStatus) -> Unit) {
        // A mutable holder so that every re-entry of pollRequest, each started from a new
        // coroutine, counts against the same attempt total.
        val attempt = Ref.IntRef()
        val maxAttempts = 30
        val delayMillis = 2000L

        // Each call sends one poll request; when the URL is not ready or the request fails it
        // relaunches itself after two seconds, so recursion never deepens the stack.
        fun pollRequest() {
            // A cancelled task stops polling here, before counting another attempt.
            if (statusMap[taskId]?.isCancelled == true) return
            attempt.element+=1

            // The counter is raised before this check, so 30 requests are sent and the 31st entry
            // reports the timeout instead.
            if (attempt.element > maxAttempts) {
                updateState(taskId, onStatusUpdate) {
                    it.copy(
                        isUploading = false,
                        isSuccess = false,
                        error = IOException("poll failed after $maxAttempts attempts")
                    )
                }

                scheduleCleanup(taskId)
                jobMap.remove(taskId)
                return
            }

            loadHttp(
                scope = scope,
                executer = {
                    kMultiUploadApi.multiPoll(
                        mapOf("id" to taskId)
                    )
                },
                success = { model: MultiPollEntity? ->
                    val fileUrl = model?.totleFileUrl

                    if (!fileUrl.isNullOrEmpty()) {
                        updateState(taskId, onStatusUpdate) {
                            // Keeps a cancelled status unchanged if cancellation arrived while
                            // this request was in flight.
                            if (it.isCancelled) it else it.copy(
                                progress = 100,
                                isUploading = false,
                                isSuccess = true,
                                fileUrl = fileUrl
                            )
                        }

                        scheduleCleanup(taskId)
                        jobMap.remove(taskId)

                    } else {
                        // Not ready yet: try again after a delay
                        scope.launch {
                            delay(delayMillis)
                            pollRequest()
                        }
                    }
                },
                failed = { code, msg ->
                    // Request failed: try again after a delay
                    scope.launch {
                        delay(delayMillis)
                        pollRequest()
                    }
                }
            )
        }

        pollRequest()
    }

    /**
     * Delaying removal leaves the final status readable by statusMap lookups for 30 seconds after
     * the task ends.
     */
    private fun scheduleCleanup(id: Int, delayMillis: Long = 30_000L) {
        scope.launch {
            delay(delayMillis)
            statusMap.remove(id)
            jobMap.remove(id)
        }
    }

    /**
     * Produces contiguous half-open ranges; a 12 MiB file with 5 MiB chunks gives indices 0, 1, 2
     * with sizes 5, 5 and 2 MiB, and an empty file gives an empty list.
     */
    private fun splitFile(file: File, chunkSize: Long): List<ChunkInfo> {
        val fileLength = file.length()
        val chunks = mutableListOf<ChunkInfo>()
        var start = 0L
        var index = 0

        while (start < fileLength) {
            val end = min(start + chunkSize, fileLength)
            chunks.add(
                ChunkInfo(index, start, end, end - start)
            )
            start = end
            index++
        }
        return chunks
    }


    private fun updateState(
        id: Int,
        onStatusUpdate: (ChunkUploadStatus) -> Unit,
        update: (ChunkUploadStatus) -> ChunkUploadStatus
    ) {
        // When the task has no stored status, the update and the callback are both skipped.
        val current = statusMap[id] ?: return
        val newState = update(current)
        statusMap[id] = newState
        onStatusUpdate(newState)
    }

    /**
     * 5 * 1024 * 1024 is 5,242,880 bytes, so each chunk size fits the Int used for its buffer.
     */
    private const val CHUNK_SIZE = 5 * 1024 * 1024L   // 5MB
    private const val MAX_CONCURRENT_CHUNKS = 3
    private const val MAX_RETRY = 3
    private const val RETRY_DELAY = 1000L

    private suspend fun uploadChunk(
        taskId: Int,
        file: File,
        chunk: ChunkInfo,
        onStatusUpdate: (ChunkUploadStatus) -> Unit
    ) {

        // Read this chunk's bytes from the file
        val buffer = ByteArray(chunk.size.toInt())
        // Each attempt opens its own stream and seeks through the channel, so concurrent chunks
        // never share a file position; readFully throws if fewer than chunk.size bytes remain.
        FileInputStream(file).use {
            it.channel.position(chunk.start)
            DataInputStream(it).readFully(buffer)
        }


        // Build the multipart body: chunk data plus the zxParam JSON part
        val serialNo=chunk.index + 1
        // The server-facing number is one-based: index 0 of a file named a.mp3 is sent as part
        // chunk_1_a.mp3.
        val partName = "chunk_${serialNo}_${file.name}"
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart(
            partName,
            null,
            buffer.toRequestBody(
                "application/octet-stream".toMediaTypeOrNull()
            )
        )

        // Sent as a separate form part, for example {"id":42,"serialNo":1}, tying the chunk to its
        // task and position.
        val zxParam = JSONObject()
        zxParam.put("id", taskId)
        zxParam.put("serialNo", serialNo)

        val zxPart = MultipartBody.Part.createFormData(
            "zxParam",
            null,
            zxParam.toString().toRequestBody()
        )
        builder.addPart(zxPart)
        val multi=builder.build()

        // Bridges the callback-style request into this suspend function: success completes it with
        // true, failure completes it exceptionally, so await throws and the retry loop sees the
        // error.
        val done = CompletableDeferred<Boolean>()

        loadHttp(
            scope=scope,
            executer = {
                kMultiUploadApi.upload(multipart = multi)
            },
            success = { resp: String? ->
                updateState(taskId, onStatusUpdate) { state ->
                    val newCount = state.uploadedChunks + 1
                    // Integer division: with 3 chunks the second success reports 2 * 100 / 3 = 66,
                    // and the last reports 100.
                    state.copy(
                        uploadedChunks = newCount,
                        progress = newCount * 100 / state.totalChunks
                    )
                }
                done.complete(true)
            },
            failed = { code, msg ->
                done.completeExceptionally(IOException("Chunk ${chunk.index} upload failed"))
            }
        )
        // Wait for the request callback
        val ok = done.await()
        if (!ok) {
            throw IOException("Chunk ${chunk.index} upload failed")
        }

    }


    // Tries a chunk up to MAX_RETRY times, recording how long each attempt took.
    private suspend fun uploadChunkWithRetry(
        taskId: Int,
        file: File,
        chunk: ChunkInfo,
        chunkCostList: MutableList<Long>,
        onStatusUpdate: (ChunkUploadStatus) -> Unit
    ): Boolean {
        // Every attempt, failed or not, appends its elapsed time to chunkCostList; the one-second
        // pause happens only between attempts, so three failures return false after two pauses.
        var retry = 0

        while (retry < MAX_RETRY) {
            val chunkStart = System.currentTimeMillis()
            try {
                uploadChunk(taskId, file, chunk, onStatusUpdate)
                val chunkEnd = System.currentTimeMillis()
                chunkCostList.add(chunkEnd - chunkStart)
                return true
            } catch (_: Exception) {
                val chunkEnd = System.currentTimeMillis()
                chunkCostList.add(chunkEnd - chunkStart)

                retry++
                if (retry < MAX_RETRY) {
                    delay(RETRY_DELAY)
                }
            }
        }

        return false
    }

    /**
     * Cancelling the job also cancels its in-flight chunk coroutines. Status is kept in statusMap
     * until the scheduled cleanup removes it.
     */
    fun cancelUpload(taskId: Int, onStatusUpdate: (ChunkUploadStatus) -> Unit) {
        // Cancelling the job stops the chunk coroutines and any finish step still running inside
        // it; callbacks already queued on the shared scope, such as a pending poll, are stopped by
        // the cancelled flag set below.
        val job = jobMap[taskId]
        job?.cancel()
        updateState(taskId, onStatusUpdate) { state ->
            state.copy(
                isCancelled = true,
                isUploading = false,
                isSuccess = false
            )
        }

        scheduleCleanup(taskId)
        jobMap.remove(taskId)
    }


    fun uploadFileInChunks(
        file: File,
        onStatusUpdate: (ChunkUploadStatus) -> Unit
    ) {
        val startTime = System.currentTimeMillis()

        // Synchronized because up to three chunk coroutines append timings concurrently.
        val chunkCostList = Collections.synchronizedList(mutableListOf<Long>())

        // The init request yields the task id; nothing is stored and no chunk is read until it
        // succeeds.
        loadHttp(
            scope=scope,
            executer = {
                kMultiUploadApi.multiInit(
                     emptyMap()
                )
            },
            success = { initModel: Int? ->
                val taskId = initModel ?: 0
                val chunks = splitFile(file, CHUNK_SIZE)
                val total=chunks.size
                val initState = ChunkUploadStatus(
                    id=taskId,
                    file=file,
                    isUploading = true,
                    totalChunks = total,
                )

                statusMap[taskId] = initState
                onStatusUpdate(initState.copy(progress = 1, uploadedChunks = 0))
                val semaphore = Semaphore(MAX_CONCURRENT_CHUNKS)

                val job = scope.launch {
                    try {
                        // coroutineScope ties the chunk uploads together: if one throws, its
                        // siblings are cancelled and the exception reaches the catch blocks below.
                        coroutineScope {
                            // An async is created for every chunk at once, but the semaphore lets
                            // only MAX_CONCURRENT_CHUNKS of them upload at a time.
                            val jobs = chunks.map { chunk ->
                                async {
                                    semaphore.withPermit {
                                        val ok = uploadChunkWithRetry(
                                            taskId = taskId,
                                            file = file,
                                            chunk = chunk,
                                            chunkCostList = chunkCostList,
                                            onStatusUpdate = onStatusUpdate
                                        )
                                        // Turns an exhausted retry into an exception so the whole
                                        // group fails instead of finishing with a missing chunk.
                                        if (!ok) throw IOException("Chunk ${chunk.index} upload failed")
                                    }
                                }
                            }
                            // The finish request below is sent only after every chunk has
                            // succeeded.
                            jobs.awaitAll()
                        }

                        // Tells the server how many blocks to expect, then asks which block
                        // numbers are still missing before polling for the merged file.
                        loadHttp(
                            scope=scope,
                            executer = {
                                kMultiUploadApi.multiFinish(
                                    mapOf(
                                    "id" to taskId,
                                    "totleBlock" to chunks.size
                                )
                                )
                            },
                            success = { _ ->
                                loadHttp(
                                    scope=scope,
                                    executer = {
                                        kMultiUploadApi.multiCheck(
                                            mapOf("id" to taskId)
                                        )
                                    },
                                    success = { missingBlocks: List<Int>? ->
                                        if (!missingBlocks.isNullOrEmpty()) {
                                             // Any missing block number ends the task as failed;
                                             // no chunks are re-sent.
                                             updateState(taskId, onStatusUpdate) { state ->
                                                 state.copy(
                                                     isUploading = false,
                                                     isSuccess = false,
                                                     error = IOException("multiCheck failed -1")
                                                 )
                                             }
                                             scheduleCleanup(taskId)

                                        } else {
                                            // With no missing blocks, polling takes over and
                                            // reports the final URL or a timeout.
                                            poll(taskId, onStatusUpdate)
                                        }
                                    },
                                    failed = { _, _ ->
                                       updateState(taskId, onStatusUpdate) { state ->
                                            state.copy(
                                                isUploading = false,
                                                isSuccess = false,
                                                error = IOException("multiCheck failed -2")
                                            )
                                        }
                                        scheduleCleanup(taskId)
                                        jobMap.remove(taskId)

                                    }
                                )
                            },
                            failed = { _, _ ->
                                 updateState(taskId, onStatusUpdate) { state ->
                                    state.copy(
                                        isUploading = false,
                                        isSuccess = false,
                                        error = IOException("multiCheck failed -2")
                                    )
                                }

                                scheduleCleanup(taskId)
                                jobMap.remove(taskId)
                            }
                        )
                    } catch (e: CancellationException) {
                        // Rethrown so a cancellation from cancelUpload keeps its cancelled status
                        // instead of being reported as an upload failure.
                        throw e
                    } catch (_: Exception) {
                        // Reached when a chunk exhausts its retries or reading the file fails.
                        updateState(taskId, onStatusUpdate) { state ->
                            state.copy(
                                isUploading = false,
                                isSuccess = false,
                                error = IOException("upload fail")
                            )
                        }

                        scheduleCleanup(taskId)
                        jobMap.remove(taskId)
                    }
                }
                jobMap[taskId] = job
            },

            failed = { _, _ ->
                val failState = ChunkUploadStatus(
                    id=-1,
                    file=file,
                    isUploading = false,
                    isSuccess = false,
                    error = Exception("init fail"),
                )
                onStatusUpdate(failState)
            }
        )
    }


}
