/*
 * Tests the messages tab (conversations, received and sent interests), the chat screen (loading,
 * polling, sending, viewing the contact), and the filter that keeps contact details out of
 * messages without a package. Each test first builds accounts, interests and messages directly on
 * the backend through raw HTTP calls made with the other people's tokens. It then logs in as the
 * account under test and checks what the screen shows. Backend state is checked through the same
 * raw calls, independently of the app.
 */
package com.biyebari.android;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.ui.ChatScreen;
import app.ui.TaskRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Jobs 11 (messages and interests) and 12 (chat), and the chat's contact filter. */
public class MessagesJobsTest extends AppTestBase {

    @Test
    public void messagesListConversationsAndInterests() throws Exception {
        // In the backend this id is both the user id and the profile id, so it can be used in
        // /matches paths.
        long me = backend.addProfile("01811111111", new JSONObject().put("full_name", "রহিমা"));
        String karim = person("01822222222", "করিম"), salma = person("01844444444", "সালমা"), jamal = person("01833333333", "জামাল");
        // Setup: two received interests, a conversation from Jamal with one unread message, and
        // one interest sent by me to seeded profile 2.
        api(karim, "POST", "/matches/" + me + "/send", null);
        api(salma, "POST", "/matches/" + me + "/send", null);
        long chat = new JSONObject(api(jamal, "POST", "/matches/" + me + "/conversation", null)).getLong("id");
        api(jamal, "POST", "/matches/" + chat + "/messages", "{\"body\":\"আসসালামু আলাইকুম\"}");
        api(backend.tokenFor("01811111111", "password1"), "POST", "/matches/2/send", null);
        launch();
        loginAs("01811111111", "password1");
        click("বার্তা");
        List<String> shown = texts();
        // The unread count is the text shown right after Jamal's name.
        assertEquals("১", shown.get(shown.indexOf("জামাল") + 1));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("শেষ বার্তা: জামাল · এইমাত্র", "উত্তরের অপেক্ষায়")));

        click("গ্রহণ করুন");
        click("না বলুন");
        // Each click answered a different received interest, and no accept button is left.
        assertTrue(texts().containsAll(Arrays.asList("অবস্থা: গৃহীত", "অবস্থা: না বলা হয়েছে")));
        assertFalse(texts().contains("গ্রহণ করুন"));
        click("মেসেজ দিন");
        assertTrue(texts().contains("পাঠান"));

        click("হোম");
        ArrayList<View> badges = new ArrayList<>();
        // The badge is found by its content description, not by its text.
        app.getWindow().getDecorView().findViewsWithText(badges, "মেসেজ", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        badges.get(0).performClick();
        settle();
        assertTrue(texts().contains("পাঠান"));
    }

    @Test
    public void chatLoadsPollsSendsAndGuardsContacts() throws Exception {
        long me = backend.addProfile("01811111111", new JSONObject().put("full_name", "রহিমা"));
        String karim = person("01822222222", "করিম");
        long chat = new JSONObject(api(karim, "POST", "/matches/" + me + "/conversation", null)).getLong("id");
        api(karim, "POST", "/matches/" + chat + "/messages", "{\"body\":\"হ্যালো\"}");
        launch();
        loginAs("01811111111", "password1");
        click("বার্তা");
        click("করিম");
        assertTrue(texts().contains("হ্যালো"));

        api(karim, "POST", "/matches/" + chat + "/messages", "{\"body\":\"কেমন আছেন?\"}");
        // Eight seconds of looper time let the chat's poll run; settle lets its fetch finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        settle();
        assertTrue(texts().contains("কেমন আছেন?"));
        // The poll adds only new messages: the first message still appears once.
        assertEquals(1, Collections.frequency(texts(), "হ্যালো"));

        EditText input = shown(EditText.class, "").get(0);
        input.setText("ভালো আছি");
        click("পাঠান");
        assertTrue(texts().contains("ভালো আছি"));
        input.setText("   ");
        click("পাঠান");
        input.setText("আমার নম্বর ০১৭১২-৩৪৫৬৭৮");
        click("পাঠান");
        assertTrue(texts().contains("ফোন নম্বর, ইমেইল বা লিংক পাঠাতে মাসিক প্যাকেজ নিন।"));
        // Three messages: Karim's two and "ভালো আছি". The blank text and the text with a number
        // never reached the backend.
        assertEquals(3, new JSONArray(api(karim, "GET", "/matches/" + chat + "/messages", null)).length());

        // The package page on top hides the chat: its poll stops, and the chat loads again on return.
        backend.activatePackage("01811111111", 30);
        click("প্যাকেজ দেখুন");
        api(karim, "POST", "/matches/" + chat + "/messages", "{\"body\":\"পরে কথা হবে\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        settle();
        // The backend marks messages read when their reader fetches them. One unread message after
        // nine seconds shows that the hidden chat did not poll.
        assertEquals(1, new JSONObject(api(backend.tokenFor("01811111111", "password1"), "GET", "/matches", null))
                .getJSONArray("conversations").getJSONObject(0).getInt("unread_messages"));
        click("‹");
        // Returning to the chat loads it again, including the message sent while it was hidden.
        assertTrue(texts().containsAll(Arrays.asList("হ্যালো", "ভালো আছি", "পরে কথা হবে")));

        input = shown(EditText.class, "").get(0);
        input.setText("আমার নম্বর ০১৭১২-৩৪৫৬৭৮");
        click("পাঠান");
        // With an active package the same number is sent and shown.
        assertTrue(texts().contains("আমার নম্বর ০১৭১২-৩৪৫৬৭৮"));
        click("ফোন নম্বর দেখুন");
        assertTrue(texts().toString(), texts().contains("ফোন: ০১৮২২২২২২২২"));
        click("ঠিক আছে");
        // Every later request to this path answers 402 with this message, until the backend is
        // reset.
        backend.fail("/matches/" + chat + "/contact", 402, "ফোন নম্বর দেখতে মাসিক প্যাকেজ নিন।");
        click("ফোন নম্বর দেখুন");
        assertTrue(texts().containsAll(Arrays.asList("ফোন নম্বর দেখতে মাসিক প্যাকেজ নিন।", "প্যাকেজ দেখুন")));
    }

    @Test
    public void withoutPackageNumbersEmailsAndLinksAreNotSent() {
        launch();
        ChatScreen screen = new ChatScreen(app, 1, "চ্যাট");
        // The screen is pushed directly and hasLoaded is set by hand, without a load from the
        // backend.
        app.pushScreen(screen);
        screen.hasLoaded = true;
        Map<String, Boolean> sent = new TreeMap<>();
        for (String text : new String[]{"০১৭১২৩৪৫৬৭৮", "rahim@example.com", "https://x.io/a", "+12 34567", "+123456789012345",
                "+12 3456", "+1234567890123456"}) {
            // The input is re-enabled on every round, because the test reads a disabled input as
            // "the send went out".
            screen.messageInput.setEnabled(true);
            screen.messageInput.setText(text);
            // TaskRunner(screen, 4) is invoked directly on the test thread for each text.
            new TaskRunner(screen, 4).invoke();
            sent.put(text, !screen.messageInput.isEnabled());
        }
        Map<String, Boolean> expected = new TreeMap<>();
        for (String text : sent.keySet()) expected.put(text, false);
        // Only these two are sent. "+12 3456" has 6 digits and "+1234567890123456" has 16, while
        // "+12 34567" (7) and "+123456789012345" (15) are blocked. So after a plus, 7 to 15 digits
        // count as a number.
        for (String text : new String[]{"+12 3456", "+1234567890123456"}) expected.put(text, true);
        // TreeMap keeps both maps comparable by content and prints them sorted if the assertion
        // fails.
        assertEquals(expected, sent);
    }

    /** A verified account with an active biodata named name; its token. */
    private String person(String phone, String name) throws Exception {
        backend.addProfile(phone, new JSONObject().put("full_name", name));
        return backend.tokenFor(phone, "password1");
    }

    /**
     * Calls the backend outside the app with a bearer token. A body is sent only when one is
     * given.
     */
    private String api(String token, String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(UTF_8));
        }
        // For an error status getInputStream throws IOException, so a setup call the backend
        // refuses fails the test.
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }
}
