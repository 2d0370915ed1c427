/*
 * Stand-in for the app's own server and the ticket API, for local runs and tests only: a small
 * working replacement that listens on 127.0.0.1 (plain JDK HttpServer and Gson, no framework).
 * It keeps its state in memory, seeded from a JSON data file given at start
 * (stubs/server/example-data.json is an example), and computes every answer from that state and
 * the request; requests change the state as the real servers would. TicketApi answers /api/...
 * and /img/..., AppServer answers the app server's paths (/app/..., /widget/..., pages).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Reads the data file into one JsonObject, and seed() fills rows from defaults and turns relative
 * times into millis. handle() then serves every request on a cached thread pool, parsing the
 * query, form and JSON bodies into a Req. It sends /api/ and /img/ paths to TicketApi and the rest
 * to AppServer inside synchronized(this), so the handlers change the shared in-memory state one
 * request at a time. A RuntimeException becomes a 400, null becomes a 404, and {base} in text
 * replies becomes the caller's Host origin. The static helpers read and grow that state as
 * strings, longs and arrays.
 */
public final class LocalServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern REL = Pattern.compile("([+-]\\d+)([dhm])(?: (\\d{1,2}):(\\d{2}))?");

    /** One HTTP request, already read. */
    record Req(String method, String path, Map<String, String> query, Map<String, String> form,
               JsonObject json, com.sun.net.httpserver.Headers headers, String base) {
        String header(String name) { return headers.getFirst(name); }
        String param(String name) { return form.containsKey(name) ? form.get(name) : query.get(name); }
    }

    /** One reply: always sent with its own HTTP status (the ticket API always uses 200). */
    record Res(int code, String type, byte[] body) {
        static Res text(String type, String s) { return new Res(200, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    final JsonObject data;
    final long startMillis = System.currentTimeMillis();
    /** The user last named (user_id) to the ticket API: the member whose menu the my-page menu API gives. */
    String member;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final TicketApi ticketApi;
    private final AppServer appServer;

    private LocalServer(JsonObject data, int port) throws IOException {
        this.data = data;
        seed();
        ticketApi = new TicketApi(this);
        appServer = new AppServer(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the state of the given data file. */
    public static LocalServer start(int port, File dataFile) {
        try {
            JsonObject d = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
            return new LocalServer(d, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args: port (default 18080), data file (default stubs/server/example-data.json). */
    public static void main(String[] args) throws InterruptedException {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                new File(args.length > 1 ? args[1] : "stubs/server/example-data.json"));
        System.out.println("Local stand-in server at " + s.getBaseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            URIParts u = new URIParts(ex.getRequestURI().getRawQuery());
            byte[] in = ex.getRequestBody().readAllBytes();
            String body = new String(in, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = type.contains("json") && !body.isBlank() ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            Map<String, String> form = type.contains("form-urlencoded") ? new URIParts(body).map : Map.of();
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), u.map, form, json,
                    ex.getRequestHeaders(), host != null ? "http://" + host : getBaseUrl());
            synchronized (this) {
                res = r.path.startsWith("/api/") || r.path.startsWith("/img/") ? ticketApi.handle(r) : appServer.handle(r);
            }
        } catch (RuntimeException e) {
            res = new Res(400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
        if (res == null) res = new Res(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        boolean binary = res.type.startsWith("image") || res.type.contains("zip");
        if (!binary) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String text = new String(res.body, StandardCharsets.UTF_8).replace("{base}", host != null ? "http://" + host : getBaseUrl());
            res = new Res(res.code, res.type, text.getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.type + (binary ? "" : "; charset=UTF-8"));
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (var out = ex.getResponseBody()) { out.write(res.body); }
    }

    /** Query string or form body as a map (last value wins). */
    static final class URIParts {
        final Map<String, String> map = new HashMap<>();
        URIParts(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- state seeding: defaults and times given relative to the start ----

    private void seed() {
        JsonObject defaults = data.has("defaults") ? data.getAsJsonObject("defaults") : new JsonObject();
        for (String table : data.keySet()) {
            if (!data.get(table).isJsonArray()) continue;
            for (JsonElement e : data.getAsJsonArray(table)) {
                if (!e.isJsonObject()) continue;
                JsonObject row = e.getAsJsonObject();
                if (defaults.has(table)) {
                    for (Map.Entry<String, JsonElement> d : defaults.getAsJsonObject(table).entrySet()) {
                        if (!row.has(d.getKey())) row.add(d.getKey(), d.getValue().deepCopy());
                    }
                }
                resolveTimes(row);
            }
        }
    }

    /** A "..._milli" given as text ("+2d 18:00", "-3h", "2026-05-01T18:00") becomes millis plus its date parts. */
    void resolveTimes(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(k);
            if (v.isJsonObject()) resolveTimes(v.getAsJsonObject());
            if (!k.endsWith("_milli") || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) continue;
            long t = at(v.getAsString());
            o.addProperty(k, t);
            String p = k.substring(0, k.length() - 6);
            switch (p) {
                case "concert_date" -> { dateParts(o, p, t, true); timeParts(o, "st_time", t); }
                case "concert_open_date" -> timeParts(o, "op_time", t);
                case "concert_end_date" -> { dateParts(o, p, t, true); timeParts(o, "ed_time", t); }
                case "stamped_at", "distribution_expired_at", "vp_vaccinated_at" -> { dateParts(o, p, t, false); timeParts(o, p, t); }
                case "seat_display_at" -> dateParts(o, p, t, false);
                default -> { }
            }
        }
    }

    long at(String spec) {
        Matcher m = REL.matcher(spec.trim());
        if (!m.matches()) {
            return LocalDateTime.parse(spec.trim().replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        long n = Long.parseLong(m.group(1));
        if (m.group(3) != null) {
            return LocalDate.now().plusDays(n).atTime(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        long unit = switch (m.group(2)) { case "d" -> 86_400_000L; case "h" -> 3_600_000L; default -> 60_000L; };
        return startMillis + n * unit;
    }

    static ZonedDateTime zoned(long t) { return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()); }

    static void dateParts(JsonObject o, String p, long t, boolean weekday) {
        ZonedDateTime z = zoned(t);
        o.addProperty(p + "_year", String.valueOf(z.getYear()));
        o.addProperty(p + "_month", String.format("%02d", z.getMonthValue()));
        o.addProperty(p + "_day", String.format("%02d", z.getDayOfMonth()));
        if (weekday) o.addProperty(p + "_week_of_day", String.valueOf(z.getDayOfWeek().getValue() % 7));
    }

    static void timeParts(JsonObject o, String p, long t) {
        ZonedDateTime z = zoned(t);
        o.addProperty(p + "_hour", String.format("%02d", z.getHour()));
        o.addProperty(p + "_minute", String.format("%02d", z.getMinute()));
    }

    // ---- small JSON helpers over the state ----

    JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    JsonObject find(String table, String key, Object value) {
        if (value == null) return null;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value.toString().equals(str(o, key))) return o;
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k, long def) {
        String s = str(o, k);
        try { return s == null ? def : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    static boolean flag(JsonObject o, String k) {
        String s = str(o, k);
        return "true".equals(s) || "1".equals(s);
    }

    /** The array under k, created when missing. */
    static JsonArray list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static boolean contains(JsonArray a, Object v) {
        for (JsonElement e : a) if (e.getAsString().equals(v.toString())) return true;
        return false;
    }

    static void remove(JsonArray a, Object v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v.toString())) a.remove(i);
    }

    /** A solid-colour PNG (colour as hex without '#'), the stand-in for every picture this server holds. */
    static byte[] png(String hex, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(hex, 16);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }
}
