/*
 * Stand-in for the app's REST backend (every call of com.pelritec.huixiangxue.api.HomeApi). It also plays
 * the teacher's app (through the public Java methods below), WeChat's OAuth token service
 * (GET sns/oauth2/access_token, reached through the app's wechat_api_url setting) and the chat service
 * (im/send, im/history, im/unread). State lives in memory, seeded from /stubserver/seed.json.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in on http://127.0.0.1:port/, answering in the envelope
 * {@code {"code":200,"message":"...","data":...}} (any other code is an error whose message the app shows)
 * with the JSON field names of the app's beans.
 * <p>
 * Java API (for tests, tries and the start command):
 * <ul>
 * <li>{@code new BackendServer(port)}, {@link #start()}, {@link #stop()}; {@link #main} runs it alone (port 18085 by default).</li>
 * <li>Students: {@link #smsCode(String)} the code last sent to a phone; {@link #studentId(String)} the id of a phone's student;
 * {@link #student(String)} a copy of the student (UserInfoBean keys); {@link #giveMinutes(String, int, int)} adds video
 * minutes (stored as seconds in videoTime) and member days (remainTime), the only way besides a paid recharge, which no
 * stand-in confirms; {@link #recharges(String)} the student's recharge records.</li>
 * <li>Orders: {@link #lastOrderId(String)}, {@link #orders(String)} (newest first), {@link #order(String)}: copies of the
 * stored orders (status 1 waiting, 2 teacher assigned, 3 answering, 4 answered, 5 confirmed, 6 cancelled).</li>
 * <li>The teacher's app: {@link #teacherIds()}; {@link #takeOrder(String, String)} (a text order is assigned at once, a video
 * order collects takers until the student accepts one); {@link #startAnswer(String)}; {@link #answerText(String, String, List)};
 * {@link #answerVideo(String, int)}; {@link #teacherCancel(String, String)}; {@link #teacherSay(String, String, String)};
 * {@link #storeFile(String, byte[])} stores a file (e.g. an answer image) and returns its name.</li>
 * <li>Pushes JPush would deliver: {@link #pushes(String)} the PushMessageBean JSON strings for a student, oldest first
 * (type 2 taken, 3 changed, 4 answered, 5 finished; with orderId and teacherId), to hand to MyJpushSDKReceiver as
 * the extra "cn.jpush.android.EXTRA".</li>
 * <li>{@link #feedbacks()} the stored feedback; {@link #chat(String, String)} the chat messages between two users.</li>
 * </ul>
 */
public class BackendServer {
    private final int port;
    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final String signKey;
    private int nextId = 10000;

    private final JSONObject seed;
    private final Map<String, JSONObject> students = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> teachers = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> articles = new LinkedHashMap<>();
    private final Map<String, Set<String>> approvals = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> recharges = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final List<JSONObject> chat = new ArrayList<>();
    private final Map<String, List<String>> pushes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> wxCodeOpenids = new HashMap<>();
    private final Map<String, String> wxUnionids = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();

    public BackendServer(int port) {
        this.port = port;
        this.signKey = hex(16);
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        for (Object o : seed.getJSONArray("teachers")) {
            JSONObject t = (JSONObject) o;
            teachers.put(t.getString("id"), t);
        }
        for (Object o : seed.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            String link = a.getString("link");
            if (!empty(link) && !link.startsWith("http")) a.put("link", "http://127.0.0.1:" + port + "/" + link);
            articles.put(a.getString("id"), a);
            approvals.put(a.getString("id"), new LinkedHashSet<String>());
        }
        for (Object o : seed.getJSONArray("notices")) notices.add((JSONObject) o);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18085;
        new BackendServer(port).start();
        System.out.println("listening on http://127.0.0.1:" + port + "/");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    // ---------------------------------------------------------------- Java API

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String studentId(String phone) {
        for (JSONObject s : students.values()) if (phone.equals(s.getString("phone"))) return s.getString("id");
        return null;
    }

    public synchronized JSONObject student(String uid) {
        JSONObject s = students.get(uid);
        return s == null ? null : user(s);
    }

    public synchronized void giveMinutes(String uid, int videoMinutes, int days) {
        JSONObject s = need(students.get(uid), "no student " + uid);
        s.put("videoTime", s.getIntValue("videoTime") + videoMinutes * 60);
        s.put("remainTime", s.getIntValue("remainTime") + days);
    }

    public synchronized List<JSONObject> recharges(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : recharges) if (r.getString("uid").equals(uid)) list.add(copy(r));
        return list;
    }

    public synchronized String lastOrderId(String studentId) {
        String last = null;
        for (JSONObject o : orders.values()) if (o.getString("studentId").equals(studentId)) last = o.getString("orderId");
        return last;
    }

