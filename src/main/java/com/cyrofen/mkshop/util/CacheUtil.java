/*
 * Measures and empties the app's internal and external cache directories, both by walking their
 * trees recursively. The size comes back as a KB or MB string.
 */
package com.cyrofen.mkshop.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheUtil {

    public static String CacheSize(Context context) {
        long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
        // Below 1 MiB the size is whole kilobytes by integer division, so 1536 bytes gives "1KB";
        // otherwise it is megabytes to two decimals, so 3145728 bytes gives "3.00MB".
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format(Locale.CHINA, "%.2fMB", size / (1024f * 1024f));
    }

    public static boolean cleanCache(Context context) {
        boolean cleaned = deleteContents(context.getCacheDir());
        // The internal result is kept in a local first so both directories are always attempted,
        // even when the first one fails.
        return deleteContents(context.getExternalCacheDir()) && cleaned;
    }

    private static long dirSize(File file) {
        // A null or missing path counts as zero, and a directory whose listFiles returns null also
        // adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A directory's contents are deleted before the directory itself, because
                    // delete() fails on a non-empty directory. The root passed in is emptied but
                    // kept.
                    deleted &= deleteContents(child);
                }
                deleted &= child.delete();
            }
        }
        return deleted;
    }
}
