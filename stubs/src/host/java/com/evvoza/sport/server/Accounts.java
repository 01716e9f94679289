// Plain stand-in for the app's own server: accounts, tokens, codes, profile, follows, messages, points, week rank.
package com.evvoza.sport.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** Users, tokens, codes, follows, messages and points; the user views are plain JSON objects. */
class Accounts {
    /** Marks "not my endpoint" in the route chain. */
    static final JsonElement NONE = new JsonPrimitive("none");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Points a new account starts with, so it can join a challenge before signing in. */
    static final int START_SCORES = 10;
    /** Fields a profile update may not change. */
    private static final Set<String> FIXED = new HashSet<>(Arrays.asList("userId", "userCode", "token", "password", "email", "phone", "scores", "avatar"));
    private static final String[] FLAGS = {"inviteByNoFocus", "findFromPhone", "sendChaMail", "readCaloriesData", "readHeartRateData", "readMileageData", "readStepData", "readSleepData"};

    private final SportServer server;
    private final Random random = new Random();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** "platform:openId" to userId. */
    private final Map<String, String> thirdParty = new HashMap<>();
    /** email to {code, issued, verified} times in ms. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** follower to the users it follows. */
    final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Set<String> signIns = new HashSet<>();
    /** "monday|from|to" for the week-step likes. */
    private final Set<String> weekLikes = new HashSet<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 1000;

    Accounts(SportServer server) {
        this.server = server;
    }

