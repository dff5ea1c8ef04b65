/*
 * Covers the biodata screens: the paged home list, search with filters and paging, the
 * single-biodata view with its photo slider and full-screen viewer, and writing and editing one's
 * own biodata, plus the division-to-district handler on its own. Tests seed the backend with
 * addProfiles, then read the screen through cards, texts and toasts and cross-check the stored
 * profile. Gestures are sent as raw touch events by touch, and clickDescribed reaches icon buttons
 * by content description. Failures injected with backend.fail are cleared by reset, so each paging
 * test also proves a failed page can be retried.
 */
package com.biyebari.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.emoji2.text.ChoiceField;

import app.ui.BiodataEditScreen;
import app.ui.ResultHandler2;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 1 (the home list), 7 (search), 8 (view a biodata) and 9 (write your own biodata). */
public class BiodataJobsTest extends AppTestBase {

    /** Adds count biodata named prefix01.. (listed newest first, so prefix01 comes first); prefix M is male. */
    private void addProfiles(String prefix, int count, String religion, String division) throws Exception {
        // Counting down adds the highest number first, and the list shows newest first, so
        // prefix01 leads. The phone is 019, then the prefix's char code, then the five-digit
        // index: P (80) with 16 gives 019, 80, 00016.
        for (int i = count; i >= 1; i--) {
            backend.addProfile("019" + (int) prefix.charAt(0) + String.format("%05d", i), new JSONObject()
                    .put("full_name", String.format("%s%02d", prefix, i)).put("gender", prefix.equals("M") ? "male" : "female")
                    .put("age", 25).put("religion", religion).put("division", division).put("district", division));
        }
    }

    /** The names of the biodata cards on screen, in order. */
    private List<String> cards(String prefix) {
        List<String> names = new ArrayList<>();
        // A card's text begins with the two-digit name and a comma, as in P07 followed by the
        // rest. Only the part before the comma is kept.
        for (String text : texts()) if (text.matches(prefix + "\\d\\d, .*")) names.add(text.substring(0, text.indexOf(',')));
        return names;
    }

    private static List<String> names(String prefix, int first, int last) {
        List<String> names = new ArrayList<>();
        for (int i = first; i <= last; i++) names.add(String.format("%s%02d", prefix, i));
        return names;
    }

    private void choose(String key, String value) {
        ((ChoiceField) field(key)).select(value);
        settle();
    }

    @Test
    public void homeListPagesByOffsetAndShowsErrorAndEmpty() throws Exception {
        backend.reset(0);
        addProfiles("P", 16, "islam", "Dhaka");
        launch();
        // The first page holds five cards. The first "more" brings ten more (15 in all), the next
        // brings the last one (16), and then the button is gone.
        assertEquals(names("P", 1, 5), cards("P"));
        click("আরও সিভি দেখুন");
        assertEquals(names("P", 1, 15), cards("P"));

        // A failed page shows the server's message and leaves "more" usable for the same offset.
        backend.fail("/profiles", 500, "সার্ভারে সমস্যা হয়েছে।");
        click("আরও সিভি দেখুন");
        assertTrue(texts().contains("সার্ভারে সমস্যা হয়েছে।"));
        // The reset clears both the injected failure and the data, so the same sixteen are added
        // again before retrying.
        backend.reset(0);
        addProfiles("P", 16, "islam", "Dhaka");
        click("আরও সিভি দেখুন");
        assertEquals(names("P", 1, 16), cards("P"));
        assertFalse(texts().contains("আরও সিভি দেখুন"));

        backend.reset(0);
        click("হোম");
        // With the backend empty, the home list shows its empty message, and the package link
        // there leads to the package screen.
        assertTrue(texts().contains("এখনো কোনো বায়োডাটা প্রকাশ করা হয়নি।"));
        click("চ্যাট ও ফোন নম্বর");
        assertTrue(texts().contains("মাসিক প্যাকেজ"));
    }

