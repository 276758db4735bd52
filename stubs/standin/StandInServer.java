package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's cloud server (the maker's, which can't be had here). A small HTTP server
 * (the JDK's com.sun.net.httpserver) on the host and port of the app's setting base_url that
 * answers every request of network.request.ApiRequest from its own state in memory, with the
 * envelope {"code":"0","msg":..,"data":..} (another code refuses the request):
 * renewing a login issues an authcode, a uid and an expiry; a request with a uid whose authcode is
 * wrong or expired is refused with "401"; the profile posted (Base64 fields) is stored per uid and
 * returned; e-mail codes are sent (kept here) and checked; a store of six free dials in two
 * categories (lists, details, orders, payment, owned dials, deletion, download counts) with
 * generated dial files under files/; app update, firmware and 7-day weather from the data below.
 * Every request is recorded (received) for the tests. Weather and sign-in are services that are
 * not rebuilt: they answer plainly from that data.
 */
public class StandInServer {

    /** The system property holding the HttpServer of this JVM (shared by Robolectric's sandboxes). */
    private static final String RUNNING = "standin.server";
    private static final int EXPIRES_IN = 7 * 24 * 3600;
    private static final String[] PROFILE_INTS = {"sex", "stature", "weight", "institution", "temp_unit", "dataStorage"};
    private static final String[] PROFILE_TEXTS = {"nickname", "birthday", "email"};
    /** The store: dial id and category id; the categories' names by id. All dials are free. */
    private static final int[][] DIALS = {{101, 1}, {102, 1}, {103, 1}, {104, 2}, {105, 2}, {106, 2}};
    private static final String[] CATEGORIES = {"", "Classic", "Sport"};
    /** Custom-dial picture size by screen (rid): rid, width, height. */
    private static final int[][] PIC_SIZES = {{2, 240, 280}, {5, 360, 360}, {8, 320, 320}};
    /** Firmware on the server: slot (sourceId), version. */
    private static final int[][] FIRMWARE = {{1, 0x0105}};
    /** A week of weather from today: weather code, max and min in Celsius, humidity. */
    private static final int[][] WEATHER = {{0, 26, 17, 40}, {1, 24, 16, 55}, {2, 21, 15, 85}, {2, 20, 14, 90},
            {1, 23, 15, 60}, {0, 27, 18, 35}, {3, 2, -4, 75}};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;
    private String base;
    private int nextUid = 10001;
    private int nextOrder = 1;
    private long nextOwned = 1;
    private int latestVersion = 21;
    private final Map<String, String> authcodes = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    /** client_id: e-mail and code. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** order_id: uid and dial id. */
    private final Map<String, String[]> orders = new HashMap<>();
    /** od_id: uid and dial id. */
    private final Map<Long, String[]> owned = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    /**
     * Listens at the host and port of baseUrl (the app's base_url). A server started before in
     * this JVM stops first.
     */
    public StandInServer start(String baseUrl) {
        Object running = System.getProperties().get(RUNNING);
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        URI uri = URI.create(baseUrl);
        try {
            http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen at " + baseUrl, e);
        }
        base = baseUrl;
        http.createContext("/", this::handle);
        http.start();
        System.getProperties().put(RUNNING, http);
        return this;
    }

    public void stop() {
        http.stop(0);
        System.getProperties().remove(RUNNING, http);
    }

    /** The parameters of each request to path (e.g. "api/feedback"), the uid header as "uid". */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** The stored profile of uid, or null. */
    public synchronized JsonObject user(String uid) {
        JsonObject user = users.get(uid);
        return user == null ? null : user.deepCopy();
    }

    /** The authcode issued last to uid, or null. */
    public synchronized String authcode(String uid) {
        return authcodes.get(uid);
    }

    /** The code sent last to email, or null. */
    public synchronized String code(String email) {
        String code = null;
        for (String[] sent : codes.values()) {
            code = sent[0].equals(email) ? sent[1] : code;
        }
        return code;
    }

    /** The ids of the dials uid owns. */
    public synchronized List<Integer> ownedDials(String uid) {
        List<Integer> ids = new ArrayList<>();
        for (String[] o : owned.values()) {
            if (o[0].equals(uid)) {
                ids.add(Integer.parseInt(o[1]));
            }
        }
        return ids;
    }

    /** The newest app version code (getUpdate's base_version). */
    public synchronized void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    /**
     * The content of a dial (the file served is its Base64 text): a header whose bytes 0 and 1
     * hold its face code (its title, hex), whose bytes 16 and 17 place the little-endian length at
     * 22, then a pattern.
     */
    public static byte[] dialBytes(int id) {
        byte[] bytes = new byte[512 * (id % 4 + 1)];
        for (int i = 26; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7 + id);
        }
        int code = Integer.parseInt(faceCode(id), 16);
        bytes[0] = (byte) (code >> 8);
        bytes[1] = (byte) code;
        bytes[16] = 1;
        for (int i = 0; i < 4; i++) {
            bytes[22 + i] = (byte) (bytes.length >> (8 * i));
        }
        return bytes;
    }

    /** The face code of a dial, its title: "D" and the id, read as hex (dial 101: D1 01). */
    private static String faceCode(int id) {
        return "D" + id;
    }

    /** Gives uid the dial, as a paid order does (for a user who owns dials already). */
    public synchronized void own(String uid, int dialId) {
        owned.put(nextOwned++, new String[]{uid, String.valueOf(dialId)});
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/dial_") && path.endsWith(".bin")) {
            int id = Integer.parseInt(path.substring(11, path.length() - 4));
            send(exchange, 200, Base64.getMimeEncoder().encode(dialBytes(id)));
            return;
        }
        Map<String, String> params = new HashMap<>();
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        String uid = exchange.getRequestHeaders().getFirst("uid");
        uid = uid == null ? "" : uid;
        String authcode = exchange.getRequestHeaders().getFirst("authcode");
        Map<String, String> record = new HashMap<>(params);
        record.put("uid", uid);
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(record);
        boolean loggedIn = authcode != null && authcode.equals(authcodes.get(uid))
                && expiries.get(uid) > System.currentTimeMillis();
        JsonObject envelope = new JsonObject();
        try {
            if (!uid.isEmpty() && !loggedIn && !path.equals("api/login/renew")) {
                throw new Refused("401", "login expired");
            }
            envelope.add("data", answer(path, loggedIn ? uid : "", params));
            envelope.addProperty("code", "0");
            envelope.addProperty("msg", "ok");
        } catch (Refused e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", "400");
            envelope.addProperty("msg", "bad request: " + e);
        }
        send(exchange, 200, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, String uid, Map<String, String> p) throws Refused {
        JsonObject o = new JsonObject();
        switch (path) {
            case "api/login/renew": {
                // A valid login keeps its uid; any other starts a new user.
                String id = uid.isEmpty() ? String.valueOf(nextUid++) : uid;
                authcodes.put(id, UUID.randomUUID().toString().replace("-", ""));
                expiries.put(id, System.currentTimeMillis() + EXPIRES_IN * 1000L);
                o.addProperty("uid", id);
                o.addProperty("authcode", authcodes.get(id));
                o.addProperty("expires_in", EXPIRES_IN);
                return o;
            }
            case "api/user/info":
                return users.containsKey(uid) ? users.get(uid) : newProfile(uid);
            case "api/user/update": {
                if (p.containsKey("client_id")) {
                    String[] sent = codes.get(p.get("client_id"));
                    if (sent == null || !sent[1].equals(p.get("code")) || !sent[0].equals(decode(p.get("email")))) {
                        throw new Refused("1003", "wrong verification code");
                    }
                    codes.remove(p.get("client_id"));
                }
                JsonObject user = users.computeIfAbsent(uid, this::newProfile);
                for (String field : PROFILE_INTS) {
                    if (p.containsKey(field)) {
                        user.addProperty(field, Integer.parseInt(decode(p.get(field))));
                    }
                }
                for (String field : PROFILE_TEXTS) {
                    if (p.containsKey(field)) {
                        user.addProperty(field, decode(p.get(field)));
                    }
                }
                return o;
            }
            case "api/code/send": {
                String clientId = UUID.randomUUID().toString();
                codes.put(clientId, new String[]{p.get("email"), String.format("%06d", random.nextInt(1_000_000))});
                o.addProperty("client_id", clientId);
                return o;
            }
            case "api/member/delete":
                users.remove(uid);
                authcodes.remove(uid);
                expiries.remove(uid);
                owned.values().removeIf(d -> d[0].equals(uid));
                return o;
            case "api/member/life":
            case "api/member/position":
            case "api/device/bind":
            case "api/feedback":
            case "api/dial/down":
                return o; // recorded in received
            case "api/device/pic":
                for (int[] size : PIC_SIZES) {
                    if (String.valueOf(size[0]).equals(p.get("rid"))) {
                        JsonObject resolution = new JsonObject();
                        resolution.addProperty("width", size[1]);
                        resolution.addProperty("height", size[2]);
                        JsonObject extra = new JsonObject();
                        extra.add("resolutionSize", resolution);
                        o.add("extraData", extra);
                        return o;
                    }
                }
                throw new Refused("404", "no picture size for this screen");
            case "api/app/update":
                o.addProperty("base_version", latestVersion);
                return o;
            case "api/ota/info": {
                JsonArray bins = new JsonArray();
                for (int[] f : FIRMWARE) {
                    JsonObject bin = new JsonObject();
                    bin.addProperty("status", 0);
                    bin.addProperty("sourceId", f[0]);
                    bin.addProperty("version", f[1]);
                    bins.add(bin);
                }
                o.addProperty("showTips", 1);
                o.add("binList", bins);
                return o;
            }
            case "api/weather/7day": {
                JsonArray days = new JsonArray();
                for (int i = 0; i < WEATHER.length; i++) {
                    int[] w = WEATHER[i];
                    JsonObject day = new JsonObject();
                    JsonObject air = new JsonObject();
                    air.addProperty("air", 40 + i * 5);
                    day.addProperty("date", LocalDate.now().plusDays(i).toString());
                    day.addProperty("weatherCode", w[0]);
                    day.addProperty("tempMax", w[1]);
                    day.addProperty("tempMin", w[2]);
                    day.addProperty("temperature", (w[1] + w[2]) / 2);
                    day.addProperty("humidity", w[3]);
                    day.add("airPollution", air);
                    day.addProperty("grndLevel", 1013);
                    day.addProperty("windSpeed", 3);
                    day.addProperty("windDeg", 90);
                    day.addProperty("visibility", 10000);
                    day.addProperty("rainPop", w[3] / 100.0);
                    days.add(day);
                }
                o.add("list", days);
                return o;
            }
            case "api/dial/category": {
                JsonArray categories = new JsonArray();
                for (int cid = 1; cid < CATEGORIES.length; cid++) {
                    JsonObject category = new JsonObject();
                    category.addProperty("cid", cid);
                    category.addProperty("cName", CATEGORIES[cid]);
                    category.addProperty("cNameEn", CATEGORIES[cid]);
                    category.add("dialList", page(dials(uid, cid), "1", p.get("limit")).get("data"));
                    categories.add(category);
                }
                return categories;
            }
            case "api/dial/list":
                return page(dials(uid, p.get("cate_cid") == null ? 0 : Integer.parseInt(p.get("cate_cid"))), p.get("page"), p.get("limit"));
            case "api/dial/detail":
                for (JsonObject dial : dials(uid, 0)) {
                    if (dial.get("id").getAsString().equals(p.get("id")) || dial.get("title").getAsString().equals(p.get("title"))) {
                        return dial;
                    }
                }
                throw new Refused("404", "no such dial");
            case "api/order/create": {
                JsonObject dial = dial(uid, p.get("dial_id"));
                if (dial.get("is_onwer").getAsInt() != 0) {
                    throw new Refused("error", "dial already owned");
                }
                String orderId = "o" + nextOrder++;
                orders.put(orderId, new String[]{uid, p.get("dial_id")});
                o.addProperty("order_id", orderId);
                o.addProperty("pay_fee", Float.parseFloat(dial.get("price").getAsString()));
                return o;
            }
            case "api/order/pay": {
                String[] order = orders.get(p.get("order_id"));
                if (order == null || !order[0].equals(uid)) {
                    throw new Refused("404", "no such order");
                }
                orders.remove(p.get("order_id"));
                owned.put(nextOwned++, order);
                JsonArray paid = new JsonArray();
                paid.add(dial(uid, order[1]));
                return paid;
            }
            case "api/owner/detail": {
                JsonObject dial = dial(uid, p.containsKey("dail_id") ? p.get("dail_id") : p.get("dial_id"));
                if (dial.get("is_onwer").getAsInt() == 0) {
                    throw new Refused("404", "dial not owned");
                }
                return dial;
            }
            case "api/owner/list": {
                List<JsonObject> mine = new ArrayList<>();
                for (Map.Entry<Long, String[]> e : owned.entrySet()) {
                    if (e.getValue()[0].equals(uid)) {
                        JsonObject dial = dial(uid, e.getValue()[1]);
                        JsonObject item = new JsonObject();
                        item.addProperty("id", e.getKey());
                        item.addProperty("dial_id", dial.get("id").getAsInt());
                        item.add("alias", dial.get("alias"));
                        item.add("alias_en", dial.get("alias_en"));
                        mine.add(item);
                    }
                }
                return page(mine, p.get("page"), p.get("limit"));
            }
            case "api/owner/delete": {
                for (Iterator<Map.Entry<Long, String[]>> it = owned.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Long, String[]> e = it.next();
                    if (String.valueOf(e.getKey()).equals(p.get("od_id")) && e.getValue()[0].equals(uid)) {
                        it.remove();
                        return o;
                    }
                }
                throw new Refused("404", "no such owned dial");
            }
            default:
                throw new Refused("404", "unknown request " + path);
        }
    }

    private JsonObject newProfile(String uid) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", "");
        user.addProperty("sex", 1);
        user.addProperty("birthday", "1990-01-01");
        user.addProperty("stature", 170);
        user.addProperty("weight", 60);
        user.addProperty("institution", 1);
        user.addProperty("temp_unit", 1);
        user.addProperty("dataStorage", 0);
        return user;
    }

    /** The store's dials of category cid (0: all) as uid sees them. */
    private List<JsonObject> dials(String uid, int cid) {
        List<JsonObject> list = new ArrayList<>();
        for (int[] d : DIALS) {
            if (cid != 0 && d[1] != cid) {
                continue;
            }
            JsonObject dial = new JsonObject();
            dial.addProperty("id", d[0]);
            dial.addProperty("title", faceCode(d[0]));
            dial.addProperty("alias", "Dial " + d[0]);
            dial.addProperty("alias_en", "Dial " + d[0]);
            dial.addProperty("bin_size", dialBytes(d[0]).length);
            dial.addProperty("market_price", "0.00");
            dial.addProperty("price", "0.00");
            dial.addProperty("is_onwer", ownedDials(uid).contains(d[0]) ? 1 : 0);
            dial.addProperty("bin_file", base + "files/dial_" + d[0] + ".bin");
            list.add(dial);
        }
        return list;
    }

    private JsonObject dial(String uid, String id) throws Refused {
        for (JsonObject dial : dials(uid, 0)) {
            if (dial.get("id").getAsString().equals(id)) {
                return dial;
            }
        }
        throw new Refused("404", "no such dial");
    }

    private static JsonObject page(List<JsonObject> items, String page, String limit) {
        int size = limit == null ? 10 : Math.max(1, Integer.parseInt(limit));
        int first = (page == null ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * size;
        JsonArray data = new JsonArray();
        for (int i = first; i < Math.min(items.size(), first + size); i++) {
            data.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("last_page", Math.max(1, (items.size() + size - 1) / size));
        o.add("data", data);
        return o;
    }

    private static String decode(String base64) {
        return base64 == null ? null : new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
