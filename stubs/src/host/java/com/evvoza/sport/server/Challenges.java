// Plain stand-in for the app's own server: challenges (create, invite, join, quit, progress, reviews, likes).
package com.evvoza.sport.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Types 1..5: 10000 steps in a day, 7 h sleep in a night, 150 kcal in a day (totals in cal), 35000 steps in
 * 7 days, 25000 steps in the 5 workdays from next Monday. Totals come from the uploaded steps ("step",
 * "calories" in kcal) and sleep ("totalTime" in minutes). Creating or joining costs points; a finished
 * challenge pays its points to each member who reached the target.
 */
class Challenges {
    private static final double[] TARGET = {10000, 7, 150000, 35000, 25000};
    private static final int[] POINTS = {10, 15, 15, 50, 20};
    private static final int[] DAYS = {1, 1, 1, 7, 5};

    private static class Challenge {
        int id;
        int type;
        String createBy;
        LocalDate start;
        LocalDate end;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> quit = new HashSet<>();
        final Set<String> removedFor = new HashSet<>();
        final Set<String> succeeded = new HashSet<>();
        boolean settled;
        final List<JsonObject> reviews = new ArrayList<>();
        final Map<Integer, Set<String>> likes = new HashMap<>();
    }

    private final SportServer server;
    private final Map<Integer, Challenge> all = new LinkedHashMap<>();
    /** userId to the invitations received, newest first. */
    private final Map<String, List<JsonObject>> invites = new HashMap<>();
    private int nextId = 1;

    Challenges(SportServer server) {
        this.server = server;
    }

