// Plain stand-in for the app's own server: the per-user, per-date records (steps, sleep, heart rate, blood
// pressure, oxygen, temperature, exercises, fitness, stride, device info), sleep statistics, watch faces.
package com.evvoza.sport.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Uploads are a JSON object with "token" and the items in its first array field (or the object itself as
 * one item). An item's day comes from its first date field (see DAY_FIELDS): "yyyy-MM-dd…" text or epoch
 * seconds/ms. An upload replaces a stored item with the same date fields, type and id. Queries give the
 * items whose day lies within beginTime/endTime, fromDate/toDate or equals date (all when absent).
 */
class Records {
    private static final String[] DAY_FIELDS = {"dates", "date", "day", "time", "testDate", "startTime", "beginTime", "createTime", "upTime", "recordTime", "testMomentTime"};
    /** path to kind, for both the upload and the query path of each kind. */
    private static final Map<String, String> KINDS = new HashMap<>();

    static {
        String[] table = {
                "sport/saveStepInfo", "step", "sport/getStep", "step",
                "sport/saveBloodPressure", "bloodPressure", "sport/getBloodPressure", "bloodPressure",
                "sport/saveExerciseData2", "exerciseData", "sport/getExerciseData2", "exerciseData",
                "sport/saveExerciseDetail2", "exerciseDetail", "sport/getExerciseDetail2", "exerciseDetail",
                "fitness/saveRecord", "fitness", "fitness/getRecord", "fitness",
                "health/sleepData", "sleep", "health/heartRateData", "heartRate", "health/heartDay", "heartDay",
                "health/bloodPressureDay", "bloodPressureDay", "health/bloodOxygenDay", "bloodOxygenDay",
                "health/unLineBloodOxygen", "bloodOxygen",
                "health/saveRealTempinfo", "realTemp", "health/getRealTempInfo", "realTemp",
                "health/saveYeWenTemp", "yeWenTemp", "health/getYeWenTemp", "yeWenTemp",
                "health/tempinfo", "temp", "health/tempInfo", "temp",
                "user/saveStride", "stride", "user/getStride", "stride",
                "device/saveDeviceInfo", "deviceInfo"};
        for (int i = 0; i < table.length; i += 2) KINDS.put(table[i], table[i + 1]);
    }

    private final SportServer server;
    /** userId to kind to items. */
    private final Map<String, Map<String, List<JsonObject>>> data = new HashMap<>();
    private final Map<String, String> lastUpload = new HashMap<>();
    private JsonArray faces;

    Records(SportServer server) {
        this.server = server;
    }

    JsonElement route(SportServer.Req r, String key) {
        if (key.equals("GET sport/getSleepTime") || key.equals("GET sport/getDeepSleepTime")) {
            server.accounts.user(r.q("token"));
            return sleepStatistics(r.q("date"), key.endsWith("getSleepTime"));
        }
        String kind = KINDS.get(r.path);
        if (kind == null) return Accounts.NONE;
        if (r.method.equals("POST")) {
            JsonElement body = r.json();
            JsonObject obj = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            String id = server.accounts.user(r.q("token") != null ? r.q("token") : Accounts.str(obj, "token"));
            JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : null;
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) if (items == null && e.getValue().isJsonArray()) items = e.getValue().getAsJsonArray();
            if (items == null) {
                JsonObject one = obj.deepCopy();
                one.remove("token");
                items = new JsonArray();
                items.add(one);
            }
            List<JsonObject> stored = list(id, kind);
            for (JsonElement e : items) {
                if (!e.isJsonObject()) continue;
                String k = identity(e.getAsJsonObject());
                stored.removeIf(old -> k != null && k.equals(identity(old)));
                stored.add(e.getAsJsonObject());
            }
            lastUpload.put(id, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            return null;
        }
        String id = server.accounts.user(r.q("token"));
        String from = first(r.q("beginTime"), r.q("fromDate"), r.q("date"));
        String to = first(r.q("endTime"), r.q("toDate"), r.q("date"));
        JsonArray out = new JsonArray();
        for (JsonObject item : list(id, kind)) if (within(day(item), from, to)) out.add(item);
        return out;
    }

    /** The item with the latest day, or null. */
    JsonObject latest(String id, String kind) {
        JsonObject best = null;
        for (JsonObject item : list(id, kind))
            if (best == null || String.valueOf(day(item)).compareTo(String.valueOf(day(best))) >= 0) best = item;
        return best;
    }

    /** The sum over the days from..to of each day's largest value of the field. */
    double sum(String id, String kind, String field, String from, String to) {
        Map<String, Double> perDay = new HashMap<>();
        for (JsonObject item : list(id, kind)) {
            String d = day(item);
            if (d == null || !within(d, from, to) || !item.has(field)) continue;
            try {
                perDay.merge(d, item.get(field).getAsDouble(), Math::max);
            } catch (RuntimeException notANumber) {
                // skipped
            }
        }
        double total = 0;
        for (double v : perDay.values()) total += v;
        return total;
    }

    String lastUpload(String id) {
        return lastUpload.getOrDefault(id, "");
    }

    void forget(String id) {
        data.remove(id);
        lastUpload.remove(id);
    }

