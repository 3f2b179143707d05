// Stand-in for the backend's recording, transcription, summary, translation and document services
// (part of the stand-in server, see StubServer). No speech engine or language model can be had
// here: a transcript is built from the recording's stored live text (or, without any, from the
// loudness of its audio), a summary from the transcript's sentences, a translation keeps the text
// and marks the target language.
package com.elreren.stubserver;

import static com.elreren.stubserver.StubServer.GSON;
import static com.elreren.stubserver.StubServer.m;
import static com.elreren.stubserver.StubServer.now;
import static com.elreren.stubserver.StubServer.num;
import static com.elreren.stubserver.StubServer.page;

import com.elreren.stubserver.StubServer.Call;
import com.elreren.stubserver.StubServer.Fail;
import com.elreren.stubserver.StubServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

/**
 * Recordings and documents live in memory, keyed by ids drawn from the server's shared counter,
 * and every lookup through rec or doc is checked against the caller's user id. No background work
 * runs here: transcription, summary, translation and share-link jobs move forward only when a
 * route reads them, one step per read.
 */
public final class Recordings {
    record Sent(String text, long start, long end) {}

    static final class Summ { String state = "no", text = ""; int polls; }

    public abstract static class Item {
        public int id;
        transient int owner;
        transient final Map<Integer, Summ> summaries = new TreeMap<>();
        abstract List<Sent> sents(Recordings r);
    }

    public static final class Rec extends Item {
        public String recordingName = "", recordingNo, recordingUrl = "", state = "no", summaryState = "no", originalCreatedOn = now(),
                originalCreatedOnStr, resume = "", keyWord = "", respText, originalText = "", isTranslate = "0", translateFrom, translateTo,
                entrance = "", hjType = "realTime", hjVersion = "1";
        public long originalAudioDuration, audioDuration;
        public int isSummary;
        public List<String> imgList = new ArrayList<>();
        public List<Map<String, Object>> aiHjRecordImgReqList = new ArrayList<>(), aiHjRecordMarkReqList = new ArrayList<>();
        public transient String liveContent = "", note = "";
        transient String engineModelType = "", scene = "general";
        transient long fileSize, charged;
        transient JsonObject zx;
        transient boolean zxRequested, autoRename;
        transient Integer templateId;
        transient List<String> tempHotWords = new ArrayList<>();

        List<Sent> sents(Recordings r) { return zx != null ? r.fromZx(zx) : r.transcribe(this); }
    }

    static final class Doc extends Item {
        public String fileName = "", originalCreatedOn = now(), fileType = "", fileUrl = "", fileSource = "upload", summaryState = "no";
        transient String text = "";

        List<Sent> sents(Recordings r) { return r.split(text, -1, -1); }
    }

    static final String[][] TEMPLATES = {
            {"1", "全文纪要", "按时间顺序整理全文的要点"}, {"2", "要点速览", "提炼关键词与最重要的几句话"},
            {"3", "待办事项", "找出需要跟进的事项"}, {"4", "时间轴", "逐分钟列出内容"}};

    final StubServer s;
    public final Map<Integer, Rec> recs = new LinkedHashMap<>();
    final Map<Integer, Doc> docs = new LinkedHashMap<>();
    final Map<String, Object[]> translations = new HashMap<>(); // taskId -> {Rec, to, polls}
    final Map<String, Map<String, Object>> shareImports = new HashMap<>();
    final Map<Integer, Map<String, Object>> multis = new HashMap<>();
    /** How many chunk uploads to refuse next, as a flaky link would; only tests set it. */
    public final java.util.concurrent.atomic.AtomicInteger refuseChunks = new java.util.concurrent.atomic.AtomicInteger();
    final Map<String, String> shortLinks = new HashMap<>();
    public final List<Map<String, Object>> speakers = new ArrayList<>(), shares = new ArrayList<>();

    Recordings(StubServer s) { this.s = s; }

    long usedDuration(int owner) { return recs.values().stream().filter(r -> r.owner == owner).mapToLong(r -> r.charged).sum(); }

    long usedSpace(int owner) { return recs.values().stream().filter(r -> r.owner == owner).mapToLong(r -> r.fileSize).sum(); }

    void deleteOwner(int owner) {
        recs.values().removeIf(r -> r.owner == owner);
        docs.values().removeIf(d -> d.owner == owner);
        speakers.removeIf(sp -> num(sp.get("owner")) == owner);
    }

    Rec rec(Call c, String key) {
        Rec r = recs.get((int) c.n(key));
        if (r == null || r.owner != c.user().userId) throw new Fail("3002", "录音不存在或已删除");
        return r;
    }

    Doc doc(Call c, String key) {
        Doc d = docs.get((int) c.n(key));
        if (d == null || d.owner != c.user().userId) throw new Fail("3003", "文档不存在或已删除");
        return d;
    }

    Rec newRec(Call c) {
        Rec r = new Rec();
        r.id = s.nextId++;
        r.owner = c.user().userId;
        r.recordingNo = "REC" + Long.toHexString(s.random.nextLong()).toUpperCase();
        recs.put(r.id, r);
        return r;
    }

