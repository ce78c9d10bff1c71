/*
 * Checks the feedback screen, which is reached from settings, against the server's feedbacks
 * table. Photos are supplied by granting permissions, catching the chooser intent and returning a
 * file Uri as its result. Text is entered through the dialog that opens when the content field is
 * tapped. The tests submit and then check the stored row, the toast shown, whether the screen
 * finishes, and the photo limit.
 */
package com.cyrofen.mkshop.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.order.EvaluatePhotoAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J28: feedback with text and a photo is stored; feedback without text is refused. */
public class FeedBackTest extends ScreenTest {

    /**
     * Returns the live feedbacks array, so counting it before and after a submit shows whether a
     * row was added.
     */
    private JsonArray feedbacks() {
        return TestMyApplication.server.state().getAsJsonArray("feedbacks");
    }

    /**
     * Feedback is opened from the settings screen: the tap must start FeedBackActivity, which is
     * then launched from that intent.
     */
    private FeedBackActivity openFeedBack() {
        login();
        SettingActivity setting = open("mk://setting");
        click(setting, R.id.tv_feedback);
        return launch(expectStarted(FeedBackActivity.class));
    }

    /** Picks a small PNG from the album as the picker would return it. */
    private void pickPhoto(FeedBackActivity screen) throws IOException {
        // Permissions are granted before the tap so that the chooser starts at once, with no
        // permission request first.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.tv_add_photos);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File photo = new File(app().getCacheDir(), "feedback.png");
        // Writes a fixed PNG into the cache directory, so that the returned Uri points to a real
        // image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0));
        }
        // Delivers RESULT_OK with the file Uri for the same intent, as a picker would report the
        // chosen image.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void feedbackWithTextAndPhotoIsStored() throws IOException {
        final FeedBackActivity screen = openFeedBack();
        pickPhoto(screen);
        final RecyclerView photos = (RecyclerView) screen.findViewById(R.id.rv_photos);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1;
            }
        });
        // This is the value the adapter holds for the uploaded photo; the stored row's picurl must
        // equal it.
        String key = ((EvaluatePhotoAdapter) photos.getAdapter()).getData().get(0);

        click(screen, R.id.tv_feedback_content);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The nanoTime suffix makes the text unique, so the stored row can be found among rows
        // left by earlier runs.
        String text = "希望增加夜间配送 " + System.nanoTime();
        typeInDialog(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(text, ((TextView) screen.findViewById(R.id.tv_feedback_content)).getText().toString());

        click(screen, R.id.bt_commit);
        // The screen finishing is taken as the sign that the submit succeeded.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        JsonObject stored = null;
        // Keeps the last row whose text matches; if none matches, stored stays null and the
        // assertions below fail.
        for (JsonElement row : feedbacks()) {
            if (text.equals(row.getAsJsonObject().get("feedbackcommnet").getAsString())) {
                stored = row.getAsJsonObject();
            }
        }
        assertEquals("1001", stored.get("userid").getAsString());
        assertEquals("1001", stored.get("appraiserid").getAsString());
        assertEquals(key, stored.get("picurl").getAsString());
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        final FeedBackActivity screen = openFeedBack();
        int before = feedbacks().size();
        click(screen, R.id.bt_commit);
        // An empty submit must only show the toast: the screen stays open and no row is added.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, feedbacks().size());
    }

    @Test
    public void refusedFeedbackIsNotReportedAsSent() {
        final FeedBackActivity screen = openFeedBack();
        click(screen, R.id.tv_feedback_content);
        typeInDialog("希望增加夜间配送");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Changes the server-side password of user 1001 after login, so the submit is refused and
        // the screen must show the login toast and stay open.
        for (JsonElement shop : TestMyApplication.server.state().getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("userid").getAsString().equals("1001")) {
                shop.getAsJsonObject().addProperty("password", "changed elsewhere");
            }
        }
        click(screen, R.id.bt_commit);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("请先登录");
            }
        });
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void atMostThreePhotos() throws IOException {
        final FeedBackActivity screen = openFeedBack();
        final RecyclerView photos = (RecyclerView) screen.findViewById(R.id.rv_photos);
        // Adds three photos one at a time, waiting for the adapter to hold n items before picking
        // the next.
        for (int n = 1; n <= 3; n++) {
            pickPhoto(screen);
            final int count = n;
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return photos.getAdapter().getItemCount() == count;
                }
            });
        }
        // Drains the chooser intents that are still pending, so the final null check only sees
        // what the fourth tap started.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            idle();
        }
        click(screen, R.id.tv_add_photos);
        // A fourth tap must show the limit toast and must not open the chooser.
        assertEquals("最多三张", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
