/*
 * Resolves files inside the app's internal files and cache directories and saves or loads one
 * object there with Java serialization. writeObject and readObject are used as a pair on the same
 * File: writing replaces the file's whole contents, and reading casts whatever was stored to the
 * caller's type. Both methods print and swallow every exception, so a failure shows only as an
 * unwritten file or a null return.
 */
package com.cyrofen.mkshop.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Android 文件存储工具类
 */

public class AndroidFileUtil {
    /**
     * 得到内部文件存储
     *
     * @param context 上下文
     * @param path    文件路径，以"/"开头
     * @return 目标文件
     */
    public static File getInternalStorageFile(Context context, String path) {
        // The path is joined as plain text, so it needs the leading "/": "/a.obj" gives filesDir +
        // "/a.obj", while "a.obj" would be glued onto the directory name.
        return new File(context.getFilesDir() + path);
    }

    /**
     * 得到内部存储缓存文件
     *
     * @param context 上下文
     * @param path    文件路径，以"/"开头
     * @return 目标文件
     */
    public static File getInternalStorageCacheFile(Context context, String path) {
        return new File(context.getCacheDir() + path);
    }


    /**
     * 写序列化对象到文件
     *
     * @param file 目标文件
     * @param obj  需要保存的数据
     * @param <T>  数据类型
     */
    public static <T> void writeObject(File file, T obj) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Opening truncates an existing file; a missing parent directory ends up as
            // FileNotFoundException, which is only printed.
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            // obj must be Serializable, otherwise the IOException is printed and the file keeps
            // only the stream header already written by the constructor.
            oos.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing oos also closes fos, so the later fos.close() has nothing left to do.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取序列化数据
     *
     * @param file 源文件
     * @param <T>  数据类型
     * @return 读取到的对象，失败时为 null
     */
    public static <T> T readObject(File file) {
        T obj = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment,
            // not here.
            obj = (T) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // null means a missing file, unreadable data, an unknown class, or a stored null.
        return obj;
    }
}
