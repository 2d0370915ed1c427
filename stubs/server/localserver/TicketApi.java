/*
 * Stand-in for the ticket API (part of the local replacement server; local runs and tests only):
 * the /api/... and /img/... paths that jp.soltara.tixpluslib calls through Retrofit. Replies use
 * the library's Moshi shapes {status, extra, response}: status 1 success, status 0 refusal with
 * {err_code, msg_code, msg_text:{title, message}, transfer_url}; err_code 1001 (no such user),
 * 1002 (session uuid does not match) and 1003 (SMS check not done) make the app log out. HTTP
 * status is always 200. The user is the body's (or query's) user_id, checked against its
 * session uuid (the library's stored login session id).
 */
package localserver;

import static localserver.LocalServer.contains;
import static localserver.LocalServer.flag;
import static localserver.LocalServer.list;
import static localserver.LocalServer.num;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import localserver.LocalServer.Req;
import localserver.LocalServer.Res;

/**
 * Splits each path into a call name and the trailing project code, and reads the request's fields
 * from the query for GET or from the JSON body otherwise, then dispatches to one handler. A Fail
 * thrown there becomes the refusal envelope. extra is reset for each request and carries side data
 * that a handler such as open() sets. Most calls begin with user(), which checks the account, the
 * session uuid and the SMS flag in that order. A ticket's role for a user (owner, holder or
 * member) decides whether the user sees it, its blur_status in list_load, and which stamp, share
 * and distribution changes are allowed. wire() strips fields starting with an underscore from
 * replies, and each load key from a check call works only once.
 */
final class TicketApi {
    /** blur_status values, as ordinals of the library's BlurStatus (NONE must be 0). */
    static final int NONE = 0, DISTRIBUTION = 1, DISTRIBUTION_RECEIVED = 2, MIRROR = 3, SHARED = 5, SHARING = 6, TRADING = 7;

    /** A refusal: answered as status 0 with this err_code and message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private final LocalServer s;
    /** One-time picture load keys handed out by the check calls: key -> "userId/fp/fpid" or "userId/vaccine". */
    private final Map<String, String> loadKeys = new HashMap<>();
    private JsonObject extra;

    TicketApi(LocalServer s) { this.s = s; }

    Res handle(Req r) {
        int cut = r.path().lastIndexOf('/');
        String name = r.path().substring(0, cut), pc = r.path().substring(cut + 1);
        JsonObject projects = s.data.has("projects") ? s.data.getAsJsonObject("projects") : new JsonObject();
        JsonObject project = projects.has(pc) ? projects.getAsJsonObject(pc) : null;
        JsonObject b = "GET".equals(r.method()) ? LocalServer.GSON.toJsonTree(r.query()).getAsJsonObject() : r.json();
        if (b.has("user_id")) s.member = str(b, "user_id");
        extra = null;
        JsonObject out = new JsonObject();
        try {
            if (project == null) throw new Fail(9001, "Unknown project code: " + pc);
            JsonElement res;
            switch (name) {
                case "/api/setting/color" -> res = colors(pc, project);
                case "/api/login_check" -> res = new JsonPrimitive(register(user(b), b));
                case "/api/open_tickets" -> res = open(b);
                case "/api/list_load" -> res = listLoad(b, project);
                case "/api/stamp_ticket_delay" -> res = delayStamps(b);
                case "/api/user_ticket_seats" -> res = seats(b);
                case "/api/trade_cancel" -> res = tradeCancel(b);
                case "/api/cancel_share" -> res = cancelShare(b);
                case "/api/cancel_distribution" -> res = cancelDistribution(b);
                case "/api/return_distribution" -> res = returnDistribution(b);
                case "/api/receive_distribution" -> res = receiveDistribution(b);
                case "/api/receive_share_member" -> res = receiveShare(b);
                case "/api/check_enttime" -> res = entTime(b, project);
                case "/api/stamp_ticket" -> res = stampTicket(b);
                case "/api/check_passcode" -> res = checkPasscode(b);
                case "/api/profile/check" -> res = profile(b);
                case "/api/check_unopen_tickets" -> res = unopened(b);
                case "/img/eticket-face-picture/check" -> res = faceCheck(r, b, pc);
                case "/img/eticket-face-picture/load" -> res = faceLoad(b);
                case "/img/vaccinecert_image/check" -> res = vaccineCheck(r, b, pc);
                case "/img/vaccinecert_image/load" -> res = vaccineLoad(b);
                default -> { return null; }
            }
            out.addProperty("status", 1);
            out.add("extra", extra);
            out.add("response", res);
        } catch (Fail f) {
            JsonObject err = new JsonObject(), text = new JsonObject();
            text.addProperty("title", f.code >= 1001 && f.code <= 1003 ? "Please log in again" : "Error");
            text.addProperty("message", f.getMessage());
            err.addProperty("result", false);
            err.addProperty("err_code", f.code);
            err.addProperty("msg_code", "E" + f.code);
            err.add("msg_text", text);
            err.add("transfer_url", null);
            out.addProperty("status", 0);
            out.add("extra", extra);
            // check_enttime's client reads its response as a string (anything but "true" is false)
            out.add("response", "/api/check_enttime".equals(name) ? new JsonPrimitive(f.getMessage()) : err);
        }
        return Res.text("application/json", LocalServer.GSON.toJson(out));
    }

