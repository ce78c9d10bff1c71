// Stand-in for the ServiceGenerator network helper (com.dreamiii.network): Retrofit 2 + OkHttp 3 + Gson + RxJava 1.
// When the system property mkshop.server is set, every request goes to that host instead.
package com.dreamiii.network;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceGenerator {
    private static final String TAG = "ServiceGenerator";
    private static final String SERVER_PROPERTY = "mkshop.server";

    private static ServiceGenerator instance;
    private static boolean debug;
    private static String apiBaseUrl;

    private final Map<String, String> headers = new LinkedHashMap<>();
    private int readTimeout = 10;
    private int writeTimeout = 10;
    private int connectTimeout = 10;
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private OkHttpClient client;
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    private ServiceGenerator() {
    }

    public static synchronized void init(Context context) {
        instance = new ServiceGenerator();
    }

    public static void debug(boolean on) {
        ServiceGenerator generator = getInstance();
        synchronized (generator) {
            debug = on;
            generator.client = null;
        }
    }

    public static synchronized void changeApiBaseUrl(String url) {
        apiBaseUrl = url;
    }

    public static synchronized ServiceGenerator getInstance() {
        if (instance == null) {
            instance = new ServiceGenerator();
        }
        return instance;
    }

    public static synchronized <S> S createService(Class<S> serviceClass) {
        return getInstance().retrofit().create(serviceClass);
    }

    public synchronized ServiceGenerator setReadTimeout(int seconds) {
        readTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized ServiceGenerator setWriteTimeout(int seconds) {
        writeTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized ServiceGenerator setConnectTimeout(int seconds) {
        connectTimeout = seconds;
        client = null;
        return this;
    }

    public synchronized ServiceGenerator setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public synchronized ServiceGenerator openCookieStore() {
        cookieJar = new MemoryCookieJar();
        client = null;
        return this;
    }

    public ServiceGenerator setCertificates() {
        return this;
    }

    private static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return null;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    private synchronized Retrofit retrofit() {
        String server = server();
        String baseUrl = server != null ? server : apiBaseUrl;
        if (client == null || retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    private OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .cookieJar(cookieJar)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(rewrite(chain.request()));
                        }
                    });
            if (debug) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        long start = System.nanoTime();
                        Log.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
                        Response response = chain.proceed(request);
                        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                                + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)\n"
                                + response.peekBody(1024 * 1024).string());
                        return response;
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }

    private Request rewrite(Request request) {
        Request.Builder builder = request.newBuilder();
        synchronized (this) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        String server = server();
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            builder.url(request.url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build());
        }
        return builder.build();
    }

    private static final class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie cookie : received) {
                for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    out.add(cookie);
                }
            }
            return out;
        }
    }
}