    @Test
    public void searchSendsChosenFiltersShowsTotalAndAppendsMore() throws Exception {
        backend.reset(0);
        addProfiles("F", 14, "islam", "Chattogram");
        addProfiles("H", 2, "hinduism", "Chattogram");
        addProfiles("M", 3, "islam", "Chattogram");
        addProfiles("D", 2, "islam", "Dhaka");
        launch();
        click("খুঁজুন");
        // Unfiltered, all 21 seeded biodata count: 14 + 2 + 3 + 2.
        assertTrue(texts().contains("মোট ২১টি বায়োডাটা পাওয়া গেছে"));

        choose("gender", "female");
        choose("religion", "islam");
        choose("division", "Chattogram");
        click("অনুসন্ধান করুন");
        // Only F matches female, islam and Chattogram: H has another religion, M is male and D is
        // in Dhaka. Pages hold ten.
        assertTrue(texts().contains("মোট ১৪টি বায়োডাটা পাওয়া গেছে"));
        assertEquals(names("F", 1, 10), cards("F"));

        // A failed "more" steps the page back, so the next one asks for page 2 again.
        backend.fail("/search", 500, "সার্ভারে সমস্যা হয়েছে।");
        click("আরও দেখুন");
        assertTrue(texts().contains("সার্ভারে সমস্যা হয়েছে।"));
        backend.reset(0);
        addProfiles("F", 14, "islam", "Chattogram");
        click("আরও দেখুন");
        assertEquals(names("F", 1, 14), cards("F"));
        assertFalse(texts().contains("আরও দেখুন"));

        choose("gender", "male"); // matches none of the female biodata left
        click("অনুসন্ধান করুন");
        assertTrue(texts().contains("মোট ০টি বায়োডাটা পাওয়া গেছে"));
        assertEquals(List.of(), cards("F"));
    }

    @Test
    public void viewBiodataStepsPhotosSendsInterestAndAsksToLogInForMessages() throws Exception {
        backend.reset(3);
        List<String> photos = new ArrayList<>();
        // Scans ids from 1 upward, skipping missing ones, until three stored photo URLs are
        // collected for the new biodata's three slots.
        for (long id = 1; photos.size() < 3; id++) if (backend.profile(id) != null) photos.add(backend.profile(id).getString("photo_url"));
        backend.addProfile("01819999999", new JSONObject().put("full_name", "রুমানা আক্তার").put("gender", "female").put("age", 27)
                .put("division", "Chattogram").put("district", "Cumilla").put("height_cm", 160).put("profession", "শিক্ষক")
                .put("photo_url", photos.get(0)).put("photo_url_2", photos.get(1)).put("photo_url_3", photos.get(2)));
        launch();
        click("রুমানা আক্তার");
        // 160 cm shows as 5.2 feet (160 / 30.48 ≈ 5.249, one decimal), and the division and
        // district appear under their Bengali names.
        assertTrue(texts().toString(), texts().containsAll(List.of("রুমানা আক্তার", "চট্টগ্রাম", "কুমিল্লা", "৫.২ ফুট", "শিক্ষক", "১ / ৩")));
        clickDescribed("পরের ছবি");
        assertTrue(texts().contains("২ / ৩"));
        clickDescribed("আগের ছবি");
        // Stepping back twice from photo 2 wraps from photo 1 to the last, 3.
        clickDescribed("আগের ছবি");
        assertTrue(texts().contains("৩ / ৩"));
        ArrayList<View> counter = new ArrayList<>();
        app.getWindow().getDecorView().findViewsWithText(counter, "৩ / ৩", View.FIND_VIEWS_WITH_TEXT);
        // The photo is the first child of the layout that holds the counter.
        View photo = ((ViewGroup) counter.get(0).getParent()).getChildAt(0);
        touch(photo, 300, 150, 0); // right-to-left fling: next, wrapping to the first
        assertTrue(texts().contains("১ / ৩"));
        touch(photo, 100, 100); // tap: the full-screen viewer (its counter is the dialog's first text)
        assertEquals("১ / ৩", texts().get(0));
        // In the viewer, › and ‹ step and wrap like the slider, and × closes it.
        click("›");
        assertEquals("২ / ৩", texts().get(0));
        click("‹");
        click("‹");
        assertEquals("৩ / ৩", texts().get(0));
        click("×");

        click("মেসেজ করুন");
        // Messaging while logged out shows a toast and moves to the login tab.
        assertEquals("মেসেজ করতে আগে লগইন করুন।", toast());
        assertTrue(texts().contains("লগইন / অ্যাকাউন্ট"));

        loginAs("01811111111", "password1");
        click("হোম");
        click("রুমানা আক্তার");
        click("আগ্রহ পাঠান");
        assertTrue(texts().contains("আগ্রহ পাঠানো হয়েছে।"));
    }