    // ---- users and tickets ----

    private JsonObject user(JsonObject b) {
        JsonObject u = s.find("users", "user_id", str(b, "user_id"));
        if (u == null) throw new Fail(1001, "This account does not exist.");
        if (!Objects.equals(str(u, "_uuid"), str(b, "uuid"))) throw new Fail(1002, "Your login session has expired.");
        if (!flag(u, "_sms_verified")) throw new Fail(1003, "Please finish the SMS check of your phone number.");
        return u;
    }

    /** Keeps what the device reports about itself (token, OEM user id, app ids, language). */
    private String register(JsonObject u, JsonObject b) {
        for (String k : List.of("DeviceToken", "relation_id", "app_aid", "app_uid", "lang_code")) {
            if (str(b, k) != null) u.addProperty("_" + k, str(b, k));
        }
        return str(u, "user_id");
    }

    /** How user uid sees ticket t: "owner", "holder" (received it by distribution), "member" (shared with), or null. */
    private static String role(JsonObject t, String uid) {
        String owner = str(t, "user_id");
        if (uid.equals(str(t, "right_user_id")) && !uid.equals(owner)) return "holder";
        if (uid.equals(owner)) return "owner";
        return contains(list(t, "_members"), uid) ? "member" : null;
    }

    private static int blur(JsonObject t, String role) {
        return switch (role) { case "holder" -> NONE; case "member" -> SHARED; default -> (int) num(t, "blur_status", NONE); };
    }

    /** The ticket tkid when user uid may see it, else null. */
    private JsonObject ticket(String uid, String tkid) {
        JsonObject t = s.find("user_tickets", "user_ticket_id", tkid == null ? null : tkid.trim());
        return t != null && role(t, uid) != null ? t : null;
    }

    private JsonObject master(JsonObject t) {
        for (JsonElement e : s.table("mst_tickets")) {
            JsonObject m = e.getAsJsonObject();
            if (Objects.equals(str(m, "mst_concert_id"), str(t, "mst_concert_id")) && Objects.equals(str(m, "precede_id"), str(t, "precede_id"))) return m;
        }
        return null;
    }

    private JsonObject concert(JsonObject t) { return s.find("mst_concerts", "mst_concert_id", str(t, "mst_concert_id")); }

