// Stand-in for the app's backend (the hj/... HTTP API and the speech WebSocket), which can't be had
// here. In memory, on a loopback port: sessions, SMS codes (written to this server's log in place of
// an SMS gateway), users, pay orders (always unpaid), check-in, feedback, config. Recordings,
// transcripts, summaries and documents live in Recordings; live speech recognition in SpeechSocket.
package com.elreren.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Handles each request in one synchronized dispatch. Paths under asr/v2/ are upgraded to a
 * SpeechSocket, and other paths go to the handler the constructor registered for them. Unmatched
 * paths fall back, in turn, to stored files, short links, uploaded images by id, or generated
 * placeholder artwork; anything else fails with 404. A handler gets a Call that merges the JSON or
 * multipart body with the query parameters, resolves the user from the SessionToken header, and
 * turns its result or Fail into a {code, msg, data} JSON envelope; any other exception becomes
 * code 500. Rights, user and order queries first run applyPaid. This grants, once each, the time,
 * space or VIP that orders marked paySuccess from outside bring, and grantVip chains plans end to
 * end. All state lives in memory and is lost on shutdown.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long FREE_DURATION_MS = 60 * 60_000L, FREE_SPACE = 1L << 30, TOKEN_LIFE_MS = 30L * 86_400_000L;

    interface Handler { Object handle(Call c) throws Exception; }

    /** An error answer in the app's envelope. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    public static final class User {
        public int userId;
        public String nickname, userKey, phone = "", avatarUrl = "", inviteCode, registerTime;
        public String subscribe = "", subscribeType = "", subscribeState = "", subscribeStartTime = "", subscribeEndTime = "";
        transient String device;
        transient long extraDurationMs, extraSpace;
        public transient Integer invitedBy;
        public transient final Map<String, String> config = new LinkedHashMap<>();
        public transient String reminder = "off";
        public transient final TreeSet<LocalDate> checkIns = new TreeSet<>();
        public transient final List<Map<String, Object>> hotWords = new ArrayList<>(), easyNotes = new ArrayList<>();
        transient final Map<String, Object> disability = new LinkedHashMap<>(), student = new LinkedHashMap<>();
    }

    /** A pay order. The server never marks one paid; a test may set payStatus itself. A reward is an order with a remark, paid by nobody. */
    public static final class Order {
        public String orderNo, productId, payType, source, payStatus = "waitPay", createdOn;
        transient int owner;
        transient boolean applied;
        transient String startTime, endTime, remark = "";
    }

    /** An Alipay auto-renew agreement. Signing happens in Alipay, so the server never sees it signed. */
    public static final class Agreement {
        public long id;
        public String externalAgreementNo, productId, signStatus = "WAITSIGN", payStatus = "", openTime, cancelSubscribeTime;
        transient int owner;
    }

    /** A feedback post; adopting one is a person's decision, so `passed` is only set from outside. */
    public static final class Roast {
        public int id, owner;
        public String content, phone;
        public Object picImage;
        public boolean passed;
        transient boolean rewarded;
    }

    public record Session(int userId, long expires) {}
    record Code(String code, long expires) {}
    record Product(String productId, String title, double price, double originPrice, int days, String type, long amount) {}

    static final List<Product> PRODUCTS = List.of(
            new Product("airecorder.vip.year", "年会员", 198, 398, 365, "normal", 0),
            new Product("airecorder.vip.newyearly", "连续订阅年会员", 88, 198, 365, "subscribe", 0),
            new Product("airecorder.vip.month", "月会员", 38, 58, 30, "normal", 0),
            new Product("airecorder.vip.newmonthly", "连续订阅月会员", 18, 38, 30, "subscribe", 0),
            new Product("airecorder.vip.week", "周会员", 18, 28, 7, "normal", 0),
            new Product("airecorder.vip.newweekly", "连续订阅周会员", 8.8, 18, 7, "subscribe", 0),
            new Product("airecorder.vip.3weekly", "3天免费连续订阅周会员", 8.8, 18, 7, "subscribe", 0),
            new Product("vip.skucenter.weekly", "连续订阅周会员无线畅用", 28, 58, 7, "subscribe", 0),
            new Product("nolimit.vip.week", "周会员无线畅用", 58, 88, 7, "normal", 0),
            new Product("airecorder.vip.forever", "终身会员", 168, 998, 36500, "normal", 0),
            new Product("airecorder.time.300", "5小时转写时长", 9.9, 19.9, 365, "time", 300 * 60_000L),
            new Product("airecorder.time.1200", "20小时转写时长", 29.9, 59.9, 365, "time", 1200 * 60_000L),
            new Product("airecorder.space.10g", "10GB存储空间", 9.9, 19.9, 365, "space", 10L << 30),
            new Product("airecorder.space.50g", "50GB存储空间", 29.9, 59.9, 365, "space", 50L << 30));

    final MockWebServer server = new MockWebServer();
    final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();
    public final Recordings rec = new Recordings(this);
    int nextId = 1000;

    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Agreement> agreements = new LinkedHashMap<>();
    public final List<Roast> roasts = new ArrayList<>();
    public final Map<String, String> config = new LinkedHashMap<>();
    /** Redemption codes the server accepts; it issues none itself. */
    public final Set<String> redeemCodes = new HashSet<>();
    /** The newest app version offered by getVersionV2. */
    public String systemVersion = "1.4.3";
    public final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Code> smsCodes = new HashMap<>();
    final Map<String, Object[]> files = new ConcurrentHashMap<>(); // name -> {contentType, bytes}
    final List<Map<String, Object>> issues = new ArrayList<>(), pushBindings = new ArrayList<>();

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest r) { return s.dispatch(r); }
            });
            s.server.start(InetAddress.getLoopbackAddress(), port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
        s.log("started at " + s.baseUrl());
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getPort() + "/"; }

    public void close() {
        try { server.shutdown(); } catch (Exception ignored) { }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    void log(String line) {
        String l = "[stub-server " + LocalDateTime.now().format(TIME) + "] " + line;
        log.add(l);
        System.out.println(l);
    }

    StubServer() {
        config.put("pcFileShare", "on");
        config.put("shareLinkSwitch", "on");
        config.put("hjShowForeverSubscribe", "on");
        config.put("tenASRVersionJDL", "V1");
        Base64.Encoder b64 = Base64.getEncoder();
        config.put("tenConfig", GSON.toJson(Map.of("APP_ID", 1000000 + random.nextInt(9000000),
                "SECRET_ID", b64.encodeToString(("stub" + Long.toHexString(random.nextLong())).getBytes()),
                "SECRET_KEY", b64.encodeToString(Long.toHexString(random.nextLong()).getBytes()))));
        accountRoutes();
        payRoutes();
        miscRoutes();
        rec.routes();
    }

    void on(String path, Handler h) { routes.put(path, h); }

    synchronized MockResponse dispatch(RecordedRequest r) {
        String path = r.getRequestUrl() == null ? "" : String.join("/", r.getRequestUrl().pathSegments());
        if (path.startsWith("asr/v2/")) {
            log("speech WebSocket opened: " + path);
            return new MockResponse().withWebSocketUpgrade(new SpeechSocket(this, r.getRequestUrl()));
        }
        Handler h = routes.get(path);
        String code = "0", msg = "success";
        Object data = null;
        try {
            if (h == null) {
                if (path.startsWith("files/") && files.containsKey(path.substring(6))) return file(path.substring(6));
                if (path.startsWith("s/") && rec.shortLinks.containsKey(path.substring(2))) return rec.shortLink(path.substring(2));
                if (path.matches("i/ori/\\d+\\.jpg")) { // images uploaded through i/upload, by id
                    String id = path.substring(6, path.length() - 4) + "/";
                    for (String k : files.keySet()) if (k.startsWith(id)) return file(k);
                }
                if (path.matches("assets/[\\w.-]+\\.(gif|png|jpg)")) { // app artwork served by the backend: a placeholder image
                    files.putIfAbsent(path, new Object[]{"image/" + path.replaceAll(".*\\.", "").replace("jpg", "jpeg"), png(path, path.replaceAll(".*\\.", ""))});
                    return file(path);
                }
                throw new Fail("404", "unknown endpoint: " + r.getMethod() + " /" + path);
            }
            data = h.handle(new Call(r, path));
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            log(path + " -> " + code + " " + msg);
        } catch (Exception e) {
            code = "500";
            msg = "server error: " + e;
            log(path + " -> " + msg);
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        env.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(env));
    }

    /** One request: its JSON map body, or the text fields and files of a multipart body. */
    final class Call {
        final RecordedRequest req;
        final String path;
        final Map<String, Object> body = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {partName, fileName, contentType, bytes}

        Call(RecordedRequest req, String path) {
            this.req = req;
            this.path = path;
            byte[] raw = req.getBody().readByteArray();
            String type = String.valueOf(req.getHeader("Content-Type"));
            if (type.startsWith("multipart/")) parseMultipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) body.putAll(GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType()));
            }
            if (req.getRequestUrl() != null)
                for (String q : req.getRequestUrl().queryParameterNames()) body.putIfAbsent(q, req.getRequestUrl().queryParameter(q));
        }

        private void parseMultipart(byte[] raw, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(), start);
                int next = indexOf(raw, delim, headerEnd);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headerEnd + 4, next - 2);
                String name = param(headers, "name"), fileName = param(headers, "filename");
                String ctype = headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1"), text = new String(content, StandardCharsets.UTF_8);
                if (fileName != null || !ctype.equals(headers)) // a part with a file name or a type is a file, else a field
                    files.add(new Object[]{name, fileName != null ? fileName : name, ctype.equals(headers) ? "application/octet-stream" : ctype, content});
                else body.put(name, text.trim().startsWith("{") ? GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType()) : text);
                pos = next;
            }
        }

        private String param(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        Object o(String k) { return body.get(k); }
        String s(String k) { Object v = body.get(k); return v == null ? "" : v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : v.toString(); }
        long n(String k) { return num(body.get(k)); }
        int i(String k) { return (int) n(k); }
        boolean has(String k) { return body.get(k) != null && !s(k).isEmpty(); }
        @SuppressWarnings("unchecked") Map<String, Object> map(String k) { return body.get(k) instanceof Map ? (Map<String, Object>) body.get(k) : new HashMap<>(); }
        List<?> list(String k) {
            Object v = body.get(k);
            if (v instanceof String str && str.trim().startsWith("[")) v = GSON.fromJson(str, List.class);
            return v instanceof List<?> l ? l : v == null ? List.of() : List.of(v);
        }
        int page() { return Math.max(1, has("pageNum") ? i("pageNum") : 1); }
        int size() { return Math.max(1, has("pageSize") ? i("pageSize") : 20); }

        /** The signed-in (or guest) user of the SessionToken header; an unknown or stale token answers token-invalid. */
        User user() {
            String token = req.getHeader("SessionToken");
            Session s = token == null ? null : sessions.get(token);
            if (s == null || !users.containsKey(s.userId())) throw new Fail("3000_0001", "登录已失效，请重新登录");
            if (s.expires() < System.currentTimeMillis()) throw new Fail("3000_0002", "登录已过期，请重新登录");
            return users.get(s.userId());
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static long num(Object v) {
        if (v instanceof Number n) return n.longValue();
        try { return v == null ? 0 : (long) Double.parseDouble(v.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    static <T> Map<String, Object> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return m("pageNum", pageNum, "pageSize", pageSize, "total", all.size(),
                "pageCount", (all.size() + pageSize - 1) / pageSize, "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    /** Keeps a file and answers the URL it is served from. */
    String saveFile(String name, String type, byte[] bytes) {
        String key = (nextId++) + "/" + (name == null || name.isBlank() ? "file" : name.replaceAll("[/\\\\?#%]", "_"));
        files.put(key, new Object[]{type, bytes});
        return baseUrl() + "files/" + key;
    }

    /** The bytes behind a URL this server handed out, or null. */
    byte[] fileAt(String url) {
        int at = url == null ? -1 : url.indexOf("/files/");
        Object[] f = at < 0 ? null : files.get(url.substring(at + 7));
        return f == null ? null : (byte[]) f[1];
    }

    MockResponse file(String key) {
        Object[] f = files.get(key);
        return new MockResponse().setHeader("Content-Type", f[0]).setBody(new Buffer().write((byte[]) f[1]));
    }

    // ---------------------------------------------------------------- account

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(u.userId, System.currentTimeMillis() + TOKEN_LIFE_MS));
        return token;
    }

    User newUser(String device) {
        User u = new User();
        u.userId = nextId++;
        u.device = device;
        u.userKey = Long.toHexString(random.nextLong());
        u.nickname = "用户" + u.userId;
        u.inviteCode = Integer.toString(u.userId * 7919 + 100000, 36).toUpperCase();
        u.registerTime = now();
        users.put(u.userId, u);
        return u;
    }

    void checkCode(String phone, String code) {
        Code c = smsCodes.get(phone);
        if (c == null || c.expires() < System.currentTimeMillis() || !c.code().equals(code)) throw new Fail("1002", "验证码错误或已过期");
        smsCodes.remove(phone);
    }

    long usedDuration(User u) { return rec.usedDuration(u.userId); }

    Map<String, Object> rights(User u) {
        applyPaid(u);
        long duration = FREE_DURATION_MS + u.extraDurationMs, space = FREE_SPACE + u.extraSpace;
        long useDuration = usedDuration(u), useSpace = rec.usedSpace(u.userId);
        List<String> subs = new ArrayList<>();
        for (Order o : orders.values()) if (o.owner == u.userId && o.applied) subs.add(o.productId);
        return m("space", space, "duration", duration, "remainingSpace", Math.max(0, space - useSpace),
                "remainingDuration", Math.max(0, duration - useDuration), "useSpace", useSpace, "useDuration", useDuration, "subList", subs);
    }

    Map<String, Object> userJson(User u) {
        applyPaid(u);
        if (!u.subscribeEndTime.isEmpty() && LocalDateTime.parse(u.subscribeEndTime, TIME).isBefore(LocalDateTime.now())) u.subscribeState = "EXPIRED";
        @SuppressWarnings("unchecked") Map<String, Object> j = GSON.fromJson(GSON.toJson(u), Map.class);
        j.put("aiHjInterestsResp", rights(u));
        return j;
    }

    void accountRoutes() {
        on("register/easiest", c -> {
            String device = c.s("deviceCode");
            User u = users.values().stream().filter(x -> device.equals(x.device) && x.phone.isEmpty()).findFirst().orElseGet(() -> newUser(device));
            return newToken(u);
        });
        on("common/verifyCode/send", c -> {
            String phone = c.s("account");
            if (!phone.matches("1\\d{10}")) throw new Fail("1001", "请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, new Code(code, System.currentTimeMillis() + 5 * 60_000));
            log("SMS to " + phone + " (" + c.s("sendVerifyCodeSceneEnum") + "): verification code " + code);
            return null;
        });
        on("login/verifyCode", c -> {
            String phone = c.s("account");
            checkCode(phone, c.s("verifyCode"));
            User u = users.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
            if (u == null) {
                Session s = sessions.get(String.valueOf(c.req.getHeader("SessionToken")));
                u = s != null && users.containsKey(s.userId()) && users.get(s.userId()).phone.isEmpty() ? users.get(s.userId()) : newUser(null);
                u.phone = phone;
            }
            return newToken(u);
        });
        on("login/oneClickLogin", c -> {
            throw new Fail("1003", "一键登录需要认证SDK签发的运营商令牌，本服务无法校验，请使用手机号验证码登录");
        });
        on("user/getLoginUser", c -> userJson(c.user()));
        on("user/updateUserInfo", c -> {
            User u = c.user();
            if (c.has("nickname")) u.nickname = c.s("nickname");
            if (c.has("avatarUrl")) u.avatarUrl = c.s("avatarUrl");
            return null;
        });
        on("hj/user/modifyPhone", c -> {
            User u = c.user();
            String phone = c.s("phone");
            checkCode(phone, c.s("verifyCode"));
            if (users.values().stream().anyMatch(x -> x != u && phone.equals(x.phone))) throw new Fail("1004", "该手机号已被其他账号使用");
            u.phone = phone;
            sessions.values().removeIf(s -> s.userId() == u.userId);
            return m("token", newToken(u), "userKey", u.userKey);
        });
        on("user/delete/self", c -> {
            User u = c.user();
            users.remove(u.userId);
            sessions.values().removeIf(s -> s.userId() == u.userId);
            rec.deleteOwner(u.userId);
            log("account " + u.userId + " deleted");
            return null;
        });
        Handler rights = c -> rights(c.user());
        on("hj/user/detail", rights);
        on("hj/sessionToken/qry", c -> {
            c.user();
            Session s = sessions.get(c.req.getHeader("SessionToken"));
            return s.expires() - System.currentTimeMillis() < 7L * 86_400_000L ? 1L : 0L;
        });
        on("hj/sessionToken/renewal", c -> {
            User u = c.user();
            sessions.put(c.req.getHeader("SessionToken"), new Session(u.userId, System.currentTimeMillis() + TOKEN_LIFE_MS));
            return null;
        });
        on("hj/user/config/opt", c -> {
            User u = c.user();
            String last = "";
            for (Object o : c.list("aiHjUserConfigOptReqList")) {
                Map<?, ?> e = (Map<?, ?>) o;
                u.config.put(String.valueOf(e.get("configKey")), last = String.valueOf(e.get("configValue")));
            }
            return last;
        });
        on("hj/user/config/qry", c -> {
            List<Object> out = new ArrayList<>();
            c.user().config.forEach((k, v) -> out.add(m("configKey", k, "configValue", v)));
            return out;
        });
        Handler code = c -> c.user().inviteCode;
        on("hj/invitation/code", code);
        Handler depend = c -> {
            User u = c.user();
            List<Object> list = new ArrayList<>();
            for (User x : users.values()) if (Integer.valueOf(u.userId).equals(x.invitedBy)) list.add(userJson(x));
            return c.path.endsWith("List") ? list : m("aiUserInvitationDependRecordRespList", list);
        };
        on("hj/invitation/depend", depend);
        on("hj/invitation/dependList", depend);
        Handler redeem = c -> {
            User u = c.user();
            String code2 = c.s("redemptionCode").trim().toUpperCase();
            User inviter = users.values().stream().filter(x -> x.inviteCode.equals(code2)).findFirst().orElse(null);
            if (inviter != null) {
                if (inviter == u) throw new Fail("1005", "不能填写自己的邀请码");
                if (u.invitedBy != null) throw new Fail("1006", "已填写过邀请码");
                u.invitedBy = inviter.userId;
                return "invited";
            }
            if (!redeemCodes.remove(code2)) throw new Fail("1007", "兑换码无效或已使用");
            u.extraDurationMs += 60 * 60_000L;
            return "redeemed";
        };
        on("hj/member/redeem", redeem);
    }

    // ---------------------------------------------------------------- pay (never paid by the server)

    Product product(String id) {
        return PRODUCTS.stream().filter(p -> p.productId().equals(id)).findFirst().orElseThrow(() -> new Fail("2001", "商品不存在: " + id));
    }

    static String yuan(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

    Map<String, Object> price(Product p, int order, String type) {
        return m("productId", p.productId(), "dayModey", "￥" + String.format("%.2f", p.price() / p.days()) + "/天", "badge", p.type().equals("subscribe") ? "自动续费" : "",
                "originPrice", "￥" + yuan(p.originPrice()), "title", p.title(), "price", "￥" + yuan(p.price()),
                "saveMoney", "省￥" + yuan(p.originPrice() - p.price()), "showOrder", order, "type", type,
                "showType", p.productId().equals("airecorder.vip.3weekly") ? "index" : "vip");
    }

    /** Grants what orders a test has marked paid bring; the server never marks one paid. */
    void applyPaid(User u) {
        for (Order o : orders.values()) {
            if (o.owner != u.userId || o.applied || !"paySuccess".equals(o.payStatus)) continue;
            o.applied = true;
            Product p = product(o.productId);
            if (p.type().equals("time")) u.extraDurationMs += p.amount();
            else if (p.type().equals("space")) u.extraSpace += p.amount();
            else grantVip(u, o, p);
        }
        for (Order o : orders.values()) // the plan in effect is the last one that has begun
            if (o.owner == u.userId && o.startTime != null && !LocalDateTime.parse(o.startTime, TIME).isAfter(LocalDateTime.now())) {
                u.subscribe = o.productId;
                u.subscribeType = product(o.productId).type();
            }
    }

    /** A plan begins when it is paid, or, paid while another is in effect, when that one ends (it waits until then). */
    void grantVip(User u, Order o, Product p) {
        LocalDateTime paid = LocalDateTime.parse(o.createdOn, TIME), end = u.subscribeEndTime.isEmpty() ? paid : LocalDateTime.parse(u.subscribeEndTime, TIME);
        LocalDateTime start = end.isAfter(paid) ? end : paid;
        if (!end.isAfter(paid)) u.subscribeStartTime = o.createdOn;
        o.applied = true;
        o.startTime = start.format(TIME);
        o.endTime = u.subscribeEndTime = start.plusDays(p.days()).format(TIME);
        u.subscribeState = start.plusDays(p.days()).isAfter(LocalDateTime.now()) ? "NORMAL" : "EXPIRED";
        u.extraDurationMs += 100 * 3_600_000L;
    }

    List<Map<String, Object>> paidOrders(User u, boolean vip) {
        applyPaid(u);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.owner != u.userId || !o.applied) continue;
            Product p = product(o.productId);
            if (vip == (p.type().equals("time") || p.type().equals("space"))) continue;
            LocalDateTime start = LocalDateTime.parse(vip ? o.startTime : o.createdOn, TIME), end = start.plusDays(p.days()), now = LocalDateTime.now();
            String state = end.isBefore(now) ? "EXPIRED" : start.isAfter(now) ? "WAITINGEFFECT" : "NORMAL";
            out.add(0, vip ? m("productId", p.productId(), "type", p.type(), "title", p.title(), "createdOn", o.createdOn, "startTime", o.startTime,
                    "endTime", o.endTime, "remark", o.remark, "state", state, "payAmount", o.remark.isEmpty() ? p.price() : 0, "expireTime", o.endTime, "isDd", false)
                    : m("productName", p.title(), "payAmount", p.price(), "createdOn", o.createdOn, "startTime", o.createdOn, "endTime", end.format(TIME)));
        }
        return out;
    }

    void payRoutes() {
        on("hj/pay/order", c -> {
            User u = c.user();
            Product p = product(c.s("productId"));
            Order o = new Order();
            o.orderNo = "ORD" + System.currentTimeMillis() + (nextId++);
            o.productId = p.productId();
            o.payType = c.s("payType");
            o.source = c.s("source");
            o.owner = u.userId;
            o.createdOn = now();
            orders.put(o.orderNo, o);
            log("order " + o.orderNo + " created: " + p.title() + " " + o.payType);
            String payUrl = o.payType.equalsIgnoreCase("Wechat")
                    ? GSON.toJson(m("appid", "stub", "partnerid", "stub", "prepayid", o.orderNo, "noncestr", Long.toHexString(random.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(o.orderNo.hashCode())))
                    : "out_trade_no=" + o.orderNo + "&subject=" + p.title() + "&total_amount=" + yuan(p.price());
            return m("orderNo", o.orderNo, "payUrl", payUrl);
        });
        on("hj/pay/qryOrder", c -> {
            Order o = orders.get(c.s("orderNo"));
            if (o == null) return m("orderNo", c.s("orderNo"), "payStatus", "payFail");
            if (o.payStatus.equals("waitPay")) o.payStatus = "cancelPay"; // no payment ever reaches this server
            applyPaid(c.user());
            return m("orderNo", o.orderNo, "payStatus", o.payStatus);
        });
        // The V1 list (the app's subscription plans) carries the lifetime plan typed as they are, which is how the
        // app keeps it there; it is then bought through an Alipay agreement like them.
        Handler prices = c -> {
            List<Object> out = new ArrayList<>();
            for (Product p : PRODUCTS)
                if (!p.type().equals("time") && !p.type().equals("space"))
                    out.add(price(p, out.size() + 1, c.path.endsWith("V1") && p.productId().equals("airecorder.vip.forever") ? "subscribe" : p.type()));
            return out;
        };
        on("hj/price/config", prices);
        on("hj/price/configV1", prices);
        on("hj/price/timeSpaceConfig", c -> {
            List<Object> out = new ArrayList<>();
            for (Product p : PRODUCTS) if (p.type().equals("time") || p.type().equals("space")) out.add(price(p, out.size() + 1, p.type()));
            return out;
        });
        on("hj/alipay/sign", c -> {
            Product p = product(c.s("productId"));
            Agreement a = new Agreement();
            a.id = nextId++;
            a.externalAgreementNo = "AGR" + System.currentTimeMillis() + a.id;
            a.productId = p.productId();
            a.owner = c.user().userId;
            agreements.put(a.externalAgreementNo, a);
            return m("externalAgreementNo", a.externalAgreementNo, "signUrl", "alipay-agreement-sign?external_agreement_no=" + a.externalAgreementNo + "&product=" + p.productId());
        });
        on("hj/alipay/signQry", c -> {
            Agreement a = agreements.get(c.s("externalAgreementNo"));
            if (a == null) return m("externalAgreementNo", c.s("externalAgreementNo"), "payStatus", "payFail", "signStatus", "UNSIGN");
            if (a.signStatus.equals("WAITSIGN")) a.signStatus = "UNSIGN"; // the signing never reaches this server
            if (a.payStatus.isEmpty() || a.payStatus.equals("waitPay")) a.payStatus = "cancelPay";
            return m("externalAgreementNo", a.externalAgreementNo, "payStatus", a.payStatus, "signStatus", a.signStatus);
        });
        on("hj/alipay/signList", c -> {
            User u = c.user();
            List<Object> out = new ArrayList<>();
            for (Object id : c.list("productId"))
                out.add(m("productId", id, "isSign", agreements.values().stream().anyMatch(a -> a.owner == u.userId && a.productId.equals(id) && a.signStatus.equals("NORMAL"))));
            return out;
        });
        Handler subs = c -> {
            User u = c.user();
            List<Object> out = new ArrayList<>();
            for (Agreement a : agreements.values()) {
                if (a.owner != u.userId || a.openTime == null && !a.signStatus.equals("NORMAL")) continue;
                Product p = product(a.productId);
                if (a.openTime == null) a.openTime = now();
                out.add(m("id", a.id, "productId", p.productId(), "productName", p.title(), "externalAgreementNo", a.externalAgreementNo,
                        "status", a.signStatus, "statusName", a.signStatus.equals("NORMAL") ? "正常" : "解约", "openTime", a.openTime,
                        "nextPayTime", LocalDateTime.parse(a.openTime, TIME).plusDays(p.days()).format(TIME), "cancelSubscribeTime", a.cancelSubscribeTime, "payChannel", "AliPay"));
            }
            return out;
        };
        on("hj/alipay/subscribeList", subs);
        on("hj/alipay/subscribeCancel", c -> {
            User u = c.user();
            for (Agreement a : agreements.values())
                if (a.owner == u.userId && (a.id == c.n("id") || a.externalAgreementNo.equals(c.s("externalAgreementNo")))) {
                    a.signStatus = "UNSIGN";
                    a.cancelSubscribeTime = now();
                    return null;
                }
            throw new Fail("2002", "未找到该签约");
        });
        on("hj/order/list", c -> paidOrders(c.user(), true));
        Handler orderPage = c -> {
            List<Map<String, Object>> list = paidOrders(c.user(), true);
            String st = c.s("aiHjOrderQryStateEnum").equals("INGEFFECT") ? "NORMAL" : c.s("aiHjOrderQryStateEnum");
            if (!st.isEmpty()) list.removeIf(o -> !st.equals(o.get("state")));
            return page(list, c.page(), c.size());
        };
        on("hj/order/page", orderPage);
        on("hj/order/singleQry", c -> page(paidOrders(c.user(), false), c.page(), c.size()));
        on("hj/user/isBuyer", c -> {
            User u = c.user();
            applyPaid(u);
            return orders.values().stream().anyMatch(o -> o.owner == u.userId && o.applied && o.remark.isEmpty()) ? "on" : "off";
        });
    }

    // ---------------------------------------------------------------- check-in, feedback, config, misc

    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final int CHECK_IN_MIN = 10, STREAK_BONUS_HOURS = 1; // the app shows a check-in's duration in minutes, a streak's reward in hours

    int streak(User u, LocalDate until) {
        int n = 0;
        while (u.checkIns.contains(until.minusDays(n))) n++;
        return n;
    }

    Map<String, Object> certification(Call c, Map<String, Object> store, boolean add) {
        c.user();
        if (add) {
            if (!c.has("imageUrl")) throw new Fail("1008", "请上传证明图片");
            store.put("imageUrl", c.s("imageUrl"));
            store.put("state", "wait_audit");
            log("certification submitted for review: " + c.path + " " + c.s("imageUrl"));
        }
        return m("imageUrl", store.getOrDefault("imageUrl", ""), "state", store.getOrDefault("state", ""));
    }

    void miscRoutes() {
        on("hj/check/in/add", c -> {
            User u = c.user();
            LocalDate today = LocalDate.now();
            if (!u.checkIns.add(today)) throw new Fail("1010", "今天已经签到过了");
            int day = streak(u, today);
            int bonus = day % 7 == 0 ? STREAK_BONUS_HOURS : 0;
            u.extraDurationMs += CHECK_IN_MIN * 60_000L + bonus * 3_600_000L;
            return m("checkInAddDuration", CHECK_IN_MIN, "day", day, "extraReward", bonus > 0 ? String.valueOf(bonus) : "");
        });
        on("hj/check/in/qry", c -> {
            User u = c.user();
            LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate d = monday.plusDays(i);
                // a day to come (today included, until checked in) counts on checking in every day till then
                int st = d.isBefore(today) || u.checkIns.contains(d) ? streak(u, d) : streak(u, today.minusDays(1)) + (int) (d.toEpochDay() - today.toEpochDay()) + 1;
                out.add(m("day", WEEK[i], "whichDay", i + 1, "isCheckIn", u.checkIns.contains(d), "reward",
                        st > 0 && st % 7 == 0 ? String.valueOf(STREAK_BONUS_HOURS) : "0", "isToday", d.equals(today), "checkInAddDuration", CHECK_IN_MIN));
            }
            return out;
        });
        on("hj/check/in/pageList", c -> {
            List<Object> list = new ArrayList<>();
            for (LocalDate d : c.user().checkIns.descendingSet()) {
                LocalDateTime end = d.plusDays(30).atStartOfDay();
                list.add(m("checkInDate", d.toString(), "type", "checkIn_day", "startTime", d.atStartOfDay().format(TIME),
                        "endTime", end.format(TIME), "state", end.isBefore(LocalDateTime.now()) ? "EXPIRED" : "NORMAL"));
            }
            return page(list, c.page(), c.size());
        });
        on("hj/check/in/reminder", c -> { c.user().reminder = c.s("userCheckInReminder"); return null; });
        on("hj/check/in/reminderQry", c -> m("userCheckInReminder", c.user().reminder));
        on("issue/add", c -> {
            if (!c.has("content")) throw new Fail("1009", "请填写反馈内容");
            issues.add(m("content", c.s("content"), "contact", c.s("contact"), "time", now()));
            log("feedback #" + issues.size() + ": " + c.s("content") + " / " + c.s("contact"));
            return String.valueOf(issues.size());
        });
        on("hj/roast/add", c -> {
            if (!c.has("content")) throw new Fail("1009", "请填写吐槽内容");
            Roast r = new Roast();
            r.id = nextId++;
            r.owner = c.user().userId;
            r.content = c.s("content");
            r.phone = c.s("phone");
            r.picImage = c.o("picImage");
            roasts.add(r);
            log("roast #" + r.id + ": " + r.content);
            return String.valueOf(r.id);
        });
        // An adopted roast is answered once, with the month of membership that the app's dialog names granted.
        on("hj/roast/qryPass", c -> {
            User u = c.user();
            Roast r = roasts.stream().filter(x -> x.owner == u.userId && x.passed && !x.rewarded).findFirst().orElse(null);
            if (r == null) return "0";
            r.rewarded = true;
            applyPaid(u);
            Order o = new Order();
            o.orderNo = "RWD" + System.currentTimeMillis() + (nextId++);
            o.productId = "airecorder.vip.month";
            o.payStatus = "";
            o.owner = u.userId;
            o.createdOn = now();
            o.remark = "吐槽被采纳奖励";
            orders.put(o.orderNo, o);
            grantVip(u, o, product(o.productId));
            log("roast #" + r.id + " adopted: " + o.remark + " granted to " + u.userId);
            return "1";
        });
        on("hj/disability/add", c -> certification(c, c.user().disability, true));
        on("hj/disability/qry", c -> certification(c, c.user().disability, false));
        on("hj/student/add", c -> certification(c, c.user().student, true));
        on("hj/student/qry", c -> certification(c, c.user().student, false));
        for (String key : List.of("pcFileShare", "shareLinkSwitch", "hjShowForeverSubscribe", "tenASRVersionJDL", "tenConfig"))
            on("config/qry/" + key, c -> config.get(key));
        on("hj/version/getVersionV2", c -> m("currentTime", now(), "isForce", "0", "isTip", true, "lastViewTime", "",
                "systemVersion", systemVersion, "updateContent", "版本 " + systemVersion));
        on("hj/qRCode/get", c -> {
            if (!files.containsKey("qrcode.png")) files.put("qrcode.png", new Object[]{"image/png", png(baseUrl(), "png")});
            return m("hjQrCodeImg", baseUrl() + "files/qrcode.png", "hjQrCodeUpdateTime", now());
        });
        on("hj/msg/push/bind", c -> {
            pushBindings.add(m("userId", c.user().userId, "params", c.body));
            return null;
        });
        on("log/add", c -> {
            for (Object o : c.list("cmd")) if (o instanceof Map<?, ?> e) log("app " + e.get("level") + ": " + e.get("log"));
            return "ok";
        });
        Handler upload = c -> {
            if (c.files.isEmpty()) throw new Fail("1011", "没有收到文件");
            Object[] f = c.files.get(0);
            return saveFile((String) f[1], (String) f[2], (byte[]) f[3]);
        };
        on("common/file/uploadLimitSizeVideoLikeWind", upload);
        on("i/upload", c -> {
            String url = (String) upload.handle(c);
            return url.replaceAll(".*/files/(\\d+)/.*", "$1");
        });
    }

    /** A small image whose pixels are the bits of the given text's hash (QR code and artwork stand-in). */
    static byte[] png(String text, String format) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(21, 21, java.awt.image.BufferedImage.TYPE_INT_RGB);
        long h = text.hashCode() * 0x9E3779B97F4A7C15L;
        for (int y = 0; y < 21; y++)
            for (int x = 0; x < 21; x++) img.setRGB(x, y, ((h >>> ((x * 21 + y) % 64)) & 1) == 1 ? 0 : 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, format.equals("jpg") ? "jpeg" : format, out);
        return out.toByteArray();
    }
}
