// Stand-in for the Tencent AAI real-time speech SDK (com.tencent.aai), a closed SDK: only the
// members the app calls, written from its callers.
// This stand-in recognises no words: it listens to the microphone, finds each stretch of sound
// (louder than the noise threshold, ended by the request's VAD silence time or its maximum speaking
// time) and reports it as a sentence saying how long and how loud it was: interim results while
// the stretch grows, a final one when it ends.
package com.tencent.aai;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.Locale;
import java.util.UUID;

public class AAIClient {
    /** Interim results are sent every this many milliseconds of a stretch. */
    private static final int SLICE_REPORT_MS = 400;
    private static final double DEFAULT_THRESHOLD_DB = -45;

    private final Context context;
    private final int appId;
    private volatile Session session;

    /**
     * In this stub, projectId, secretId and credentialProvider are ignored, and appId and context
     * are stored but never read, so no credentials reach any service; the Tencent client uses them
     * to authenticate its requests to Tencent Cloud speech recognition.
     */
    public AAIClient(Context context, int appId, int projectId, String secretId, LocalCredentialProvider credentialProvider) {
        this.context = context;
        this.appId = appId;
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        cancelAudioRecognize();
        Session s = new Session(request, resultListener, stateListener, configuration);
        session = s;
        s.thread.start();
    }

    /** Ends the running session at once; true when there was one. */
    public boolean cancelAudioRecognize() {
        Session s = session;
        session = null;
        if (s == null) return false;
        s.cancelled = true;
        s.running = false;
        return true;
    }

    /** Ends the running session after reporting the stretch in progress. */
    public void stopAudioRecognize() {
        Session s = session;
        session = null;
        if (s != null) s.running = false;
    }

    public void release() {
        cancelAudioRecognize();
    }

    private static final class Session {
        final AudioRecognizeRequest request;
        final AudioRecognizeResultListener results;
        final AudioRecognizeStateListener states;
        final AudioRecognizeConfiguration configuration;
        final String voiceId = UUID.randomUUID().toString();
        final Thread thread;
        volatile boolean running = true;
        volatile boolean cancelled = false;

        Session(AudioRecognizeRequest request, AudioRecognizeResultListener results,
                AudioRecognizeStateListener states, AudioRecognizeConfiguration configuration) {
            this.request = request;
            this.results = results;
            this.states = states;
            this.configuration = configuration;
            this.thread = new Thread(this::run, "AAIClient-stand-in");
        }

        private void run() {
            AudioRecordDataSource source = request.getDataSource() != null ? request.getDataSource() : new AudioRecordDataSource(false);
            if (!source.start()) {
                results.onFailure(request, new ClientException(-101, "code=-101 microphone unavailable"), null, null);
                return;
            }
            states.onStartRecord(request);
            int frameMs = configuration.getSliceTime();
            short[] frame = new short[AudioRecordDataSource.SAMPLE_RATE * frameMs / 1000];
            double thresholdDb = request.getNoiseThreshold() > 0
                    ? 20 * Math.log10(request.getNoiseThreshold() / 10.0) : DEFAULT_THRESHOLD_DB;
            long clock = 0;
            int seq = 0;
            Stretch stretch = null;
            try {
                while (running) {
                    int read = source.read(frame);
                    if (read <= 0) {
                        Thread.sleep(frameMs);
                        continue;
                    }
                    long frameMillis = read * 1000L / AudioRecordDataSource.SAMPLE_RATE;
                    double db = levelDb(frame, read);
                    states.onNextAudioData(frame, read);
                    states.onVoiceDb((float) db);
                    states.onVoiceVolume(request, (int) Math.max(0, Math.min(100, (db + 90) * 100 / 90)));
                    if (db >= thresholdDb) {
                        if (stretch == null) stretch = new Stretch(seq, clock);
                        stretch.add(db, frameMillis, clock + frameMillis);
                    } else if (stretch != null) {
                        stretch.silence += frameMillis;
                    }
                    clock += frameMillis;
                    if (stretch != null) {
                        boolean ends = stretch.silence >= request.getVadSilenceTime()
                                || stretch.voiced >= request.getMaxSpeakTime();
                        if (ends) {
                            report(stretch, true);
                            stretch = null;
                            seq++;
                        } else if (stretch.voiced - stretch.lastReport >= SLICE_REPORT_MS) {
                            stretch.lastReport = stretch.voiced;
                            report(stretch, false);
                        }
                    }
                }
                if (stretch != null && !cancelled) report(stretch, true);
            } catch (InterruptedException ignored) {
            } finally {
                source.stop();
                states.onStopRecord(request);
                if (!cancelled) results.onSuccess(request, "{\"voice_id\":\"" + voiceId + "\",\"sentences\":" + seq + "}");
            }
        }

        /**
         * The Tencent SDK's results carry the words its cloud service recognised. Here the text is
         * a generated sentence giving the stretch's number counted from one, its voiced seconds,
         * and its average and peak dB. word_list is always an empty array.
         */
        private void report(Stretch s, boolean isFinal) {
            if (cancelled) return;
            String text = String.format(Locale.US, "第%d段声音：时长%.1f秒，平均音量%.1fdB，最大音量%.1fdB",
                    s.seq + 1, s.voiced / 1000.0, s.averageDb(), s.peakDb);
            JsonObject result = new JsonObject();
            result.addProperty("voice_text_str", text);
            result.addProperty("seq", String.valueOf(s.seq));
            result.addProperty("start_time", s.start);
            result.addProperty("end_time", s.end);
            result.add("word_list", new JsonArray());
            JsonObject json = new JsonObject();
            json.add("result", result);
            json.addProperty("voice_id", voiceId);
            AudioRecognizeResult r = new AudioRecognizeResult(voiceId, text, s.start, s.end, json.toString());
            if (isFinal) {
                results.onSegmentSuccess(request, r, s.seq);
            } else {
                results.onSliceSuccess(request, r, s.seq);
            }
        }

        /** RMS level in dB relative to full scale (-90 for silence). */
        private static double levelDb(short[] frame, int length) {
            double sum = 0;
            for (int i = 0; i < length; i++) sum += (double) frame[i] * frame[i];
            double rms = Math.sqrt(sum / length) / 32768.0;
            return rms <= 0 ? -90 : Math.max(-90, 20 * Math.log10(rms));
        }
    }

    /** One stretch of sound: its start and end on the session clock, voiced length and loudness. */
    private static final class Stretch {
        final int seq;
        final long start;
        long end;
        long voiced;
        long silence;
        long lastReport;
        double energy;
        int frames;
        double peakDb = -90;

        Stretch(int seq, long start) {
            this.seq = seq;
            this.start = start;
        }

        void add(double db, long millis, long end) {
            voiced += millis + silence;
            silence = 0;
            this.end = end;
            energy += Math.pow(10, db / 10);
            frames++;
            peakDb = Math.max(peakDb, db);
        }

        double averageDb() {
            return frames == 0 ? -90 : 10 * Math.log10(energy / frames);
        }
    }
}