    public synchronized List<JSONObject> orders(String studentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : studentOrders(studentId)) list.add(copy(o));
        return list;
    }

    public synchronized JSONObject order(String orderId) {
        JSONObject o = orders.get(orderId);
        return o == null ? null : copy(o);
    }

    public synchronized List<String> teacherIds() {
        return new ArrayList<>(teachers.keySet());
    }

    public synchronized void takeOrder(String orderId, String teacherId) {
        JSONObject o = need(orders.get(orderId), "no order " + orderId);
        need(teachers.get(teacherId), "no teacher " + teacherId);
        if (o.getIntValue("status") != 1) throw new IllegalStateException("order " + orderId + " is not waiting");
        JSONArray takers = o.getJSONArray("takers");
        if (!takers.contains(teacherId)) takers.add(teacherId);
        if ("01".equals(o.getString("mediaType"))) assign(o, teacherId);
        push(o, 2, teacherId);
    }

    public synchronized void startAnswer(String orderId) {
        JSONObject o = need(orders.get(orderId), "no order " + orderId);
        if (o.getIntValue("status") != 2) throw new IllegalStateException("order " + orderId + " has no assigned teacher");
        o.put("status", 3);
        push(o, 3, o.getString("teacherId"));
    }

    public synchronized void answerText(String orderId, String text, List<String> images) {
        JSONObject o = answerable(orderId);
        JSONObject answer = new JSONObject(true);
        answer.put("content", text);
        answer.put("images", new JSONArray(images == null ? new ArrayList<Object>() : new ArrayList<Object>(images)));
        answered(o, answer);
    }

    public synchronized void answerVideo(String orderId, int seconds) {
        JSONObject o = answerable(orderId);
        JSONObject answer = new JSONObject(true);
        answer.put("videoTime", seconds);
        JSONObject s = students.get(o.getString("studentId"));
        s.put("videoTime", Math.max(0, s.getIntValue("videoTime") - seconds));
        answered(o, answer);
    }

    public synchronized void teacherCancel(String orderId, String reason) {
        JSONObject o = need(orders.get(orderId), "no order " + orderId);
        int status = o.getIntValue("status");
        if (status >= 4) throw new IllegalStateException("order " + orderId + " can no longer be cancelled");
        cancel(o, 2, reason);
        push(o, 3, o.getString("teacherId"));
    }

    public synchronized JSONObject teacherSay(String teacherId, String studentId, String text) {
        return message(new JSONObject(), teacherId, studentId, text);
    }

    public synchronized List<JSONObject> chat(String a, String b) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : chat) if (between(m, a, b)) list.add(chatMessage(m));
        return list;
    }

    public synchronized List<String> pushes(String studentId) {
        List<String> list = pushes.get(studentId);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public synchronized List<JSONObject> feedbacks() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : feedbacks) list.add(copy(f));
        return list;
    }

    public synchronized String storeFile(String fileName, byte[] data) {
        int dot = fileName.lastIndexOf('.');
        String name = "file_" + (++nextId) + "_" + hex(4) + (dot >= 0 ? fileName.substring(dot) : "");
        files.put(name, data);
        return name;
    }

    // ---------------------------------------------------------------- HTTP

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail(400, message);
    }

    private static class Req {
        String method;
        String path;
        String contentType;
        String uid;
        byte[] raw;
        Map<String, String> params = new HashMap<>();

        String p(String name) {
            return params.get(name);
        }

        int i(String name, int def) {
            String v = params.get(name);
            try {
                return empty(v) ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw fail("参数错误: " + name);
            }
        }

        String body() {
            return new String(raw, StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json;charset=utf-8";
        int http = 200;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.uid = ex.getRequestHeaders().getFirst("uid");
            r.raw = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.raw, StandardCharsets.UTF_8), r.params);
            }
            synchronized (this) {
                if (r.method.equals("GET") && r.path.startsWith("file/")) {
                    String name = URLDecoder.decode(r.path.substring(5), "UTF-8");
                    out = files.get(name);
                    if (out == null) {
                        http = 404;
                        out = "not found".getBytes(StandardCharsets.UTF_8);
                        type = "text/plain";
                    } else {
                        String guess = URLConnection.guessContentTypeFromName(name);
                        type = guess == null ? "application/octet-stream" : guess;
                    }
                } else if (r.path.equals("sns/oauth2/access_token")) {
                    out = wechatToken(r).toJSONString().getBytes(StandardCharsets.UTF_8);
                } else {
                    out = envelope(route(r)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            out = envelope(f.code, f.getMessage(), null).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e, null).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A route's answer: message and data of a success envelope. */
    private static class Ok {
        final String message;
        final Object data;

        Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private static Ok ok(Object data) {
        return new Ok("成功", data);
    }

    private static String envelope(Ok ok) {
        return envelope(200, ok.message, ok.data);
    }

    private static String envelope(int code, String message, Object data) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("message", message);
        e.put("data", data);
        return e.toJSONString();
    }

    private Ok route(Req r) {
        String p = r.path;
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        if (post && p.equals("sms")) return sms(r);
        if (post && p.equals("edu/student/login")) return login(r);
        if (post && p.equals("edu/student/suggest")) return feedback(r);
        if (post && p.equals("edu/student/bindwx")) return bindWechat(r);
        if (post && p.equals("edu/thirdparty/qq")) return loginQq(r);
        if (post && p.equals("edu/thirdparty/wx")) return loginWechat(r);
        if (p.startsWith("edu/student/")) {
            String id = p.substring("edu/student/".length());
            if (get) return ok(user(needStudent(id)));
            if (r.method.equals("PUT")) return editUser(id, r);
        }
        if (get && p.startsWith("edu/teacher/")) return ok(teacher(needTeacher(tail(p))));
        if (post && p.equals("edu/order")) return createOrder(r);
        if (get && p.equals("edu/order")) return unDisposed(r);
        if (get && p.equals("edu/order/stu")) return studentOrders(r);
        if (get && p.startsWith("edu/order/stu/")) return ok(orderDetail(ownOrder(r.uid, tail(p))));
        if (post && p.equals("edu/order/accept")) return accept(r);
        if (post && p.equals("edu/order/cancel")) return cancelByStudent(r);
        if (post && p.equals("edu/order/cancel/reason")) return cancelReason(r);
        if (post && p.equals("edu/order/commit")) return confirm(r);
        if (post && p.equals("edu/order/comment")) return comment(r);
        if (post && p.equals("edu/appeal")) return appeal(r);
        if (get && p.equals("edu/tag/comment")) return commentTags(r);
        if (get && p.equals("edu/tag/cancel")) return cancelReasons(r);
        if (get && p.equals("edu/notify")) return noticeList(r);
        if (get && p.startsWith("edu/notify/")) return noticeDetail(tail(p));
        if (get && p.equals("edu/recharge/item")) return chargeConfig();
        if (post && p.equals("edu/recharge")) return pay(r);
        if (post && p.equals("edu/recharge/his")) return rechargeHistory(r);
        if (get && p.equals("cms/article")) return articleList(r);
        if (get && p.startsWith("cms/article/")) return articleDetail(r, tail(p));
        if (post && p.equals("cms/approve")) return approve(r);
        if (get && p.equals("cms/comment")) return articleComments(r);
        if (post && p.equals("cms/comment")) return addArticleComment(r);
        if (post && p.matches("file/[^/]+/upload")) return upload(r, p.split("/")[1]);
        if (post && p.equals("im/send")) return chatSend(r);
        if (get && p.equals("im/history")) return chatHistory(r);
        if (get && p.equals("im/unread")) return chatUnread(r);
        throw new Fail(404, "接口不存在: " + r.method + " " + p);
    }

    // ---------------------------------------------------------------- students

    private Ok sms(Req r) {
        String phone = r.p("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return new Ok("验证码已发送", null);
    }

    private Ok login(Req r) {
        String phone = r.p("account");
        String code = r.p("captcha");
        if (empty(phone) || empty(code) || !code.equals(smsCodes.get(phone))) throw fail("验证码错误");
        String id = studentId(phone);
        JSONObject s = id == null ? newStudent(phone) : students.get(id);
        return new Ok("登录成功", user(s));
    }

    private Ok loginQq(Req r) {
        String openid = r.p("openid");
        if (empty(openid) || empty(r.p("token"))) throw fail("QQ授权失败");
        JSONObject s = byKey("qqOpenid", openid);
        if (s == null) {
            s = newStudent(null);
            s.put("qqOpenid", openid);
        }
        return new Ok("登录成功", user(s));
    }

    private Ok loginWechat(Req r) {
        String openid = checkWechat(r);
        JSONObject s = byKey("wxOpenid", openid);
        if (s == null) {
            s = newStudent(null);
            s.put("wxOpenid", openid);
            s.put("bindWechat", 1);
        }
        return new Ok("登录成功", user(s));
    }

    private Ok bindWechat(Req r) {
        String openid = checkWechat(r);
        JSONObject s = needStudent(r.p("uid"));
        JSONObject other = byKey("wxOpenid", openid);
        if (other != null && other != s) throw fail("该微信已绑定其他账号");
        s.put("wxOpenid", openid);
        s.put("bindWechat", 1);
        return new Ok("绑定成功", user(s));
    }

    private String checkWechat(Req r) {
        String openid = r.p("openid");
        if (empty(openid) || !openid.equals(wxTokens.get(r.p("token")))) throw fail("微信授权失败");
        return openid;
    }

    private JSONObject wechatToken(Req r) {
        JSONObject o = new JSONObject(true);
        // Stands in for WeChat's sns/oauth2/access_token but reads only code; appid, secret and
        // grant_type are ignored. WeChat accepts a code once and only for a few minutes. Here any
        // non-empty code works any number of times, and a repeated code maps to the same openid
        // and unionid, with a fresh access_token each call.
        String code = r.p("code");
        // Only a missing or blank code gets WeChat's 40029 invalid-code answer. An unknown code is
        // never rejected; it is given a new random openid and unionid.
        if (empty(code)) {
            o.put("errcode", 40029);
            o.put("errmsg", "invalid code");
            return o;
        }
        String openid = wxCodeOpenids.get(code);
        if (openid == null) {
            openid = "o" + hex(14);
            wxCodeOpenids.put(code, openid);
            wxUnionids.put(openid, "u" + hex(14));
        }
        String token = hex(32);
        // The token stays in wxTokens with no expiry, so checkWechat accepts it for the life of
        // the process. WeChat enforces the 7200 seconds that expires_in reports.
        wxTokens.put(token, openid);
        o.put("access_token", token);
        o.put("expires_in", 7200);
        o.put("refresh_token", hex(32));
        o.put("openid", openid);
        // Always snsapi_userinfo, whatever scope the app asked for, whereas WeChat answers with
        // the scope actually granted.
        o.put("scope", "snsapi_userinfo");
        o.put("unionid", wxUnionids.get(openid));
        return o;
    }

    private Ok editUser(String id, Req r) {
        JSONObject s = needStudent(id);
        JSONObject b = JSON.parseObject(r.body());
        for (String k : new String[]{"avatar", "nickName", "sex", "birthday", "grade", "school", "schoolDistrict"}) {
            if (b.get(k) != null) s.put(k, b.getString(k));
        }
        s.put("editStatus", 1);
        return new Ok("修改成功", user(s));
    }

    private Ok feedback(Req r) {
        needStudent(r.uid);
        if (empty(r.p("content"))) throw fail("请填写反馈");
        JSONObject f = new JSONObject(true);
        f.put("uid", r.uid);
        f.put("content", r.p("content"));
        f.put("createDate", now());
        feedbacks.add(f);
        return new Ok("感谢您的反馈", null);
    }

    private JSONObject newStudent(String phone) {
        JSONObject s = new JSONObject(true);
        s.put("id", String.valueOf(++nextId));
        s.put("phone", phone);
        for (String k : new String[]{"avatar", "nickName", "sex", "birthday", "grade", "school", "schoolDistrict"}) s.put(k, "");
        s.put("remainTime", 0);
        s.put("videoTime", 0);
        s.put("bindWechat", 0);
        s.put("editStatus", 0);
        students.put(s.getString("id"), s);
        return s;
    }

    private JSONObject byKey(String key, String value) {
        for (JSONObject s : students.values()) if (value.equals(s.getString(key))) return s;
        return null;
    }

    /** UserInfoBean. */
    private static JSONObject user(JSONObject s) {
        return pick(s, "id", "phone", "avatar", "nickName", "sex", "birthday", "grade", "school", "schoolDistrict",
                "remainTime", "videoTime", "bindWechat", "editStatus");
    }

    // ---------------------------------------------------------------- orders

    private Ok createOrder(Req r) {
        JSONObject s = needStudent(r.uid);
        JSONObject b = JSON.parseObject(r.body());
        String mediaType = b.getString("mediaType");
        if ("02".equals(mediaType)) {
            if (s.getIntValue("videoTime") <= 0) throw fail("余额不足");
        } else if ("01".equals(mediaType)) {
            if (s.getIntValue("remainTime") <= 0) throw fail("余额不足");
        } else {
            throw fail("请选择解答方式");
        }
        JSONObject o = new JSONObject(true);
        o.put("orderId", String.valueOf(++nextId));
        o.put("studentId", s.getString("id"));
        o.put("status", 1);
        o.put("mediaType", mediaType);
        for (String k : new String[]{"grade", "subject", "type", "startTime", "endTime"}) o.put(k, b.getString(k));
        JSONObject q = new JSONObject(true);
        q.put("content", b.getString("content"));
        q.put("images", list(b.getJSONArray("images")));
        q.put("radios", list(b.getJSONArray("radios")));
        o.put("question", q);
        o.put("takers", new JSONArray());
        o.put("appealStatus", "0");
        o.put("commentStatus", "0");
        o.put("createDate", now());
        orders.put(o.getString("orderId"), o);
        JSONObject data = new JSONObject(true);
        data.put("orderId", o.getString("orderId"));
        return new Ok("提交成功", data);
    }

    private Ok unDisposed(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject o : studentOrders(needStudent(r.uid).getString("id"))) {
            int status = o.getIntValue("status");
            if (status < 1 || status > 3) continue;
            JSONObject item = new JSONObject(true);
            item.put("order", orderDetail(o));
            JSONArray takers = new JSONArray();
            for (Object t : o.getJSONArray("takers")) takers.add(teacher(teachers.get(t)));
            item.put("teachers", takers);
            list.add(item);
        }
        return ok(list);
    }

    private Ok studentOrders(Req r) {
        List<JSONObject> all = new ArrayList<>();
        boolean finished = r.i("status", 1) == 2;
        for (JSONObject o : studentOrders(needStudent(r.uid).getString("id"))) {
            int status = o.getIntValue("status");
            if ((status == 5 || status == 6) == finished) all.add(orderItem(o));
        }
        return ok(page(all, r.i("pageSize", 0), r.i("page", 1)));
    }

    private Ok accept(Req r) {
        JSONObject o = needOrder(r.p("orderId"));
        String teacherId = r.p("teacherId");
        if (o.getIntValue("status") != 1) throw fail("订单状态已改变");
        if (teacherId == null || !o.getJSONArray("takers").contains(teacherId)) throw fail("该老师未接单");
        assign(o, teacherId);
        return new Ok("已选择老师", null);
    }

    private Ok cancelByStudent(Req r) {
        JSONObject o = ownOrder(r.uid, r.p("orderId"));
        int status = o.getIntValue("status");
        if (status == 6) throw fail("该订单已取消");
        if (status >= 4) throw fail("该订单已有老师回答，不能取消");
        cancel(o, r.i("operator", 1), "");
        return new Ok("订单已取消", null);
    }

    private Ok cancelReason(Req r) {
        JSONObject o = ownOrder(r.uid, r.p("orderId"));
        if (o.getJSONObject("cancel") == null) throw fail("该订单未取消");
        o.getJSONObject("cancel").put("cancelReason", r.p("reason"));
        return new Ok("提交成功", null);
    }

    private Ok confirm(Req r) {
        JSONObject o = ownOrder(r.uid, r.p("orderId"));
        int status = o.getIntValue("status");
        if (status == 5) throw fail("该订单已确认");
        if (status != 4) throw fail("老师还没有回答");
        o.put("status", 5);
        push(o, 5, o.getString("teacherId"));
        return new Ok("确认成功", null);
    }

    private Ok comment(Req r) {
        JSONObject o = ownOrder(r.uid, r.p("orderId"));
        int score = r.i("score", 0);
        if (o.getIntValue("status") != 5) throw fail("订单未完成");
        if (!"0".equals(o.getString("commentStatus"))) throw fail("该订单已评价");
        if (score < 1 || score > 5) throw fail("评分错误");
        JSONObject c = new JSONObject(true);
        c.put("score", score);
        c.put("detail", r.p("detail"));
        o.put("comment", c);
        o.put("commentStatus", "1");
        return new Ok("评价成功", null);
    }

    private Ok appeal(Req r) {
        JSONObject b = JSON.parseObject(r.body());
        JSONObject o = ownOrder(b.getString("user_id"), b.getString("orderId"));
        if (empty(b.getString("content"))) throw fail("内容不能为空");
        if (o.getJSONObject("answer") == null) throw fail("老师还没有回答");
        if (!"0".equals(o.getString("appealStatus"))) throw fail("该订单已申诉");
        JSONObject a = new JSONObject(true);
        a.put("content", b.getString("content"));
        a.put("images", list(b.getJSONArray("images")));
        a.put("operator", b.getIntValue("operator"));
        a.put("createDate", now());
        o.put("appeal", a);
        o.put("appealStatus", "1");
        return new Ok("申诉已提交", null);
    }

    private Ok commentTags(Req r) {
        JSONArray list = new JSONArray();
        String mediaType = r.p("mediaType");
        JSONObject byMedia = seed.getJSONObject("commentTags");
        for (String media : byMedia.keySet()) {
            if (!empty(mediaType) && !media.equals(mediaType)) continue;
            JSONObject byStar = byMedia.getJSONObject(media);
            for (String star : byStar.keySet()) {
                for (Object name : byStar.getJSONArray(star)) {
                    JSONObject t = new JSONObject(true);
                    t.put("name", name);
                    t.put("starLevel", Integer.parseInt(star));
                    list.add(t);
                }
            }
        }
        return ok(list);
    }

    private Ok cancelReasons(Req r) {
        JSONArray list = new JSONArray();
        JSONArray names = seed.getJSONObject("cancelReasons").getJSONArray(String.valueOf(r.i("operator", 1)));
        if (names != null) {
            for (Object name : names) {
                JSONObject c = new JSONObject(true);
                c.put("name", name);
                list.add(c);
            }
        }
        return ok(list);
    }

    private void assign(JSONObject o, String teacherId) {
        JSONObject t = teachers.get(teacherId);
        o.put("teacherId", teacherId);
        o.put("status", 2);
        t.put("orderNum", t.getIntValue("orderNum") + 1);
    }

    private void cancel(JSONObject o, int operator, String reason) {
        JSONObject c = new JSONObject(true);
        c.put("operator", operator);
        c.put("cancelReason", reason);
        o.put("cancel", c);
        o.put("status", 6);
    }

    private JSONObject answerable(String orderId) {
        JSONObject o = need(orders.get(orderId), "no order " + orderId);
        int status = o.getIntValue("status");
        if (status != 2 && status != 3) throw new IllegalStateException("order " + orderId + " cannot be answered now");
        return o;
    }

    private void answered(JSONObject o, JSONObject answer) {
        o.put("answer", answer);
        o.put("status", 4);
        push(o, 4, o.getString("teacherId"));
    }

    private void push(JSONObject o, int type, String teacherId) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("orderId", o.getString("orderId"));
        m.put("teacherId", teacherId);
        String sid = o.getString("studentId");
        if (!pushes.containsKey(sid)) pushes.put(sid, new ArrayList<String>());
        pushes.get(sid).add(m.toJSONString());
        System.out.println("[stubserver] push to " + sid + ": " + m.toJSONString());
    }

    private List<JSONObject> studentOrders(String studentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) if (o.getString("studentId").equals(studentId)) list.add(o);
        Collections.reverse(list);
        return list;
    }

    private JSONObject ownOrder(String uid, String orderId) {
        JSONObject o = needOrder(orderId);
        if (!o.getString("studentId").equals(uid)) throw new Fail(404, "订单不存在");
        return o;
    }

    /** OrderListBean. */
    private JSONObject orderItem(JSONObject o) {
        JSONObject item = pick(o, "orderId", "status", "mediaType", "subject", "type", "startTime", "endTime", "appealStatus");
        if (o.getString("teacherId") != null) item.put("teacher", teacher(teachers.get(o.getString("teacherId"))));
        return item;
    }

    /** OrderDetailBean and HistoryOrderBean (the same call). */
    private JSONObject orderDetail(JSONObject o) {
        JSONObject d = orderItem(o);
        for (String k : new String[]{"question", "answer", "cancel", "commentStatus", "comment"}) d.put(k, o.get(k));
        return copy(d);
    }

    /** TeacherInfoBean (with HistoryOrderBean.TeacherBean's star). */
    private static JSONObject teacher(JSONObject t) {
        return pick(t, "id", "avatar", "nickName", "orderNum", "goodSubjects", "star");
    }

    // ---------------------------------------------------------------- articles and messages

    private Ok articleList(Req r) {
        String uid = needStudent(r.uid).getString("id");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : articles.values()) {
            JSONObject f = pick(a, "id", "type", "title", "description", "image", "link", "createDate", "showNum");
            Set<String> likers = approvals.get(a.getString("id"));
            f.put("approveNum", a.getIntValue("approveNum") + likers.size());
            f.put("hasApprove", likers.contains(uid) ? 1 : 0);
            all.add(f);
        }
        return ok(page(all, r.i("pageSize", 0), r.i("page", 1)));
    }

    private Ok articleDetail(Req r, String id) {
        needStudent(r.uid);
        JSONObject a = articles.get(id);
        if (a == null) throw new Fail(404, "文章不存在");
        a.put("showNum", a.getIntValue("showNum") + 1);
        JSONObject d = pick(a, "id", "title");
        JSONObject data = new JSONObject(true);
        data.put("content", a.getString("content"));
        d.put("articleData", data);
        return ok(d);
    }

    private Ok approve(Req r) {
        String uid = needStudent(r.uid).getString("id");
        JSONObject a = articles.get(r.p("articleId"));
        if (a == null) throw new Fail(404, "文章不存在");
        Set<String> likers = approvals.get(a.getString("id"));
        String message;
        if ("1".equals(r.p("type"))) {
            likers.add(uid);
            message = "点赞成功";
        } else if ("2".equals(r.p("type"))) {
            likers.remove(uid);
            message = "已取消点赞";
        } else {
            throw fail("参数错误: type");
        }
        JSONObject data = new JSONObject(true);
        data.put("approveNum", a.getIntValue("approveNum") + likers.size());
        return new Ok(message, data);
    }

    private Ok articleComments(Req r) {
        String articleId = r.p("articleId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : comments) {
            if (!c.getString("articleId").equals(articleId)) continue;
            JSONObject s = students.get(c.getString("uid"));
            JSONObject e = new JSONObject(true);
            e.put("userAvatar", s.getString("avatar"));
            e.put("userName", empty(s.getString("nickName")) ? maskPhone(s.getString("phone")) : s.getString("nickName"));
            e.put("content", c.getString("content"));
            e.put("createDate", c.getString("createDate"));
            all.add(0, e);
        }
        return ok(page(all, r.i("pageSize", 0), r.i("page", 1)));
    }

    private Ok addArticleComment(Req r) {
        String uid = needStudent(r.uid).getString("id");
        if (!articles.containsKey(r.p("articleId"))) throw new Fail(404, "文章不存在");
        if (empty(r.p("content"))) throw fail("评论内容不能为空");
        JSONObject c = new JSONObject(true);
        c.put("articleId", r.p("articleId"));
        c.put("uid", uid);
        c.put("content", r.p("content"));
        c.put("createDate", now());
        comments.add(c);
        return new Ok("评论成功", null);
    }

    private Ok noticeList(Req r) {
        needStudent(r.uid);
        int type = r.i("type", 1);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject n : notices) if (n.getIntValue("type") == type) all.add(pick(n, "id", "title", "content", "createDate"));
        JSONObject data = new JSONObject(true);
        data.put("records", page(all, r.i("pageSize", 0), r.i("page", 1)));
        return ok(data);
    }

    private Ok noticeDetail(String id) {
        for (JSONObject n : notices) if (n.getString("id").equals(id)) return ok(pick(n, "title", "content", "createDate"));
        throw new Fail(404, "消息不存在");
    }

    // ---------------------------------------------------------------- money

    private Ok chargeConfig() {
        JSONObject data = new JSONObject(true);
        for (String k : new String[]{"vipPackages", "videoPackages"}) {
            JSONArray list = new JSONArray();
            for (Object p : seed.getJSONArray(k)) list.add(pick((JSONObject) p, "code", "name", "min"));
            data.put(k, list);
        }
        data.put("videoFare", pick(seed.getJSONObject("videoFare"), "description"));
        return ok(data);
    }

    private Ok pay(Req r) {
        String uid = needStudent(r.uid).getString("id");
        String code = r.p("code");
        long min = empty(r.p("min")) ? 0 : Long.parseLong(r.p("min").trim());
        int payType = r.i("payType", 0);
        JSONObject vip = null;
        if (!empty(code)) {
            vip = find(seed.getJSONArray("vipPackages"), "code", code);
            if (vip == null) throw fail("套餐不存在");
        }
        if (vip == null && min <= 0) throw fail("请选择套餐,或者输入时长");
        if (payType != 1 && payType != 2) throw fail("请选择支付方式");
        BigDecimal money = BigDecimal.ZERO;
        List<String> names = new ArrayList<>();
        if (vip != null) {
            money = money.add(vip.getBigDecimal("price"));
            names.add(vip.getString("name"));
        }
        if (min > 0) {
            JSONObject pack = find(seed.getJSONArray("videoPackages"), "min", String.valueOf(min));
            money = money.add(pack != null ? pack.getBigDecimal("price")
                    : seed.getJSONObject("videoFare").getBigDecimal("pricePerMinute").multiply(BigDecimal.valueOf(min)));
            names.add(pack != null ? pack.getString("name") : min + "分钟");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("id", "R" + (++nextId));
        rec.put("name", String.join(" + ", names));
        rec.put("min", min);
        rec.put("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        rec.put("payType", payType);
        rec.put("status", 0);
        rec.put("createDate", now());
        rec.put("uid", uid);
        rec.put("days", vip == null ? 0 : vip.getIntValue("days"));
        recharges.add(rec);
        JSONObject pay = seed.getJSONObject("pay");
        String payObj;
        if (payType == 1) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", rec.getString("id"));
            biz.put("total_amount", rec.getString("money"));
            biz.put("subject", rec.getString("name"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // Has the keys of an Alipay app-pay order string, but sign_type=RSA2 is only claimed.
            // Alipay expects a base64 SHA256withRSA signature made with the merchant's private
            // key. The sign appended below is a hex SHA-256 digest of this string followed by
            // signKey, which is drawn at random in each constructor.
            String params = "app_id=" + pay.getString("alipayAppId") + "&biz_content=" + urlEncode(biz.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + urlEncode(now()) + "&version=1.0";
            payObj = params + "&sign=" + sign(params);
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", pay.getString("wechatAppId"));
            wx.put("partnerid", pay.getString("wechatPartnerId"));
            // WeChat Pay issues prepayid from a unified order. Here it is random, so no WeChat Pay
            // order stands behind it.
            wx.put("prepayid", "wx" + hex(14));
            wx.put("packageValue", "Sign=WXPay");
            wx.put("noncestr", hex(16));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs the key=value pairs sorted by key, with the merchant API key, as
            // upper-case MD5 or HMAC-SHA256. Here the JSON text, in insertion order, is hashed
            // with signKey instead.
            wx.put("sign", sign(wx.toJSONString()));
            payObj = wx.toJSONString();
        }
        JSONObject data = new JSONObject(true);
        data.put("payObj", payObj);
        return new Ok("下单成功", data);
    }

    private Ok rechargeHistory(Req r) {
        String uid = needStudent(r.uid).getString("id");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject rec : recharges) {
            if (rec.getString("uid").equals(uid)) all.add(0, pick(rec, "id", "name", "min", "money", "payType", "status", "createDate"));
        }
        return ok(page(all, r.i("pageSize", 0), r.i("page", 1)));
    }

    // ---------------------------------------------------------------- files and chat

    private Ok upload(Req r, String media) {
        String ct = r.contentType == null ? "" : r.contentType;
        int at = ct.indexOf("boundary=");
        if (at < 0) throw fail("不是文件上传");
        String boundary = ct.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.raw;
        JSONArray list = new JSONArray();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String ext = extension(head, media);
            String name = media + "_" + (++nextId) + "_" + hex(4) + ext;
            files.put(name, data);
            JSONObject f = new JSONObject(true);
            f.put("name", name);
            list.add(f);
            pos = next;
        }
        if (list.isEmpty()) throw fail("没有上传文件");
        return new Ok("上传成功", list);
    }

    private static String extension(String head, String media) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
        if (m.find() && m.group(1).lastIndexOf('.') >= 0) return m.group(1).substring(m.group(1).lastIndexOf('.'));
        String lower = head.toLowerCase();
        if (lower.contains("image/png")) return ".png";
        if (lower.contains("image/")) return ".jpg";
        if (lower.contains("audio/") || media.equals("audio")) return ".wav";
        return media.equals("image") ? ".jpg" : "";
    }

    private Ok chatSend(Req r) {
        if (empty(r.p("from")) || empty(r.p("to"))) throw fail("参数错误");
        if (empty(r.p("content"))) throw fail("内容不能为空");
        return new Ok("发送成功", message(new JSONObject(), r.p("from"), r.p("to"), r.p("content")));
    }

    private Ok chatHistory(Req r) {
        String user = r.p("user");
        String peer = r.p("peer");
        JSONArray list = new JSONArray();
        for (JSONObject m : chat) {
            if (!between(m, user, peer)) continue;
            if (m.getString("to").equals(user)) m.put("read", true);
            list.add(chatMessage(m));
        }
        return ok(list);
    }

    private Ok chatUnread(Req r) {
        int count = 0;
        for (JSONObject m : chat) {
            if (m.getString("from").equals(r.p("peer")) && m.getString("to").equals(r.p("user")) && !m.getBooleanValue("read")) count++;
        }
        return ok(count);
    }

    private JSONObject message(JSONObject m, String from, String to, String content) {
        m.put("from", from);
        m.put("to", to);
        m.put("content", content);
        m.put("time", System.currentTimeMillis());
        m.put("read", false);
        chat.add(m);
        return chatMessage(m);
    }

    private static boolean between(JSONObject m, String a, String b) {
        String from = m.getString("from");
        String to = m.getString("to");
        return (from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a));
    }

    private static JSONObject chatMessage(JSONObject m) {
        return pick(m, "from", "to", "content", "time");
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject needStudent(String uid) {
        JSONObject s = uid == null ? null : students.get(uid);
        if (s == null) throw new Fail(401, "用户不存在，请重新登录");
        return s;
    }

    private JSONObject needTeacher(String id) {
        JSONObject t = teachers.get(id);
        if (t == null) throw new Fail(404, "老师不存在");
        return t;
    }

    private JSONObject needOrder(String orderId) {
        JSONObject o = orderId == null ? null : orders.get(orderId);
        if (o == null) throw new Fail(404, "订单不存在");
        return o;
    }

    private static <T> T need(T value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
        return value;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (from.get(k) != null) o.put(k, from.get(k));
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    private static JSONArray list(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    private static JSONArray page(List<JSONObject> all, int pageSize, int page) {
        int from = pageSize <= 0 ? 0 : (Math.max(page, 1) - 1) * pageSize;
        int to = pageSize <= 0 ? all.size() : Math.min(all.size(), from + pageSize);
        JSONArray a = new JSONArray();
        for (int i = from; i < to; i++) a.add(all.get(i));
        return a;
    }

    private static String tail(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? "学生" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((text + signKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
