/*
 * Keeps a default search keyword and a recent-search list in a private preferences file. The
 * history is stored as a JSON string array, newest first and capped at ten; each public method
 * reads or rewrites it through prefs.
 */
package com.cyrofen.mkshop.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrofen.mkshop.model.GlobalModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认搜索关键字与搜索历史
 */
public class SearchUtil {
    private static final String SEARCH = "search";
    private static final String KEYWORD = "keyword";
    private static final int HISTORY_SIZE = 10;

    public static void saveKeyword(Context context, String keyword) {
        prefs(context).edit().putString(KEYWORD, keyword).apply();
    }

    public static String getKeyword(Context context) {
        // Returns an empty string when no keyword has been saved.
        return prefs(context).getString(KEYWORD, "");
    }

    /**
     * 最近的在前
     */
    public static List<String> getHistory(Context context) {
        String json = prefs(context).getString(GlobalModel.SEARCH_HISTORY, null);
        // With no stored history a fresh mutable list is returned, so saveHistory can always edit
        // the result.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void saveHistory(Context context, String keyword) {
        List<String> history = getHistory(context);
        // Removing an equal entry first moves a repeated search to the front instead of
        // duplicating it: with [a, b, c], saving c gives [c, a, b].
        history.remove(keyword);
        history.add(0, keyword);
        // Drops the oldest entries from the tail until at most ten remain.
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        prefs(context).edit().putString(GlobalModel.SEARCH_HISTORY, new Gson().toJson(history)).apply();
    }

    public static void clearHistory(Context context) {
        prefs(context).edit().remove(GlobalModel.SEARCH_HISTORY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SEARCH, Context.MODE_PRIVATE);
    }
}