    private static JsonObject wire(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    private JsonArray rows(String table, Predicate<JsonObject> keep) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.table(table)) if (keep.test(e.getAsJsonObject())) a.add(wire(e.getAsJsonObject()));
        return a;
    }

    private static Set<String> column(JsonArray rows, String k) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : rows) out.add(str(e.getAsJsonObject(), k));
        return out;
    }

    private List<JsonObject> tickets(JsonObject b, String key, String uid) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = b.get(key);
        if (ids == null || ids.isJsonNull()) return out;
        List<String> all = new ArrayList<>();
        if (ids.isJsonArray()) ids.getAsJsonArray().forEach(e -> all.add(e.getAsString()));
        else all.addAll(List.of(ids.getAsString().split(",")));
        for (String id : all) {
            JsonObject t = ticket(uid, id);
            if (t != null) out.add(t);
        }
        return out;
    }

    private void hide(String uid, JsonObject t) {
        JsonObject u = s.find("users", "user_id", uid);
        if (u != null) list(u, "_invisible").add(num(t, "user_ticket_id", 0));
    }

    private static long now() { return System.currentTimeMillis(); }

    // ---- the calls ----

    private JsonObject colors(String pc, JsonObject project) {
        JsonObject o = project.getAsJsonObject("colors").deepCopy();
        o.addProperty("project_code", pc);
        o.addProperty("updated_at_milli", num(project, "colors_updated_at_milli", 0));
        return o;
    }

    private JsonObject listLoad(JsonObject b, JsonObject project) {
        JsonObject u = user(b);
        String uid = register(u, b), past = str(b, "past_ticket_flag");
        JsonArray uts = new JsonArray(), seats = new JsonArray();
        Set<String> concerts = new HashSet<>(), kinds = new HashSet<>(), orders = new HashSet<>();
        for (JsonElement e : s.table("user_tickets")) {
            JsonObject t = e.getAsJsonObject(), c = concert(t);
            String role = role(t, uid);
            boolean isPast = num(c, "concert_end_date_milli", num(c, "concert_date_milli", 0)) < now();
            if (role == null || (past != null && "1".equals(past) != isPast)) continue;
            JsonObject v = wire(t);
            v.addProperty("blur_status", blur(t, role));
            uts.add(v);
            concerts.add(str(t, "mst_concert_id"));
            kinds.add(str(t, "mst_concert_id") + "/" + str(t, "precede_id"));
            orders.add(str(t, "order_no"));
            JsonObject seat = seat(t, false);
            if (seat != null) seats.add(seat);
        }
        JsonObject info = new JsonObject();
        info.add("user_tickets", uts);
        info.add("users", rows("users", o -> uid.equals(str(o, "user_id"))));
        info.add("user_ticket_seats", seats);
        JsonArray mc = rows("mst_concerts", o -> concerts.contains(str(o, "mst_concert_id")));
        JsonArray mt = rows("mst_tours", o -> column(mc, "mst_tour_id").contains(str(o, "mst_tour_id")));
        info.add("mst_artists", rows("mst_artists", o -> column(mt, "mst_artist_id").contains(str(o, "mst_artist_id"))));
        info.add("mst_tours", mt);
        info.add("mst_concerts", mc);
        JsonArray mk = rows("mst_tickets", o -> kinds.contains(str(o, "mst_concert_id") + "/" + str(o, "precede_id")));
        info.add("mst_tickets", mk);
        info.add("mst_ticket_info", rows("mst_ticket_info", o -> orders.contains(str(o, "order_no"))));
        info.add("mst_stamps", rows("mst_stamps", o -> column(mk, "mst_stamp_id").contains(str(o, "mst_stamp_id"))));
        JsonObject config = new JsonObject(), res = new JsonObject();
        config.addProperty("isShowMemocolleListLink", num(project, "memocolle_list_link", 0));
        res.add("config", config);
        res.add("info", info);
        if (num(b, "del_ticket_list_flag", 0) == 1) {
            res.add("invisible_user_ticket_ids", list(u, "_invisible"));
            u.add("_invisible", new JsonArray());
        }
        return res;
    }

    /** Seat row of t: the place only once the ticket's seat display time has come; with info, also the seat settings. */
    private JsonObject seat(JsonObject t, boolean info) {
        JsonObject m = master(t), place = t.has("_seat") ? t.getAsJsonObject("_seat") : null;
        boolean shown = place != null && num(m, "seat_display_at_milli", 0) <= now();
        if (!info && !shown) return null;
        JsonObject o = shown ? place.deepCopy() : new JsonObject();
        o.addProperty("user_ticket_id", num(t, "user_ticket_id", 0));
        if (info && m != null) {
            for (String k : List.of("seat_display_at_year", "seat_display_at_month", "seat_display_at_day", "seat_display_at_milli", "is_seat_visible", "is_seat_in_title")) {
                if (m.has(k)) o.add(k, m.get(k));
            }
            o.add("seat_type_detail", t.get("seat_type_detail"));
        }
        return o;
    }

    private JsonObject seats(JsonObject b) {
        String uid = str(user(b), "user_id");
        JsonArray a = new JsonArray();
        for (JsonObject t : tickets(b, "user_ticket_ids", uid)) a.add(seat(t, true));
        JsonObject info = new JsonObject(), res = new JsonObject();
        info.add("user_ticket_seats", a);
        res.add("info", info);
        return res;
    }

    private JsonArray open(JsonObject b) {
        String uid = str(user(b), "user_id");
        List<JsonObject> ts = tickets(b, "ticket_ids", uid);
        extra = new JsonObject();
        if (ts.size() != list(b, "ticket_ids").size()) {
            extra.addProperty("available", 0);
            throw new Fail(2001, "These tickets cannot be received.");
        }
        JsonArray opened = new JsonArray();
        List<String> agree = new ArrayList<>();
        for (JsonObject t : ts) {
            JsonArray unopened = list(t, "_unopened");
            if (!contains(unopened, uid)) continue;
            if (flag(t, "_needs_agreement") && num(b, "force", 0) != 1) {
                agree.add(str(t, "user_ticket_id"));
            } else {
                LocalServer.remove(unopened, uid);
                opened.add(str(t, "user_ticket_id"));
            }
        }
        extra.addProperty("available", 1);
        extra.addProperty("no_authes_list", String.join(",", agree));
        return opened;
    }

    private JsonObject unopened(JsonObject b) {
        String uid = str(user(b), "user_id");
        JsonArray ids = new JsonArray();
        for (JsonElement e : s.table("user_tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (role(t, uid) != null && contains(list(t, "_unopened"), uid)) ids.add(str(t, "user_ticket_id"));
        }
        JsonObject o = new JsonObject();
        o.add("user_ticket_id", ids);
        return o;
    }

    /** One stamp operation (1 device, 2 passcode, 3 cancel) on one ticket; false when refused. */
    private boolean stamp(String uid, String tkid, String stampId, int op, String executedAt) {
        JsonObject t = ticket(uid, tkid), m = t == null ? null : master(t);
        String role = t == null ? null : role(t, uid);
        if (m == null || "member".equals(role) || ("owner".equals(role) && num(t, "blur_status", NONE) != NONE)) return false;
        boolean stamped = str(t, "stamped_mst_id") != null;
        if (op == 3) {
            for (String k : List.of("stamped_mst_id", "stamped_at_milli", "stamped_at_year", "stamped_at_month", "stamped_at_day", "stamped_at_hour", "stamped_at_minute")) t.add(k, null);
            return stamped;
        }
        long when = executedAt == null || "null".equals(executedAt) ? now() : s.at(executedAt);
        String mstStamp = str(m, "mst_stamp_id");
        if (stamped || num(m, "stamp_type", 0) == 0 || (stampId != null && !"null".equals(stampId) && !stampId.equals(mstStamp))
                || when < num(m, "stamp_start_at_milli", Long.MIN_VALUE) || when > num(m, "stamp_end_at_milli", Long.MAX_VALUE)) return false;
        t.addProperty("stamped_mst_id", mstStamp);
        t.addProperty("stamped_at_milli", when);
        LocalServer.dateParts(t, "stamped_at", when, false);
        LocalServer.timeParts(t, "stamped_at", when);
        return true;
    }

    private JsonObject stampTicket(JsonObject b) {
        String uid = str(user(b), "user_id");
        int op = (int) num(b, "operation_code", 0);
        JsonArray done = new JsonArray();
        for (String id : String.valueOf(str(b, "user_ticket_id")).split(",")) {
            if (stamp(uid, id.trim(), str(b, "mst_stamp_id"), op, str(b, "executed_at"))) done.add(id.trim());
        }
        if (done.isEmpty()) throw new Fail(2101, op == 3 ? "This ticket has not been used." : "This ticket cannot be used now.");
        JsonObject o = new JsonObject();
        o.addProperty("user_ticket_id", done.get(0).getAsInt());
        o.add("mst_stamp_id", b.get("mst_stamp_id"));
        o.add("execute_date", b.get("executed_at"));
        o.add("user_ticket_ids", done);
        return o;
    }

    /** Logs kept while offline: [user_ticket_id, stamp id, operation, date], each applied like stamp_ticket. */
    private JsonObject delayStamps(JsonObject b) {
        String uid = str(user(b), "user_id");
        JsonArray flags = new JsonArray();
        for (JsonElement e : list(b, "operation_logs")) {
            JsonArray l = e.getAsJsonArray();
            boolean ok = l.size() == 4 && stamp(uid, l.get(0).getAsString(), l.get(1).getAsString(), (int) Long.parseLong(l.get(2).getAsString()), l.get(3).isJsonNull() ? null : l.get(3).getAsString());
            JsonObject f = new JsonObject();
            f.addProperty("flag", ok ? "1" : "0");
            flags.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("operation_logs", flags);
        return o;
    }

    private JsonPrimitive entTime(JsonObject q, JsonObject project) {
        String uid = str(q, "user_id");
        if (s.find("users", "user_id", uid) == null) throw new Fail(1001, "This account does not exist.");
        long dt = LocalDateTime.parse(str(q, "dt"), DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long margin = num(project, "entry_margin_minutes", 180) * 60_000L;
        List<JsonObject> ts = tickets(q, "user_ticket_ids", uid);
        // no ids given (the my page's check): any ticket of the user; ids given but empty: none
        if (!q.has("user_ticket_ids")) for (JsonElement e : s.table("user_tickets")) if (role(e.getAsJsonObject(), uid) != null) ts.add(e.getAsJsonObject());
        // "false" while one of them is in its entry window (the app then locks the list and shows the local menu), else "true"
        for (JsonObject t : ts) {
            JsonObject c = concert(t);
            if (dt >= num(c, "concert_open_date_milli", 0) - margin && dt <= num(c, "concert_end_date_milli", num(c, "concert_date_milli", 0))) return new JsonPrimitive("false");
        }
        return new JsonPrimitive("true");
    }

    private JsonPrimitive checkPasscode(JsonObject b) {
        String uid = str(user(b), "user_id");
        JsonObject t = ticket(uid, str(b, "user_ticket_id")), m = t == null ? null : master(t);
        if (m == null || !Objects.equals(str(m, "mst_ticket_passcode_mirror"), str(b, "passcode_mirror"))) throw new Fail(2301, "The passcode does not match.");
        if ("owner".equals(role(t, uid)) && num(t, "blur_status", NONE) == MIRROR) t.addProperty("blur_status", NONE);
        return new JsonPrimitive(true);
    }

    private JsonObject profile(JsonObject q) {
        JsonObject u = user(q), o = new JsonObject();
        o.addProperty("completed", str(u, "familyname_kana") != null && !str(u, "familyname_kana").isEmpty()
                && str(u, "firstname_kana") != null && !str(u, "firstname_kana").isEmpty());
        return o;
    }

    // ---- trade, share and distribution ----

    private List<JsonObject> owned(JsonObject b, String uid, int... states) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tickets(b, "user_ticket_ids", uid)) {
            int st = (int) num(t, "blur_status", NONE);
            if ("owner".equals(role(t, uid)) && java.util.Arrays.stream(states).anyMatch(x -> x == st)) out.add(t);
        }
        return out;
    }

    private JsonObject tradeCancel(JsonObject b) {
        String uid = str(user(b), "user_id");
        int n = 0;
        for (JsonElement e : s.table("user_tickets")) {
            JsonObject t = e.getAsJsonObject();
            if (uid.equals(str(t, "user_id")) && Objects.equals(str(t, "order_no"), str(b, "order_no")) && num(t, "blur_status", NONE) == TRADING) {
                t.addProperty("blur_status", NONE);
                n++;
            }
        }
        if (n == 0) throw new Fail(2201, "These tickets are not listed for trade.");
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("code", 0);
        o.addProperty("message", n + " ticket(s) taken off trade.");
        return o;
    }

    private JsonObject cancelShare(JsonObject b) {
        String uid = str(user(b), "user_id");
        List<JsonObject> ts = owned(b, uid, SHARING);
        if (ts.isEmpty()) throw new Fail(2202, "These tickets are not being shared.");
        for (JsonObject t : ts) {
            for (JsonElement m : list(t, "_members")) hide(m.getAsString(), t);
            t.add("_members", new JsonArray());
            t.addProperty("blur_status", NONE);
            dropCodes("shares", t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    private JsonArray cancelDistribution(JsonObject b) {
        String uid = str(user(b), "user_id");
        List<JsonObject> ts = owned(b, uid, DISTRIBUTION, DISTRIBUTION_RECEIVED);
        if (ts.isEmpty()) throw new Fail(2203, "These tickets are not being distributed.");
        JsonArray ids = new JsonArray();
        for (JsonObject t : ts) {
            if (!uid.equals(str(t, "right_user_id"))) hide(str(t, "right_user_id"), t);
            t.addProperty("right_user_id", num(t, "user_id", 0));
            t.addProperty("blur_status", NONE);
            dropCodes("distributions", t);
            ids.add(str(t, "user_ticket_id"));
        }
        return ids;
    }

    private JsonPrimitive returnDistribution(JsonObject b) {
        String uid = str(user(b), "user_id");
        int n = 0;
        for (JsonObject t : tickets(b, "user_ticket_ids", uid)) {
            if (!"holder".equals(role(t, uid))) continue;
            hide(uid, t);
            t.addProperty("right_user_id", num(t, "user_id", 0));
            t.addProperty("blur_status", NONE);
            n++;
        }
        if (n == 0) throw new Fail(2204, "These tickets were not received from anyone.");
        return new JsonPrimitive(true);
    }

    /** The tickets of a distribution or share code; the code is used up. */
    private List<JsonObject> redeem(String table, String code, String uid) {
        JsonObject c = s.find(table, "code", code);
        if (c == null) throw new Fail(2205, "This code is not valid or has already been used.");
        List<JsonObject> ts = new ArrayList<>();
        for (JsonElement id : list(c, "user_ticket_ids")) {
            JsonObject t = s.find("user_tickets", "user_ticket_id", id.getAsString());
            if (t == null) continue;
            if (uid.equals(str(t, "user_id"))) throw new Fail(2206, "You cannot receive your own tickets.");
            if (num(t, "distribution_expired_at_milli", Long.MAX_VALUE) < now()) throw new Fail(2207, "The time to receive these tickets has passed.");
            ts.add(t);
        }
        s.table(table).remove(c);
        return ts;
    }

    private void dropCodes(String table, JsonObject t) {
        for (JsonElement e : s.table(table)) LocalServer.remove(list(e.getAsJsonObject(), "user_ticket_ids"), str(t, "user_ticket_id"));
    }

    private JsonObject receiveDistribution(JsonObject b) {
        String uid = str(user(b), "user_id");
        JsonArray ids = new JsonArray();
        for (JsonObject t : redeem("distributions", str(b, "s"), uid)) {
            t.addProperty("right_user_id", Long.parseLong(uid));
            t.addProperty("blur_status", DISTRIBUTION_RECEIVED);
            list(t, "_unopened").add(uid);
            ids.add(num(t, "user_ticket_id", 0));
        }
        JsonObject o = new JsonObject();
        o.add("success", ids);
        return o;
    }

    private JsonArray receiveShare(JsonObject b) {
        String uid = str(user(b), "user_id");
        JsonArray ids = new JsonArray();
        for (JsonObject t : redeem("shares", str(b, "ss"), uid)) {
            if (!contains(list(t, "_members"), uid)) list(t, "_members").add(uid);
            list(t, "_unopened").add(uid);
            ids.add(num(t, "user_ticket_id", 0));
        }
        return ids;
    }

    // ---- face picture and vaccine certificate ----

    private JsonObject pictureCheck(String key, boolean found, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("result", found);
        if (found) {
            String k = UUID.randomUUID().toString();
            loadKeys.put(k, key);
            o.addProperty("lkey", k);
        } else {
            o.addProperty("code", "851"); // one of the codes for which the app offers registration
            o.addProperty("message", "No " + what + " is registered.");
            o.addProperty("message_on_picture", "No " + what);
            o.addProperty("button_quit", "Later");
            o.addProperty("button_go", "Register");
        }
        return o;
    }

    private JsonObject faceCheck(Req r, JsonObject b, String pc) {
        String uid = str(user(b), "user_id"), fpid = str(b, "fpid");
        JsonObject fp = null;
        for (JsonElement e : s.table("face_pictures")) {
            JsonObject o = e.getAsJsonObject();
            if (fpid == null ? uid.equals(str(o, "user_id")) : fpid.equals(str(o, "fpid"))) { fp = o; break; }
        }
        if (fp != null && !uid.equals(str(fp, "user_id"))) {
            boolean onHeldTicket = false;
            for (JsonElement e : s.table("user_tickets")) {
                JsonObject t = e.getAsJsonObject();
                onHeldTicket |= role(t, uid) != null && Objects.equals(str(t, "fpid"), str(fp, "fpid"));
            }
            if (!onHeldTicket) fp = null;
        }
        JsonObject o = pictureCheck(uid + "/fp/" + str(fp, "fpid"), fp != null, "face picture");
        if (fp != null) {
            o.addProperty("url", r.base() + "/img/eticket-face-picture/load/" + pc);
            o.addProperty("fp_last_update_milli", num(fp, "updated_at_milli", 0));
        }
        return o;
    }

    private String usedKey(JsonObject b, String prefix) {
        String k = loadKeys.remove(String.valueOf(str(b, "key")));
        if (k == null || !k.startsWith(prefix)) throw new Fail(2208, "The picture key is not valid. Please try again.");
        return k.substring(prefix.length());
    }

    private JsonObject faceLoad(JsonObject b) {
        String uid = str(user(b), "user_id"), fpid = usedKey(b, str(b, "user_id") + "/fp/");
        JsonObject fp = s.find("face_pictures", "fpid", fpid);
        if (fp == null || (str(b, "fpid") != null && !fpid.equals(str(b, "fpid")))) throw new Fail(2208, "The picture key is not valid. Please try again.");
        byte[] png = LocalServer.png(str(fp, "color"), 120, 160);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("fp_hash", sha256(png));
        o.addProperty("fp_last_update_milli", num(fp, "updated_at_milli", 0));
        o.addProperty("encoded", Base64.getEncoder().encodeToString(png));
        return o;
    }

    private JsonObject vaccineCheck(Req r, JsonObject b, String pc) {
        JsonObject u = user(b), v = u.has("_vaccine") ? u.getAsJsonObject("_vaccine") : null;
        JsonObject o = pictureCheck(str(u, "user_id") + "/vaccine", v != null, "vaccine certificate");
        if (v != null) {
            o.addProperty("url", r.base() + "/img/vaccinecert_image/load/" + pc);
            o.addProperty("fp_last_update_milli", num(v, "updated_at_milli", 0));
        }
        return o;
    }

    private JsonObject vaccineLoad(JsonObject b) {
        JsonObject u = user(b);
        usedKey(b, str(u, "user_id") + "/vaccine");
        JsonObject v = u.getAsJsonObject("_vaccine"), o = wire(v);
        byte[] png = LocalServer.png(str(v, "color"), 160, 220);
        o.remove("color");
        o.remove("updated_at_milli");
        o.addProperty("result", true);
        o.addProperty("vp_hash", sha256(png));
        o.addProperty("vp_last_update_milli", num(v, "updated_at_milli", 0));
        o.addProperty("encoded", Base64.getEncoder().encodeToString(png));
        return o;
    }

    private static String sha256(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
