/*
 * Checks the help, about and settings screens. Help is a WebView, and its WebViewClient is driven
 * directly for page loads and tel: links. Calls are checked through the intents that are started,
 * with the CALL_PHONE permission granted or denied. Some tests replace the RxJava IO scheduler
 * through RxJavaHooks to control when background work runs, and the @After hook restores it.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.account.LoginActivity;
import com.cyrofen.mkshop.util.CacheUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: help page and its call link, about (version, no upgrade from Bugly, call), settings (cache, log out). */
public class HelpAboutSettingTest extends ScreenTest {

    @After
    public void resetSchedulers() {
        // Clears the replaced IO scheduler, so that the next test starts with the default one.
        RxJavaHooks.reset();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The next started intent must be ACTION_CALL with data equal to "tel:" plus the number.
     */
    private void expectCall(String number) {
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + number), call.getData());
    }

    private boolean dialLink(Activity help, String url) {
        WebView web = (WebView) help.findViewById(R.id.wv_base);
        // Asks the client whether it handles the URL itself; a true result means the WebView will
        // not load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void helpShowsTheHelpPageAndItsPhoneLinkCalls() {
        HelpAndCustomerActivity help = open("mk://help_and_customer");
        WebView web = (WebView) help.findViewById(R.id.wv_base);
        // Beyond the page path, the load must send a devid header.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/help/3/index.html"));
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("devid"));

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(dialLink(help, "tel:4000000000"));
        idle();
        expectCall("4000000000");
    }

    /** Newer WebViews pass the tapped link as a request. */
    @Test
    public void phoneLinkPassedAsARequestCalls() {
        HelpAndCustomerActivity help = open("mk://help_and_customer");
        WebView web = (WebView) help.findViewById(R.id.wv_base);
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Uses the overload that takes a request, rather than a URL string, for the same tel:
        // link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:4000000000")));
        idle();
        expectCall("4000000000");
    }

    @Test
    public void helpPageThatFailsToLoadKeepsShowingTheError() {
        HelpAndCustomerActivity help = open("mk://help_and_customer");
        WebView web = (WebView) help.findViewById(R.id.wv_base);
        // After a failed load, finishing the page must still leave the error layout visible.
        failLoad(web);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, help.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void phoneLinkWithoutPermissionDoesNotCall() {
        HelpAndCustomerActivity help = open("mk://help_and_customer");
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(dialLink(help, "tel:4000000000"));
        idle();
        // Without the permission, the tap starts an activity to ask for it, which is then given a
        // denied result.
        Activity ask = launch(nextStarted());
        ask.onRequestPermissionsResult(42, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("没有给权限", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none of them may be a call.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }

    @Test
    public void aboutShowsTheVersionNoUpgradeAndCallsService() throws InterruptedException {
        // A single-thread executor runs all IO work during open, so shutdown followed by
        // awaitTermination returns once that work is done, and idle() then runs its main-thread
        // results.
        final ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.from(io);
            }
        });
        AboutActivity about = open("mk://about");
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        idle();
        assertEquals("V0.0.35版本", text(about, R.id.tv_version));
        assertEquals("V0.0.35版本", text(about, R.id.tv_new_version));
        // When tv_point is hidden, the screen shows no upgrade.
        assertNotEquals(View.VISIBLE, about.findViewById(R.id.tv_point).getVisibility());
        click(about, R.id.rl_version_update);

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.rl_service_tel);
        // Tapping the service number asks for confirmation in a dialog, and the call goes to the
        // number shown on the screen.
        clickInDialog("呼叫");
        expectCall(text(about, R.id.tv_service_tel));
    }

    @Test
    public void settingsCleanTheCacheAndLogOut() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "picture.jpg"))) {
            // Writes 200 * 1024 = 204800 bytes, so the measured cache cannot read "0KB".
            out.write(new byte[200 * 1024]);
        }
        // A stored username gives the logout something to remove, and its absence is checked at
        // the end.
        app().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("username", PHONE).commit();
        final SettingActivity setting = open("mk://setting");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !text(setting, R.id.tv_clean_cache).isEmpty();
            }
        });
        assertNotEquals("0KB", text(setting, R.id.tv_clean_cache));

        click(setting, R.id.rl_clean_cache);
        clickInDialog("确定");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(setting, R.id.tv_clean_cache).equals("0KB");
            }
        });
        assertFalse(new File(app().getCacheDir(), "picture.jpg").exists());

        click(setting, R.id.btn_exit_login);
        Intent login = expectStarted(LoginActivity.class);
        // Logout must start login with FLAG_ACTIVITY_CLEAR_TASK, clearing the task's earlier
        // screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(app().getSharedPreferences("setting", Context.MODE_PRIVATE).contains("username"));
    }

    /** The cache is measured and cleaned by the background work, not while the screen is built or tapped. */
    @Test
    public void settingsMeasureAndCleanTheCacheInTheBackground() throws IOException {
        // Work scheduled on the TestScheduler runs only when triggerActions or advanceTimeBy is
        // called, so the test decides when it runs.
        final TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler scheduler) {
                return io;
            }
        });
        SettingActivity setting = open("mk://setting");
        File picture = new File(app().getCacheDir(), "picture.jpg");
        // The file is written after the screen opens but before the IO work runs, so the measured
        // size must include it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[200 * 1024]);
        }
        io.triggerActions();
        idle();
        assertEquals(CacheUtil.CacheSize(app()), text(setting, R.id.tv_clean_cache));

        click(setting, R.id.rl_clean_cache);
        clickInDialog("确定");
        // Confirming alone does not delete the file, because the cleaning is still queued on the
        // test scheduler.
        assertTrue(picture.exists());
        // Moving the test clock forward 300 ms runs the queued cleaning, and any work delayed up
        // to that time.
        io.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        idle();
        assertFalse(picture.exists());
        assertEquals("0KB", text(setting, R.id.tv_clean_cache));
    }
}
