/*
 * Keeps one random identifier in the private SharedPreferences file "uuid" under key "uuid",
 * creating it on first read.
 */
package com.cyrofen.mkshop.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UUIDUtil {
    private static final String UUID = "uuid";

    public static void saveUUID(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UUID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UUID, id);
        // apply writes to disk later, but the in-memory value is updated at once, so getUUID reads
        // it back immediately.
        editor.apply();
    }

    public static String getUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(UUID, Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString(UUID, null);
        // Only the first call generates a value; later calls return the stored one until saveUUID
        // replaces it.
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            saveUUID(context,uuid);
        }
        return uuid;
    }
}
