package com.cyrofen.mkshop;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyrofen.mkshop.model.UserModel;
import com.cyrofen.mkshop.net.AccountClient;
import com.cyrofen.mkshop.net.OnRequestCallback;
import com.cyrofen.mkshop.util.EncyUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the screen tests share: waiting for the server's answers, following started screens, logging in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    public static final String PHONE = "13900000001";
    public static final String PASSWORD = "123456";

    private JsonObject saved;

    /** Keeps the in-process server's store, which each test puts back when it ends. */
    @Before
    public void keepServerState() {
        if (TestMyApplication.server != null) {
            saved = TestMyApplication.server.state().deepCopy();
        }
    }

    /**
     * Destroys the test's screens, so that answers still on their way unsubscribe, runs what is posted (ButterKnife
     * takes no click until the runnable of its last click has run), then puts the server's store back: nothing of
     * this test runs into the next one.
     */
    @After
    public void closeScreens() {
        for (Activity activity : new ArrayList<>(TestMyApplication.screens)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            View decor = activity.getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        TestMyApplication.screens.clear();
        idle();
        if (saved != null) {
            for (String table : saved.keySet()) {
                TestMyApplication.server.state().add(table, saved.get(table));
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (answers arrive from background threads). */
    protected void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the app has logged this message under this tag. */
    protected void idleUntilLogged(final String tag, final String message) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                    if (message.equals(item.msg)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    protected void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the next started screen and checks its class. */
    protected Intent expectStarted(final Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = nextStarted();
                if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a route as the app does and launches the screen it resolves to. */
    protected <T extends Activity> T open(String url) {
        Intent intent = Routers.resolve(app(), url);
        return launch(intent);
    }

    /** Logs the seeded approved shop in (session cookie, user kept as the app keeps it). */
    protected UserModel login() {
        return login(PHONE);
    }

    /** Logs a shop with the test password in, as {@link #login()} does. */
    protected UserModel login(String phone) {
        final UserModel[] user = new UserModel[1];
        AccountClient.login(phone, EncyUtils.MD5(PASSWORD), new OnRequestCallback<UserModel>() {
            protected void onResponse(UserModel data) {
                user[0] = data;
                com.cyrofen.mkshop.model.GlobalModel.getInstance().setUserModel(app(), data);
            }

            protected void onFinish() {
            }

            protected void onFailed(String code, String message) {
                throw new AssertionError(message);
            }

            protected void onException(String message) {
                throw new AssertionError(message);
            }
        });
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return user[0] != null;
            }
        });
        return user[0];
    }

    /** Taps a row or a child of a row as a finger would (the list's click listeners need real touches). */
    protected void tap(View view) {
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        RecyclerView list = (RecyclerView) parent;
        int[] at = new int[2];
        int[] in = new int[2];
        list.getLocationOnScreen(at);
        view.getLocationOnScreen(in);
        float x = in[0] - at[0] + view.getWidth() / 2f;
        float y = in[1] - at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A request of this page's URL, as newer WebViews pass tapped links and load errors. */
    protected static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The page of this WebView failed to load: its host was not found. */
    protected static void failLoad(WebView web) {
        shadowOf(web).getWebViewClient().onReceivedError(web, request(shadowOf(web).getLastLoadedUrl()), new WebResourceError() {
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    /** Adds copies of the server's first product (pdid 9200 on), so that its lists run to another page. */
    protected void copyFirstProduct(int copies) {
        JsonObject db = TestMyApplication.server.state();
        for (int i = 0; i < copies; i++) {
            JsonObject copy = db.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("pdid", 9200 + i);
            db.getAsJsonArray("products").add(copy);
        }
    }

    /** The server refuses the list's next page (no shop is logged in); its footer's retry is tapped once they are back. */
    protected void refuseNextPageThenRetry(final RecyclerView list) {
        JsonObject db = TestMyApplication.server.state();
        JsonElement shops = db.get("shops");
        db.add("shops", new JsonArray());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return findText(list, "加载失败，请点我重试") != null;
            }
        });
        db.add("shops", shops);
        findText(list, "加载失败，请点我重试").performClick();
    }

    /** The view under root whose text is exactly the given text, or null. */
    protected View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with this text in the dialog shown last. */
    protected void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(findText(dialog.getWindow().getDecorView(), text).performClick());
        idle();
    }

    /** Types into the text field of the dialog shown last (the input dialogs build theirs in code, without an id). */
    protected void typeInDialog(String text) {
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void type(View root, String text) {
        if (root instanceof EditText) {
            ((EditText) root).setText(text);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                type(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    protected void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue(v.performClick());
        idle();
    }
}