    JsonElement route(SportServer.Req r, String key) {
        switch (key) {
            case "POST user/register": return register(r.obj());
            case "POST user/login": return login(r.obj());
            case "POST user/thirdPartyLogin": return thirdPartyLogin(r.obj());
            case "GET user/sendCode2": return sendCode(r.q("email"));
            case "POST user/validCode": return validCode(r.obj());
            case "PUT user/resetPassword": return resetPassword(r.obj());
            case "GET user/getUserInfo": {
                String me = user(r.q("token"));
                String id = r.q("userId") == null || r.q("userId").isEmpty() ? me : r.q("userId");
                if (!users.containsKey(id)) throw new SportServer.Fail(10003, "account does not exist");
                JsonObject v = view(id);
                if (id.equals(me)) v.addProperty("token", r.q("token"));
                v.addProperty("isFocus", followsOf(me).contains(id) ? 1 : 0);
                return v;
            }
            case "PUT user/updateUserInfo": {
                JsonObject body = r.obj();
                JsonObject u = users.get(user(str(body, "token")));
                for (Map.Entry<String, JsonElement> e : body.entrySet())
                    if (!FIXED.contains(e.getKey())) u.add(e.getKey(), e.getValue());
                return null;
            }
            case "POST user/updateAvatar": {
                String id = user(r.q("token"));
                byte[] image = r.part("file");
                if (image == null) throw new SportServer.Fail(201, "no file");
                String name = "avatar-" + id + "-" + (nextId++) + ".jpg";
                server.files.put(name, image);
                users.get(id).addProperty("avatar", server.url() + "files/" + name);
                return view(id);
            }
            case "GET user/getBindAccount": {
                JsonObject u = users.get(user(r.q("token")));
                JsonObject b = new JsonObject();
                b.addProperty("email", str(u, "email"));
                b.addProperty("phone", str(u, "phone"));
                JsonArray linked = new JsonArray();
                for (Map.Entry<String, String> e : thirdParty.entrySet())
                    if (e.getValue().equals(str(u, "userId"))) {
                        b.addProperty(e.getKey().split(":")[0], e.getKey().substring(e.getKey().indexOf(':') + 1));
                        JsonObject a = new JsonObject();
                        a.addProperty("platform", e.getKey().split(":")[0]);
                        a.addProperty("openId", e.getKey().substring(e.getKey().indexOf(':') + 1));
                        linked.add(a);
                    }
                b.add("accounts", linked);
                return b;
            }
            case "PUT user/bindAccount": return bindAccount(r.obj());
            case "PUT user/unbindAccount": {
                JsonObject body = r.obj();
                String id = user(str(body, "token"));
                thirdParty.entrySet().removeIf(e -> e.getValue().equals(id) && e.getKey().startsWith(str(body, "platform") + ":"));
                return null;
            }
            case "GET user/deleteUser": return deleteUser(user(r.q("token")));
            case "GET user/getNums": {
                String id = user(r.q("token"));
                JsonObject n = new JsonObject();
                n.addProperty("fansNum", fansOf(id).size());
                n.addProperty("focusNum", followsOf(id).size());
                n.addProperty("invitionNum", server.challenges.pendingInvites(id));
                n.addProperty("msgNum", unread(id));
                n.addProperty("scores", users.get(id).get("scores").getAsInt());
                n.addProperty("succNum", server.challenges.successes(id));
                return n;
            }
            case "POST user/feedback": {
                JsonObject body = r.obj();
                body.addProperty("userId", user(str(body, "token")));
                body.remove("token");
                feedback.add(body);
                return null;
            }
            case "GET challenge/signIn": {
                String id = user(r.q("token"));
                if (!signIns.add(id + "|" + LocalDate.now())) return new JsonPrimitive(false);
                addScores(id, 1);
                return new JsonPrimitive(true);
            }
            case "GET user/findUser": return findUser(user(r.q("token")), r.q("condition"));
            case "POST friend/isPhoneRegister": return phones(r.json());
            case "GET friend/getFriendList": {
                String me = user(r.q("token"));
                String id = r.q("userId") == null || r.q("userId").isEmpty() ? me : r.q("userId");
                return SportServer.page(friends(followsOf(id)), r);
            }
            case "GET friend/getRelationList": {
                String id = r.q("userId");
                return SportServer.page(friends("2".equals(r.q("type")) ? fansOf(id) : followsOf(id)), r);
            }
            case "GET friend/focus": {
                String me = user(r.q("token"));
                String other = r.q("userId");
                if (!users.containsKey(other) || other.equals(me)) throw new SportServer.Fail(10003, "account does not exist");
                if (follows.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(other)) message(other, 1, me, "follows you");
                return null;
            }
            case "GET friend/unfocus":
                followsOf(user(r.q("token"))).remove(r.q("userId"));
                return null;
            case "GET getMsg": {
                String me = user(r.q("token"));
                JsonArray out = new JsonArray();
                for (JsonObject m : messages.getOrDefault(me, new ArrayList<>()))
                    if (r.q("read") == null || r.q("read").equals(m.get("read").getAsString())) out.add(m);
                return SportServer.page(out, r);
            }
            case "POST read":
                markRead(messages.getOrDefault(user(r.q("token")), new ArrayList<>()), r.q("ids"), r.q("type"));
                return null;
            case "GET sport/getFriendData": return friendData(user(r.q("token")), r.q("userId"));
            case "GET friend/getFriendSportList": return SportServer.page(weekRank(user(r.q("token"))), r);
            case "POST like/week/step/like":
            case "POST like/week/step/dislike": {
                String me = user(r.q("token"));
                String other = r.q("userId");
                if (!users.containsKey(other)) throw new SportServer.Fail(10003, "account does not exist");
                String like = monday() + "|" + me + "|" + other;
                if (key.endsWith("/like")) {
                    if (weekLikes.add(like) && !other.equals(me)) message(other, 2, me, "likes your week steps");
                } else {
                    weekLikes.remove(like);
                }
                return null;
            }
        }
        return NONE;
    }

