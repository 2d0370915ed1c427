/*
 * Stand-in for the app's own (fan-club) server, part of the local replacement server; local runs
 * and tests only. It answers the paths of WidgettaConstants in the formats the app's callers
 * parse: push registration, push on/off and push-open report (<result><retcode>1</retcode>),
 * version check (plain "0" up to date, "1" update offered, "2" update required, "-1" version refused), e-mail login
 * check (<retcode> 0 ok / negative refused, <reason>, <seqno>, <duedate>), logged-in check
 * (<retcode>0</retcode> when logged in), receipt verification (JSON, always refused: it stands for
 * a purchase check), white list and its update time, news (RSS 2.0), widget contents.xml,
 * widget backgrounds, their images (solid-colour PNGs, countdown ZIPs), and plain home/video
 * pages, and the my page's menu API (JSON). Devices are told apart by their X-SMARTPHONE-UID header.
 */
package localserver;

import static localserver.LocalServer.list;
import static localserver.LocalServer.num;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import localserver.LocalServer.Req;
import localserver.LocalServer.Res;

/**
 * Routes each request by its path with trailing slashes removed: prefix and segment-count tests
 * come first, then an exact-path switch, and null (which LocalServer.handle turns into a 404) when
 * nothing matches. Devices, users, news, whitelist and videos live in the shared LocalServer
 * state; device() adds a row the first time it sees a UID, and the handlers change rows in place.
 * The app object's widgets, images and zips keys drive the widget paths. Login links the calls:
 * loginCheck stores user_id on the device, loggedInUser reads it back for authorize and home, and
 * menu reads the member last set by the ticket API.
 */
final class AppServer {
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private final LocalServer s;
    private final JsonObject app;

    AppServer(LocalServer s) {
        this.s = s;
        app = s.data.has("app") ? s.data.getAsJsonObject("app") : new JsonObject();
    }

    Res handle(Req r) {
        String p = r.path().replaceAll("/+$", "");
        String[] seg = p.substring(1).split("/");
        if (p.equals("/app/push/regist")) return regist(r);
        if (p.startsWith("/app/push/setting/") && seg.length == 4) return pushSetting(r, seg[3]);
        if (p.startsWith("/app/push/boot/") && seg.length == 4) return boot(r, seg[3]);
        if (p.startsWith("/app/login_check/") && seg.length == 3) return loginCheck(r, seg[2]);
        if (p.startsWith("/widget/contents/") && seg.length >= 8) return contents(r, seg[3], seg[5], (int) Long.parseLong(seg[7]));
        if (p.startsWith("/widget/background/") && seg.length >= 6) return background(r, seg[3], seg[5]);
        if (p.startsWith("/widget/")) return image(p.substring("/widget/".length()));
        if (p.startsWith("/video/") && seg.length == 2) return video(seg[1]);
        if (seg.length == 3 && seg[1].equals("1") && seg[2].equals("mypage")) return menu(r, seg[0]);
        return switch (p) {
            case "/app/version_check" -> Res.text("text/plain", versionCheck(r.header("v")));
            case "/app/authorize" -> authorize(r);
            case "/app/verify_receipt" -> verifyReceipt(r);
            case "/app/whitelist" -> whitelist();
            case "/app/whitelist/update" -> Res.text("text/xml", XML + tag("update", str(app, "whitelist_updated")));
            case "/app/news" -> news();
            case "/home", "/home2" -> home(r);
            default -> null;
        };
    }

    // ---- devices, push and login ----