    @SuppressWarnings("unchecked")
    void apply(Rec r, Call c) {
        for (String k : List.of("recordingName", "originalText", "originalCreatedOn", "hjType", "entrance", "engineModelType", "isTranslate", "translateFrom", "translateTo"))
            if (c.has(k)) try { Rec.class.getDeclaredField(k).set(r, c.s(k)); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        if (c.has("originalAudioDuration")) r.originalAudioDuration = r.audioDuration = c.n("originalAudioDuration");
        if (c.has("fileSize")) r.fileSize = c.n("fileSize");
        if (c.has("fileUrl")) r.recordingUrl = c.s("fileUrl");
        if (c.has("content")) r.liveContent = c.o("content") instanceof String str ? str : GSON.toJson(c.o("content"));
        for (String k : List.of("aiHjRecordImgReqList", "aiHjRecordMarkReqList")) {
            if (c.o(k) == null) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : c.list(k)) {
                Map<String, Object> e = new LinkedHashMap<>((Map<String, Object>) o);
                if (num(e.get("extendId")) == 0) e.put("extendId", s.nextId++);
                list.add(e);
            }
            if (k.startsWith("aiHjRecordImg")) {
                r.aiHjRecordImgReqList = list;
                r.imgList = list.stream().map(e -> String.valueOf(e.get("imgUrl"))).toList();
            } else r.aiHjRecordMarkReqList = list;
        }
    }

    /** Moves running jobs on by one step each time the app looks: waitzx → process → success. */
    void advance(Item it) {
        if (it instanceof Rec r && r.zxRequested) {
            if (r.state.equals("waitzx")) r.state = "process";
            else if (r.state.equals("process")) {
                r.zx = zxOf(transcribe(r), r);
                r.state = "success";
                r.zxRequested = false;
                r.charged = r.originalAudioDuration;
                List<Sent> ss = fromZx(r.zx);
                // The automatic name is the first sentence, cut to at most 16 characters.
                if (r.autoRename && !ss.isEmpty()) r.recordingName = ss.get(0).text().substring(0, Math.min(16, ss.get(0).text().length()));
                s.log("transcribed recording " + r.id + ": " + ss.size() + " sentences");
            }
        }
        for (Map.Entry<Integer, Summ> e : it.summaries.entrySet()) {
            Summ sm = e.getValue();
            if (!sm.state.equals("process") || ++sm.polls < 2) continue;
            List<Sent> ss = it.sents(this);
            sm.text = summarize(ss, e.getKey());
            sm.state = "success";
            if (it instanceof Rec r) {
                r.summaryState = "success";
                r.isSummary = 1;
                r.keyWord = "#" + String.join("#", keywords(ss, 3));
                r.resume = ss.isEmpty() ? "" : ss.get(0).text();
            } else ((Doc) it).summaryState = "success";
        }
    }

    Map<String, Object> detail(Rec r, boolean full) {
        r.originalCreatedOnStr = r.originalCreatedOn;
        r.respText = full && r.zx != null ? r.zx.toString() : null;
        @SuppressWarnings("unchecked") Map<String, Object> j = GSON.fromJson(GSON.toJson(r), Map.class);
        if (r.aiHjRecordImgReqList.isEmpty()) j.remove("aiHjRecordImgReqList"); // no photos: no list, as the app's check expects
        return j;
    }

    // ---------------------------------------------------------------- text work

    /** The recording's own text as timed sentences: live recognition text, else its original text, else its audio's loud stretches. */
    List<Sent> transcribe(Rec r) {
        List<String> texts = new ArrayList<>();
        List<Long> starts = new ArrayList<>();
        try {
            for (Object o : r.liveContent.isBlank() ? List.of() : GSON.fromJson(r.liveContent, List.class)) {
                Map<?, ?> e = (Map<?, ?>) o;
                String t = String.valueOf(e.get("text"));
                if (e.get("text") == null || t.isBlank()) continue;
                texts.add(t.trim());
                starts.add(e.get("startSecond") == null ? -1 : num(e.get("startSecond")) * 1000);
            }
        } catch (RuntimeException ignored) { }
        if (texts.isEmpty())
            for (String t : r.originalText.split("(\\r?\\n)+")) if (!t.isBlank()) { texts.add(t.trim()); starts.add(-1L); }
        long total = Math.max(r.originalAudioDuration, 1);
        if (texts.isEmpty()) {
            byte[] audio = s.fileAt(r.recordingUrl);
            // Only a WAV file is measured for loud stretches, and its header is taken to be the
            // plain 44-byte form: the sample rate is read from bytes 24 to 26 and the channel
            // count from byte 22.
            if (audio != null && audio.length > 44 && new String(audio, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
                int rate = (audio[24] & 0xFF) | (audio[25] & 0xFF) << 8 | (audio[26] & 0xFF) << 16;
                int channels = Math.max(1, audio[22]);
                List<SpeechSocket.Stretch> st = SpeechSocket.stretches(Arrays.copyOfRange(audio, 44, audio.length), rate * channels);
                List<Sent> out = new ArrayList<>();
                for (SpeechSocket.Stretch x : st) out.add(new Sent(x.describe(), x.startMs(), x.endMs()));
                return out;
            }
            // Any other audio gets one placeholder sentence per 10 s of duration, sized by its
            // share of the file's bytes; a 25 s recording gives 0–10, 10–20 and 20–25 s, and a
            // duration of 0 gives none.
            long step = 10_000, size = audio != null ? audio.length : r.fileSize;
            List<Sent> out = new ArrayList<>();
            for (long t = 0; t < r.originalAudioDuration; t += step) {
                long end = Math.min(r.originalAudioDuration, t + step);
                out.add(new Sent("（音频 " + clock(t) + "–" + clock(end) + "，约 " + Math.max(1, size * (end - t) / total / 1024) + " KB，无可转写的文字）", t, end));
            }
            return out;
        }
        // Without stored starts, times are shared out by character count. Take two texts of 10 and
        // 30 characters in a 40 s recording: they start at 0 and 10 s, and the first ends at
        // max(1.5 s from 300 ms per two characters, 10 s) = 10 s.
        long chars = texts.stream().mapToLong(String::length).sum(), acc = 0;
        List<Sent> out = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            long start = starts.get(i) >= 0 ? starts.get(i) : total * acc / chars;
            acc += texts.get(i).length();
            long end = i + 1 < texts.size() && starts.get(i + 1) >= 0 ? starts.get(i + 1) : Math.max(start + 300L * texts.get(i).length() / 2, total * acc / chars);
            out.addAll(split(texts.get(i), start, Math.max(end, start + 1)));
        }
        return out;
    }

