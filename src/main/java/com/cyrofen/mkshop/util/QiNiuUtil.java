/*
 * Uploads local images to Qiniu cloud storage. upload fetches an upload token from the account
 * service and then, in the same map step, puts the file synchronously and emits the stored key.
 * getTokenUpload runs that chain on the io scheduler and delivers the key on the main thread.
 * uploadPhoto chains a shop profile update that uses the key, and it writes the new avatar URL
 * onto the given user when the server reports success. getRealPathFromURI turns a picked image Uri
 * into a file path the uploader can read.
 */
package com.cyrofen.mkshop.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrofen.mkshop.exception.ServerException;
import com.cyrofen.mkshop.model.ResponseModel;
import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.AccountService;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.dreamiii.network.ServiceGenerator;
import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 七牛上传
 */
public class QiNiuUtil {

    /**
     * Tries each option in turn: a file Uri returns its path, and a content Uri tries MediaStore's
     * DATA column. Any other case, or a failed lookup, copies the stream into a new cache file.
     * Returns null if the copy throws IOException.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // An empty cursor, a missing column or a null value falls through to the copy
                    // below.
                    if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // The copy goes into the app cache directory, named after the current time in
        // milliseconds.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and each pass writes only the n bytes actually
            // read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 上传图片，发出七牛存储的 key
     */
    public static Subscription getTokenUpload(String path, String key, Subscriber<String> subscriber) {
        // Nothing happens until subscribe. The token request and the blocking upload then run on
        // io, and the subscriber receives the key or the error on the main thread.
        return upload(path, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传头像并保存到店铺资料
     */
    public static Subscription uploadPhoto(String path, String key, final UserModel user, OnRequestCallback<String> callback) {
        return upload(path, key)
                .flatMap(new Func1<String, Observable<ResponseModel<String>>>() {
                    @Override
                    public Observable<ResponseModel<String>> call(String storedKey) {
                        // The avatar URL is the QINIUPIC prefix followed by the stored key.
                        final String userface = AccountClient.QINIUPIC + storedKey;
                        JsonObject glShop = new JsonObject();
                        // The update body is a JSON object with spid and userface, sent as a
                        // string, so user.glShop must be non-null.
                        glShop.addProperty("spid", user.glShop.spid);
                        glShop.addProperty("userface", userface);
                        return ServiceGenerator.createService(AccountService.class)
                                .updateShop(glShop.toString())
                                .doOnNext(new Action1<ResponseModel<String>>() {
                                    @Override
                                    public void call(ResponseModel<String> response) {
                                        // user is updated only on code "0", and the response still
                                        // reaches callback either way. This runs before observeOn,
                                        // so the write happens on the io thread.
                                        if ("0".equals(response.code)) {
                                            user.glShop.userface = userface;
                                        }
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    private static Observable<String> upload(final String path, final String key) {
        return ServiceGenerator.createService(AccountService.class)
                .getQiNiuToken()
                .map(new Func1<ResponseModel<String>, String>() {
                    @Override
                    public String call(ResponseModel<String> response) {
                        // Any code other than "0" aborts the chain with a ServerException that
                        // carries the server's code and message, and it reaches the subscriber's
                        // onError.
                        if (!"0".equals(response.code)) {
                            throw new ServerException(response.code, response.message);
                        }
                        // syncPut blocks the calling thread, so this step relies on both public
                        // callers subscribing on Schedulers.io(). response.data is the upload
                        // token.
                        ResponseInfo info = uploadManager().syncPut(path, key, response.data, null);
                        if (!info.isOK()) {
                            // A failed put also ends the chain with an error, which carries the
                            // storage client's error text.
                            throw new RuntimeException("上传失败: " + info.error);
                        }
                        // Emits the key the storage service reports, or the requested key if the
                        // response has none.
                        return info.response.optString("key", key);
                    }
                });
    }

    private static UploadManager uploadManager() {
        // When the mkshop.server system property is unset or empty, the default UploadManager
        // configuration is used; otherwise uploads go over plain HTTP to that one host.
        String server = System.getProperty("mkshop.server");
        if (server == null || server.isEmpty()) {
            return new UploadManager();
        }
        URI uri = URI.create(server);
        // The port is appended only when the URI names one; without it getPort returns -1 and the
        // host is used alone.
        String host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build());
    }
}
