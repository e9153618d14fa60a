// Stand-in for the app's backend server: HTTP transport, routing table, envelopes, state and seed.
package qbzy.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final String BASE = "/yljc/";

    /** One route: reads the request, returns the whole JSON reply (or throws Fail). */
    interface H {
        Object run(Req q) throws Exception;
    }

    /** A refused request; its message goes back as the envelope msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One uploaded file part. */
    static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Query string, form or multipart fields, JSON body and file parts of one request. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JSONObject body = new JSONObject();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail("缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final HttpServer http;
    private final Map<String, H> routes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    // state
    final JSONObject seed;
    final Map<String, JSONObject> doctors = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JSONObject> auths = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JSONObject> patients = new LinkedHashMap<>();
    final Map<String, Map<String, JSONObject>> binds = new HashMap<>();   // doctorId -> patientId -> bind
    final Map<String, Integer> consults = new HashMap<>();                // doctorId/patientId -> count
    final List<JSONObject> messages = new ArrayList<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, JSONObject> recipes = new LinkedHashMap<>();        // catalogue and doctors' own
    final Map<String, JSONObject> drugs = new LinkedHashMap<>();
    final Map<String, JSONObject> questionnaires = new LinkedHashMap<>();
    final Map<String, String> defaultQuestionnaire = new HashMap<>();     // doctorId -> questionnaire id
    final Map<String, JSONObject> replies = new LinkedHashMap<>();
    final Map<String, JSONObject> notices = new LinkedHashMap<>();
    final Map<String, JSONObject> addresses = new HashMap<>();
    final Map<String, Integer> refusals = new HashMap<>();                // path -> requests still to refuse
    int lastMessageId;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::handle);
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("qbzy.seed", "stubs/server/seed.json"))),
                StandardCharsets.UTF_8);
        seed = JSON.parseObject(text.replace("{base}", baseUrl()));
        load();
        new AccountRoutes(this);
        new PatientRoutes(this);
        new CatalogueRoutes(this, new PrescribeRoutes(this));
        post("external/util/image/upload", q -> ok("上传成功", store(upload(q, "imgFile"))));
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + BASE;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** What the last pay request for this order sent (payType, name, phone, address) as JSON, or "null". */
    public synchronized String payInfo(String orderId) {
        return String.valueOf(orders.get(orderId).get("payInfo"));
    }

    /** Answers the next {@code times} requests to this path with HTTP 500, as a failing server does. */
    public synchronized void refuse(String path, int times) {
        refusals.put(path, times);
    }

    /** Puts a patient-to-doctor chat message in (patients have no app here). */
    public synchronized void patientSays(String patientId, String doctorId, String text) {
        if (!binds.containsKey(doctorId) || !binds.get(doctorId).containsKey(patientId)) {
            throw new IllegalArgumentException("patient " + patientId + " is not bound to doctor " + doctorId);
        }
        addMessage(patientId, doctorId, 0, text, "", now());
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        for (JSONObject d : list(seed, "drugs")) drugs.put(d.getString("id"), d);
        for (JSONObject r : list(seed, "prescriptions")) recipes.put(r.getString("id"), r);
        for (JSONObject p : list(seed, "patients")) patients.put(p.getString("patientId"), p);
        for (JSONObject d : list(seed, "doctors")) {
            passwords.put(d.getString("doctorId"), (String) d.remove("pwd"));
            JSONObject auth = (JSONObject) d.remove("auth");
            if (auth != null) auths.put(d.getString("doctorId"), auth);
            d.put("createTime", System.currentTimeMillis() - 30L * 86400000);
            setUpDoctor(d);
        }
        for (JSONObject m : list(seed, "messages")) {
            addMessage(m.getString("from"), m.getString("to"), 0, m.getString("content"), "",
                    format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() - m.getLongValue("minutesAgo") * 60000));
        }
        for (JSONObject n : list(seed, "notices")) {
            n.put("createTime", format("yyyy-MM-dd HH:mm", System.currentTimeMillis() - n.getLongValue("hoursAgo") * 3600000));
            n.remove("hoursAgo");
            notices.put(n.getString("noticeId"), n);
        }
        for (JSONObject o : list(seed, "orders")) {
            o.put("createDate", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() - o.getLongValue("daysAgo") * 86400000));
            o.remove("daysAgo");
            orders.put(o.getString("id"), o);
        }
        for (JSONObject q : list(seed, "questionnaires")) {
            questionnaires.put(q.getString("id"), q);
            if (q.getIntValue("isDefault") == 1) defaultQuestionnaire.put(q.getString("doctorId"), q.getString("id"));
            q.remove("isDefault");
        }
        for (JSONObject r : list(seed, "replies")) replies.put(r.getString("replyId"), r);
        for (Map.Entry<String, Object> f : seed.getJSONObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode((String) f.getValue()));
        }
    }

    /** Stores a doctor and gives it the seed patients, the shop address and its consult counters. */
    void setUpDoctor(JSONObject d) {
        String id = d.getString("doctorId");
        doctors.put(id, d);
        Map<String, JSONObject> mine = new LinkedHashMap<>();
        for (JSONObject p : patients.values()) {
            JSONObject b = new JSONObject();
            b.put("bindDate", day(-p.getIntValue("bindDaysAgo")));
            b.put("visitDate", p.containsKey("visitDaysAgo") ? day(-p.getIntValue("visitDaysAgo")) : "");
            mine.put(p.getString("patientId"), b);
            consults.put(id + "/" + p.getString("patientId"), p.getIntValue("consultCount"));
        }
        binds.put(id, mine);
        JSONObject a = (JSONObject) seed.getJSONObject("shopAddress").clone();
        a.put("id", "a" + id);
        addresses.put(id, a);
    }

    // ---------------------------------------------------------------- routing and HTTP

    void on(String method, String path, H h) {
        routes.put(method + " " + path, h);
    }

    void post(String path, H h) {
        on("POST", path, h);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(BASE.length());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(6));
                }
                String type = b == null ? null : URLConnection.guessContentTypeFromName(path);
                reply(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? new byte[0] : b);
                return;
            }
            synchronized (this) {
                if (refusals.getOrDefault(path, 0) > 0) {
                    refusals.put(path, refusals.get(path) - 1);
                    reply(ex, 500, "text/plain", ("refused " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            H h = routes.get(ex.getRequestMethod() + " " + path);
            if (h == null) {
                reply(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                Req q = parse(ex);
                synchronized (this) {
                    out = h.run(q);
                }
            } catch (Fail f) {
                out = error(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out = error("服务器错误：" + e);
            }
            byte[] b = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            reply(ex, 200, "application/json;charset=utf-8", b);
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(ex.getRequestURI().getRawQuery(), q.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return q;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), q.p);
        } else if (type.startsWith("application/json")) {
            q.body = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), q);
        }
        return q;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] b, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            if (start > b.length || b[at + delim.length] == '-') break;
            int headEnd = indexOf(b, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) q.files.put(name.group(1), new Upload(file.group(1), data));
                else q.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers for routes

    static JSONObject ok(Object data) {
        return ok("操作成功", data);
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", 1);
        r.put("code", "200");
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    static JSONObject error(String msg) {
        JSONObject r = ok(msg, null);
        r.put("status", 0);
        r.put("code", "500");
        return r;
    }

    /** One page of a list, pageIndex 1-based, as PageData {records, total, size, current, pages}. */
    static JSONObject page(List<JSONObject> all, Req q) {
        int index = Math.max(1, q.i("pageIndex", 1));
        int size = Math.max(1, q.i("pageSize", 10));
        int from = Math.min(all.size(), (index - 1) * size);
        JSONObject pd = new JSONObject(true);
        pd.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        pd.put("total", all.size());
        pd.put("size", size);
        pd.put("current", index);
        pd.put("pages", (all.size() + size - 1) / size);
        return pd;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static boolean has(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String smsFor(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("SMS code for " + tel + ": " + code);
        return code;
    }

    JSONObject doctor(String id) {
        JSONObject d = doctors.get(id);
        if (d == null) throw new Fail("用户不存在");
        return d;
    }

    JSONObject patient(String id) {
        JSONObject p = patients.get(id);
        if (p == null) throw new Fail("患者不存在");
        return p;
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String now() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /** yyyy-MM-dd of today plus the given days. */
    static String day(int plus) {
        return format("yyyy-MM-dd", System.currentTimeMillis() + plus * 86400000L);
    }

    Upload upload(Req q, String part) {
        Upload u = q.files.get(part);
        if (u == null || u.bytes.length == 0) throw new Fail("请选择上传的文件");
        return u;
    }

    /** Keeps the bytes and returns the URL they are served back at. */
    String store(Upload u) {
        int dot = u.fileName.lastIndexOf('.');
        String name = newId("f") + (dot < 0 ? "" : u.fileName.substring(dot).toLowerCase());
        files.put(name, u.bytes);
        return baseUrl() + "files/" + name;
    }

    void addMessage(String from, String to, int type, String content, String mark, String time) {
        JSONObject m = new JSONObject(true);
        m.put("id", String.valueOf(++lastMessageId));
        m.put("sessionid", from);
        m.put("to_sessionid", to);
        m.put("typevalue", type);
        m.put("content", content);
        m.put("mark", mark);
        m.put("addtime", time);
        m.put("read", false);
        messages.add(m);
    }
}
