/*
 * Wraps Gson so callers never see parse exceptions. parse turns null, empty or malformed text into
 * null. Each getter checks the element's kind before converting it and returns null on a mismatch.
 * Ints come back as 0 when the key is absent, the value is not primitive or it is not numeric.
 */
package com.rendara.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Null-tolerant Gson reads: absent or bad input gives null (or 0 for ints).
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    private static JsonElement parse(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            // Malformed text makes the parser throw a RuntimeException, which is caught below.
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JsonObject getAsObject(String json) {
        JsonElement e = parse(json);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonObject getAsObject(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonArray getAsArray(String json) {
        JsonElement e = parse(json);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    public static JsonArray getAsArray(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    public static String getAsString(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        if (e == null || e.isJsonNull()) return null;
        // A nested object or array comes back as its JSON text instead of null, e.g. {"a":{"b":1}}
        // gives "{\"b\":1}" for key a.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int getAsInt(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        try {
            // Going through the string and a double accepts "12", 12.7 and " 3 ". Fractions
            // truncate toward zero, so 12.7 gives 12, and true or "abc" give 0. Values too large
            // for an int clamp, e.g. 1e10 gives 2147483647.
            return e == null || !e.isJsonPrimitive() ? 0 : (int) Double.parseDouble(e.getAsString().trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