    /** The userId of a token; 10003 when the token is unknown. */
    String user(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) throw new SportServer.Fail(10003, "token invalid");
        return id;
    }

    /** The user as the app sees it: profile, flags and counts, without password or token. */
    JsonObject view(String id) {
        JsonObject v = users.get(id).deepCopy();
        v.addProperty("fansNum", fansOf(id).size());
        v.addProperty("focusNum", followsOf(id).size());
        return v;
    }

    /** The short form used in lists: id, names, sex, avatar. */
    JsonObject brief(String id) {
        JsonObject u = users.get(id);
        JsonObject b = new JsonObject();
        b.addProperty("userId", id);
        b.addProperty("friendUserId", id);
        b.addProperty("userCode", str(u, "userCode"));
        b.addProperty("nickname", str(u, "nickname"));
        b.addProperty("nickName", str(u, "nickname"));
        b.addProperty("sex", str(u, "sex"));
        b.addProperty("avatar", str(u, "avatar"));
        return b;
    }

    String lastCode(String email) {
        String[] c = codes.get(email);
        return c == null ? null : c[0];
    }

    void addScores(String id, int points) {
        JsonObject u = users.get(id);
        u.addProperty("scores", u.get("scores").getAsInt() + points);
    }

    Set<String> followsOf(String id) {
        return follows.getOrDefault(id, new LinkedHashSet<>());
    }

    Set<String> fansOf(String id) {
        Set<String> fans = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(id)) fans.add(e.getKey());
        return fans;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static void markRead(List<JsonObject> list, String ids, String type) {
        Set<String> wanted = new HashSet<>(Arrays.asList((ids == null ? "" : ids).split(",")));
        for (JsonObject m : list)
            if (wanted.contains(m.get("id").getAsString()) || (type != null && !type.isEmpty() && (ids == null || ids.isEmpty()) && type.equals(m.get("type").getAsString())))
                m.addProperty("read", 1);
    }

    private JsonObject register(JsonObject body) {
        String email = str(body, "email");
        String phone = str(body, "phone");
        if (email.isEmpty() && phone.isEmpty()) throw new SportServer.Fail(201, "email or phone needed");
        if (str(body, "password").isEmpty()) throw new SportServer.Fail(201, "password needed");
        if (find(email) != null) throw new SportServer.Fail(10002, "account exists");
        if (find(phone) != null) throw new SportServer.Fail(10001, "account exists");
        String id = newUser();
        JsonObject u = users.get(id);
        u.addProperty("email", email);
        u.addProperty("phone", phone);
        passwords.put(id, str(body, "password"));
        return session(id);
    }

    private JsonObject login(JsonObject body) {
        String account = "";
        for (String k : new String[]{"userName", "account", "email", "phone"}) if (account.isEmpty()) account = str(body, k);
        String id = find(account);
        if (id == null) throw new SportServer.Fail(10003, "account does not exist");
        if (!passwords.get(id).equals(str(body, "password"))) throw new SportServer.Fail(201, "wrong password");
        return session(id);
    }

    private JsonObject thirdPartyLogin(JsonObject body) {
        String openId = "";
        for (String k : new String[]{"openId", "openid", "id"}) if (openId.isEmpty()) openId = str(body, k);
        if (openId.isEmpty()) throw new SportServer.Fail(201, "openId needed");
        String key = str(body, "platform") + ":" + openId;
        String id = thirdParty.get(key);
        if (id == null) {
            id = newUser();
            thirdParty.put(key, id);
            JsonObject u = users.get(id);
            if (!str(body, "nickname").isEmpty()) u.addProperty("nickname", str(body, "nickname"));
            u.addProperty("avatar", str(body, "avatar"));
            u.addProperty("sex", str(body, "gender"));
        }
        return session(id);
    }

    private JsonElement sendCode(String email) {
        if (email == null || email.isEmpty()) throw new SportServer.Fail(201, "email needed");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, new String[]{code, String.valueOf(System.currentTimeMillis()), null});
        System.out.println("sport server mail to " + email + ": code " + code);
        return null;
    }

    private JsonElement validCode(JsonObject body) {
        String email = str(body, "email");
        String[] c = codes.get(email);
        if (c == null || c[0] == null) throw new SportServer.Fail(10009, "get a new code");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60_000L) throw new SportServer.Fail(10005, "code expired");
        if (!c[0].equals(str(body, "code"))) throw new SportServer.Fail(10006, "wrong code");
        if (find(email) == null) throw new SportServer.Fail(10003, "account does not exist");
        c[0] = null;
        c[2] = String.valueOf(System.currentTimeMillis());
        return null;
    }

    /** Needs a code checked for this account within the last 10 minutes. */
    private JsonObject resetPassword(JsonObject body) {
        String account = str(body, "userName");
        String id = find(account);
        if (id == null) throw new SportServer.Fail(10003, "account does not exist");
        String[] c = codes.get(account);
        if (c == null || c[2] == null || System.currentTimeMillis() - Long.parseLong(c[2]) > 10 * 60_000L)
            throw new SportServer.Fail(10009, "get a new code");
        codes.remove(account);
        passwords.put(id, str(body, "password"));
        tokens.values().removeIf(id::equals);
        return view(id);
    }

    private JsonElement bindAccount(JsonObject body) {
        String id = user(str(body, "token"));
        JsonObject u = users.get(id);
        for (String k : new String[]{"email", "phone"}) {
            String value = str(body, k);
            if (value.isEmpty()) continue;
            String other = find(value);
            if (other != null && !other.equals(id)) throw new SportServer.Fail(k.equals("email") ? 10002 : 10001, "account exists");
            u.addProperty(k, value);
        }
        if (!str(body, "password").isEmpty()) passwords.put(id, str(body, "password"));
        if (!str(body, "openId").isEmpty()) thirdParty.put(str(body, "platform") + ":" + str(body, "openId"), id);
        return null;
    }

    private JsonElement deleteUser(String id) {
        users.remove(id);
        passwords.remove(id);
        tokens.values().removeIf(id::equals);
        thirdParty.values().removeIf(id::equals);
        follows.remove(id);
        for (Set<String> s : follows.values()) s.remove(id);
        messages.remove(id);
        server.records.forget(id);
        server.challenges.forget(id);
        return new JsonPrimitive(true);
    }

    private JsonArray findUser(String me, String condition) {
        JsonArray out = new JsonArray();
        String c = condition == null ? "" : condition.trim();
        if (c.isEmpty()) return out;
        for (JsonObject u : users.values()) {
            String id = str(u, "userId");
            boolean byPhone = c.equals(str(u, "phone")) && !"0".equals(str(u, "findFromPhone"));
            if (!id.equals(me) && (c.equals(str(u, "userCode")) || str(u, "nickname").contains(c) || byPhone)) {
                JsonObject b = brief(id);
                b.addProperty("isFocus", followsOf(me).contains(id) ? 1 : 0);
                out.add(b);
            }
        }
        return out;
    }

    /** Body: an array of phones (text or {phone, name}), or an object holding one under any name. */
    private JsonArray phones(JsonElement body) {
        JsonArray list = new JsonArray();
        if (body.isJsonArray()) list = body.getAsJsonArray();
        else for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) if (e.getValue().isJsonArray()) list = e.getValue().getAsJsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String phone = e.isJsonObject() ? str(item, "phone") : e.getAsString();
            String id = find(phone);
            if (id != null && "0".equals(str(users.get(id), "findFromPhone"))) id = null;
            JsonObject r = id == null ? new JsonObject() : brief(id);
            r.addProperty("phone", phone);
            r.addProperty("name", str(item, "name"));
            r.addProperty("registered", id == null ? 0 : 1);
            out.add(r);
        }
        return out;
    }

    private JsonArray friends(Set<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) if (users.containsKey(id)) out.add(brief(id));
        return out;
    }

    /** The friend's latest day, each value only where the friend's flag allows it; 10026 without data. */
    private JsonObject friendData(String me, String id) {
        JsonObject u = users.get(id);
        if (u == null) throw new SportServer.Fail(10003, "account does not exist");
        Records rec = server.records;
        JsonObject step = rec.latest(id, "step");
        JsonObject sleep = rec.latest(id, "sleep");
        JsonObject heart = rec.latest(id, "heartRate");
        if (step == null && sleep == null && heart == null) throw new SportServer.Fail(10026, "no friend data");
        JsonObject d = new JsonObject();
        boolean none = true;
        for (String f : FLAGS) if (f.startsWith("read") && !"0".equals(str(u, f))) none = false;
        d.addProperty("noPermission", none);
        d.addProperty("stepData", allowed(u, "readStepData", step, "step"));
        d.addProperty("mileageData", allowed(u, "readMileageData", step, "distance"));
        d.addProperty("caloriesData", allowed(u, "readCaloriesData", step, "calories"));
        d.addProperty("heartRate", allowed(u, "readHeartRateData", heart, "heartRate", "currentRate", "rate", "value", "avg"));
        d.addProperty("sleepData", allowed(u, "readSleepData", sleep, "totalTime", "sleepTime"));
        d.addProperty("lastTime", rec.lastUpload(id));
        return d;
    }

    private static String allowed(JsonObject u, String flag, JsonObject item, String... fields) {
        if (item == null || "0".equals(str(u, flag))) return "";
        for (String f : fields) if (item.has(f)) return str(item, f);
        return "";
    }

    /** Me and the users I follow, by steps from this Monday on. */
    private JsonArray weekRank(String me) {
        List<String> ids = new ArrayList<>();
        ids.add(me);
        for (String id : followsOf(me)) if (users.containsKey(id)) ids.add(id);
        String from = monday().toString();
        String to = LocalDate.now().toString();
        Map<String, Double> steps = new HashMap<>();
        for (String id : ids) steps.put(id, server.records.sum(id, "step", "step", from, to));
        ids.sort((a, b) -> Double.compare(steps.get(b), steps.get(a)));
        JsonArray out = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            JsonObject o = brief(id);
            o.addProperty("rankNum", i + 1);
            o.addProperty("step", steps.get(id).intValue());
            o.addProperty("distance", server.records.sum(id, "step", "distance", from, to));
            o.addProperty("isGetZan", weekLikes.contains(monday() + "|" + me + "|" + id));
            int likes = 0;
            for (String l : weekLikes) if (l.startsWith(monday() + "|") && l.endsWith("|" + id)) likes++;
            o.addProperty("likeNum", likes);
            out.add(o);
        }
        return out;
    }

    private static LocalDate monday() {
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }

    /** Adds a message to a user's box: type 1 follow, 2 like. */
    private void message(String to, int type, String from, String content) {
        JsonObject m = brief(from);
        m.addProperty("id", nextId++);
        m.addProperty("type", type);
        m.addProperty("fromUserId", from);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        m.addProperty("read", 0);
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(0, m);
    }

    private int unread(String id) {
        int n = 0;
        for (JsonObject m : messages.getOrDefault(id, new ArrayList<>())) if (m.get("read").getAsInt() == 0) n++;
        return n;
    }

    private String find(String account) {
        if (account == null || account.isEmpty()) return null;
        for (JsonObject u : users.values())
            if (account.equals(str(u, "email")) || account.equals(str(u, "phone"))) return str(u, "userId");
        return null;
    }

    private String newUser() {
        String id = String.valueOf(nextId++);
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        String code = String.valueOf(100000 + random.nextInt(900000));
        u.addProperty("userCode", code);
        u.addProperty("nickname", "User-" + code);
        u.addProperty("avatar", "");
        u.addProperty("email", "");
        u.addProperty("phone", "");
        u.addProperty("address", "");
        u.addProperty("scores", START_SCORES);
        for (String f : FLAGS) u.addProperty(f, "1");
        users.put(id, u);
        return id;
    }

    /** A new token for the user and the user's view carrying it. */
    private JsonObject session(String id) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        JsonObject v = view(id);
        v.addProperty("token", token);
        return v;
    }
}
