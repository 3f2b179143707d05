// Stand-in for the cloud real-time speech recognition WebSocket (served by StubServer at
// /asr/v2/<appId>). No speech engine can be had here: it reports each stretch of sound it finds in
// the 16-bit PCM frames it receives, with its times, length and loudness, in the message shapes the
// app's client parses (V1 "result" messages, or V2 "sentences" for the 16k_zh_en_2.0 engine).
package com.elreren.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Feeds each binary frame into one Segmenter per socket, which carries leftover bytes between
 * calls, so frames must arrive in order. The Segmenter cuts the sound into 100 ms windows of
 * 16-bit little-endian mono. A stretch opens on a window above -45 dBFS and closes after six quiet
 * windows or 5 s. While open, it is re-sent about once a second as non-final. A text frame
 * containing "end" flushes any open stretch, sends a final marker and closes. The sentence text
 * describes the sound rather than carrying recognized words, unlike a real recognition service.
 */
final class SpeechSocket extends WebSocketListener {
    record Stretch(long startMs, long endMs, double meanDb, double peakDb) {
        String describe() {
            return String.format("（%s–%s 有声 %.1f 秒，平均 %.0f dBFS，峰值 %.0f dBFS）",
                    Recordings.clock(startMs), Recordings.clock(endMs), (endMs - startMs) / 1000.0, meanDb, peakDb);
        }
    }

    /** Splits PCM into stretches of sound: louder than -45 dBFS, ended by 0.6 s of quiet or 5 s of length. */
    static final class Segmenter {
        static final double LOUD_DB = -45;
        static final int WINDOW_MS = 100, END_SILENCE = 6, MAX_MS = 5000;
        final int rate;
        byte[] rest = new byte[0];
        long windows, start, lastLoudEnd, lastReport;
        boolean in;
        int quiet;
        double power, peak;
        long loudWindows;

        Segmenter(int rate) { this.rate = Math.max(8000, rate); }

        /** Stretches closed by these bytes as {Stretch, true}, or a running one as {Stretch, false} once a second. */
        List<Object[]> feed(byte[] data) {
            byte[] all = new byte[rest.length + data.length];
            System.arraycopy(rest, 0, all, 0, rest.length);
            System.arraycopy(data, 0, all, rest.length, data.length);
            int size = rate / 10 * 2, off = 0;
            List<Object[]> out = new ArrayList<>();
            for (; off + size <= all.length; off += size) window(all, off, size, out);
            rest = java.util.Arrays.copyOfRange(all, off, all.length);
            return out;
        }

        private void window(byte[] b, int off, int size, List<Object[]> out) {
            double sum = 0, max = 0;
            for (int i = off; i + 1 < off + size; i += 2) {
                double v = (short) ((b[i] & 0xFF) | b[i + 1] << 8);
                sum += v * v;
                max = Math.max(max, Math.abs(v));
            }
            double p = sum / (size / 2.0), db = db(p);
            long t0 = windows * WINDOW_MS, t1 = ++windows * WINDOW_MS;
            if (db > LOUD_DB) {
                if (!in) { in = true; start = lastReport = t0; power = 0; peak = 0; loudWindows = 0; }
                quiet = 0;
                power += p;
                peak = Math.max(peak, max);
                loudWindows++;
                lastLoudEnd = t1;
            } else if (in) quiet++;
            if (!in) return;
            if (quiet >= END_SILENCE || t1 - start >= MAX_MS) out.add(new Object[]{close(), true});
            else if (t1 - lastReport >= 1000) { lastReport = t1; out.add(new Object[]{current(), false}); }
        }

        Stretch current() { return new Stretch(start, lastLoudEnd, db(power / Math.max(1, loudWindows)), db(peak * peak)); }

        Stretch close() { in = false; quiet = 0; return current(); }

        Stretch flush() { return in ? close() : null; }

        static double db(double power) { return power <= 0 ? -96 : Math.max(-96, 10 * Math.log10(power / (32768.0 * 32768.0))); }
    }

    static List<Stretch> stretches(byte[] pcm, int rate) {
        Segmenter seg = new Segmenter(rate);
        List<Stretch> out = new ArrayList<>();
        for (Object[] e : seg.feed(pcm)) if ((Boolean) e[1]) out.add((Stretch) e[0]);
        Stretch last = seg.flush();
        if (last != null) out.add(last);
        return out;
    }

    final StubServer server;
    final boolean v2;
    final String voiceId;
    final Segmenter seg;
    int index;
    long bytes;

    SpeechSocket(StubServer server, HttpUrl url) {
        this.server = server;
        String engine = String.valueOf(url.queryParameter("engine_model_type"));
        v2 = engine.equals("16k_zh_en_2.0");
        voiceId = String.valueOf(url.queryParameter("voice_id"));
        seg = new Segmenter(engine.startsWith("8k") ? 8000 : 16000);
    }

    @Override public void onOpen(WebSocket ws, Response response) {
        ws.send(StubServer.GSON.toJson(StubServer.m("code", 0, "message", "success", "voice_id", voiceId)));
    }

    @Override public void onMessage(WebSocket ws, ByteString data) {
        bytes += data.size();
        for (Object[] e : seg.feed(data.toByteArray())) send(ws, (Stretch) e[0], (Boolean) e[1]);
    }

    @Override public void onMessage(WebSocket ws, String text) {
        if (!text.contains("\"end\"")) return;
        Stretch last = seg.flush();
        if (last != null) send(ws, last, true);
        ws.send(StubServer.GSON.toJson(StubServer.m("code", 0, "message", "success", "voice_id", voiceId, "final", 1)));
        server.log("speech WebSocket " + voiceId + " ended: " + bytes + " bytes, " + index + " sentences");
        ws.close(1000, "end");
    }

    @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); }

    private void send(WebSocket ws, Stretch st, boolean fin) {
        Map<String, Object> msg = StubServer.m("code", 0, "message", "success", "voice_id", voiceId);
        if (v2) msg.put("sentences", StubServer.m("sentence", st.describe(), "sentence_type", fin ? 1 : 0, "start_time", st.startMs(), "end_time", st.endMs()));
        else msg.put("result", StubServer.m("slice_type", fin ? 2 : 1, "index", index, "start_time", st.startMs(), "end_time", st.endMs(), "voice_text_str", st.describe()));
        if (fin) index++;
        ws.send(StubServer.GSON.toJson(msg));
    }
}