    /** Splits text into sentences at end punctuation, sharing [start, end) by length (no times when start < 0). */
    List<Sent> split(String text, long start, long end) {
        List<Sent> out = new ArrayList<>();
        Matcher m = Pattern.compile("(?s).+?(?:[。！？!?；]+|[.;](?=\\s)|\\n|$)").matcher(text);
        List<String> parts = new ArrayList<>();
        while (m.find()) if (!m.group().isBlank()) parts.add(m.group().trim());
        long len = Math.max(1, parts.stream().mapToLong(String::length).sum()), acc = 0;
        for (String p : parts) {
            long a = start < 0 ? 0 : start + (end - start) * acc / len;
            acc += p.length();
            out.add(new Sent(p, a, start < 0 ? 0 : start + (end - start) * acc / len));
        }
        return out;
    }

    static List<String> tokens(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Za-z0-9'’]+\\s*|\\s+|.").matcher(text);
        while (m.find()) {
            String t = m.group();
            if (!out.isEmpty() && (t.isBlank() || t.matches("\\p{P}\\s*"))) out.set(out.size() - 1, out.get(out.size() - 1) + t);
            else out.add(t);
        }
        return out;
    }

    JsonObject zxOf(List<Sent> sents, Rec r) {
        JsonArray detail = new JsonArray();
        for (Sent st : sents) {
            JsonObject sentence = new JsonObject();
            sentence.addProperty("speakerId", 1);
            sentence.addProperty("speakerName", speakerName(r, "1"));
            JsonArray words = new JsonArray();
            List<String> tk = tokens(st.text());
            int idx = 0;
            for (String t : tk) {
                JsonObject w = new JsonObject();
                w.addProperty("word", t);
                w.addProperty("startMs", st.start() + (st.end() - st.start()) * idx / st.text().length());
                w.addProperty("endMs", st.start() + (st.end() - st.start()) * (idx + t.length()) / st.text().length());
                w.addProperty("startIndex", idx);
                w.addProperty("endIndex", idx += t.length());
                words.add(w);
            }
            sentence.add("wordList", words);
            detail.add(sentence);
        }
        JsonObject zx = new JsonObject();
        zx.add("resultDetail", detail);
        return zx;
    }

    List<Sent> fromZx(JsonObject zx) {
        List<Sent> out = new ArrayList<>();
        for (JsonElement e : zx.getAsJsonArray("resultDetail")) {
            StringBuilder b = new StringBuilder();
            JsonArray words = e.getAsJsonObject().getAsJsonArray("wordList");
            for (JsonElement w : words) b.append(w.getAsJsonObject().get("word").getAsString());
            long start = words.isEmpty() ? 0 : words.get(0).getAsJsonObject().get("startMs").getAsLong();
            long end = words.isEmpty() ? 0 : words.get(words.size() - 1).getAsJsonObject().get("endMs").getAsLong();
            out.add(new Sent(b.toString().replace("\n", "").trim(), start, end));
        }
        return out;
    }