    /** The built-in watch faces; resource points at a file this server serves. */
    JsonArray watchFaces(String mode) {
        if (faces == null) {
            faces = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                byte[] file = new byte[1024 * i];
                for (int b = 0; b < file.length; b++) file[b] = (byte) (b * i);
                // A face is served as the app's download expects it: a zip of the files to send to the watch.
                server.files.put("watch-" + i + ".zip", zip("watch-" + i + ".bin", file));
                JsonObject f = new JsonObject();
                f.addProperty("id", i);
                f.addProperty("watchId", i);
                JsonObject name = new JsonObject();
                name.addProperty("en", "Face " + i);
                f.add("name", name);
                JsonObject describe = new JsonObject();
                describe.addProperty("en", "Plain face " + i);
                f.add("describe", describe);
                f.addProperty("preview", "");
                f.addProperty("resource", server.url() + "files/watch-" + i + ".zip");
                f.addProperty("size", file.length / 1024);
                f.addProperty("downloadNum", 0);
                faces.add(f);
            }
        }
        return faces;
    }

    private static byte[] zip(String name, byte[] content) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    void countDownload(int id) {
        for (JsonElement e : watchFaces(null)) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("id").getAsInt() == id) f.addProperty("downloadNum", f.get("downloadNum").getAsInt() + 1);
        }
    }

    /**
     * Device answers: the feature flags handed for the watch type (SportServer.setFunctions), no newer language
     * file or picture than the one asked with, plain entries otherwise.
     */
    JsonObject deviceInfo(SportServer.Req r) {
        JsonObject o = new JsonObject();
        switch (r.path) {
            case "device/getToken":
                o.addProperty("token", UUID.randomUUID().toString());
                break;
            case "device/getDevicePicture":
                o.addProperty("model", r.q("deviceName"));
                o.addProperty("resource", "");
                break;
            case "device/getFunctionByFirmware": {
                String firmware = r.q("firmware") == null ? "" : r.q("firmware");
                String type = firmware.split("_")[0];
                o.addProperty("devicename", type);
                o.addProperty("firmversion", firmware);
                o.add("function", server.functions.containsKey(type) ? server.functions.get(type).deepCopy() : new JsonObject());
                break;
            }
            default:
                o.addProperty("devicename", r.q("deviceName"));
                o.addProperty("var", Integer.parseInt(r.q("var") == null ? "0" : r.q("var")));
        }
        return o;
    }

    /** All users' sleep on that day: start minute after midnight (or deep minutes) to the number of nights. */
    private JsonObject sleepStatistics(String date, boolean start) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Map<String, List<JsonObject>> kinds : data.values()) {
            for (JsonObject item : kinds.getOrDefault("sleep", new ArrayList<>())) {
                if (date != null && !date.equals(day(item))) continue;
                Integer key = start ? (item.has("startSleepTime") || item.has("startTime")
                        ? minuteOfDay(Accounts.str(item, item.has("startSleepTime") ? "startSleepTime" : "startTime")) : sleepOnset(item))
                        : item.has("deepTime") ? (int) item.get("deepTime").getAsDouble() : null;
                if (key != null) counts.merge(key, 1, Integer::sum);
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) o.addProperty(String.valueOf(e.getKey()), e.getValue());
        return o;
    }

    /**
     * The onset of an uploaded night that names no start: its first period's end (timePointArray, minutes) less
     * that period's length (duraionTimeArray), as minutes after midnight; null without periods.
     */
    private static Integer sleepOnset(JsonObject item) {
        if (!item.has("timePointArray") || !item.has("duraionTimeArray")
                || !item.get("timePointArray").isJsonArray() || !item.get("duraionTimeArray").isJsonArray()) return null;
        com.google.gson.JsonArray points = item.getAsJsonArray("timePointArray");
        com.google.gson.JsonArray lengths = item.getAsJsonArray("duraionTimeArray");
        if (points.size() == 0 || lengths.size() == 0) return null;
        return Math.floorMod(points.get(0).getAsInt() - lengths.get(0).getAsInt(), 1440);
    }

    /** "HH:mm" or "… HH:mm[:ss]" as minutes after midnight; a plain number as it is. */
    private static Integer minuteOfDay(String text) {
        if (text.matches("\\d+")) return Integer.parseInt(text);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(text);
        return m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : null;
    }

    private List<JsonObject> list(String id, String kind) {
        return data.computeIfAbsent(id, k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** yyyy-MM-dd of the item's first date field, or null. */
    static String day(JsonObject item) {
        for (String f : DAY_FIELDS) {
            if (!item.has(f) || item.get(f).isJsonNull() || !item.get(f).isJsonPrimitive()) continue;
            String v = item.get(f).getAsString();
            if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) return v.substring(0, 10);
            if (v.matches("\\d{9,13}")) {
                long t = Long.parseLong(v);
                return Instant.ofEpochMilli(t < 100_000_000_000L ? t * 1000 : t).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            }
        }
        return null;
    }

    private static String identity(JsonObject item) {
        StringBuilder k = new StringBuilder();
        for (String f : DAY_FIELDS) if (item.has(f)) k.append(f).append('=').append(item.get(f)).append(';');
        if (k.length() == 0) return null;
        if (item.has("type")) k.append("type=").append(item.get("type")).append(';');
        if (item.has("id")) k.append("id=").append(item.get("id"));
        return k.toString();
    }

    private static boolean within(String day, String from, String to) {
        if (day == null) return true;
        return (from == null || from.length() < 10 || day.compareTo(from.substring(0, 10)) >= 0)
                && (to == null || to.length() < 10 || day.compareTo(to.substring(0, 10)) <= 0);
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return null;
    }
}
