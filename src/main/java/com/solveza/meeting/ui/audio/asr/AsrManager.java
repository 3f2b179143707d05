/*
 * Runs a meeting recording: it records audio to an AAC file and streams the same speech to the
 * Tencent AAI real-time recognition SDK, then collects the recognized text. The class is a
 * singleton, and AsrManager.init must run before getInstance. start() calls prepare() to create a
 * new SDK client, output file, cache entry and recorder, unless it is resuming from pause; it then
 * starts the timer, notifies callbacks and opens a recognition session with initAAIClient. The SDK
 * listeners parse each result's JSON into resMap and push the map to every AsrCallback. All SDK
 * start, stop, cancel and old-client release calls go through one shared worker thread, in the
 * order they were submitted.
 */
package com.solveza.meeting.ui.audio.asr;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solveza.meeting.http.entity.TenConfigEntity;
import com.solveza.meeting.ui.audio.ASRStateManager;
import com.solveza.meeting.utils.LogUtils;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.log.LoggerListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsrManager implements RecorderAac.OnAmplitudeListener {
    /**
     * Recognized pieces in arrival order, keyed by the session UUID plus the SDK sequence number.
     * A later slice or segment with the same key replaces the earlier text but keeps its original
     * position, because LinkedHashMap.put on an existing key does not reorder. buildMessage and
     * addMarker depend on this order.
     */
    public final LinkedHashMap<String, AsrVoiceTextInfo> resMap = new LinkedHashMap<>();
    /**
     * One entry per addMarker call: the start time of the last recognized word at that moment, or
     * 0 when there is none.
     */
    public final List<Long> wordMarkList = new ArrayList<>();
    /**
     * Set by the SDK onFailure callback and cleared at the start of every start() call.
     */
    public boolean errorOccur = false;
    private static final String ASR_PATH = "asr-meeting";
    private static final String TAG = "AsrManager";
    private static final int STATE_START = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 3;
    /**
     * Static single-thread executor, so SDK calls never overlap and run in the order they were
     * posted, even when posted from different threads.
     */
    private static final ExecutorService workerThread = Executors.newSingleThreadExecutor();
    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile AsrManager instance;
    private static Application appContext;
    private final Gson gson = new Gson();
    private final AsrCountingTimer countingTimer = new AsrCountingTimer();
    private final List<AsrCountingTimer.OnTickListener> tickListenerList = new ArrayList<>(2);
    private final List<AsrCallback> callbackList = new ArrayList<>(2);
    private RecorderAac recorder;
    private int currentState = STATE_STOP;
    private AAIClient aaiClient;
    /**
     * Replaced with a fresh UUID on every initAAIClient call, so sequence numbers that restart in
     * a new session do not overwrite keys from earlier sessions.
     */
    private String mapPrefix = "";
    private String audioFilePath = "";
    private String audioFileName = "";

    /**
     * Turns off every SDK log level and installs a listener that ignores log messages.
     */
    private AsrManager() {
        AAILogger.disableDebug();
        AAILogger.disableError();
        AAILogger.disableInfo();
        AAILogger.disableWarn();
        AAILogger.setLoggerListener(new LoggerListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onLogInfo(String msg) {
            }
        });
    }

    /**
     * Double-checked lazy creation. It throws IllegalStateException when init has not yet stored
     * the application context.
     */
    public static AsrManager getInstance() {
        if (instance == null) {
            synchronized (AsrManager.class) {
                if (instance == null) {
                    if (appContext == null) {
                        throw new IllegalStateException("必须先调用 AsrManager.init(Context) 初始化！");
                    }
                    instance = new AsrManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call with a non-null context has any effect; later calls are ignored. The
     * application context is cast to Application and the singleton is created eagerly.
     */
    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = (Application) context.getApplicationContext();
            getInstance();
        }
    }

    public void addAsrCallback(AsrCallback callback) {
        callbackList.add(callback);
    }

    /**
     * LinkedHashMap has no accessor for its last entry, so the stream reduce keeps the later of
     * each pair to find it. Example: if the last entry's word_list ends with a word whose
     * start_time is 12340, then 12340 is appended. An empty map or an empty word list appends 0.
     */
    public void addMarker() {
        Long markPosition = 0L;
        if (!resMap.isEmpty()) {
            Map.Entry<String, AsrVoiceTextInfo> lastEntry = resMap.entrySet().stream().reduce((previous, next) -> next).orElse(null);
            if (lastEntry != null) {
                AsrVoiceTextInfo asrVoiceTextInfo = lastEntry.getValue();
                if (asrVoiceTextInfo.word_list != null && !asrVoiceTextInfo.word_list.isEmpty()) {
                    AsrVoiceWordInfo lastWord = asrVoiceTextInfo.word_list.get(asrVoiceTextInfo.word_list.size() - 1);
                    markPosition = lastWord.start_time;
                }
            }
        }
        wordMarkList.add(markPosition);
    }

    public void addTickListener(AsrCountingTimer.OnTickListener listener) {
        tickListenerList.add(listener);
    }

    /**
     * Joins the texts in map order, each followed by a blank line (two CRLFs). An empty map gives
     * an empty string.
     */
    public String buildMessage() {
        StringBuilder res = new StringBuilder();
        for (Map.Entry<String, AsrVoiceTextInfo> entry : resMap.entrySet()) {
            AsrVoiceTextInfo info = entry.getValue();
            res.append(info.voice_text_str).append("\r\n\r\n");
        }
        return res.toString();
    }

    public void cancel() {
        AAILogger.info(TAG, "cancel button is clicked..");
        workerThread.execute(this::cancelRecognize);
    }

    private void cancelRecognize() {
        if (aaiClient == null) {
            return;
        }
        aaiClient.cancelAudioRecognize();
    }

    public File getFile() {
        return new File(audioFilePath, audioFileName);
    }

    public Long getMilliSeconds() {
        return countingTimer.getMilliSeconds();
    }

    public int getSeconds() {
        return countingTimer.getSeconds();
    }

    /**
     * Cancels any running recognition on the calling thread, then builds a new request under a new
     * prefix. sessionPrefix is captured as a local so that late callbacks from this session keep
     * writing under their own prefix after a later session changes mapPrefix. The actual start is
     * posted to the worker and reads aaiClient when it runs; if release() has nulled the client by
     * then, no session starts.
     */
    private void initAAIClient() {
        if (aaiClient != null) {
            boolean resRecognize = aaiClient.cancelAudioRecognize();
            AAILogger.info(TAG, "taskExist=" + resRecognize);
        }
        mapPrefix = UUID.randomUUID().toString();
        final String sessionPrefix = mapPrefix;
        // The engine model comes from the language currently chosen in ASRStateManager.
        String engineModelType = ASRStateManager.INSTANCE.getAsrLanguage().getModelType();
        AudioRecognizeRequest audioRecognizeRequest = new AudioRecognizeRequest.Builder()
                //pcm音频数据源
                .pcmAudioDataSource(new AudioRecordDataSource(false))
                .setEngineModelType(engineModelType)
                .setFilterDirty(0)
                .setFilterModal(0)
                .setFilterPunc(0)
                .setConvert_num_mode(1)
                .setNeedvad(1)
                .setWordInfo(1)
                .setApiParam("hotword_list", AsrHotWordManager.INSTANCE.getHotWordString())
                .build();
        //  构造语音识别器配置对象
        AudioRecognizeConfiguration audioRecognizeConfiguration =
                new AudioRecognizeConfiguration.Builder().setSilentDetectTimeOut(false)
                        .setSilentDetectTimeOutAutoStop(true)
                        .audioFlowSilenceTimeOut(5000)//设置静音的超时时间为5秒
                        .minVolumeCallbackTime(80)//设置音量大小反馈的间隔为80ms
                        .isCompress(true)
                        .build();
        // The SDK invokes these callbacks; they write to resMap and notify the callback list.
        AudioRecognizeResultListener audioRecognizeResultlistener = new AudioRecognizeResultListener() {
            @Override
            public void onFailure(AudioRecognizeRequest audioRecognizeRequest,
                                  ClientException clientException,
                                  ServerException serverException,
                                  String response) {
                errorOccur = true;
                if (response != null) {
                    AAILogger.info(TAG, "onFailure response.. :" + response);
                }
                if (clientException != null) {
                    AAILogger.info(TAG, "onFailure..:" + clientException);
                }
                if (serverException != null) {
                    AAILogger.info(TAG, "onFailure..:" + serverException);
                }
                // When both exceptions are present, only the client exception reaches the
                // callbacks. When neither is present, errorOccur is still set but no callback is
                // notified.
                if (clientException != null) {
                    for (AsrCallback callback : callbackList) {
                        callback.onAsrFail("识别状态：失败,  " + clientException);
                    }
                    AAILogger.info(TAG, "识别状态：失败,  " + clientException);
                } else if (serverException != null) {
                    for (AsrCallback callback : callbackList) {
                        callback.onAsrFail("识别状态：失败,  " + serverException);
                    }
                    AAILogger.info(TAG, "识别状态：失败,  " + serverException);
                }
            }

            @Override
            public void onSliceSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int seq) {
                LogUtils.INSTANCE.v(TAG, "分片on slice success..");
                LogUtils.INSTANCE.v(TAG, "分片slice seq =" + seq + "voiceid =" +
                        audioRecognizeResult.getVoiceId() +
                        "result = " + audioRecognizeResult.getText()
                        +
                        "startTime =" + audioRecognizeResult.getStartTime()
                        +
                        "endTime = " + audioRecognizeResult.getEndTime());
                LogUtils.INSTANCE.v(TAG, "分片on slice success..   ResultJson =" + audioRecognizeResult.getResultJson());
                // Results are kept only while ASR is switched on. Blank JSON, unparsable JSON (the
                // exception is printed and swallowed) and blank text are all dropped. Callbacks
                // receive the live resMap itself, not a copy.
                if (ASRStateManager.INSTANCE.isAsrOpen()) {
                    String res = audioRecognizeResult.getResultJson().trim();
                    if (!res.isEmpty()) {
                        try {
                            AsrVoiceResultInfo info = gson.fromJson(res, AsrVoiceResultInfo.class);
                            if (info != null && info.result != null && info.result.voice_text_str != null && !info.result.voice_text_str.trim().isEmpty()) {
                                // A later partial result for the same seq overwrites the earlier
                                // one under the same key.
                                resMap.put(sessionPrefix + seq, info.result);
                                for (AsrCallback callback : callbackList) {
                                    callback.onAsrTempResult(resMap);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSegmentSuccess(AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeResult audioRecognizeResult, int seq) {
                LogUtils.INSTANCE.d(TAG, "语音流on segment success");
                LogUtils.INSTANCE.d(TAG, "语音流segment seq =" + seq + "voiceid =" +
                        audioRecognizeResult.getVoiceId() +
                        "result = " + audioRecognizeResult.getText()
                        +
                        "startTime =" + audioRecognizeResult.getStartTime()
                        +
                        "endTime = " + audioRecognizeResult.getEndTime());
                LogUtils.INSTANCE.d(TAG, "语音流on segment success..   ResultJson =" + audioRecognizeResult.getResultJson());
                // Same parsing as onSliceSuccess, but this path reports a final result and then
                // saves the full transcript to the cache.
                if (ASRStateManager.INSTANCE.isAsrOpen()) {
                    String res = audioRecognizeResult.getResultJson().trim();
                    if (!res.isEmpty()) {
                        try {
                            AsrVoiceResultInfo info = gson.fromJson(res, AsrVoiceResultInfo.class);
                            if (info != null && info.result != null && info.result.voice_text_str != null && !info.result.voice_text_str.trim().isEmpty()) {
                                resMap.put(sessionPrefix + seq, info.result);
                                for (AsrCallback callback : callbackList) {
                                    callback.onAsrFinalResult(resMap);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Runs whenever the JSON is non-empty, even if parsing failed or the text
                        // was blank. It stores the whole transcript under the current file's path,
                        // matching the cache entry that prepare() registered.
                        AsrCacheManager.INSTANCE.updateOriginalText(getFile().getAbsolutePath(), buildMessage());
                    }
                }
            }

            @Override
            public void onSuccess(AudioRecognizeRequest audioRecognizeRequest, String response) {
                AAILogger.info(TAG, "识别结束, onSuccess..");
                AAILogger.info(TAG, "识别结束, result = " + response);
            }

        };

        // Apart from logging, every method here is empty; recorder amplitude in onAmplitude is
        // what drives the volume callbacks.
        AudioRecognizeStateListener listener = new AudioRecognizeStateListener() {
            @Override
            public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest) {
                AAILogger.info(TAG, "onStartRecord..");
            }

            @Override
            public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int volume) {
            }

            @Override
            public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {
                AAILogger.info(TAG, "onStopRecord..");
            }

            @Override
            public void onNextAudioData(short[] audioDatas, int readBufferLength) {
            }

            @Override
            public void onSilentDetectTimeOut() {
                Log.d(TAG, "onSilentDetectTimeOut: ");
            }

            @Override
            public void onVoiceDb(float db) {
            }
        };
        workerThread.execute(() -> {
            AAIClient client = aaiClient;
            if (client == null) {
                return;
            }
            client.startAudioRecognize(audioRecognizeRequest,
                    audioRecognizeResultlistener, listener, audioRecognizeConfiguration);
        });
    }

    public boolean isPause() {
        return currentState == STATE_PAUSE;
    }

    public boolean isRecording() {
        return currentState == STATE_START;
    }

    public boolean isStop() {
        return currentState == STATE_STOP;
    }

    /**
     * Forwards the recorder's amplitude readings to every callback as the voice volume.
     */
    @Override
    public void onAmplitude(int amplitude) {
        for (AsrCallback callback : callbackList) {
            callback.onAsrVoiceVolume(amplitude);
        }
    }

    /**
     * State, timer and recorder are paused at once on the calling thread, while the recognition
     * stop is queued on the worker. A later start() resumes the recorder and opens a new
     * recognition session.
     */
    public void pause() {
        currentState = STATE_PAUSE;
        countingTimer.pause();
        if (recorder != null) {
            recorder.pause();
        }
        for (AsrCallback callback : callbackList) {
            callback.onAsrPause();
        }
        workerThread.execute(this::pauseRecognize);
    }

    private void pauseRecognize() {
        if (aaiClient == null) {
            return;
        }
        aaiClient.stopAudioRecognize();
    }

    /**
     * Returns silently when no configuration entity exists, leaving any earlier client and
     * recorder in place. An IOException from recorder.prepare is rethrown as a RuntimeException.
     */
    public void prepare() {
        try {
            final TenConfigEntity entity = AsrConfig.INSTANCE.getTenConfigEntity();
            if (entity == null) {
                return;
            }
            final int appId = entity.getAppId();
            final String secretId = entity.getSecretId();
            final String secretKey = entity.getSecretKey();
            //  设置实时录音的超时时间
            ClientConfiguration.setAudioRecognizeConnectTimeout(3000);    // 录音连接超时时间：3秒
            ClientConfiguration.setAudioRecognizeWriteTimeout(5000);      // 录音发送超时：5秒
            //  创建AAIClient对象
            if (aaiClient != null) {
                // The old client is released on the worker thread, after tasks already queued
                // there. Queued tasks read the aaiClient field when they run, so they will use the
                // new client.
                final AAIClient oldClient = aaiClient;
                workerThread.execute(oldClient::release);
            }
            aaiClient = new AAIClient(appContext, appId, 0,
                    secretId, new LocalCredentialProvider(secretKey));
            countingTimer.setTickListener(new AsrCountingTimer.OnTickListener() {
                @Override
                public void onTick(int second) {
                    // The foreground service is updated once per tick, whether or not any tick
                    // listener is registered.
                    for (AsrCountingTimer.OnTickListener listener : tickListenerList) {
                        listener.onTick(second);
                    }
                    AsrForegroundService.Companion.update(appContext, second);
                }
            });
            // Files go under the app's external cache directory in the asr-meeting folder. The
            // name carries the current epoch milliseconds, so each prepare() gets a new file. A
            // failure to create the file is only printed, and recording still goes ahead.
            audioFilePath = appContext.getExternalCacheDir() + "/" + ASR_PATH;
            audioFileName = String.format("录音%d.aac", System.currentTimeMillis());
            File fileDir = new File(audioFilePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            fileDir = new File(audioFilePath, audioFileName);
            if (!fileDir.exists()) {
                try {
                    fileDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cache entry is registered before recording begins and carries the file path;
            // onSegmentSuccess later fills in the text through that same path.
            AsrTempCacheData cache = new AsrTempCacheData(
                    0,
                    fileDir.getAbsolutePath(),
                    ASRStateManager.INSTANCE.getRecordName(),
                    ASRStateManager.INSTANCE.getOriginalCreatedOn(),
                    "",
                    new ArrayList<>(),
                    new ArrayList<>()
            );
            AsrCacheManager.INSTANCE.put(cache);
            // Any previous recorder is released before it is replaced. This manager becomes the
            // new recorder's amplitude listener.
            if (recorder != null) {
                recorder.release();
            }
            recorder = new RecorderAac();
            recorder.setOnAmplitudeListener(this);
            recorder.prepare(fileDir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Clears the transcript and markers, then releases the client and recorder on the calling
     * thread and nulls them. State is left as stopped, so the next start() prepares fresh ones.
     */
    public void release() {
        stop();
        resMap.clear();
        wordMarkList.clear();
        if (aaiClient != null) {
            aaiClient.release();
            aaiClient = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void removeAsrCallback(AsrCallback callback) {
        callbackList.remove(callback);
    }

    public void removeTickListener(AsrCountingTimer.OnTickListener listener) {
        tickListenerList.remove(listener);
    }

    /**
     * On the worker: stops recognition, waits 500 ms, then initAAIClient queues a new session
     * behind the current task. The recorder, timer and resMap are untouched, and the new prefix
     * keeps the new keys apart from the old ones.
     */
    public void restart() {
        workerThread.execute(this::restartRecognize);
    }

    private void restartRecognize() {
        if (aaiClient != null) {
            aaiClient.stopAudioRecognize();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initAAIClient();
    }

    /**
     * Only a paused state resumes the existing recorder. Any other state, including already
     * recording, runs prepare() and so gets a new client, file and recorder. A new recognition
     * session is opened in every case, because pause() stopped the previous one.
     */
    @SuppressLint("DefaultLocale")
    public void start() {
        errorOccur = false;
        if (currentState == STATE_PAUSE) {
            if (recorder != null) {
                recorder.resume();
            }
        } else {
            prepare();

            if (recorder != null) {
                recorder.start();
            }
        }
        currentState = STATE_START;
        countingTimer.start();
        for (AsrCallback callback : callbackList) {
            callback.onAsrStart();
        }
        initAAIClient();
    }

    /**
     * Recorder, timer and state stop at once; the recognition stop is queued on the worker. resMap
     * is kept, so buildMessage still returns the text.
     */
    public void stop() {
        currentState = STATE_STOP;
        countingTimer.stop();
        if (recorder != null) {
            recorder.stop();
        }
        for (AsrCallback callback : callbackList) {
            callback.onAsrStop();
        }
        workerThread.execute(this::stopRecognize);
    }

    private void stopRecognize() {
        if (aaiClient == null) {
            return;
        }
        aaiClient.stopAudioRecognize();
    }
}
