// Stand-in for the app's VOD API (POST .../mac/api/{method}): computes each answer from data/vod and the request params.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class VodApi {
    private static final Set<String> SERVER_ONLY = Set.of("letters", "added", "updated", "released", "recommend", "topics");
    // sortType -> the movie field sorted on, newest/highest first.
    private static final Map<Integer, String> SORT_FIELDS = Map.of(1, "vod_year", 2, "added", 3, "updated", 4, "released");

    private final Path data;
    private final List<JsonObject> movies = new ArrayList<>();
    private final JsonArray kinds;
    private final JsonArray topics;

    VodApi(Path data) throws IOException {
        this.data = data;
        for (JsonElement e : read("vod/movies.json").getAsJsonArray()) movies.add(e.getAsJsonObject());
        kinds = read("vod/kinds.json").getAsJsonArray();
        topics = read("vod/topics.json").getAsJsonArray();
    }

    JsonObject movie(int id) {
        for (JsonObject m : movies) if (toInt(get(m, "vod_id"), -1) == id) return m;
        return null;
    }

    String answer(String method, String body) {
        JsonObject p = params(body);
        JsonElement d;
        switch (method) {
            case "getVideoList": d = page(list(p), p); break;
            case "videoSearch": d = page(search(p), p); break;
            case "voiceSearch": d = page(voice(p), p); break;
            case "getTypeTags": d = tags(p); break;
            case "videoTopic": d = topic(p); break;
            case "getVideoDetails": d = detail(p); break;
            default: d = new JsonObject();
        }
        JsonObject r = new JsonObject();
        r.add("data", d);
        return r.toString();
    }

    private Stream<JsonObject> list(JsonObject p) {
        Stream<JsonObject> s = byType(movies.stream(), p);
        String v;
        if ((v = str(p, "earlier_year")) != null) {
            int limit = parts(v).stream().mapToInt(y -> toInt(y, 0)).max().orElse(0);
            s = s.filter(m -> toInt(get(m, "vod_year"), 0) < limit);
        } else if ((v = str(p, "year")) != null) {
            List<String> years = parts(v);
            s = s.filter(m -> years.contains(get(m, "vod_year")));
        }
        s = anyOf(s, p, "type_class", "vod_class");
        s = anyOf(s, p, "vod_language", "vod_lang");
        s = anyOf(s, p, "area", "vod_area");
        if (toInt(str(p, "recommend"), 0) > 0) s = s.filter(m -> toInt(get(m, "recommend"), 0) > 0);
        return s;
    }

    private Stream<JsonObject> search(JsonObject p) {
        Stream<JsonObject> s = anyOf(byType(movies.stream(), p), p, "vod_language", "vod_lang");
        String q = str(p, "searchValue");
        int type = toInt(str(p, "searchType"), -1);
        if (q != null && (type == 1 || type == -1)) s = s.filter(m -> has(get(m, "name"), q));
        if (q != null && type == 2) s = s.filter(m -> low(get(m, "letters")).startsWith(low(q)));
        return s;
    }

    private Stream<JsonObject> voice(JsonObject p) {
        Stream<JsonObject> s = byType(movies.stream(), p);
        int id = toInt(str(p, "vod_id"), 0);
        if (id > 0) s = s.filter(m -> toInt(get(m, "vod_id"), 0) == id);
        for (String key : List.of("vod_name", "search_name")) {
            String q = str(p, key);
            if (q != null) s = s.filter(m -> has(get(m, "name"), q));
        }
        String q = str(p, "search_name_director_actor");
        if (q != null) s = s.filter(m -> has(get(m, "name"), q) || has(get(m, "vod_director"), q) || has(get(m, "vod_actor"), q));
        return s;
    }

    // Sorts (sortType, then sortord), then slices page (1-based) of size number (<= 0: everything).
    private JsonObject page(Stream<JsonObject> s, JsonObject p) {
        String field = SORT_FIELDS.get(toInt(str(p, "sortType"), -1));
        if (field != null) s = s.sorted(Comparator.comparing((JsonObject m) -> get(m, field)).reversed());
        Comparator<JsonObject> byLength = Comparator.comparingInt(m -> get(m, "name").length());
        int ord = toInt(str(p, "sortord"), 0);
        if (ord == 1) s = s.sorted(byLength.reversed());
        if (ord == 2) s = s.sorted(byLength);
        List<JsonObject> all = s.collect(Collectors.toList());
        int number = toInt(str(p, "number"), 0);
        int page = Math.max(1, toInt(str(p, "page"), 1));
        JsonArray list = new JsonArray();
        all.stream().skip(number > 0 ? (long) (page - 1) * number : 0).limit(number > 0 ? number : all.size())
                .forEach(m -> list.add(item(m)));
        JsonObject d = new JsonObject();
        d.addProperty("total_quantity", all.size());
        d.add("data_list", list);
        return d;
    }

    private JsonObject tags(JsonObject p) {
        List<String> ids = parts(str(p, "type_id"));
        JsonArray out = new JsonArray();
        for (JsonElement k : kinds)
            if (ids.isEmpty() || ids.contains(get(k.getAsJsonObject(), "type_id"))) out.add(k);
        JsonObject d = new JsonObject();
        d.add("primary_label", out);
        return d;
    }

    // topic_id "t1" (or "t1,t2"): each topic with its movies; otherwise the topics matching topic_remarks/topic_type.
    private JsonArray topic(JsonObject p) {
        JsonArray out = new JsonArray();
        String ids = str(p, "topic_id");
        String remarks = str(p, "topic_remarks");
        String type = str(p, "topic_type");
        if (ids != null) {
            for (String id : parts(ids))
                for (JsonElement e : topics) {
                    JsonObject t = e.getAsJsonObject();
                    if (!id.equals(get(t, "topic_id"))) continue;
                    JsonArray list = new JsonArray();
                    for (JsonObject m : movies)
                        if (m.has("topics") && m.getAsJsonArray("topics").contains(t.get("topic_id"))) list.add(item(m));
                    JsonObject o = new JsonObject();
                    o.addProperty("topic_id", id);
                    o.addProperty("topic_name", get(t, "topic_name"));
                    o.add("data_list", list);
                    out.add(o);
                }
        } else {
            for (JsonElement e : topics) {
                JsonObject t = e.getAsJsonObject();
                if ((remarks == null || remarks.equals(get(t, "topic_remarks"))) && (type == null || type.equals(get(t, "topic_type"))))
                    out.add(t);
            }
        }
        return out;
    }

    // The movie's item fields, vod_time (its update date) and everything in vod/details/{id}.json.
    private JsonObject detail(JsonObject p) {
        int id = toInt(str(p, "vod_id"), 0);
        JsonObject m = movie(id);
        if (m == null) return new JsonObject();
        JsonObject d = item(m);
        d.addProperty("vod_time", get(m, "updated"));
        String rel = "vod/details/" + id + ".json";
        try {
            if (Files.isRegularFile(data.resolve(rel)))
                for (Map.Entry<String, JsonElement> e : read(rel).getAsJsonObject().entrySet()) d.add(e.getKey(), e.getValue());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return d;
    }

    private static Stream<JsonObject> byType(Stream<JsonObject> s, JsonObject p) {
        List<String> ids = parts(str(p, "type_id"));
        return ids.isEmpty() ? s : s.filter(m -> ids.contains(get(m, "type_id_1")));
    }

    // Keeps movies whose comma list in field shares a value with the comma list in param.
    private static Stream<JsonObject> anyOf(Stream<JsonObject> s, JsonObject p, String param, String field) {
        List<String> wanted = parts(str(p, param));
        return wanted.isEmpty() ? s : s.filter(m -> parts(get(m, field)).stream().anyMatch(wanted::contains));
    }

    private static JsonObject item(JsonObject m) {
        JsonObject o = m.deepCopy();
        SERVER_ONLY.forEach(o::remove);
        return o;
    }

    private static JsonObject params(String body) {
        try {
            JsonObject p = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("params");
            return p == null ? new JsonObject() : p;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonElement read(String rel) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(rel)));
    }

    // A param as text (numbers too); null when absent, JSON null or empty.
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private static String get(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s;
    }

    private static List<String> parts(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean has(String text, String q) {
        return low(text).contains(low(q));
    }

    private static String low(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
