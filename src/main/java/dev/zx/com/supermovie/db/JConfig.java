package dev.zx.com.supermovie.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbetro.develop.app.cast.VConstants;
import com.solbetro.develop.app.cast.utils.SharePreferencesUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import dev.zx.com.supermovie.App;

/**
 * The parse lines shipped in assets/parse_lines.json and the one the user chose, kept under
 * VConstants.KEY_CURRENT_PARSE. Until the user picks one, the first line is current.
 */
public class JConfig {

    private static final Gson GSON = new Gson();

    public static List<ParseInfo> getParseList() {
        try (Reader reader = new InputStreamReader(App.getContext().getAssets().open("parse_lines.json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, new TypeToken<List<ParseInfo>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The chosen line, else the first line; null when there is no line.
     */
    public static ParseInfo getParseCurrent() {
        String json = SharePreferencesUtil.getStringSharePreferences(App.getContext(), VConstants.KEY_CURRENT_PARSE, null);
        if (json != null) return GSON.fromJson(json, ParseInfo.class);
        List<ParseInfo> lines = getParseList();
        return lines.isEmpty() ? null : lines.get(0);
    }

    public static void setParseCurrent(ParseInfo info) {
        SharePreferencesUtil.setStringSharePreferences(App.getContext(), VConstants.KEY_CURRENT_PARSE, GSON.toJson(info));
    }
}
