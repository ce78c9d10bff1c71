/*
 * Drives the message centre against the test server's store. Each test appends rows for user 1001
 * to the messages or feedbacks array, logs in, opens a screen by its route and inspects what it
 * shows. tab() selects a pager page and waits for its fragment's first load. mids() reads the mids
 * the list's adapter holds, and layout() binds every row; row() combines the two to find one
 * message's view. Taps are checked through the store row's readabled field, which waitUntilRead
 * polls, and through the intents the screen starts.
 */
package com.cyrofen.mkshop.me;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrofen.mkshop.R;
import com.cyrofen.mkshop.ScreenTest;
import com.cyrofen.mkshop.TestMyApplication;
import com.cyrofen.mkshop.me.MyMessage.ComplaintDetailActivity;
import com.cyrofen.mkshop.me.MyMessage.FeedBackDetailActivity;
import com.cyrofen.mkshop.me.MyMessage.MeMessageFragment;
import com.cyrofen.mkshop.me.MyMessage.MyMessageActivity;
import com.cyrofen.mkshop.model.memessage.MessageResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J29: messages by tab (transactions / complaints and feedback / system); details open; a tapped message is read. */
public class MessageTest extends ScreenTest {

    /** Adds a message of the seeded shop, newest of all; returns it. */
    private JsonObject addMessage(String type, String murl, String readabled) {
        // The new mid is one above the largest mid in the store, but never below 970000. With mids
        // up to 970004 present, the next is 970005; with none at or above 970000, it is 970000. So
        // every added message gets a distinct, highest mid.
        int mid = 970000;
        for (JsonElement row : TestMyApplication.server.state().getAsJsonArray("messages")) {
            mid = Math.max(mid, row.getAsJsonObject().get("mid").getAsInt() + 1);
        }
        JsonObject row = new JsonObject();
        row.addProperty("mid", mid);
        row.addProperty("userid", "1001");
        row.addProperty("type", type);
        row.addProperty("mtitle", "测试消息" + mid);
        row.addProperty("msg", "测试内容");
        // Leaving murl out makes a message whose tap should start no screen, which the unread test
        // relies on.
        if (murl != null) {
            row.addProperty("murl", murl);
        }
        row.addProperty("mtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        row.addProperty("readabled", readabled);
        // The same JsonObject is put into the live store and returned. Changes made to the store
        // row, such as readabled turning "1", can therefore be read through the returned object,
        // and waitUntilRead depends on that.
        TestMyApplication.server.state().getAsJsonArray("messages").add(row);
        return row;
    }

    /** Shows the tab and waits for its first page; returns its list. */
    private RecyclerView tab(MyMessageActivity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_message_type);
        // Switches without animation, then idles so the page's fragment is created before it is
        // fetched.
        pager.setCurrentItem(index, false);
        idle();
        final MeMessageFragment fragment = (MeMessageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // The fragment's view can still be null on the first polls, so it is checked before the
        // error layout. A gone error layout is taken as the sign that the first page has loaded.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getView() != null && fragment.getView().findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_message);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> mids(RecyclerView list) {
        List<Integer> mids = new ArrayList<>();
        // The cast assumes a BaseQuickAdapter of MessageResult. getData is in adapter order, so an
        // index in the returned list is an adapter position.
        for (MessageResult message : ((BaseQuickAdapter<MessageResult, ?>) list.getAdapter()).getData()) {
            mids.add(message.mid);
        }
        return mids;
    }

    /** Lays the whole list out, as if scrolled through to its end. */
    private void layout(RecyclerView list) {
        // A fixed 480 by 10000 size makes the RecyclerView lay out and bind far more rows than a
        // phone screen holds. Lookups by adapter position then find holders, and the list's end is
        // bound as it would be after scrolling through.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
    }

    private View row(RecyclerView list, JsonObject message) {
        layout(list);
        // The position is the message's index in the loaded data, so the message must be on a page
        // already fetched.
        return list.findViewHolderForAdapterPosition(mids(list).indexOf(message.get("mid").getAsInt())).itemView;
    }

    /**
     * Reads the row the test added to the store, so this passes only once the server's copy shows
     * readabled as "1".
     */
    private void waitUntilRead(final JsonObject message) {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return message.get("readabled").getAsString().equals("1");
            }
        });
    }

    private String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListMessagesByTypeAndComplaintAndFeedbackDetailsOpen() {
        // Types "2", "0" and "1" are expected on tabs 0, 2 and 1. The complaint starts unread
        // ("0"), so its tap must turn it read, while the feedback is already read.
        int transaction = addMessage("2", "mk://order_detail?id=O3", "1").get("mid").getAsInt();
        int system = addMessage("0", null, "1").get("mid").getAsInt();
        JsonObject complaint = addMessage("1", "mk://complain?id=1", "0");
        JsonObject feedback = addMessage("1", "mk://feedback?id=1", "1");
        login();
        MyMessageActivity screen = open("mk://me_message");
        assertTrue(mids(tab(screen, 0)).contains(transaction));
        assertTrue(mids(tab(screen, 2)).contains(system));
        RecyclerView complaints = tab(screen, 1);
        assertTrue(mids(complaints).contains(complaint.get("mid").getAsInt()));
        // Neither the transaction nor the system message may appear on the complaints tab, which
        // shows the tabs filter by type.
        assertFalse(mids(complaints).contains(transaction));
        assertFalse(mids(complaints).contains(system));

        tap(row(complaints, complaint));
        waitUntilRead(complaint);
        Intent detail = expectStarted(ComplaintDetailActivity.class);
        assertEquals("1", detail.getStringExtra("id"));
        final ComplaintDetailActivity complaintDetail = launch(detail);
        // Order number "O3" is awaited as the sign that the detail has loaded. The type,
        // suggestion and proof checks below rely on the server's complaint with id 1.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(complaintDetail, R.id.tv_order_num).equals("O3");
            }
        });
        assertEquals("商品过期", text(complaintDetail, R.id.tv_complaint_type));
        assertEquals("临期", text(complaintDetail, R.id.tv_suggest));
        assertEquals(View.VISIBLE, complaintDetail.findViewById(R.id.ll_upload_proof).getVisibility());

        // The feedback is already read, so only the detail screen it opens and its loaded content
        // are checked.
        tap(row(complaints, feedback));
        final FeedBackDetailActivity feedbackDetail = launch(expectStarted(FeedBackDetailActivity.class));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(feedbackDetail, R.id.tv_feedback_content).equals("希望增加品类");
            }
        });
    }

    @Test
    public void unreadMessagesAreMarkedAndATapWithoutLinkOnlyReadsIt() {
        // One unread and one read system message; only the unread one should show the iv_isread
        // marker.
        JsonObject unread = addMessage("0", null, "0");
        JsonObject read = addMessage("0", null, "1");
        login();
        MyMessageActivity screen = open("mk://me_message");
        RecyclerView system = tab(screen, 2);
        assertEquals(View.VISIBLE, row(system, unread).findViewById(R.id.iv_isread).getVisibility());
        // assertNotEquals accepts both GONE and INVISIBLE for the read row.
        assertNotEquals(View.VISIBLE, row(system, read).findViewById(R.id.iv_isread).getVisibility());

        tap(row(system, unread));
        waitUntilRead(unread);
        // This message has no murl, so the tap marks it read but no intent is started.
        assertNull(nextStarted());
    }

    @Test
    public void aFullPageLoadsTheNextPage() {
        List<Integer> added = new ArrayList<>();
        // Twelve messages exceed the first page, which the next assertion expects to hold exactly
        // 10.
        for (int i = 0; i < 12; i++) {
            added.add(addMessage("0", null, "1").get("mid").getAsInt());
        }
        login();
        MyMessageActivity screen = open("mk://me_message");
        final RecyclerView system = tab(screen, 2);
        assertEquals(10, mids(system).size());
        // Each poll lays the list out again so its end is bound, as it is on scrolling to the end.
        // The wait ends when more than the first 10 mids are held.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(system);
                return mids(system).size() > 10;
            }
        });
        assertTrue(mids(system).containsAll(added));
        // Comparing with a set's size shows no mid was loaded twice across the two pages.
        assertEquals(mids(system).size(), new HashSet<>(mids(system)).size());
    }

    @Test
    public void aRefusedNextPageCanBeRetried() {
        // Twelve messages fill the first page of 10, so the list has a further page to ask for.
        for (int i = 0; i < 12; i++) {
            addMessage("0", null, "1");
        }
        login();
        final RecyclerView system = tab((MyMessageActivity) open("mk://me_message"), 2);
        // Changing user 1001's password in the store after login makes the server refuse the next
        // request; the "请先登录" toast below shows the refusal.
        for (JsonElement shop : TestMyApplication.server.state().getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("userid").getAsString().equals("1001")) {
                shop.getAsJsonObject().addProperty("password", "changed elsewhere");
            }
        }
        // A first-page answer still on its way starts the footer over, so each turn lays the list out again.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(system);
                // Position 10 is the row after the ten loaded messages. After the refusal it must
                // show the retry prompt.
                return "请先登录".equals(ShadowToast.getTextOfLatestToast())
                        && "加载失败，请点我重试".equals(((TextView) system.findViewHolderForAdapterPosition(10).itemView).getText().toString());
            }
        });
    }

    @Test
    public void feedbackDetailShowsProofOnlyWhenItHasPictures() {
        // The feedbackid uses nanoTime so that it differs from the seeded feedback. picurl holds
        // two comma-separated paths.
        JsonObject withPictures = new JsonObject();
        withPictures.addProperty("feedbackid", "t6-" + System.nanoTime());
        withPictures.addProperty("userid", "1001");
        withPictures.addProperty("feedbackcommnet", "图片反馈");
        withPictures.addProperty("picurl", "up/a.png,up/b.png");
        withPictures.addProperty("feedbackdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        TestMyApplication.server.state().getAsJsonArray("feedbacks").add(withPictures);
        login();

        // Feedback id 1 is expected to have no pictures, so its proof section stays gone.
        final FeedBackDetailActivity plain = open("mk://feedback?id=1");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return plain.findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, plain.findViewById(R.id.ll_upload_proof).getVisibility());

        final FeedBackDetailActivity pictures = open("mk://feedback?id=" + withPictures.get("feedbackid").getAsString());
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pictures.findViewById(R.id.error_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.ll_upload_proof).getVisibility());
        // The two paths in picurl are expected to give two items in the image list.
        assertEquals(2, ((RecyclerView) pictures.findViewById(R.id.rv_img)).getAdapter().getItemCount());
    }
}
