/*
 * Exercises the admin tools: the panel's review counts with approve, return and NID decisions, the
 * paged member list and its selection, the member editor with NID image upload, and queued email
 * to selected or all members. Every test reaches the panel through openPanel, which logs in as
 * ADMIN and goes by way of the account tab. The selection lives in the static SelectedMembers.ids,
 * so it is cleared before each test to keep one test's ticks out of the next.
 */
package com.biyebari.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.ChoiceField;

import app.ui.SelectedMembers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Jobs 15 (admin panel), 16 (member list), 17 (member editor) and 18 (email to members). */
public class AdminJobsTest extends AppTestBase {
    /**
     * Phone and password come from the stub.admin property, else the STUB_ADMIN variable, else the
     * built-in pair. Splitting at the first colon only lets the password itself contain colons.
     */
    static final String[] ADMIN = System.getProperty("stub.admin",
            System.getenv().getOrDefault("STUB_ADMIN", "01700000000:admin12345")).split(":", 2);
    static final String RASHED = "01710000001", NUSRAT = "01710000002";
    static final String NO_VIEWER = "লিংকটি খোলা যায়নি।";

    @Before
    public void noSelection() {
        SelectedMembers.ids.clear();
    }

    @Test
    public void panelShowsSummaryAndReviewsBiodataAndNids() throws Exception {
        long first = backend.user(RASHED).getLong("id"), second = backend.user(NUSRAT).getLong("id");
        backend.awaitReview(first);
        backend.awaitReview(second);
        backend.submitNid(RASHED, "1990123456789");
        backend.submitNid(NUSRAT, "1992123456789");
        openPanel();
        assertTrue(texts().toString(), texts().contains("যাচাই বাকি (বায়োডাটা): ২"));
        // Each click hits the first matching button, so the first card is approved and the other,
        // now first, is sent back to draft.
        click("অনুমোদন করুন");
        click("সংশোধনে ফেরত");
        assertEquals("active", backend.profile(first).optString("status"));
        assertEquals("draft", backend.profile(second).optString("status"));
        assertTrue(texts().contains("এখন কোনো বায়োডাটা যাচাইয়ের অপেক্ষায় নেই।"));

        click("NID-এর ছবি দেখুন");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // From here on, starting an activity no installed app resolves throws, so the second click
        // must show the no-viewer toast.
        shadowOf(app.getApplication()).checkActivities(true); // no app here views the image
        click("NID-এর ছবি দেখুন");
        assertEquals(NO_VIEWER, toast());
        // First-match again: the first NID is verified and the remaining one rejected, leaving the
        // pending NID count at zero.
        click("যাচাই হয়েছে");
        click("বাতিল");
        assertEquals("verified", backend.user(RASHED).optString("nid_status"));
        assertEquals("rejected", backend.user(NUSRAT).optString("nid_status"));
        assertTrue(texts().contains("যাচাই বাকি (NID): ০"));
    }

    @Test
    public void memberListKeepsTheSelectionAcrossPagesAndOpensAMember() {
        // Twenty-five seeded members plus the admin make 26. Id 21 opening page 2 means pages of
        // twenty.
        backend.reset(25);
        openPanel();
        click("সদস্য তালিকা");
        assertTrue(texts().toString(), texts().contains("পাতা ১ / ২ · মোট ২৬ জন"));
        shown(CheckBox.class, "").get(1).performClick();
        click("পরের পাতা ›");
        assertTrue(texts().contains("পাতা ২ / ২ · মোট ২৬ জন"));
        shown(CheckBox.class, "").get(0).performClick();
        // Back on page 1 the earlier tick must show again, and both ids stay selected across the
        // page changes.
        click("‹ আগের পাতা");
        assertTrue(shown(CheckBox.class, "").get(1).isChecked());
        assertEquals(Arrays.asList(2L, 21L), new ArrayList<>(SelectedMembers.ids));
        shown(TextView.class, "তথ্য দেখুন / সম্পাদনা").get(1).performClick();
        settle();
        assertTrue(texts().contains("অ্যাকাউন্ট #২"));
    }