    static String clock(long ms) { return String.format("%02d:%02d:%02d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60); }

    /** The most frequent words (Latin words, or pairs of Chinese characters), most frequent first. */
    static List<String> keywords(List<Sent> ss, int n) {
        Map<String, Integer> freq = new LinkedHashMap<>();
        for (Sent st : ss) {
            Matcher m = Pattern.compile("[A-Za-z]{3,}|[\\u4e00-\\u9fff]+").matcher(st.text());
            while (m.find()) {
                String g = m.group();
                if (g.charAt(0) < 128) freq.merge(g.toLowerCase(), 1, Integer::sum);
                else for (int i = 0; i + 2 <= g.length(); i++) freq.merge(g.substring(i, i + 2), 1, Integer::sum);
            }
        }
        return freq.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(n).map(Map.Entry::getKey).toList();
    }

    /** A markdown summary of the sentences, shaped by the template. */
    static String summarize(List<Sent> ss, int templateId) {
        String title = TEMPLATES[Math.floorMod(Math.max(templateId, 1) - 1, TEMPLATES.length)][1];
        StringBuilder b = new StringBuilder("## ").append(title).append("\n\n");
        if (ss.isEmpty()) return b.append("（原文为空）\n").toString();
        List<String> kw = keywords(ss, 5);
        long chars = ss.stream().mapToLong(x -> x.text().length()).sum();
        b.append("共 ").append(ss.size()).append(" 句，").append(chars).append(" 字，时长 ").append(clock(ss.get(ss.size() - 1).end())).append("\n\n");
        b.append("**关键词**：").append(String.join("、", kw)).append("\n\n");
        List<Sent> ranked = new ArrayList<>(ss);
        ranked.sort(Comparator.comparingLong((Sent x) -> -kw.stream().filter(k -> x.text().toLowerCase().contains(k)).count()).thenComparingInt(x -> -x.text().length()));
        // The templates differ only in which sentences are listed. Template 1 lists up to five
        // keyword-rich sentences in time order, template 2 the top three by rank, template 3 those
        // matching the to-do words, and template 4 all of them. An id below 1 counts as template
        // 1, and an id past 4 wraps round, so 5 also gives template 1.
        List<Sent> pick = switch (Math.floorMod(Math.max(templateId, 1) - 1, TEMPLATES.length)) {
            case 0 -> ranked.subList(0, Math.min(5, ranked.size())).stream().sorted(Comparator.comparingLong(Sent::start)).toList();
            case 1 -> ranked.subList(0, Math.min(3, ranked.size()));
            case 2 -> ss.stream().filter(x -> x.text().matches("(?is).*(需要|要|应该|必须|安排|计划|负责|截止|should|need|must|will|todo).*")).toList();
            default -> ss;
        };
        for (Sent x : pick) b.append("- [").append(clock(x.start())).append("] ").append(x.text()).append("\n");
        if (pick.isEmpty()) b.append("- （未找到）\n");
        return b.toString();
    }

    String speakerName(Rec r, String speakerId) {
        return speakers.stream().filter(sp -> num(sp.get("recordingId")) == r.id && speakerId.equals(sp.get("speakerId")))
                .map(sp -> (String) sp.get("userName")).findFirst().orElse(null);
    }

    void renameSpeakers(Rec r) {
        if (r.zx == null) return;
        for (JsonElement e : r.zx.getAsJsonArray("resultDetail"))
            e.getAsJsonObject().addProperty("speakerName", speakerName(r, e.getAsJsonObject().get("speakerId").getAsString()));
    }

    /**
     * Translation only prefixes the target language code, so "hello" to en becomes "[en] hello".
     */
    static String translate(String text, String to) { return "[" + to + "] " + text; }

    Map<String, Object> summaryJson(Item it, int templateId) {
        Summ sm = it.summaries.getOrDefault(templateId, new Summ());
        return m("id", it.id, "hjVersion", "1", "recordingNo", it instanceof Rec r ? r.recordingNo : "DOC" + it.id,
                "isSummary", sm.state.equals("success") ? 1 : 0, "summaryText", sm.text, "summaryState", sm.state);
    }

    Map<String, Object> startSummary(Item it, int templateId) {
        if (templateId < -1) throw new Fail("3004", "请选择总结模板");
        Summ sm = it.summaries.computeIfAbsent(templateId, k -> new Summ());
        sm.state = "process";
        sm.polls = 0;
        if (it instanceof Rec r) r.summaryState = "process";
        else ((Doc) it).summaryState = "process";
        return summaryJson(it, templateId);
    }

    List<Object> templates(Item it) {
        List<Object> out = new ArrayList<>();
        for (String[] t : TEMPLATES) {
            Summ sm = it == null ? new Summ() : it.summaries.getOrDefault(Integer.parseInt(t[0]), new Summ());
            out.add(m("templateId", Integer.parseInt(t[0]), "title", t[1], "templateDesc", t[2], "imgUrl", "", "bgImage", "", "summaryState", sm.state, "summaryText", sm.text));
        }
        return out;
    }

    Map<String, Object> state(Item it, int templateId) {
        advance(it);
        String summary = templateId > 0 ? it.summaries.getOrDefault(templateId, new Summ()).state : it instanceof Rec r ? r.summaryState : ((Doc) it).summaryState;
        long minutes = it instanceof Rec r ? Math.max(1, r.originalAudioDuration / 60_000 / 4) : 0;
        return m("id", it.id, "state", it instanceof Rec r ? r.state : "success", "summaryState", summary, "stateRemainingTime", minutes, "summaryStateTime", 1);
    }

    String export(String name, String type, String text) {
        boolean word = type.equalsIgnoreCase("word");
        String body = word ? "<html><meta charset=\"utf-8\"><body><pre>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>" : text;
        return s.saveFile((name.isBlank() ? "export" : name) + (word ? ".doc" : ".txt"), word ? "application/msword" : "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    String fileText(String fileName, byte[] bytes) {
        try {
            if (fileName.toLowerCase().endsWith(".docx")) {
                var zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(bytes));
                for (var e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
                    if (e.getName().equals("word/document.xml"))
                        return new String(zip.readAllBytes(), StandardCharsets.UTF_8).replaceAll("</w:p>", "\n").replaceAll("<[^>]+>", "");
            }
        } catch (Exception ignored) { }
        String t = new String(bytes, StandardCharsets.UTF_8);
        return t.replaceAll("[^\\p{L}\\p{N}\\p{P}\\s]{2,}", " ");
    }

    // ---------------------------------------------------------------- routes

    void routes() {
        s.on("hj/recording/init", c -> {
            Rec r = newRec(c);
            apply(r, c);
            return r.id;
        });
        s.on("hj/realTime/add", c -> { apply(rec(c, "recordingId"), c); return null; });
        s.on("hj/realTime/qry", c -> { Rec r = rec(c, "recordingId"); return m("recordingId", r.id, "content", r.liveContent); });
        s.on("hj/recording/finish", c -> {
            Rec r = rec(c, "id");
            apply(r, c);
            if (r.state.equals("no")) r.state = "waitzx";
            return null;
        });
        s.on("hj/note/app/uploadNote", c -> { rec(c, "recordingId").note = c.s("content"); return null; });
        s.on("hj/note/app/qryNote", c -> { Rec r = rec(c, c.has("recordingId") ? "recordingId" : "id"); return m("id", r.id, "note", r.note); });
        s.on("hj/recording/pageList", c -> {
            int owner = c.user().userId;
            String name = c.s("recordingName").toLowerCase(), type = c.s("hjType");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Rec r : recs.values()) {
                if (r.owner != owner || !type.isEmpty() && !type.equals(r.hjType) || !r.recordingName.toLowerCase().contains(name)) continue;
                advance(r);
                list.add(detail(r, false));
            }
            list.sort(Comparator.comparing((Map<String, Object> x) -> String.valueOf(x.get("originalCreatedOn"))).thenComparingLong(x -> num(x.get("id"))).reversed());
            return page(list, c.page(), c.size());
        });
        s.on("hj/recording/detail", c -> { Rec r = rec(c, "id"); advance(r); return detail(r, true); });
        s.on("hj/recording/qry/respText", c -> detail(rec(c, "id"), true));
        Handler update = c -> { apply(rec(c, "id"), c); return "ok"; };
        s.on("hj/recording/update", update);
        s.on("hj/recording/update/detail", c -> {
            Rec r = rec(c, "recordingId");
            if (r.zx == null) throw new Fail("3005", "录音尚未转写");
            JsonArray detail = r.zx.getAsJsonArray("resultDetail");
            for (Object o : c.list("reqList")) {
                Map<?, ?> e = (Map<?, ?>) o;
                int di = (int) num(e.get("detailIndex")), wi = (int) num(e.get("wordIndex"));
                if (di < 0 || di >= detail.size()) continue;
                JsonArray words = detail.get(di).getAsJsonObject().getAsJsonArray("wordList");
                if (wi >= 0 && wi < words.size()) words.get(wi).getAsJsonObject().addProperty("word", String.valueOf(e.get("text")));
            }
            return null;
        });
        s.on("hj/recording/del", c -> {
            for (Object id : c.list("idList")) {
                Rec r = recs.get((int) num(id));
                if (r != null && r.owner == c.user().userId) recs.remove(r.id);
            }
            return "ok";
        });
        s.on("hj/recording/delExtend", c -> {
            long ext = c.n("extendId");
            for (Rec r : recs.values())
                if (r.owner == c.user().userId && (r.aiHjRecordImgReqList.removeIf(e -> num(e.get("extendId")) == ext) | r.aiHjRecordMarkReqList.removeIf(e -> num(e.get("extendId")) == ext)))
                    r.imgList = r.aiHjRecordImgReqList.stream().map(e -> String.valueOf(e.get("imgUrl"))).toList();
            return null;
        });
        s.on("hj/recording/polling", c -> state(rec(c, "id"), c.i("templateId")));
        Handler zx = c -> {
            Rec r = rec(c, "id");
            Map<String, Object> rights = s.rights(c.user());
            // A repeat transcription is allowed up to the remaining time plus what this recording
            // was already charged. A 10-minute recording that was already charged 10 minutes
            // therefore passes even with nothing remaining.
            if (r.originalAudioDuration > num(rights.get("remainingDuration")) + r.charged) throw new Fail("3001", "剩余转写时长不足");
            if (c.has("translateFrom")) r.translateFrom = c.s("translateFrom");
            if (c.has("engineModelType")) r.engineModelType = c.s("engineModelType");
            if (c.has("scene")) r.scene = c.s("scene");
            r.autoRename = c.n("autoRename") == 1;
            r.state = "waitzx";
            r.zxRequested = true;
            return null;
        };
        s.on("hj/recording/zxTransfer", zx);
        s.on("hj/recording/repeatZx", zx);
        s.on("hj/recording/scenceList", c -> List.of(m("label", "通用", "scene", "general"), m("label", "会议", "scene", "meeting"),
                m("label", "访谈", "scene", "interview"), m("label", "课堂", "scene", "class")));
        Handler importNew = c -> {
            Rec r = newRec(c);
            r.hjType = "import";
            apply(r, c);
            byte[] f = s.fileAt(r.recordingUrl);
            if (f != null && r.fileSize == 0) r.fileSize = f.length;
            r.state = "waitzx";
            r.zxRequested = c.path.endsWith("zxAsynNew");
            return r.id;
        };
        s.on("hj/recording/importBigSound", importNew);
        s.on("hj/recording/zxAsynNew", importNew);
        Handler uploadAudio = c -> {
            if (c.files.isEmpty()) throw new Fail("1011", "没有收到文件");
            Object[] f = c.files.get(0);
            String url = s.saveFile((String) f[1], (String) f[2], (byte[]) f[3]);
            Map<String, Object> p = c.map("zxParam");
            Rec r = p.get("id") != null ? recs.get((int) num(p.get("id"))) : null;
            if (r == null && !c.path.endsWith("uploadFile") && !c.path.endsWith("uploadFileFull")) {
                r = newRec(c);
                r.hjType = "import";
                r.recordingName = String.valueOf(f[1]);
            }
            if (r != null && r.owner == c.user().userId) {
                r.recordingUrl = url;
                r.fileSize = ((byte[]) f[3]).length;
                if (r.state.equals("no")) r.state = "waitzx";
                if (c.path.contains("zx")) r.zxRequested = true;
            }
            return c.path.contains("zx") && r != null ? String.valueOf(r.id) : url;
        };
        for (String p : List.of("uploadFile", "uploadFileFull", "zxnew", "zxFileNew")) s.on("hj/recording/" + p, uploadAudio);
        s.on("hj/recording/summaryByTemplate", c -> startSummary(rec(c, "recordingId"), c.i("templateId")));
        s.on("hj/recording/summary/list", c -> templates(rec(c, "recordingId")));
        s.on("hj/recording/summary/qry", c -> { Rec r = rec(c, "id"); advance(r); return summaryJson(r, c.i("templateId")); });
        s.on("hj/rec/template/opt", c -> { rec(c, "recordingId").templateId = c.i("templateId"); return null; });
        s.on("hj/rec/template/qryV2", c -> m("templateId", rec(c, "recordingId").templateId));
        s.on("hj/asyn/add", c -> {
            Rec r = rec(c, "recordingId");
            String id = "T" + (s.nextId++);
            translations.put(id, new Object[]{r, c.has("translateTo") ? c.s("translateTo") : "en", 0, c.s("translateFrom")});
            return id;
        });
        s.on("hj/asyn/qry", c -> {
            Object[] t = translations.get(c.s("taskId"));
            if (t == null) throw new Fail("3006", "翻译任务不存在");
            Rec r = (Rec) t[0];
            int polls = (int) t[2] + 1;
            t[2] = polls;
            // The task fails when the recording has no transcript. Otherwise it reports process on
            // its first query and success from the second. The transcript's sentences are
            // rewritten only when the recording was not yet translated or the target language
            // changed.
            String state = r.zx == null ? "fail" : polls < 2 ? "process" : "success";
            if (state.equals("success") && !"1".equals(r.isTranslate) || state.equals("success") && !String.valueOf(t[1]).equals(r.translateTo)) {
                for (JsonElement e : r.zx.getAsJsonArray("resultDetail")) {
                    StringBuilder b = new StringBuilder();
                    for (JsonElement w : e.getAsJsonObject().getAsJsonArray("wordList")) b.append(w.getAsJsonObject().get("word").getAsString());
                    e.getAsJsonObject().addProperty("translate", translate(b.toString().trim(), (String) t[1]));
                }
                r.isTranslate = "1";
                r.translateTo = (String) t[1];
                r.translateFrom = String.valueOf(t[3]);
            }
            return m("id", r.id, "state", state);
        });
        s.on("trans/transTextNoChannel", c -> translate(c.s("text"), c.has("to") ? c.s("to") : "en"));
        s.on("hj/spokes/add", c -> {
            int owner = c.user().userId;
            List<Object> out = new ArrayList<>();
            for (Object o : c.list("reqList")) {
                Map<?, ?> e = (Map<?, ?>) o;
                Rec r = recs.get((int) num(e.get("recordingId")));
                if (r == null || r.owner != owner) continue;
                String sid = String.valueOf(num(e.get("speakerId")));
                Map<String, Object> sp = speakers.stream().filter(x -> num(x.get("recordingId")) == r.id && sid.equals(x.get("speakerId"))).findFirst().orElse(null);
                if (sp == null) speakers.add(sp = m("id", s.nextId++, "recordingId", r.id, "speakerId", sid, "owner", owner));
                sp.put("userName", String.valueOf(e.get("userName")));
                renameSpeakers(r);
                out.add(speakerJson(sp));
            }
            return out;
        });
        s.on("hj/spokes/page", c -> {
            int owner = c.user().userId;
            return page(speakers.stream().filter(x -> num(x.get("owner")) == owner).map(this::speakerJson).toList(), c.page(), c.size());
        });
        s.on("hj/spokes/del", c -> {
            int owner = c.user().userId;
            speakers.removeIf(x -> num(x.get("owner")) == owner && num(x.get("id")) == c.n("spokesId"));
            recs.values().forEach(this::renameSpeakers);
            return "ok";
        });
        s.on("hj/temp/hotword/opt", c -> {
            Rec r = rec(c, "recordingId");
            Object hw = c.o("hotWords");
            r.tempHotWords = new ArrayList<>();
            for (String w : (hw instanceof List<?> l ? String.join(",", l.stream().map(String::valueOf).toList()) : c.s("hotWords")).split("[,，、\\s]+"))
                if (!w.isBlank()) r.tempHotWords.add(w);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < r.tempHotWords.size(); i++) out.add(m("id", i + 1, "hotWords", r.tempHotWords.get(i), "isOpen", 1));
            return out;
        });
        s.on("hj/hotWords/list", c -> c.user().hotWords);
        s.on("hj/hotWords/add", c -> {
            var list = c.user().hotWords;
            String w = c.s("hotWords").trim();
            if (w.isEmpty()) throw new Fail("3007", "热词不能为空");
            if (list.stream().anyMatch(x -> w.equals(x.get("hotWords")))) throw new Fail("3008", "热词已存在");
            list.add(m("id", s.nextId++, "hotWords", w, "isOpen", 1));
            return "ok";
        });
        s.on("hj/hotWords/del", c -> { c.user().hotWords.removeIf(x -> num(x.get("id")) == c.n("id")); return "ok"; });
        s.on("hj/hotWords/openOrClose", c -> {
            c.user().hotWords.stream().filter(x -> num(x.get("id")) == c.n("id")).forEach(x -> x.put("isOpen", c.i("isOpen")));
            return "ok";
        });
        s.on("hj/simple/pageList", c -> page(c.user().easyNotes, c.page(), c.size()));
        s.on("hj/simple/add", c -> {
            var list = c.user().easyNotes;
            if (c.has("id")) {
                Map<String, Object> n = list.stream().filter(x -> num(x.get("id")) == c.n("id")).findFirst().orElseThrow(() -> new Fail("3009", "随口记不存在"));
                n.put("noteContent", c.s("noteContent"));
            } else list.add(0, m("id", s.nextId++, "addTime", now(), "noteContent", c.s("noteContent")));
            return null;
        });
        s.on("hj/simple/del", c -> { c.user().easyNotes.removeIf(x -> num(x.get("id")) == c.n("id")); return null; });
        s.on("hj/recording/share/add", c -> {
            Rec r = rec(c, "recordingId");
            shares.add(m("recordingId", r.id, "type", c.s("aiRecordingShareTypeEnum"), "end", c.s("shareEndEnum"), "shareNo", c.s("shareNo"), "time", now()));
            return c.s("shareNo");
        });
        s.on("hj/shortLink/gen", c -> {
            String url = c.s("prepareUrl");
            if (url.isEmpty()) throw new Fail("3010", "链接为空");
            String code = Integer.toString(s.nextId++, 36) + Integer.toString(Math.abs(url.hashCode()) % 1296, 36);
            shortLinks.put(code, url);
            return s.baseUrl() + "s/" + code;
        });
        s.on("hj/sharelink/add", c -> {
            c.user();
            if (!c.has("shareLink")) return null;
            String id = "S" + (s.nextId++);
            shareImports.put(id, m("taskId", id, "state", "pending", "link", c.s("shareLink"), "owner", c.user().userId));
            return id;
        });
        s.on("hj/sharelink/qry", c -> {
            Map<String, Object> t = shareImports.get(c.s("taskId"));
            if (t == null) throw new Fail("3011", "任务不存在");
            if (t.get("state").equals("pending")) t.put("state", "processing");
            else if (t.get("state").equals("processing")) {
                String link = (String) t.get("link");
                Matcher mm = Pattern.compile("https?://\\S+").matcher(link);
                String url = mm.find() ? mm.group() : link;
                byte[] audio = url.startsWith(s.baseUrl()) ? s.fileAt(url) : null;
                if (audio == null) {
                    t.put("state", "failure");
                    t.put("failureReason", "无法从该链接获取音频: " + url);
                } else {
                    Rec r = newRec(c);
                    r.hjType = "shareLink";
                    r.recordingUrl = url;
                    r.fileSize = audio.length;
                    r.originalAudioDuration = r.audioDuration = durationMs(audio);
                    r.recordingName = url.substring(url.lastIndexOf('/') + 1);
                    r.state = "waitzx";
                    t.put("state", "success");
                    t.put("audioUrl", url);
                    t.put("recordingId", r.id);
                }
            }
            return m("taskId", t.get("taskId"), "state", t.get("state"), "audioUrl", t.get("audioUrl"), "recordingId", t.getOrDefault("recordingId", 0), "failureReason", t.get("failureReason"));
        });
        s.on("hj/export/record", c -> {
            Rec r = rec(c, "id");
            List<?> sel = c.list("aiHjExportSelEnum");
            StringBuilder b = new StringBuilder(r.recordingName).append("\n\n");
            if (r.zx == null) for (Sent x : transcribe(r)) b.append(x.text()).append("\n");
            else for (JsonElement e : r.zx.getAsJsonArray("resultDetail")) {
                JsonObject o = e.getAsJsonObject();
                JsonArray words = o.getAsJsonArray("wordList");
                StringBuilder t = new StringBuilder();
                for (JsonElement w : words) t.append(w.getAsJsonObject().get("word").getAsString());
                if (sel.contains("time") && !words.isEmpty()) b.append("[").append(clock(words.get(0).getAsJsonObject().get("startMs").getAsLong())).append("] ");
                if (sel.contains("speaker")) b.append(o.has("speakerName") && !o.get("speakerName").isJsonNull() ? o.get("speakerName").getAsString() : "说话人" + o.get("speakerId")).append("：");
                b.append(t.toString().trim()).append("\n");
                if (sel.contains("translate") && o.has("translate") && !o.get("translate").isJsonNull()) b.append(o.get("translate").getAsString()).append("\n");
            }
            return export(r.recordingName, c.s("aiHjExportTypeEnum"), b.toString());
        });
        s.on("hj/export/summary", c -> {
            Rec r = rec(c, "id");
            return export(r.recordingName + "-纪要", c.s("aiHjExportTypeEnum"), (String) summaryJson(r, c.i("templateId")).get("summaryText"));
        });
        // chunked upload
        s.on("hj/multi/init", c -> {
            int id = s.nextId++;
            multis.put(id, m("owner", c.user().userId, "chunks", new TreeMap<Integer, byte[]>(), "total", 0, "name", "upload"));
            return id;
        });
        s.on("hj/multi/upload", c -> {
            Map<String, Object> p = c.map("zxParam");
            Map<String, Object> t = multis.get((int) num(p.get("id")));
            if (t == null || c.files.isEmpty()) throw new Fail("3012", "分片上传任务不存在或分片为空");
            // With refuseChunks at 2, the next two chunk uploads fail with 3013 and the third is
            // stored; the counter never drops below 0.
            if (refuseChunks.getAndUpdate(n -> Math.max(0, n - 1)) > 0) throw new Fail("3013", "分片接收失败");
            Object[] f = c.files.get(0);
            @SuppressWarnings("unchecked") Map<Integer, byte[]> chunks = (Map<Integer, byte[]>) t.get("chunks");
            chunks.put((int) num(p.get("serialNo")), (byte[]) f[3]);
            t.put("name", String.valueOf(f[0]).replaceFirst("^chunk_\\d+_", ""));
            return String.valueOf(num(p.get("serialNo")));
        });
        s.on("hj/multi/finish", c -> { multiCheck(c, (int) c.n("totleBlock")); return null; });
        s.on("hj/multi/check", c -> multiCheck(c, (int) c.n("totleBlock")));
        s.on("hj/multi/poll", c -> {
            Map<String, Object> t = multis.get(c.i("id"));
            if (t == null) throw new Fail("3012", "分片上传任务不存在");
            String url = (String) t.getOrDefault("url", "");
            return m("id", c.i("id"), "totleFileUrl", url, "status", url.isEmpty() ? "process" : "success", "isDispose", url.isEmpty() ? "0" : "1");
        });
        docRoutes();
    }

    @SuppressWarnings("unchecked")
    List<Integer> multiCheck(Call c, int total) {
        Map<String, Object> t = multis.get(c.i("id"));
        if (t == null) throw new Fail("3012", "分片上传任务不存在");
        if (total > 0) t.put("total", total);
        total = (int) num(t.get("total"));
        Map<Integer, byte[]> chunks = (Map<Integer, byte[]>) t.get("chunks");
        List<Integer> missing = new ArrayList<>();
        // Chunks are numbered from 1. The joined file is saved once, when none of 1..total is
        // missing. A total that was never given positive stays 0, so the job is never joined.
        for (int i = 1; i <= total; i++) if (!chunks.containsKey(i)) missing.add(i);
        if (missing.isEmpty() && total > 0 && !t.containsKey("url")) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (int i = 1; i <= total; i++) all.writeBytes(chunks.get(i));
            t.put("url", s.saveFile((String) t.get("name"), "application/octet-stream", all.toByteArray()));
            s.log("chunked upload " + c.i("id") + " joined: " + total + " chunks, " + all.size() + " bytes");
        }
        return missing;
    }