    /** The calling device, known by its UID header; a device seen for the first time is added. */
    private JsonObject device(Req r) {
        String uid = r.header("X-SMARTPHONE-UID") != null ? r.header("X-SMARTPHONE-UID") : r.header("X_SMARTPHONE_UID");
        if (uid == null || uid.isEmpty()) return null;
        JsonObject d = s.find("devices", "uid", uid);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("uid", uid);
            d.addProperty("push", true);
            s.table("devices").add(d);
        }
        String aid = r.header("X-SMARTPHONE-AID") != null ? r.header("X-SMARTPHONE-AID") : r.header("X_SMARTPHONE_AID");
        if (aid != null) d.addProperty("aid", aid);
        return d;
    }

    private static Res result(long retcode, String reason, String... pairs) {
        StringBuilder x = new StringBuilder(XML + "<result>" + tag("retcode", String.valueOf(retcode)));
        if (reason != null) x.append(tag("reason", reason));
        for (int i = 0; i + 1 < pairs.length; i += 2) x.append(tag(pairs[i], pairs[i + 1]));
        return Res.text("text/xml", x.append("</result>").toString());
    }

    private Res regist(Req r) {
        JsonObject d = device(r);
        String token = r.param("registration_id");
        if (d == null || token == null || token.isEmpty()) return result(0, d == null ? "No device id was sent." : "No registration id was sent.");
        d.addProperty("token", token);
        d.addProperty("token_type", r.param("type"));
        return result(1, null);
    }

    private Res pushSetting(Req r, String flag) {
        JsonObject d = device(r);
        if (d == null || !(flag.equals("0") || flag.equals("1"))) return result(0, "Unknown device or setting.");
        d.addProperty("push", flag.equals("1"));
        return result(1, null);
    }

    private Res boot(Req r, String pushId) {
        JsonObject d = device(r);
        if (d == null) return result(0, "No device id was sent.");
        list(d, "opened_pushes").add(pushId);
        JsonObject push = s.find("pushes", "push_id", pushId);
        if (push != null) push.addProperty("opened", num(push, "opened", 0) + 1);
        return result(1, null);
    }

    private String versionCheck(String v) {
        if (v == null) return "0";
        if (list(app, "refused_versions").contains(new com.google.gson.JsonPrimitive(v))) return "-1";
        if (compare(v, str(app, "min_version")) < 0) return "2";
        return compare(v, str(app, "latest_version")) < 0 ? "1" : "0";
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Long.parseLong(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static boolean expired(JsonObject u) {
        return str(u, "_duedate") != null && LocalDate.parse(str(u, "_duedate")).isBefore(LocalDate.now());
    }

    /** E-mail and SHA-256 password hash (hex) as the login form sends them; a match logs this device in. */
    private Res loginCheck(Req r, String carrier) {
        JsonObject d = device(r);
        String email = r.param("email"), hash = r.param("passwd");
        if (d == null) return result(-1, "No device id was sent.");
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (email == null || !email.equalsIgnoreCase(str(u, "mail_address")) || !String.valueOf(hash).equalsIgnoreCase(str(u, "_password_sha256"))) continue;
            if (expired(u)) return result(-2, "Your membership has expired.", "duedate", str(u, "_duedate"));
            d.addProperty("user_id", num(u, "user_id", 0));
            d.addProperty("carrier", carrier);
            d.addProperty("logins", num(d, "logins", 0) + 1);
            return result(0, null, "seqno", str(d, "logins"), "duedate", str(u, "_duedate"));
        }
        return result(-1, "The e-mail address or password is not correct.");
    }

    private JsonObject loggedInUser(Req r) {
        JsonObject d = device(r), u = d == null ? null : s.find("users", "user_id", str(d, "user_id"));
        return u == null || expired(u) ? null : u;
    }

    private Res authorize(Req r) {
        JsonObject u = loggedInUser(r);
        return u == null ? result(1, "Not logged in.") : result(0, null, "duedate", str(u, "_duedate"));
    }

    /** Stands for the purchase check: every receipt is refused (and kept in the state). */
    private Res verifyReceipt(Req r) {
        String token = r.param("token");
        JsonObject rec = new JsonObject(), o = new JsonObject();
        rec.addProperty("token", token);
        rec.addProperty("product_id", r.param("product_id"));
        s.table("refused_receipts").add(rec);
        o.addProperty("status", 0);
        o.addProperty("error_message", token == null || token.isEmpty() ? "No purchase token was sent." : "This purchase could not be verified.");
        return Res.text("application/json", LocalServer.GSON.toJson(o));
    }

    // ---- white list, news, pages ----

    private Res whitelist() {
        StringBuilder x = new StringBuilder(XML + "<whitelist>");
        for (JsonElement e : s.table("whitelist")) {
            JsonObject w = e.getAsJsonObject();
            x.append("<item>").append(tag("url", str(w, "url"))).append(tag("type", str(w, "type"))).append("</item>");
        }
        return Res.text("text/xml", x.append("</whitelist>").toString());
    }

    private List<JsonObject> newsItems() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.table("news")) items.add(e.getAsJsonObject());
        items.sort((a, b) -> Long.compare(num(b, "date_milli", 0), num(a, "date_milli", 0)));
        return items;
    }

    private Res news() {
        DateTimeFormatter rfc = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder x = new StringBuilder(XML + "<rss version=\"2.0\"><channel>" + tag("title", str(app, "name") + " news"));
        for (JsonObject n : newsItems()) {
            x.append("<item>").append(tag("title", str(n, "title"))).append(tag("link", str(n, "link")))
                    .append(tag("category", str(n, "category"))).append(tag("pubDate", LocalServer.zoned(num(n, "date_milli", 0)).format(rfc))).append("</item>");
        }
        return Res.text("application/rss+xml", x.append("</channel></rss>").toString());
    }

    private Res home(Req r) {
        JsonObject u = loggedInUser(r);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(str(app, "name")) + "</title></head><body>");
        h.append("<h1>").append(esc(str(app, "name"))).append("</h1><p>")
                .append(u == null ? "Not logged in." : "Logged in as " + esc(str(u, "nickname")) + ".").append("</p><ul>");
        for (JsonObject n : newsItems()) h.append("<li><a href=\"").append(esc(str(n, "link"))).append("\">").append(esc(str(n, "title"))).append("</a></li>");
        for (JsonElement e : s.table("videos")) {
            JsonObject v = e.getAsJsonObject();
            h.append("<li><a href=\"/video/").append(esc(str(v, "id"))).append("\">").append(esc(str(v, "title"))).append("</a></li>");
        }
        return Res.text("text/html", h.append("</ul></body></html>").toString());
    }

    private Res video(String id) {
        JsonObject v = s.find("videos", "id", id);
        if (v == null) return null;
        return Res.text("text/html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(str(v, "title")) + "</title></head><body><h1>"
                + esc(str(v, "title")) + "</h1><video controls src=\"" + esc(str(v, "url")) + "\"></video></body></html>");
    }

    /**
     * The my-page menu API (?api=1) of project pc: the menu of the member last named to the ticket API (name, ids,
     * membership, the news as links), "json-status" "99" for an unknown member or project.
     */
    private Res menu(Req r, String pc) {
        JsonObject u = s.find("users", "user_id", s.member), o = new JsonObject(), info = new JsonObject();
        boolean known = u != null && s.data.has("projects") && s.data.getAsJsonObject("projects").has(pc) && "1".equals(r.query().get("api"));
        o.addProperty("json-status", known ? "0" : "99");
        if (!known) return Res.text("application/json", LocalServer.GSON.toJson(o));
        o.addProperty("metaContent", str(app, "name") + " my page (" + pc + ")");
        o.addProperty("logo-url", "{base}/widget/tickets/artist.png");
        o.addProperty("mypage-sp-service", "");
        o.addProperty("mypage-sp-cmn", "");
        o.addProperty("titleContent", str(app, "name") + " my page");
        info.addProperty("status", expired(u) ? "expired" : "member");
        info.addProperty("user_name", str(u, "familyname") + " " + str(u, "firstname"));
        info.addProperty("emtgid", str(u, "plusmember_id"));
        info.addProperty("emtgpay_url", "");
        o.add("user_info", info);
        o.add("area--panel", new JsonArray());
        o.add("blockCard-Key", new JsonArray());
        JsonArray items = new JsonArray();
        items.add(LocalServer.GSON.toJsonTree(Map.of("object_list_name", "Membership")));
        items.add(row("Member ID", str(u, "tguard_id"), ""));
        items.add(row("Valid until", str(u, "_duedate"), ""));
        items.add(LocalServer.GSON.toJsonTree(Map.of("object_list_name", "News")));
        for (JsonObject n : newsItems()) items.add(row(str(n, "title"), "", str(n, "link")));
        o.add("object_list", items);
        return Res.text("application/json", LocalServer.GSON.toJson(o));
    }

    /** A menu line: a link, or with no url a label and its value. */
    private static JsonObject row(String label, String data, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("data", data);
        o.addProperty("url", url);
        return o;
    }

    // ---- widgets ----

    private JsonObject widget(String sid, String aid) {
        JsonObject w = app.has("widgets") ? app.getAsJsonObject("widgets") : new JsonObject();
        return w.has(sid + "/" + aid) ? w.getAsJsonObject(sid + "/" + aid) : null;
    }

    /** contents.xml: the first `limit` banners, the countdowns with their details, the main images. */
    private Res contents(Req r, String sid, String aid, int limit) {
        JsonObject w = widget(sid, aid);
        if (w == null) return null;
        String base = r.base() + "/widget/";
        StringBuilder x = new StringBuilder(XML + "<contents>\n<banner>" + tag("update", str(w, "banner_update")));
        JsonArray banners = list(w, "banners");
        for (int i = 0; i < Math.min(limit, banners.size()); i++) {
            JsonObject b = banners.get(i).getAsJsonObject();
            x.append("<list>").append(tag("img", base + str(b, "img"))).append(tag("url", str(b, "url"))).append("</list>");
        }
        x.append("</banner>\n");
        for (JsonElement e : list(w, "countdowns")) {
            JsonObject c = e.getAsJsonObject();
            x.append("<count_down>").append(tag("update", str(c, "update"))).append(tag("file", base + str(c, "file")));
            for (String k : List.of("title", "event_date", "position", "start_date", "end_date")) x.append(tag(k, str(c, k)));
            for (JsonElement de : list(c, "details")) {
                JsonObject d = de.getAsJsonObject();
                x.append("<detail>").append(tag("position", str(d, "position"))).append(tag("img", str(d, "img")))
                        .append(tag("url", str(d, "url"))).append(tag("start_date", day(str(d, "start_date")))).append("</detail>");
            }
            x.append("</count_down>\n");
        }
        x.append("<image>").append(tag("update", str(w, "image_update")));
        for (JsonElement e : list(w, "images")) {
            JsonObject m = e.getAsJsonObject();
            x.append("<list>").append(tag("start_date", str(m, "start_date"))).append(tag("img", base + str(m, "img"))).append("</list>");
        }
        return Res.text("text/xml", x.append("</image>\n</contents>").toString());
    }

    /** A detail's day (the picture's entry in the countdown's archive): "+Nd" counts from today's real date. */
    private static String day(String v) {
        return v != null && v.matches("[+-]\\d+d")
                ? LocalDate.now().plusDays(Long.parseLong(v.substring(0, v.length() - 1))).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) : v;
    }

    private Res background(Req r, String sid, String aid) {
        JsonObject w = widget(sid, aid);
        if (w == null) return null;
        String base = r.base() + "/widget/bgimg/service_id/" + sid + "/";
        StringBuilder x = new StringBuilder(XML + "<background>" + tag("update", str(w, "background_update")));
        for (JsonElement e : list(w, "backgrounds")) {
            JsonObject b = e.getAsJsonObject();
            x.append("<list>").append(tag("name", str(b, "name"))).append(tag("img", base + str(b, "img"))).append("</list>");
        }
        return Res.text("text/xml", x.append("</background>").toString());
    }

    /** A widget picture (solid colour from "images") or a countdown ZIP of such pictures (from "zips"). */
    private Res image(String path) {
        JsonObject images = app.has("images") ? app.getAsJsonObject("images") : new JsonObject();
        JsonObject zips = app.has("zips") ? app.getAsJsonObject("zips") : new JsonObject();
        if (images.has(path)) return new Res(200, "image/png", LocalServer.png(images.get(path).getAsString(), 240, 120));
        if (!zips.has(path)) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> e : zips.getAsJsonObject(path).entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(LocalServer.png(e.getValue().getAsString(), 64, 64));
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Res(200, "application/zip", out.toByteArray());
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