    /** Touches view down at xs[0], moving through xs, up at the last, 40 ms apart; then waits out the double-tap time. */
    private void touch(View view, float... xs) {
        // All events share one down time, are spaced 40 ms apart and lie at y = 100.
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40L * i, action, xs[i], 100, 0));
        }
        // Advancing the looper clock by the double-tap timeout lets a single tap be confirmed,
        // which settle alone never does because it never moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        settle();
    }

    private void clickDescribed(String description) {
        ArrayList<View> found = new ArrayList<>();
        app.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        settle();
    }

    @Test
    public void writeOwnBiodataChecksRequiredConvertsHeightUploadsPhotoThenUpdates() throws Exception {
        launch();
        loginAs("01822222222", "password1");
        long me = backend.user("01822222222").getLong("id");
        click("অ্যাকাউন্ট");
        click("বায়োডাটা তৈরি করুন");
        ((EditText) field("full_name")).setText("সাবরিনা ইয়াসমিন");
        choose("gender", "female");
        ((EditText) field("age")).setText("26");
        choose("division", "Sylhet");
        // Choosing Sylhet refills the districts and preselects Habiganj.
        assertEquals("Habiganj", ((ChoiceField) field("district")).getValue());
        choose("district", "Moulvibazar");
        ((EditText) field("highest_education")).setText("স্নাতক");
        choose("marital_status", "single");
        ((EditText) field("height_feet")).setText("5.5");
        click("বায়োডাটা জমা দিন");
        // Profession is still blank, so the required-fields message appears and nothing is stored.
        assertTrue(texts().toString(), texts().contains("নাম, পাত্র/পাত্রী, বয়স, ধর্ম, বিভাগ, জেলা, শিক্ষা, পেশা ও বৈবাহিক অবস্থা পূরণ করুন।"));
        assertNull(backend.profile(me));

        ((EditText) field("profession")).setText("চিকিৎসক");
        click("ছবি ১ বাছুন");
        controller.pause().stop(); // the picker covers the app, which comes back before the result
        controller.restart();
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[3000]));
        // The result arrives while the activity is stopped and is delivered after resume. The form
        // must still hold the typed name.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        controller.resume();
        settle();
        assertEquals("সাবরিনা ইয়াসমিন", ((EditText) field("full_name")).getText().toString());
        // 3000 bytes show as 2 KB, so the size is divided by 1024 and truncated.
        assertTrue(texts().contains("ছবি ১ বাছা হয়েছে (২ KB)"));
        click("বায়োডাটা জমা দিন");
        assertEquals("বায়োডাটা যাচাইয়ের জন্য জমা হয়েছে।", toast());
        JSONObject saved = backend.profile(me);
        // 5.5 feet becomes 168 cm: 5.5 × 30.48 = 167.64, rounded.
        assertEquals(168, saved.getInt("height_cm"));
        assertEquals("Moulvibazar", saved.getString("district"));
        assertTrue(saved.getString("photo_url").contains("/media/photos/" + me + "/1"));

        click("সম্পাদনা করুন");
        // Editing shows the stored 168 cm back as 5.5 feet, and clearing the field stores null.
        assertEquals("5.5", ((EditText) field("height_feet")).getText().toString());
        assertEquals("Moulvibazar", ((ChoiceField) field("district")).getValue());
        ((EditText) field("height_feet")).setText("");
        ((EditText) field("profession")).setText("প্রকৌশলী");
        click("পরিবর্তন সংরক্ষণ করুন");
        assertEquals("বায়োডাটা সংরক্ষণ হয়েছে।", toast());
        assertEquals("প্রকৌশলী", backend.profile(me).getString("profession"));
        assertTrue(backend.profile(me).isNull("height_cm"));
    }

    @Test
    public void divisionChoiceRefillsDistrictsKeepingAPendingOneAndEmptiesForAnUnknownDivision() {
        launch();
        // Starts with one Dhaka option, so each refill below shows as a change.
        ChoiceField district = new ChoiceField(app, List.of(new Pair("Dhaka", "ঢাকা")));
        // The handler reads the picker through a Kotlin Ref holder, so the field is wrapped before
        // the handler is built.
        Ref.ObjectRef picker = new Ref.ObjectRef();
        picker.element = district;
        BiodataEditScreen screen = new BiodataEditScreen(app);
        screen.selectedDistrict = "Sunamganj";
        // Sylhet gives four districts. The pending district becomes the value and is then cleared
        // from the screen.
        new ResultHandler2(picker, screen, 4).invoke("Sylhet");
        assertEquals(4, district.options.size());
        assertEquals("Sunamganj", district.getValue());
        assertNull(screen.selectedDistrict);
        new ResultHandler2(picker, screen, 4).invoke("Atlantis");
        assertTrue(district.options.isEmpty());
    }
}