    Map<String, Object> speakerJson(Map<String, Object> sp) {
        return m("id", sp.get("id"), "recordingId", sp.get("recordingId"), "speakerId", sp.get("speakerId"), "userName", sp.get("userName"));
    }

    void docRoutes() {
        s.on("hj/doc/upload", c -> {
            if (c.files.isEmpty()) throw new Fail("1011", "没有收到文件");
            Object[] f = c.files.get(0);
            Map<String, Object> p = c.map("fileParam");
            Doc d = newDoc(c, p.get("fileName") != null ? String.valueOf(p.get("fileName")) : (String) f[1]);
            if (p.get("originalCreatedOn") != null) d.originalCreatedOn = String.valueOf(p.get("originalCreatedOn"));
            d.fileUrl = s.saveFile(d.fileName, (String) f[2], (byte[]) f[3]);
            d.text = fileText(d.fileName, (byte[]) f[3]);
            return m("id", d.id, "fileUrl", d.fileUrl);
        });
        s.on("hj/doc/create", c -> {
            Doc d = newDoc(c, c.has("title") ? c.s("title") : "文档");
            d.fileSource = "establish";
            d.fileType = "txt";
            d.text = c.s("content");
            d.fileUrl = s.saveFile(d.fileName + ".txt", "text/plain; charset=utf-8", d.text.getBytes(StandardCharsets.UTF_8));
            return m("id", d.id, "fileUrl", d.fileUrl);
        });
        s.on("hj/doc/list", c -> {
            int owner = c.user().userId;
            List<Doc> list = new ArrayList<>(docs.values().stream().filter(d -> d.owner == owner).toList());
            Collections.reverse(list);
            return page(list, c.page(), c.size());
        });
        s.on("hj/doc/delete", c -> { docs.remove(doc(c, "fileId").id); return null; });
        s.on("hj/doc/update", c -> { doc(c, "fileId").fileName = c.s("fileName"); return null; });
        s.on("hj/doc/summary/list", c -> templates(doc(c, "fileId")));
        s.on("hj/doc/summaryByTemplate", c -> startSummary(doc(c, "fileId"), c.i("templateId")));
        s.on("hj/doc/summary/qry", c -> { Doc d = doc(c, "fileId"); advance(d); return summaryJson(d, c.i("templateId")); });
        s.on("hj/doc/polling", c -> state(doc(c, "id"), c.i("templateId")));
        s.on("hj/export/fileSummary", c -> {
            Doc d = doc(c, "id");
            return export(d.fileName + "-纪要", c.s("aiHjExportTypeEnum"), (String) summaryJson(d, c.i("templateId")).get("summaryText"));
        });
    }

