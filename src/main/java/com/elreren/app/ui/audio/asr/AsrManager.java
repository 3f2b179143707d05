/*
 * Runs real-time speech recognition with the Tencent AAI SDK and writes recognized sentences into
 * AudioRecordDataManager's shared text map. The public start, stop, pause, resume and restartAsr
 * methods only enqueue work on one static single-thread executor, so every client create, start,
 * stop and release happens there in submission order. startTask creates a client through prepare
 * and then calls initAAIClient, which builds the request and listeners and enqueues the actual
 * start behind the current task. Interim (slice) and final (segment) results are posted to the
 * main thread. There they are stored under a per-session prefix plus sequence number, optionally
 * translated, and pushed to the recording manager's callback. isStopped blocks results from a
 * pause or stop until the next successful start.
 */
package com.elreren.app.ui.audio.asr;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elreren.app.App;
import com.elreren.app.ext.Int_ExtKt;
import com.elreren.app.http.entity.TenConfigEntity;
import com.elreren.app.ui.audio.AudioRecordConfig;
import com.elreren.app.ui.audio.data.AudioRecordDataManager;
import com.elreren.app.ui.audio.service.AudioRecordManager;
import com.elreren.app.ui.audio.translate.AudioRecordAsrTranslator;
import com.elreren.app.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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

import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 实时语音识别
 */
public class AsrManager {

    private static final String TAG = "AsrManager";

    /**
     * Current SDK client. It is null before the first start and after stop, and stays null if
     * prepare found no config, in which case starts do nothing.
     */
    private AAIClient aaiClient;
    /**
     * Prefix for the map keys of the current session. initAAIClient replaces it with a fresh UUID
     * on every call, and each listener keeps its own copy, so late results from an old session
     * never land on the new session's keys.
     */
    private String mapPrefix = "";
    /**
     * Engine model chosen from the current ASR language in initAAIClient, and read again in
     * onFailure to decide whether to fall back.
     */
    private String currentEngineModel = "";
    private final Gson gson = new Gson();
    /**
     * Result handling is posted here so the shared map and the UI-facing updates are touched only
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so every AsrManager instance shares this one thread and all their tasks run one
     * after another.
     */
    private static final ExecutorService workerThread = Executors.newSingleThreadExecutor();

    /**
     * Set by pause and stop before the client is torn down. It is cleared only after
     * startAudioRecognizeTask has started a request, and result callbacks check it before posting
     * anything.
     */
    private boolean isStopped = false;

    /**
     * Turns off all four SDK log levels and installs a listener that ignores log lines. These are
     * static SDK settings, so they affect every client created afterwards.
     */
    @SuppressLint("DefaultLocale")
    public AsrManager() {
        // 关闭腾讯SDK的所有日志输出
        AAILogger.disableDebug();
        AAILogger.disableError();
        AAILogger.disableInfo();
        AAILogger.disableWarn();
        AAILogger.setLoggerListener(new LoggerListener() {
            @Override
            public void onLogInfo(String info) {

            }
        });
    }