    JsonElement route(SportServer.Req r, String key) {
        Accounts acc = server.accounts;
        switch (key) {
            case "POST challenge/create": {
                JsonObject body = r.obj();
                String me = acc.user(Accounts.str(body, "token"));
                int type = body.get("type").getAsInt();
                if (type < 1 || type > 5) throw new SportServer.Fail(201, "no such type");
                Challenge c = new Challenge();
                c.id = nextId++;
                c.type = type;
                c.createBy = me;
                LocalDate today = LocalDate.now();
                boolean later = "2".equals(Accounts.str(body, "startType"));
                // The 7-day kind's later start is "next Monday", as its create screen says.
                c.start = type == 5 || type == 4 && later ? today.with(TemporalAdjusters.next(DayOfWeek.MONDAY))
                        : later ? today.plusDays(1) : today;
                c.end = c.start.plusDays(DAYS[type - 1] - 1);
                join(c, me);
                all.put(c.id, c);
                invite(c, me, body.get("ids"));
                JsonObject info = new JsonObject();
                info.addProperty("id", c.id);
                return info;
            }
            case "POST challenge/inviteFriend": {
                JsonObject body = r.obj();
                String me = acc.user(Accounts.str(body, "token"));
                Challenge c = open(Accounts.str(body, "challengeId"));
                if (!active(c, me)) throw new SportServer.Fail(201, "not in this challenge");
                invite(c, me, body.get("ids"));
                return null;
            }
            case "GET challenge/joinChallenge": {
                String id = r.q("userId");
                if (!acc.users.containsKey(id)) throw new SportServer.Fail(10003, "account does not exist");
                join(open(r.q("challengeId")), id);
                return null;
            }
            case "GET challenge/join": {
                String me = acc.user(r.q("token"));
                Challenge c = open(r.q("challengeId"));
                if ("2".equals(r.q("type"))) {
                    for (JsonObject m : invitesOf(me)) if (m.get("challengeId").getAsInt() == c.id) {
                        m.addProperty("status", 2);
                        m.addProperty("read", 1);
                    }
                } else {
                    join(c, me);
                }
                return null;
            }
            case "GET challenge/quit": {
                String me = acc.user(r.q("token"));
                Challenge c = all.get(Integer.parseInt(r.q("challengeId")));
                if (c == null || !active(c, me)) throw new SportServer.Fail(10027, "challenge ended or missing");
                c.quit.add(me);
                return null;
            }
            case "POST challenge/remove": {
                String me = acc.user(r.q("token"));
                for (String id : (r.q("ids") == null ? "" : r.q("ids")).split(",")) {
                    Challenge c = id.trim().isEmpty() ? null : all.get(Integer.parseInt(id.trim()));
                    if (c != null) c.removedFor.add(me);
                }
                return null;
            }
            case "GET challenge/challengeList": {
                String me = acc.user(r.q("token"));
                JsonArray out = new JsonArray();
                for (Challenge c : all.values()) {
                    if (!active(c, me) || c.removedFor.contains(me)) continue;
                    int status = status(c);
                    if ("1".equals(r.q("type")) && status == 2 || "2".equals(r.q("type")) && status != 2) continue;
                    settle(c);
                    JsonObject o = new JsonObject();
                    o.addProperty("challengeId", c.id);
                    o.addProperty("type", c.type);
                    o.addProperty("userId", c.createBy);
                    o.addProperty("startTime", c.start.toString());
                    o.addProperty("endTime", c.end.toString());
                    o.addProperty("challengeSuccess", total(c, me) >= TARGET[c.type - 1] ? 1 : 0);
                    o.addProperty("status", status);
                    o.addProperty("total", total(c, me));
                    o.addProperty("ranking", ranking(c).indexOf(me) + 1);
                    out.add(o);
                }
                return out;
            }
            case "GET challenge/challengeInfo": {
                acc.user(r.q("token"));
                Challenge c = all.get(Integer.parseInt(r.q("challengeId")));
                if (c == null) throw new SportServer.Fail(10027, "challenge ended or missing");
                settle(c);
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("type", c.type);
                o.addProperty("startTime", c.start.toString());
                o.addProperty("endTime", c.end.toString());
                o.addProperty("status", status(c));
                o.addProperty("createByUserId", c.createBy);
                JsonArray list = new JsonArray();
                for (String id : ranking(c)) {
                    JsonObject m = acc.brief(id);
                    m.addProperty("total", total(c, id));
                    list.add(m);
                }
                o.add("list", list);
                return o;
            }
            case "GET challenge/reviewChallenge": {
                String me = acc.user(r.q("token"));
                Challenge c = all.get(Integer.parseInt(r.q("challengeId")));
                if (c == null) throw new SportServer.Fail(10027, "challenge ended or missing");
                JsonObject v = acc.brief(me);
                v.addProperty("id", nextId++);
                v.addProperty("createTime", Accounts.now());
                v.addProperty("challengeId", String.valueOf(c.id));
                v.addProperty("review", r.q("review"));
                v.addProperty("type", c.type);
                v.addProperty("status", 0);
                c.reviews.add(0, v);
                return null;
            }
            case "GET challenge/getReview": {
                String me = acc.user(r.q("token"));
                Challenge c = all.get(Integer.parseInt(r.q("challengeId")));
                if (c == null) throw new SportServer.Fail(10027, "challenge ended or missing");
                JsonArray out = new JsonArray();
                for (JsonObject v : c.reviews) {
                    String day = v.get("createTime").getAsString().substring(0, 10);
                    if (r.q("fromDate") != null && day.compareTo(r.q("fromDate").substring(0, 10)) < 0) continue;
                    if (r.q("toDate") != null && day.compareTo(r.q("toDate").substring(0, 10)) > 0) continue;
                    Set<String> likes = c.likes.getOrDefault(v.get("id").getAsInt(), new HashSet<>());
                    JsonObject o = v.deepCopy();
                    o.addProperty("liked", likes.contains(me) ? 1 : 0);
                    o.addProperty("likeNum", likes.size());
                    out.add(o);
                }
                return SportServer.page(out, r);
            }
            case "GET challenge/likeReview": {
                String me = acc.user(r.q("token"));
                int reviewId = Integer.parseInt(r.q("reviewId"));
                for (Challenge c : all.values())
                    for (JsonObject v : c.reviews)
                        if (v.get("id").getAsInt() == reviewId) {
                            Set<String> likes = c.likes.computeIfAbsent(reviewId, k -> new HashSet<>());
                            if (!likes.remove(me)) likes.add(me);
                            return null;
                        }
                throw new SportServer.Fail(201, "no such review");
            }
            case "GET challenge/getMsg": {
                String me = acc.user(r.q("token"));
                JsonArray out = new JsonArray();
                for (JsonObject m : invitesOf(me))
                    if (r.q("read") == null || r.q("read").equals(m.get("read").getAsString())) out.add(m);
                return SportServer.page(out, r);
            }
            case "POST challenge/read":
                Accounts.markRead(invitesOf(acc.user(r.q("token"))), r.q("ids"), r.q("type"));
                return null;
        }
        return Accounts.NONE;
    }

    /** Open invitations to challenges that have not ended. */
    int pendingInvites(String id) {
        int n = 0;
        for (JsonObject m : invitesOf(id)) {
            Challenge c = all.get(m.get("challengeId").getAsInt());
            if (m.get("status").getAsInt() == 0 && c != null && status(c) != 2) n++;
        }
        return n;
    }