    Doc newDoc(Call c, String name) {
        Doc d = new Doc();
        d.id = s.nextId++;
        d.owner = c.user().userId;
        d.fileName = name;
        int dot = name.lastIndexOf('.');
        d.fileType = dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
        docs.put(d.id, d);
        return d;
    }

    /** The audio's length in ms, read as a decoder would: PCM formats (WAV, AIFF, AU) by their header, MP3 by its frames; 0 when unreadable. */
    static long durationMs(byte[] audio) {
        try (javax.sound.sampled.AudioInputStream in = javax.sound.sampled.AudioSystem.getAudioInputStream(new java.io.ByteArrayInputStream(audio))) {
            return Math.max(0, (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()));
        } catch (Exception notPcm) { /* try MPEG audio */ }
        int i = audio.length > 10 && new String(audio, 0, 3, StandardCharsets.ISO_8859_1).equals("ID3") // skip an ID3v2 tag
                ? 10 + ((audio[6] & 0x7F) << 21 | (audio[7] & 0x7F) << 14 | (audio[8] & 0x7F) << 7 | audio[9] & 0x7F) : 0;
        double ms = 0;
        while (i + 4 <= audio.length && (audio[i] & 0xFF) == 0xFF && (audio[i + 1] & 0xE6) == 0xE2) { // an MPEG Layer III frame header
            int version = audio[i + 1] >> 3 & 3, bitrateIx = audio[i + 2] >> 4 & 15, rateIx = audio[i + 2] >> 2 & 3;
            if (version == 1 || bitrateIx == 0 || bitrateIx == 15 || rateIx == 3) break;
            boolean v1 = version == 3;
            int kbps = (v1 ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                    : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160})[bitrateIx];
            int rate = new int[]{44100, 48000, 32000}[rateIx] >> (v1 ? 0 : version == 2 ? 1 : 2), samples = v1 ? 1152 : 576;
            ms += samples * 1000.0 / rate;
            i += samples / 8 * kbps * 1000 / rate + (audio[i + 2] >> 1 & 1);
        }
        return Math.round(ms);
    }

    /** GET s/<code>: the short link's redirect. */
    MockResponse shortLink(String code) {
        String url = shortLinks.get(code);
        return url == null ? null : new MockResponse().setResponseCode(302).setHeader("Location", url);
    }
}