    /**
     * Builds a fresh request, configuration and listener pair for the current language and
     * enqueues the start. It must follow prepare, because startAudioRecognizeTask does nothing
     * while aaiClient is null.
     */
    private void initAAIClient() {
        // 取消可能仍在进行的识别任务
        if (aaiClient != null) {
            // Cancelling first keeps the previous session's recognition from overlapping the new
            // one.
            AAILogger.info(TAG, "taskExist=" + aaiClient.cancelAudioRecognize());
        }

        mapPrefix = UUID.randomUUID().toString(); // 每次开始新的识别都换一个前缀
        // Captured as a final local so each listener keys its results by the prefix of the session
        // that created it, even after mapPrefix changes.
        final String sessionPrefix = mapPrefix;
        String asrLanguage = AudioRecordDataManager.INSTANCE.getAsrLanguage().getName();
        currentEngineModel = AsrLanguageHelper.getEngineModelForLanguage(asrLanguage);

        AudioRecognizeRequest.Builder builder = new AudioRecognizeRequest.Builder();
        builder.pcmAudioDataSource(new AudioRecordDataSource(false))
                .setEngineModelType(currentEngineModel)
                .setFilterDirty(1) //脏词过滤
                .setFilterModal(2) //语气词过滤
                .setFilterPunc(0)  //句末句号过滤
                .setConvert_num_mode(1)//数字的输出模式
                .setVadSilenceTime(1000)
                .setNeedvad(1)
                .setWordInfo(1) //词级别时间戳
                .setNoiseThreshold(0.3f) //噪音阈值
                .setMaxSpeakTime(20000)        // 单句最大时长
                ;

        // Hot words are attached only for engine models that the helper reports as accepting a
        // hotword list.
        if (AsrLanguageHelper.supportsHotwordList(currentEngineModel)) {
            builder.setApiParam("hotword_list", AsrHotWordManager.INSTANCE.getHotWordString());
        }
        AudioRecognizeRequest audioRecognizeRequest = builder.build();

        final AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration.Builder()
                .sliceTime(40)          // 数据片段时长(ms)
                .setSilentDetectTimeOut(false)  // 静音检测
                .setSilentDetectTimeOutAutoStop(false)
                .audioFlowSilenceTimeOut(5 * 1000)  // 音频流静音超时(ms)
                .minVolumeCallbackTime(80)  // 音量回调最小间隔(ms)
                .isCompress(true)          // 是否压缩
                .build();

        AudioRecognizeResultListener listener = new AudioRecognizeResultListener() {

            // Final result for one sentence. It shares its key with the slices of the same seq, so
            // it overwrites the interim text in place and keeps the start time recorded when the
            // first slice arrived.
            @Override
            public void onSegmentSuccess(AudioRecognizeRequest request,
                                         final AudioRecognizeResult result, final int seq) {
                LogUtils.INSTANCE.e(TAG, "语音流on segment success seq=" + seq
                        + " isStopped=" + isStopped);
                LogUtils.INSTANCE.d(TAG, "语音流segment seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText()
                        + "startTime =" +  result.getStartTime() + "endTime = " + result.getEndTime());
                LogUtils.INSTANCE.d(TAG, "语音流on segment success..   ResultJson =" +  result.getResultJson());

                // Drops results that arrive after pause or stop, until a new start clears the
                // flag.
                if (isStopped) {
                    LogUtils.INSTANCE.e(TAG, "用户已经结束，丢弃识别结果");
                    return;
                }

                // 在主线程中执行所有数据更新和UI相关操作
                mainHandler.post(() -> {

                    AudioRecordDataManager mDataManager = AudioRecordDataManager.INSTANCE;
                    // When ASR text display is off, results are neither stored nor forwarded.
                    if (! mDataManager.isShowAsrText() ) {
                        return;
                    }
                    String baseResult = result.getResultJson().trim();
                    if (baseResult.isEmpty()){
                        return;
                    }
                    try {
                        TencentAsrVoiceResultInfo tencentAsrVoiceResultInfo = gson.fromJson(baseResult, TencentAsrVoiceResultInfo.class);
                        // Only a parsed result with a non-blank voice_text_str is applied; any
                        // other JSON is ignored.
                        if (tencentAsrVoiceResultInfo != null && tencentAsrVoiceResultInfo.result != null &&
                                tencentAsrVoiceResultInfo.result.voice_text_str != null &&
                                !tencentAsrVoiceResultInfo.result.voice_text_str.trim().isEmpty()) {

                            LinkedHashMap<String, AsrTextData> map = mDataManager.getAsrTextDataMap();
                            // The key is the session prefix followed directly by seq: seq 3 gives
                            // the prefix followed by "3". A UUID string is always 36 characters,
                            // so different seq values within one session never share a key.
                            String key = sessionPrefix + seq;
                            TencentAsrVoiceTextInfo textInfo = tencentAsrVoiceResultInfo.result;
                            AsrTextData textData = map.get(key);
                            // The first arrival of a seq fixes its start. startSecond is the
                            // recording time in whole seconds (65400 ms gives 65), and time is the
                            // same moment formatted as text.
                            if (textData == null) {
                                textData = new AsrTextData();
                                textData.setText(textInfo.voice_text_str);
                                textData.setStartSecond((int) (AudioRecordManager.INSTANCE.getRecordMillSeconds() / 1000));
                                textData.setTime(Int_ExtKt.millisecondFormatFullTime(AudioRecordManager.INSTANCE.getRecordMillSeconds()));
                            } else{
                                textData.setText(textInfo.voice_text_str);
                            }

                            // Putting an existing key again keeps its position in the
                            // LinkedHashMap, so sentences stay in the order they first appeared.
                            map.put(key, textData);
                            LogUtils.INSTANCE.e(TAG,"asrTextDataMap 更新2 map.size=" + map.size());

                            // The translator receives the same AsrTextData object that sits in the
                            // map.
                            if (mDataManager.isTranslate()) {
                                // 翻译
                                AudioRecordAsrTranslator.INSTANCE.translateText(textData);
                            }
                            // The data manager's derived text is refreshed before the callback
                            // receives the map.
                            mDataManager.updateOriginalText();
                            mDataManager.updateContent();
                            if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                                AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrFinalResult(map);
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onSliceSuccess(AudioRecognizeRequest request,
                                       final AudioRecognizeResult result, final int seq) {

                LogUtils.INSTANCE.w(TAG, "分片on slice success seq=" + seq + " isStopped=" + isStopped);
                LogUtils.INSTANCE.v(TAG, "分片on slice success.. " + mapPrefix);
                LogUtils.INSTANCE.v(TAG, "分片slice seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText()
                        + "startTime =" +  result.getStartTime() + "endTime = " + result.getEndTime());
                LogUtils.INSTANCE.v(TAG, "分片on slice success..   ResultJson =" +  result.getResultJson());


                if (isStopped) {
                    LogUtils.INSTANCE.w(TAG, "用户已经结束，丢弃识别结果");
                    return;
                }

                // 在主线程中执行所有数据更新和UI相关操作
                mainHandler.post(() -> {

                    AudioRecordDataManager mDataManager = AudioRecordDataManager.INSTANCE;
                    if (! mDataManager.isShowAsrText() ) {
                        return;
                    }
                    String baseResult = result.getResultJson().trim();
                    if (baseResult.isEmpty()){
                        return;
                    }
                    try {
                        TencentAsrVoiceResultInfo tencentAsrVoiceResultInfo = gson.fromJson(baseResult, TencentAsrVoiceResultInfo.class);
                        if (tencentAsrVoiceResultInfo != null && tencentAsrVoiceResultInfo.result != null &&
                                tencentAsrVoiceResultInfo.result.voice_text_str != null &&
                                !tencentAsrVoiceResultInfo.result.voice_text_str.trim().isEmpty()) {

                            LinkedHashMap<String, AsrTextData> map = mDataManager.getAsrTextDataMap();
                            String key = sessionPrefix + seq;
                            TencentAsrVoiceTextInfo textInfo = tencentAsrVoiceResultInfo.result;
                            AsrTextData textData = map.get(key);
                            if (textData == null) {
                                textData = new AsrTextData();
                                textData.setText(textInfo.voice_text_str);
                                textData.setStartSecond((int) (AudioRecordManager.INSTANCE.getRecordMillSeconds() / 1000));
                                textData.setTime(Int_ExtKt.millisecondFormatFullTime(AudioRecordManager.INSTANCE.getRecordMillSeconds()));
                            } else{
                                textData.setText(textInfo.voice_text_str);
                            }

                            map.put(key, textData);
                            LogUtils.INSTANCE.w(TAG,"asrTextDataMap 更新1  map.size=" + map.size());

                            if (mDataManager.isTranslate()) {
                                // 翻译
                                AudioRecordAsrTranslator.INSTANCE.translateText(textData);
                            }
                            mDataManager.updateOriginalText();
                            mDataManager.updateContent();
                            if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                                AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrTempResult(map);
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                });

            }


            // Only logs; stored text comes only from the slice and segment callbacks.
            @Override
            public void onSuccess(AudioRecognizeRequest request, String result) {
                AAILogger.info(TAG, "识别结束, onSuccess..");
                AAILogger.info(TAG, "识别结束, result = " + result);
            }

            // Either starts a new session with a fallback engine model or reports the error. The
            // helper derives an error code from the response body and the server exception, and
            // returns a model only when a fallback applies.
            @Override
            public void onFailure(AudioRecognizeRequest request, ClientException clientException,
                                  ServerException serverException, String responseBody) {
                if (responseBody != null) {
                    AAILogger.info(TAG, "onFailure response.. :" + responseBody);
                }
                if (clientException != null) {
                    AAILogger.info(TAG, "onFailure..:" + clientException);
                }
                if (serverException != null) {
                    AAILogger.info(TAG, "onFailure..:" + serverException);
                }

                int errorCode = AsrLanguageHelper.parseAsrErrorCode(responseBody, serverException);
                String asrLanguage = AudioRecordDataManager.INSTANCE.getAsrLanguage().getName();
                String modelFallback = AsrLanguageHelper.fallbackToV1IfNeeded(errorCode, "machine_record", asrLanguage, currentEngineModel);
                // A non-null model means a fallback applies. The event is tracked, the current
                // recognition is cancelled and stopped, a new session is built through
                // initAAIClient, and the callback is told the chosen model. No failure is reported
                // in this case.
                if (modelFallback != null) {
                    AsrLanguageHelper.trackV2FallbackToV1(App.Companion.getInstance(),
                            errorCode, "machine_record", asrLanguage,
                            currentEngineModel, modelFallback);

                    LogUtils.INSTANCE.i(TAG, "ASR V2 降级 V1 后重连 model = " + modelFallback);

                    // 停止当前连接
                    if (aaiClient != null) {
                        aaiClient.cancelAudioRecognize();
                        aaiClient.stopAudioRecognize();
                    }

                    // 用降级 model 重连
                    currentEngineModel = modelFallback;
                    // Called directly on whatever thread delivers this callback, but the actual
                    // start is still enqueued on the worker.
                    initAAIClient();

                    if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                        AudioRecordManager.INSTANCE.getAsrCallback().onAsrDidFallbackToV1(modelFallback);
                    }
                    return;
                }

                // 通知业务层出错
                if (clientException != null) {
                    if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                        AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrFail("识别状态：失败,  " + clientException);
                    }
                    AAILogger.info(TAG, "识别状态：失败,  " + clientException);
                } else if (serverException != null) {
                    if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                        AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrFail("识别状态：失败,  " + serverException);
                    }
                    AAILogger.info(TAG, "识别状态：失败,  " + serverException);
                }
            }
        };

        // Only logs start and stop; the volume, dB and raw audio callbacks are ignored.
        AudioRecognizeStateListener stateListener = new AudioRecognizeStateListener() {

            @Override
            public void onStartRecord(AudioRecognizeRequest request) {
                AAILogger.info(TAG, "onStartRecord..");
            }

            @Override
            public void onStopRecord(AudioRecognizeRequest request) {
                AAILogger.info(TAG, "onStopRecord..");
            }

            @Override
            public void onVoiceDb(float db) {
            }

            @Override
            public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
            }

            @Override
            public void onNextAudioData(short[] shortBuffer, int len) {
            }

            @Override
            public void onSilentDetectTimeOut() {
                Log.d(TAG, "onSilentDetectTimeOut: ");
            }
        };

        // Enqueued rather than run here, so the start waits until the current worker task, such as
        // startTask or resume, has finished.
        workerThread.execute(() -> startAudioRecognizeTask(audioRecognizeRequest, listener, stateListener, configuration));

    }

    /**
     * Starts recognition with the prepared client and only then clears isStopped, so results are
     * accepted again. With no client nothing starts, and isStopped keeps its value.
     */
    private void startAudioRecognizeTask(AudioRecognizeRequest request, AudioRecognizeResultListener listener,
                                         AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        if (aaiClient != null) {
            aaiClient.startAudioRecognize(request, listener, stateListener, configuration);
            isStopped = false;
        }
    }

    /**
     * Stops recognition but keeps the client, so resume can start a new session without creating
     * another client.
     */
    private void pauseTask() {
        isStopped = true;
        LogUtils.INSTANCE.i(TAG, "pause ");
        if (aaiClient != null) {
            aaiClient.cancelAudioRecognize();
            aaiClient.stopAudioRecognize();
        }
    }

    /**
     * Stops the session without releasing the client or setting isStopped, waits 500 ms, then
     * builds a new session. The sleep blocks the worker, so every task queued behind it is also
     * delayed.
     */
    private void restartAsrTask() {

        LogUtils.INSTANCE.i(TAG, "restartAsr ");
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
     * Rebuilds the client fully: it stops and releases any old one, creates a new one from the
     * current config, then starts a session. The shared text map is not cleared here, so entries
     * from earlier sessions remain, told apart by their prefix.
     */
    void startTask() {
        LogUtils.INSTANCE.i(TAG, "start map.size=" + AudioRecordDataManager.INSTANCE.getAsrTextDataMap().size());

        if (aaiClient != null) {
            aaiClient.stopAudioRecognize();
        }
        if (aaiClient != null) {
            aaiClient.release();
            aaiClient = null;
        }
        prepare();
        initAAIClient();
    }

    /**
     * Marks results as dropped first, then stops and releases the client. Afterwards resume or
     * start must create a new client.
     */
    void stopTask() {
        isStopped = true;
        LogUtils.INSTANCE.i(TAG, "stop ");
        if (aaiClient != null) {
            aaiClient.cancelAudioRecognize();
            aaiClient.stopAudioRecognize();
        }
        if (aaiClient != null) {
            aaiClient.release();
            aaiClient = null;
        }
    }

    /**
     * Creates aaiClient from the config held by AudioRecordConfig. With no config it returns and
     * aaiClient keeps its previous value, which is null when called from startTask.
     */
    private void prepare() {
        TenConfigEntity tenConfigEntity = AudioRecordConfig.INSTANCE.getTenConfigEntity();
        if (tenConfigEntity == null) {
            return;
        }
        int appId = tenConfigEntity.getAppId();
        //请求生成的secretId
        String secretId = tenConfigEntity.getSecretId();
        //请求生成的secretKey
        String secretKey = tenConfigEntity.getSecretKey();
        //设置连接超时时间
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
        //设置写超时时间
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000);

        //创建aaiClient
        aaiClient = new AAIClient(App.Companion.getInstance(), appId, 0, secretId,
                new LocalCredentialProvider(secretKey));
    }


    /**
     * 暂停语音识别器
     */
    public void pause(){
        // Like every public control method this only enqueues, so calls run in the order they are
        // made; pause() followed by resume() always pauses first.
        workerThread.execute(this::pauseTask);
    }

    /**
     * 重新启动识别任务
     */
    public void restartAsr() {
        workerThread.execute(this::restartAsrTask);
    }

    /**
     * 恢复语音识别器
     */
    public void resume(){
        LogUtils.INSTANCE.i(TAG, "resume ");
        workerThread.execute(() -> {
            // A client is created only when none exists, as after stop; after pause the kept
            // client is reused.
            if (aaiClient == null) {
                prepare();
            }
            initAAIClient();
        });
    }


    /**
     * 开始实时语音识别
     */
    public void start() {
        // Mode 1 makes AsrTaskRunnable call startTask on the worker.
        workerThread.execute(new AsrTaskRunnable(this, 1));
    }

    /**
     * 停止实时语音识别
     */
    public void stop() {
        // 关闭识别任务
        workerThread.execute(new AsrTaskRunnable(this, 0));
    }
}