    @Test
    public void memberEditorSavesFieldsAndUploadsTheNidImage() throws Exception {
        openEditorOfRashed();
        ((EditText) field("name")).setText(" ");
        ((EditText) field("email")).setText("rashed@example.com");
        ((ChoiceField) field("email_verified")).select("true");
        ((EditText) field("p.full_name")).setText("");
        ((EditText) field("p.height_cm")).setText("পাঁচ ফুট");
        // The blank name and full_name keep the stored name, and the non-numeric height is saved
        // as null. The stored email_verified stays false although true was chosen in the editor.
        click("তথ্য সংরক্ষণ");
        assertTrue(texts().contains("তথ্য সংরক্ষণ হয়েছে।"));
        assertEquals("rashed@example.com", ((EditText) field("email")).getText().toString());
        JSONObject user = backend.user(RASHED);
        assertEquals("রাশেদ হাসান", user.getString("name"));
        assertEquals("rashed@example.com", user.getString("email"));
        assertFalse(user.getBoolean("email_verified"));
        assertTrue(user.getBoolean("phone_verified"));
        JSONObject profile = backend.profile(user.getLong("id"));
        assertEquals("রাশেদ হাসান", profile.getString("full_name"));
        assertTrue(profile.isNull("height_cm"));

        click("NID ছবি আপলোড / পরিবর্তন");
        Uri picked = Uri.parse("content://images/nid.jpg");
        // Registers bytes for the picked URI so the app can read it, then answers the picker that
        // was started for a result.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        assertEquals("NID-এর ছবি আপলোড হয়েছে।", toast());
        click("NID ছবি দেখুন");
        assertEquals(backend.user(RASHED).getString("nid_image_url"), shadowOf(app).getNextStartedActivity().getDataString());
        shadowOf(app.getApplication()).checkActivities(true);
        click("NID ছবি দেখুন");
        assertEquals(NO_VIEWER, toast());
    }

    static final String MAIL = "EMAIL to admin@biyebari.test: বার্তা: শুভেচ্ছা";

    @Test
    public void emailNeedsASelectionAndASubjectAndAsksBeforeAll() {
        openPanel();
        click("সদস্য তালিকা");
        click("নির্বাচিত সদস্যদের ইমেইল পাঠান");
        write("বার্তা", "শুভেচ্ছা");
        assertTrue(texts().contains("আগে সদস্য তালিকা থেকে অন্তত একজনকে নির্বাচন করুন।"));
        click("‹");
        shown(CheckBox.class, "").get(0).performClick(); // the admin, the one member with an email
        click("নির্বাচিত সদস্যদের ইমেইল পাঠান");
        // A blank subject with a body is refused, and nothing is queued, as the log count of one
        // below shows.
        write("", "শুভেচ্ছা");
        assertTrue(texts().contains("বিষয় ও বার্তা লিখুন।"));
        write("বার্তা", "শুভেচ্ছা");
        assertTrue(texts().contains("১ জনের জন্য ইমেইল কিউতে যোগ হয়েছে।"));
        assertEquals(1, Collections.frequency(backend.log(), MAIL));

        ((ChoiceField) field("audience")).select("all");
        // Sending to all asks for confirmation first. Only after the yes is the same single mail
        // queued again, which makes the count two.
        send();
        click("হ্যাঁ");
        assertTrue(texts().contains("১ জনের জন্য ইমেইল কিউতে যোগ হয়েছে।"));
        assertEquals(2, Collections.frequency(backend.log(), MAIL));
    }

    private void openPanel() {
        launch();
        loginAs(ADMIN[0], ADMIN[1]);
        click("অ্যাকাউন্ট");
        click("অ্যাডমিন প্যানেল");
    }

    private void openEditorOfRashed() {
        openPanel();
        click("সদস্য তালিকা");
        // Index 1 picks the second listed member, whose stored user the editor test then reads as
        // RASHED.
        shown(TextView.class, "তথ্য দেখুন / সম্পাদনা").get(1).performClick();
        settle();
    }

    /** Fills subject and body of the email page and presses its send button (under a same-named title). */
    private void write(String subject, String body) {
        ((EditText) field("subject")).setText(subject);
        ((EditText) field("body")).setText(body);
        send();
    }

    private void send() {
        // The page title carries the same text as the send button and comes before it, so the last
        // match is the button.
        List<TextView> sameName = shown(TextView.class, "ইমেইল পাঠান");
        sameName.get(sameName.size() - 1).performClick();
        settle();
    }
}
