/*
 * A stand-in for the app's API server (the real one is not reachable): a small HTTP server over one
 * JSON data file (stubs/api-server/data.json) that does the real work the app's screens need. Login
 * sets a session cookie (SID); codes are claimed per user (an anonymous session is its own owner until
 * it logs in); cards split into unused, used and expired by use and today's date; lists are sliced by
 * page and size; course details say is_login and is_bought from the session; billing answers unpaid.
 * Only the endpoints the app's jobs call; the JSON shapes are the app's Gson models.
 * Start alone: mvn -q test-compile exec:exec@api-server [-Dapi.port=N] (data file: -Dapi.data=...).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    // session id -> user id ("" = not logged in)
    private final Map<String, String> sessions = new HashMap<>();
    // owner (user id, or "anon:" + session id) -> claimed cards {code, used}
    private final Map<String, JsonArray> claims = new HashMap<>();
    // course id -> comments, oldest first
    private final Map<String, JsonArray> comments = new HashMap<>();
    // order id -> {owner, course_ids}
    private final Map<String, JsonObject> orders = new HashMap<>();

    private ApiServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("claims").entrySet())
            claims.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("comments").entrySet())
            comments.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) over the data file named by -Dapi.data. */
    public static ApiServer start(int port) {
        try {
            String file = System.getProperty("api.data", "stubs/api-server/data.json");
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return new ApiServer(port, JsonParser.parseString(json).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + s.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(parse(body));
            if (path.startsWith("/static/")) {
                serveStatic(ex, path, q);
                return;
            }
            String sid = cookie(ex, "SID");
            Object out;
            synchronized (this) {
                if (sid == null) {
                    sid = UUID.randomUUID().toString().replace("-", "");
                    ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
                }
                sessions.putIfAbsent(sid, "");
                out = route(path, q, body, sid);
            }
            if (out == null) {
                send(ex, 404, "application/json", json(err("-1", "not found")));
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json((JsonElement) out));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(err("-1", String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> q, String body, String sid) {
        String user = sessions.get(sid);
        String owner = user.isEmpty() ? "anon:" + sid : user;
        if (path.equals("/account/login")) return login(body, sid);
        if (path.equals("/xxr/fsp")) return obj("status", "0", "papers", data.get("papers"));
        if (path.startsWith("/page/")) return page(path.substring(6));
        if (!path.equals("/index.php") && !path.equals("/index.php/")) return null;
        String id = q.getOrDefault("id", "");
        switch (q.get("c") + "/" + q.get("m")) {
            case "bq_index_ctrl/index": return data.get("discovery");
            case "bq_index_ctrl/course_page": return data.get("course_page");
            case "course_ctrl/course_list": return courseList(q, owner);
            case "course_ctrl/course_detail": return detail(id, user, owner);
            case "recommend_ctrl/get_rela_course": return recommend(id);
            case "recommend_ctrl/get_tag_level_page_data": return obj("status", "0", "categories", data.get("categories"));
            case "search_ctrl/search": return search(q.getOrDefault("q", "").trim());
            case "user_focus_ctrl/get_tag_system": return obj("status", "0", "tag_meta", data.get("tags"));
            case "passportctrl/get_login_status_simple": return obj("status", user.isEmpty() ? "-1" : "0");
            case "salectrl/claim_card": return claim(q.getOrDefault("card_id", "").trim().toLowerCase(), owner);
            case "salectrl/manage_card": return cards(owner);
            case "salectrl/get_cart": return cart(q.get("res_id_arr"));
            case "salectrl/pay": return pay(q.get("res_id_arr"), owner);
            case "salectrl/get_order_status":
                return orders.containsKey(q.get("order_id")) ? err("unpaid", "订单未支付") : err("-1", "订单不存在");
            case "comment_ctrl/get": return commentList(id, num(q, "start", 0), num(q, "num", 10));
            case "comment_ctrl/add": return addComment(id, q.getOrDefault("content", "").trim(), user);
            case "course_play_record_ctrl/get_course_and_play_record": return progress(owner);
            case "book_ctrl/main_page_data": return data.getAsJsonObject("book_pages").get(id);
            case "book_ctrl/book_list": return bookList(q.get("tab"));
            case "fm_ctrl/index": return data.getAsJsonObject("fm").get(id);
            case "fm_ctrl/list": return fmList(id, num(q, "page", 1), num(q, "size", 10));
            case "fm_ctrl/detail": return fmDetail(id, user);
            default: return null;
        }
    }

    // ---- account ----

    private JsonObject login(String body, String sid) {
        JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String mobile = str(req, "mobile"), password = str(req, "password");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!mobile.isEmpty() && mobile.equals(str(u, "mobile")) && password.equals(str(u, "pwd"))) {
                String userId = str(u, "userId");
                sessions.put(sid, userId);
                // the anonymous session's cards go to the user
                JsonArray anon = claims.remove("anon:" + sid), mine = claims.computeIfAbsent(userId, k -> new JsonArray());
                if (anon != null) for (JsonElement c : anon) if (findClaim(mine, str(c.getAsJsonObject(), "code")) == null) mine.add(c);
                JsonObject info = u.deepCopy();
                info.addProperty("sessionId", sid);
                return obj("status", "0", "msg", "登录成功", "data", obj("user_info", info));
            }
        }
        return err("-1", "手机号或密码错误");
    }

    // ---- courses ----

    private JsonObject course(String id) {
        for (JsonElement e : data.getAsJsonArray("courses"))
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    /** A course as a list item (DiscoveryData item / Course). */
    private static JsonObject item(JsonObject c) {
        String id = str(c, "id");
        return obj("title", str(c, "title"), "url", "index.php?c=course_ctrl&m=course_detail&id=" + id,
                "url_op", obj("tn", "course_page"), "img_src", "{HOST}/static/img/" + id + ".png", "price", str(c, "price"));
    }

    /** DiscoveryData with one module; no items gives an empty module list. */
    private static JsonObject module(String title, JsonArray items) {
        JsonArray modules = new JsonArray();
        if (items.size() > 0)
            modules.add(obj("title", title, "config", obj("channel", obj("default", obj("show_type", "list"))), "data", items));
        return obj("code", 0, "data", modules);
    }

    private JsonObject courseList(Map<String, String> q, String owner) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (q.containsKey("tab") && !q.get("tab").equals(str(c, "tab"))) continue;
            if (q.containsKey("bought") && !bought(owner, str(c, "id"))) continue;
            if (q.containsKey("order") && !ordered(owner, str(c, "id"))) continue;
            items.add(item(c));
        }
        return module(q.containsKey("bought") ? "已购课程" : q.containsKey("order") ? "我的订单" : "课程", items);
    }

    private JsonObject search(String word) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses"))
            if (!word.isEmpty() && str(e.getAsJsonObject(), "title").toLowerCase().contains(word.toLowerCase()))
                items.add(item(e.getAsJsonObject()));
        return module("搜索结果", items);
    }

    private JsonObject detail(String id, String user, String owner) {
        JsonObject c = course(id);
        if (c == null) return err("-1", "课程不存在");
        String price = str(c, "price"), origin = str(c, "origin_price");
        JsonObject info = obj("global_id", id, "title", str(c, "title"), "img_src", "{HOST}/static/img/" + id + ".png",
                "form_type", "video", "is_free", c.get("is_free").getAsBoolean(), "pay_type", c.get("pay_type").getAsInt(),
                "price", price, "origin_price", origin, "priceStr", "￥" + price, "origin_priceStr", "￥" + origin,
                "offprice_predict", c.get("offprice_predict").getAsLong(),
                "offprice_duration", c.get("offprice_duration").getAsLong());
        JsonArray list = comments.get(id);
        return obj("status", "0", "msg", "", "user_info", obj("is_login", !user.isEmpty(), "is_bought", bought(owner, id)),
                "course_basic_info", info, "login_url", "{HOST}/page/login", "login_url_op", obj("tn", "webview"),
                "eval_info", obj("eval_num", String.valueOf(list == null ? 0 : list.size())),
                "kefu_group_id", str(c, "kefu_group_id"));
    }

    private JsonObject recommend(String id) {
        JsonObject c = course(id);
        JsonArray rela = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses"))
            if (c != null && !id.equals(str(e.getAsJsonObject(), "id")) && str(c, "tab").equals(str(e.getAsJsonObject(), "tab")))
                rela.add(item(e.getAsJsonObject()));
        return obj("status", "0", "rela_course_arr", rela);
    }

    // ---- cards, cart, pay ----

    private JsonObject code(String code) {
        for (JsonElement e : data.getAsJsonArray("codes"))
            if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject findClaim(JsonArray list, String code) {
        if (list != null) for (JsonElement e : list) if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        return null;
    }

    private static boolean expired(JsonObject code) {
        return str(code, "expire").compareTo(LocalDate.now().toString()) < 0;
    }

    /** Bought: a claimed card for the course that is used, or unused and not expired (nothing is ever paid). */
    private boolean bought(String owner, String courseId) {
        JsonArray list = claims.get(owner);
        if (list != null) for (JsonElement e : list) {
            JsonObject code = code(str(e.getAsJsonObject(), "code"));
            if (code != null && courseId.equals(str(code, "course_id"))
                    && (e.getAsJsonObject().get("used").getAsBoolean() || !expired(code))) return true;
        }
        return false;
    }

    private JsonObject claim(String cardId, String owner) {
        JsonObject code = code(cardId);
        if (code == null) return err("-2", "授权码不存在");
        JsonArray list = claims.computeIfAbsent(owner, k -> new JsonArray());
        if (findClaim(list, cardId) != null) return err("-1", "该授权码已授权");
        if (expired(code)) return err("-2", "授权码已过期");
        list.add(obj("code", cardId, "used", false));
        return err("0", "已授权课程《" + str(course(str(code, "course_id")), "title") + "》");
    }

    private JsonObject cards(String owner) {
        JsonArray valid = new JsonArray(), used = new JsonArray(), expire = new JsonArray();
        JsonArray list = claims.get(owner);
        if (list != null) for (JsonElement e : list) {
            JsonObject code = code(str(e.getAsJsonObject(), "code"));
            if (code == null) continue;
            boolean isUsed = e.getAsJsonObject().get("used").getAsBoolean();
            String status = isUsed ? "used" : expired(code) ? "expired" : "unused";
            JsonObject card = obj("card_id", str(code, "code"), "card_name", str(code, "name"),
                    "course_id", str(code, "course_id"), "course_title", str(course(str(code, "course_id")), "title"),
                    "expire_time", str(code, "expire"), "status", status);
            (isUsed ? used : status.equals("expired") ? expire : valid).add(card);
        }
        return obj("status", "0", "valid_card_arr", valid, "used_card_arr", used, "expire_card_arr", expire);
    }

    /** res_id_arr: ids joined by "," or a JSON array string. */
    private List<JsonObject> courses(String resIds) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : (resIds == null ? "" : resIds).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            JsonObject c = course(id);
            if (c != null) out.add(c);
        }
        return out;
    }

    private JsonObject cart(String resIds) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonObject c : courses(resIds)) {
            items.add(obj("course_id", str(c, "id"), "title", str(c, "title"), "price", str(c, "price")));
            total += Double.parseDouble(str(c, "price"));
        }
        return obj("status", "0", "msg", "", "items", items, "total", String.format("%.2f", total));
    }

    private JsonObject pay(String resIds, String owner) {
        List<JsonObject> list = courses(resIds);
        if (list.isEmpty()) return err("-1", "购物车为空");
        JsonArray ids = new JsonArray();
        for (JsonObject c : list) ids.add(str(c, "id"));
        String orderId = "o" + (orders.size() + 1);
        orders.put(orderId, obj("owner", owner, "course_ids", ids));
        return obj("status", "0", "msg", "订单已创建", "order_id", orderId);
    }

    private boolean ordered(String owner, String courseId) {
        for (JsonObject o : orders.values())
            if (owner.equals(str(o, "owner")) && o.getAsJsonArray("course_ids").toString().contains("\"" + courseId + "\"")) return true;
        return false;
    }

    // ---- comments, progress ----

    private JsonObject commentList(String id, int start, int num) {
        JsonArray all = comments.getOrDefault(id, new JsonArray()), list = new JsonArray();
        for (int i = all.size() - 1 - start; i >= 0 && list.size() < num; i--) list.add(all.get(i));
        return obj("status", "0", "msg", "", "total", all.size(), "list", list);
    }

    private JsonObject addComment(String id, String content, String user) {
        if (course(id) == null) return err("-1", "课程不存在");
        if (content.isEmpty()) return err("-1", "评论内容不能为空");
        String name = "游客";
        for (JsonElement e : data.getAsJsonArray("users"))
            if (user.equals(str(e.getAsJsonObject(), "userId"))) name = str(e.getAsJsonObject(), "nick_name");
        String time = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        comments.computeIfAbsent(id, k -> new JsonArray()).add(obj("user_name", name, "content", content, "time", time));
        return err("0", "评论成功");
    }

    private JsonObject progress(String owner) {
        JsonArray list = new JsonArray();
        JsonObject mine = data.getAsJsonObject("progress").getAsJsonObject(owner);
        for (JsonElement e : data.getAsJsonArray("courses")) {
            String id = str(e.getAsJsonObject(), "id");
            if (!bought(owner, id)) continue;
            JsonObject it = item(e.getAsJsonObject());
            it.remove("img_src");
            it.remove("price");
            it.addProperty("progress", mine != null && mine.has(id) ? mine.get(id).getAsInt() : 0);
            list.add(it);
        }
        return obj("status", "0", "courses", list);
    }

    // ---- books, FM, pages ----

    private JsonObject bookList(String tab) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if (tab != null && !tab.equals(str(b, "tab"))) continue;
            JsonObject it = item(course(str(b, "course_id")));
            it.addProperty("title", str(b, "title"));
            it.addProperty("price", str(b, "price"));
            it.addProperty("img_src", "{HOST}/static/img/" + str(b, "id") + ".png");
            items.add(it);
        }
        return module("图书", items);
    }

    private JsonObject fmList(String id, int page, int size) {
        JsonObject list = data.getAsJsonObject("fm_lists").getAsJsonObject(id);
        int count = list == null ? 0 : list.get("count").getAsInt();
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(count, page * size); i++)
            items.add(obj("title", str(list, "title") + " 第" + (i + 1) + "期", "url", "index.php?c=fm_ctrl&m=detail&id=" + id + "-" + (i + 1),
                    "url_op", obj("tn", "audio_detail"), "img_src", "{HOST}/static/img/" + id + ".png"));
        return obj("data", obj("list", items, "total", count));
    }

    private JsonObject fmDetail(String id, String user) {
        int dash = id.lastIndexOf('-');
        JsonObject list = dash < 0 ? null : data.getAsJsonObject("fm_lists").getAsJsonObject(id.substring(0, dash));
        int n = toInt(id.substring(dash + 1), 0);
        if (list == null || n < 1 || n > list.get("count").getAsInt()) return err("-1", "音频不存在");
        JsonObject info = obj("global_id", id, "title", str(list, "title") + " 第" + n + "期",
                "img_src", "{HOST}/static/img/" + id.substring(0, dash) + ".png", "audio_url", "{HOST}/static/audio/" + id + ".wav",
                "form_type", "audio", "is_free", true, "pay_type", 0, "price", "0", "origin_price", "0",
                "priceStr", "免费", "origin_priceStr", "免费", "offprice_predict", 0, "offprice_duration", 0);
        return obj("status", "0", "msg", "", "user_info", obj("is_login", !user.isEmpty(), "is_bought", true),
                "course_basic_info", info, "eval_info", obj("eval_num", "0"), "kefu_group_id", "");
    }

    private String page(String name) {
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + str(p, "title") + "</title></head><body><h1>"
                + str(p, "title") + "</h1><p>" + str(p, "body") + "</p></body></html>";
    }

    // ---- binary files ----

    private void serveStatic(HttpExchange ex, String path, Map<String, String> q) throws IOException, InterruptedException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/static/img/") && name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/static/audio/") && name.endsWith(".wav")) {
            send(ex, 200, "audio/wav", wav());
        } else if (path.startsWith("/static/media/")) {
            media(ex, num(q, "size", 100000), q.containsKey("slow"));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 0.4 s of a 440 Hz sine, 8 kHz mono 16-bit PCM. */
    private static byte[] wav() {
        int rate = 8000, samples = rate * 2 / 5;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return b.array();
    }

    /** size bytes (byte i = i & 0xff); "Range: bytes=K-" answers 206 from K; slow sends 4 KB every 50 ms. */
    private static void media(HttpExchange ex, int size, boolean slow) throws IOException, InterruptedException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) from = Integer.parseInt(range.substring(6).split("-")[0]);
        from = Math.min(from, size);
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (from > 0) ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        ex.sendResponseHeaders(from > 0 ? 206 : 200, size - from == 0 ? -1 : size - from);
        try (OutputStream out = ex.getResponseBody()) {
            byte[] chunk = new byte[4096];
            for (int pos = from; pos < size; ) {
                int n = Math.min(chunk.length, size - pos);
                for (int i = 0; i < n; i++) chunk[i] = (byte) (pos + i);
                out.write(chunk, 0, n);
                out.flush();
                pos += n;
                if (slow) Thread.sleep(50);
            }
        } catch (IOException e) {
            // the client stopped reading (a paused download)
        }
    }

    // ---- helpers ----

    /** A JSON object from key, value pairs; "{HOST}" in strings becomes this server's url when sent. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    private static JsonObject err(String status, String msg) {
        return obj("status", status, "msg", msg);
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(Map<String, String> q, String key, int def) {
        return toInt(q.get(key), def);
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private byte[] json(JsonElement e) {
        return GSON.toJson(e).replace("{HOST}", url()).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (query == null) return m;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) for (String h : headers) for (String c : h.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) return kv[1];
        }
        return null;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
