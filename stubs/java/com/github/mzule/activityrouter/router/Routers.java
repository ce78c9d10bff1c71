// Stand-in for ActivityRouter (com.github.mzule.activityrouter): matches mk://host/seg?k=v against the @Router
// patterns of the manifest's activities, read at run time.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Routers {
    private static final String TAG = "Routers";
    private static List<Route> table;

    private Routers() {
    }

    public static boolean open(Context context, String url) {
        Intent intent = resolve(context, url);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        Intent intent = resolve(activity, url);
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public static Intent resolve(Context context, String url) {
        int schemeEnd = url == null ? -1 : url.indexOf("://");
        if (schemeEnd < 0) {
            Log.w(TAG, "not a route: " + url);
            return null;
        }
        String rest = url.substring(schemeEnd + 3);
        String query = null;
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        List<String> segments = split(rest);
        if (segments.isEmpty()) {
            return null;
        }
        for (Route route : table(context)) {
            Map<String, String> params = route.match(segments);
            if (params == null) {
                continue;
            }
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
            Intent intent = new Intent(context, route.activity);
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (route.intParams.contains(e.getKey())) {
                        intent.putExtra(e.getKey(), Integer.parseInt(e.getValue()));
                    } else if (route.doubleParams.contains(e.getKey())) {
                        intent.putExtra(e.getKey(), Double.parseDouble(e.getValue()));
                    } else {
                        intent.putExtra(e.getKey(), e.getValue());
                    }
                }
            } catch (NumberFormatException ex) {
                Log.w(TAG, "bad number in " + url);
                return null;
            }
            return intent;
        }
        Log.w(TAG, "no route for " + url);
        return null;
    }

    private static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    private static synchronized List<Route> table(Context context) {
        if (table != null) {
            return table;
        }
        List<Route> routes = new ArrayList<>();
        ActivityInfo[] activities = null;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
        if (activities != null) {
            for (ActivityInfo info : activities) {
                Class<?> cls;
                try {
                    cls = Class.forName(info.name, false, context.getClassLoader());
                } catch (Throwable t) {
                    continue;
                }
                Router router = cls.getAnnotation(Router.class);
                if (router == null) {
                    continue;
                }
                for (String pattern : router.value()) {
                    routes.add(new Route(pattern, cls, router));
                }
            }
        }
        table = routes;
        return table;
    }

    private static final class Route {
        final List<String> segments;
        final Class<?> activity;
        final List<String> intParams;
        final List<String> doubleParams;

        Route(String pattern, Class<?> activity, Router router) {
            int q = pattern.indexOf('?');
            segments = split(q >= 0 ? pattern.substring(0, q) : pattern);
            this.activity = activity;
            intParams = Arrays.asList(router.intParams());
            doubleParams = Arrays.asList(router.doubleParams());
        }

        Map<String, String> match(List<String> url) {
            if (url.size() != segments.size()) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < url.size(); i++) {
                String p = segments.get(i);
                if (p.startsWith(":")) {
                    params.put(p.substring(1), url.get(i));
                } else if (!p.equals(url.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }
}