    int successes(String id) {
        int n = 0;
        for (Challenge c : all.values()) {
            settle(c);
            if (c.succeeded.contains(id)) n++;
        }
        return n;
    }

    /** Moves a challenge the given days back, as though it had been created that much earlier (tests end one so). */
    void moveBack(int id, int days) {
        Challenge c = all.get(id);
        c.start = c.start.minusDays(days);
        c.end = c.end.minusDays(days);
    }

    void forget(String id) {
        invites.remove(id);
        for (Challenge c : all.values()) c.members.remove(id);
    }

    private List<JsonObject> invitesOf(String id) {
        return invites.computeIfAbsent(id, k -> new ArrayList<>());
    }

    /** The challenge by id text; 10027 when it is missing or has ended. */
    private Challenge open(String id) {
        Challenge c = id == null || id.isEmpty() ? null : all.get(Integer.parseInt(id));
        if (c == null || status(c) == 2) throw new SportServer.Fail(10027, "challenge ended or missing");
        return c;
    }

    private void join(Challenge c, String id) {
        for (Challenge other : all.values())
            if (active(other, id) && status(other) != 2 && (other == c || other.type == c.type))
                throw new SportServer.Fail(10029, "already in a challenge");
        int cost = c.type == 4 ? 5 : 2;
        if (server.accounts.users.get(id).get("scores").getAsInt() < cost) throw new SportServer.Fail(10028, "credit lacking");
        server.accounts.addScores(id, -cost);
        c.members.add(id);
        c.quit.remove(id);
        for (JsonObject m : invitesOf(id)) if (m.get("challengeId").getAsInt() == c.id) {
            m.addProperty("status", 1);
            m.addProperty("read", 1);
        }
    }

    /** ids: "1,2" or a JSON array; users who only take invitations from people they follow are skipped. */
    private void invite(Challenge c, String from, JsonElement ids) {
        if (ids == null || ids.isJsonNull()) return;
        List<String> list = new ArrayList<>();
        if (ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) list.add(e.getAsString());
        else for (String s : ids.getAsString().split(",")) list.add(s.trim());
        Accounts acc = server.accounts;
        for (String to : list) {
            JsonObject u = acc.users.get(to);
            if (u == null || active(c, to)) continue;
            if ("0".equals(Accounts.str(u, "inviteByNoFocus")) && !acc.followsOf(to).contains(from)) continue;
            JsonObject m = acc.brief(from);
            m.addProperty("id", nextId++);
            m.addProperty("challengeId", c.id);
            m.addProperty("type", c.type);
            m.addProperty("inviterId", from);
            m.addProperty("createTime", Accounts.now());
            m.addProperty("read", 0);
            m.addProperty("status", 0);
            invitesOf(to).add(0, m);
        }
    }

    private static boolean active(Challenge c, String id) {
        return c.members.contains(id) && !c.quit.contains(id);
    }

    /** 0 not started, 1 running, 2 ended. */
    private static int status(Challenge c) {
        LocalDate today = LocalDate.now();
        return today.isBefore(c.start) ? 0 : today.isAfter(c.end) ? 2 : 1;
    }

    private double total(Challenge c, String id) {
        Records rec = server.records;
        String from = c.start.toString();
        String to = c.end.toString();
        if (c.type == 2) return rec.sum(id, "sleep", "totalTime", from, to) / 60.0;
        if (c.type == 3) return rec.sum(id, "step", "calories", from, to) * 1000;
        return rec.sum(id, "step", "step", from, to);
    }

    /** Active members, best total first. */
    private List<String> ranking(Challenge c) {
        List<String> ids = new ArrayList<>();
        for (String id : c.members) if (active(c, id)) ids.add(id);
        Map<String, Double> totals = new HashMap<>();
        for (String id : ids) totals.put(id, total(c, id));
        ids.sort((a, b) -> Double.compare(totals.get(b), totals.get(a)));
        return ids;
    }

    /** Once a challenge has ended, pays its points to each member who reached the target. */
    private void settle(Challenge c) {
        if (c.settled || status(c) != 2) return;
        c.settled = true;
        for (String id : ranking(c)) {
            if (total(c, id) >= TARGET[c.type - 1] && server.accounts.users.containsKey(id)) {
                c.succeeded.add(id);
                server.accounts.addScores(id, POINTS[c.type - 1]);
            }
        }
    }
}
