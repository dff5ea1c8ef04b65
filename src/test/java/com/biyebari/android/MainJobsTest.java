/*
 * Drives the launched MainActivity through the AppTestBase helpers (launch, click, texts, settle,
 * loginAs) against the in-process backend. The tests cover the home screen after start, tabs and
 * back handling, image loading and caching, push token registration and the unread badge, and how
 * failures of background work reach the screen. Backend state set before launch is what the first
 * loads see. settle is called after each action that starts background work, before the screen is
 * read.
 */
package com.biyebari.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.ui.ChatScreen;
import app.ui.ProfileScreen;

import com.google.firebase.messaging.RemoteMessage;

import androidx.emoji2.text.ApiClient;

import java.util.Collections;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 (start and home), 2 (navigate), 19 (push), 20 (images) and errors of background work. */
public class MainJobsTest extends AppTestBase {

    @Test
    public void startShowsHomeWithNewBiodata() throws Exception {
        // The profile is added before launch so the first home load already contains it. The
        // backend lists active biodata newest first.
        backend.addProfile("01719999999", new JSONObject().put("full_name", "নতুন পাত্রী"));
        launch();
        assertTrue(texts().contains("বিয়েবাড়ি"));
        assertTrue(texts().contains("নতুন বায়োডাটা"));
        assertTrue(texts().toString(), texts().contains("নতুন পাত্রী"));
    }

    @Test
    public void tabsBackAndHelpline() {
        launch();
        click("বার্তা");
        assertTrue(texts().contains("মেসেজ"));
        click("অ্যাকাউন্ট");
        assertTrue(texts().contains("লগইন / অ্যাকাউন্ট"));
        click("প্যাকেজ");
        assertTrue(texts().contains("মাসিক প্যাকেজ"));

        // The chat refuses system back; the header's back control still leaves it.
        app.pushScreen(new ChatScreen(app, 1, "চ্যাট"));
        // System back is ignored while the chat is on top, so the chat stays shown.
        app.onBackPressed();
        assertTrue(texts().contains("চ্যাট"));
        click("‹");
        assertFalse(texts().contains("চ্যাট"));
        // Back from a pushed profile returns to the package tab that was selected before the chat,
        // and a tab root shows no back control.
        app.pushScreen(new ProfileScreen(app, 1));
        app.onBackPressed();
        assertTrue(texts().contains("মাসিক প্যাকেজ"));
        assertFalse(texts().contains("‹"));

        click("হেল্পলাইন");
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
    }

    @Test
    public void imagesAreCachedAndALateBitmapIsDropped() throws Exception {
        launch();
        // Profile 2 is the backend's first seeded biodata (id 1 is the admin account). Its photo
        // is a 96-pixel square PNG.
        String url = backend.profile(2).getString("photo_url");
        ImageView first = new ImageView(app);
        app.loadImage(url, first, 20);
        settle();
        BitmapDrawable shown = (BitmapDrawable) first.getDrawable();
        // A 96-pixel photo arrives 24 pixels wide when 20 is asked for, so the loader shrinks the
        // image instead of keeping its full size.
        assertEquals(24, shown.getBitmap().getWidth());
        ImageView again = new ImageView(app);
        // No settle before the check: a cached image is set synchronously, and it is the same
        // bitmap that was shown before.
        app.loadImage(url, again, 20);
        assertEquals(shown.getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());

        ImageView moved = new ImageView(app);
        app.loadImage(url, moved, 300);
        // The view is rebound to null before the 300-pixel load finishes. After settle it has no
        // drawable, so the late bitmap was dropped instead of being shown on the moved view.
        app.loadImage(null, moved, 300);
        settle();
        assertNull(moved.getDrawable());
    }

    @Test
    public void pushTokenIsSentAndAMessageUpdatesTheBadge() throws Exception {
        launch();
        String phone = "01710000001";
        // Seeded accounts use "0171" plus a seven-digit index starting at 1, with password1: index
        // 0 gives 01710000001 and index 1 gives 01710000002.
        loginAs(phone, "password1");
        // After login the backend holds exactly one push token for this account, the one saved in
        // the preferences.
        assertEquals(backend.deviceTokens(phone), Collections.singletonList(app.getPrefs().getString("fcm_token", null)));
        BiyebariMessagingService service = Robolectric.setupService(BiyebariMessagingService.class);
        // A new token is stored locally and also sent to the backend. Both checks come after
        // settle because the upload runs in the background.
        service.onNewToken("push-new");
        settle();
        assertEquals("push-new", app.getPrefs().getString("fcm_token", null));
        assertTrue(backend.deviceTokens(phone).contains("push-new"));

        String other = backend.tokenFor("01710000002", "password1");
        ApiClient client = new ApiClient(backend::url, () -> other);
        // In the backend a profile's id is its owner's user id, so the account id serves as the
        // profile id in this path.
        JSONObject chat = client.post("/matches/" + backend.user(phone).getLong("id") + "/conversation", new JSONObject());
        client.post("/matches/" + chat.getLong("id") + "/messages", new JSONObject().put("body", "সালাম"));
        // An empty RemoteMessage is enough for the badge to show the one unread message.
        service.onMessageReceived(new RemoteMessage());
        settle();
        assertTrue(texts().contains("১"));

        app.selectTab(3);
        settle();
        click("লগআউট");
        // Logout removes the token from the backend, ends the login, and clears the badge.
        assertFalse(backend.deviceTokens(phone).contains("push-new"));
        assertFalse(app.isLoggedIn());
        assertFalse(texts().contains("১"));
    }

    @Test
    public void errorsOfBackgroundWorkReachTheScreen() {
        launch();
        // commit() writes synchronously. Nothing listens on port 9 of the loopback address, so the
        // next refresh fails to connect.
        app.getPrefs().edit().putString("server_url_v2", "http://127.0.0.1:9").commit();
        app.refreshData();
        settle();
        assertTrue(texts().toString(), texts().contains("ইন্টারনেট সংযোগ পাওয়া যায়নি। সংযোগ দেখে আবার চেষ্টা করুন।"));

        // The exception message itself becomes the toast text.
        app.runAsync(() -> { throw new IllegalStateException("কাজটি হয়নি"); }, result -> null, null);
        settle();
        assertEquals("কাজটি হয়নি", toast());
    }
}
