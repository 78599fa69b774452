// Stand-in for the app's VOD/live/EPG/update/IP/licence servers: answers the app's HTTP calls on 127.0.0.1 from stubs/server/data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String EPG = "/dvr/mt9txb8x/epg/";
    // The built-in refusal, sent for any licence op whose data file is missing or is not a refusal.
    private static final String REFUSED = "{\"code\":1000,\"msg\":\"refused\",\"state\":\"OTH_SER_ERR\"}";
    private static final Set<String> REFUSAL_STATES = Set.of("INFO_ERR", "OTH_SER_ERR", "EXPIRE");

    private final Path data;
    private final VodApi vod;
    private final Map<String, String> licence = new HashMap<>();
    private final Map<String, String> overrides = new ConcurrentHashMap<>();
    private final ExecutorService pool;
    private final HttpServer server;

    private StandInServer(int port, Path dataDir) throws IOException {
        data = dataDir.toAbsolutePath().normalize();
        vod = new VodApi(data);
        for (String op : List.of("login", "register", "token", "pay", "default"))
            licence.put(op, refusal(data.resolve("lic/" + op + ".json")));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StandInServer start(int port, Path dataDir) {
        try {
            return new StandInServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Serves data file {@code dataFile} (e.g. "app/update-new.json") at {@code path} (e.g. "/app/update.json"); update config only. */
    public void override(String path, String dataFile) {
        if (!path.startsWith("/app/") || !dataFile.startsWith("app/"))
            throw new IllegalArgumentException("only /app/ paths can be overridden");
        overrides.put(path, dataFile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().normalize().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (p.equals("/lic") || p.startsWith("/lic/")) {
                String op = p.length() > 5 ? p.substring(5) : "";
                send(ex, 200, JSON, licence.getOrDefault(op, licence.get("default")));
            } else if (p.contains("/mac/api/")) {
                send(ex, 200, JSON, vod.answer(p.substring(p.lastIndexOf('/') + 1), new String(body, StandardCharsets.UTF_8)));
            } else if (p.equals("/ip")) {
                send(ex, 200, JSON, "{\"ip\":\"127.0.0.1\",\"addr\":\"Local\"}");
            } else if (p.startsWith(EPG)) {
                send(ex, 200, JSON, epg(p.substring(EPG.length())));
            } else if (p.equals("/live/channels.json") || p.startsWith("/app/") || p.startsWith("/upload/") || p.startsWith("/subs/")) {
                file(ex, overrides.getOrDefault(p, p.substring(1)), p);
            } else if (p.startsWith("/media/")) {
                media(ex, p);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // Only a refusal can leave: exactly code/msg/state with a non-zero code and a refusal state; anything else is REFUSED.
    private static String refusal(Path f) {
        try {
            JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
            int code = o.get("code").getAsInt();
            String state = o.get("state").getAsString();
            if (o.size() != 3 || code == 0 || !REFUSAL_STATES.contains(state)) return REFUSED;
            JsonObject r = new JsonObject();
            r.addProperty("code", code);
            r.addProperty("msg", o.get("msg").getAsString());
            r.addProperty("state", state);
            return r.toString();
        } catch (Exception e) {
            return REFUSED;
        }
    }

    // "{channel}/{yyyy.MM.dd}.json": the channel's one-day slots from data/epg, stamped onto that date (JVM time zone).
    private String epg(String rest) throws IOException {
        JsonArray out = new JsonArray();
        String[] parts = rest.split("/");
        if (parts.length == 2 && parts[0].matches("[A-Za-z0-9_-]+") && parts[1].endsWith(".json")) {
            Path f = data.resolve("epg/" + parts[0] + ".json");
            LocalDate day = null;
            try {
                day = LocalDate.parse(parts[1].substring(0, parts[1].length() - 5), DateTimeFormatter.ofPattern("yyyy.MM.dd"));
            } catch (DateTimeParseException ignored) {
            }
            if (day != null && Files.isRegularFile(f)) {
                for (JsonElement e : JsonParser.parseString(Files.readString(f)).getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject slot = e.getAsJsonObject().deepCopy();
                    slot.addProperty("playtimes", epoch(day, slot.get("playtime").getAsString()));
                    slot.addProperty("endtimes", epoch(day, slot.get("endtime").getAsString()));
                    out.add(slot);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", out);
        return r.toString();
    }

    private static String epoch(LocalDate day, String hhmm) {
        String[] hm = hhmm.split(":");
        long minutes = Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1]);
        return String.valueOf(day.atStartOfDay().plusMinutes(minutes).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    private void file(HttpExchange ex, String rel, String requested) throws IOException {
        Path f = data.resolve(rel).normalize();
        if (!f.startsWith(data) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, type(requested), Files.readAllBytes(f));
    }

    // "/media/{vod id}/{n}.mp4": the placeholder, with the play length of that movie (vod_duration minutes) and its
    // audio track count (2 when its version lists 音轨) in the headers the player reads; live streams have neither.
    private void media(HttpExchange ex, String p) throws IOException {
        String[] parts = p.split("/");
        Path details = parts.length == 4 && parts[2].matches("\\d+") ? data.resolve("vod/details/" + parts[2] + ".json") : null;
        if (details != null && Files.isRegularFile(details)) {
            JsonObject d = JsonParser.parseString(Files.readString(details)).getAsJsonObject();
            JsonObject movie = vod.movie(Integer.parseInt(parts[2]));
            long minutes = d.has("vod_duration") ? Long.parseLong(d.get("vod_duration").getAsString()) : 0;
            ex.getResponseHeaders().set("X-Duration-Ms", String.valueOf(minutes * 60_000L));
            boolean tracks = movie != null && movie.get("vod_version").getAsString().contains("音轨");
            ex.getResponseHeaders().set("X-Audio-Tracks", tracks ? "2" : "1");
        }
        file(ex, "media/placeholder.bin", p);
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "json": return JSON;
            case "srt": return "text/plain; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            case "mp4": return "video/mp4";
            case "m3u8": return "application/vnd.apple.mpegurl";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
