// Stand-in for the app's base library (not part of this module): JSON through Gson and org.json.
// Unreadable input gives null.
package com.yy.base.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static JSONObject obtainJSONObject() {
        return new JSONObject();
    }

    public static JSONObject obtainJSONObject(String json) throws JSONException {
        return new JSONObject(json == null ? "" : json);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseJsonObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> T parseJsonObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> List<T> parseJsonList(String json, Class<T> cls) {
        return parseJsonObject(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> T parseJsonFile(String path, Type type) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    public static boolean writeJsonFile(String path, Object object, Type type) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(object, type, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
