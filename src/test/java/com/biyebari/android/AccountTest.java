/*
 * Drives the account screens of MainActivity under Robolectric against StubBackend: registration,
 * login, phone-code verification, password reset by emailed code, and the account page with
 * logout. Each test moves by tab index or by tapping labels, types into fields found by their tag,
 * and then checks both the shown texts and the users stored in the backend. Switches such as
 * setPhoneCodeRequired and fail must be set before the tap they affect. saveLogin(null, false) is
 * used as a local logout that returns the app to the login screen.
 */
package com.biyebari.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;

/** Jobs 3, 4, 5, 6 and 10: register, log in, verify the phone, reset the password, my account. */
public class AccountTest extends AppTestBase {
    static final String FILL_ALL = "সব তথ্য ঠিকভাবে দিন (পাসওয়ার্ড কমপক্ষে ৮ অক্ষর)।";

    /**
     * Checks each form rule in turn on one form, then registers with and without the phone-code
     * step. Until the guardian case is fully filled, no user exists in the backend for that phone.
     */
    @Test
    public void registersSelfAndGuardianAfterTheFormRules() {
        launch();
        // Tab 3 shows the login screen while logged out, and the next tap opens the registration
        // form from there.
        app.selectTab(3);
        settle();
        tap("নতুন অ্যাকাউন্ট খুলুন");
        type("password", "password1");
        tap("অ্যাকাউন্ট খুলুন");
        assertTrue(texts().contains(FILL_ALL)); // blank phone
        type("phone", "01811111111");
        type("password", "short12");
        tap("অ্যাকাউন্ট খুলুন");
        assertTrue(texts().contains(FILL_ALL)); // password under 8
        ((Spinner) field("account_type")).setSelection(1);
        type("password", "password1");
        tap("অ্যাকাউন্ট খুলুন");
        assertTrue(texts().contains(FILL_ALL)); // guardian without relation
        assertEquals(null, backend.user("01811111111"));

        // With no code step, the backend lets the new account log in at once, so the app goes
        // straight to the biodata editor.
        backend.setPhoneCodeRequired(false);
        type("guardian_relation", "মা");
        tap("অ্যাকাউন্ট খুলুন");
        assertEquals("guardian", backend.user("01811111111").optString("account_type"));
        assertTrue(app.isLoggedIn());
        assertTrue(texts().contains("বায়োডাটা")); // the biodata editor

        backend.setPhoneCodeRequired(true);
        // Clearing the saved token logs out locally. With the code step switched back on,
        // registering stops at the code screen and leaves the app logged out.
        app.saveLogin(null, false);
        settle();
        tap("নতুন অ্যাকাউন্ট খুলুন");
        type("phone", "01822222222");
        type("password", "password1");
        tap("অ্যাকাউন্ট খুলুন");
        assertTrue(texts().contains("01822222222 নম্বরে পাঠানো ৬ সংখ্যার কোড দিন।"));
        assertFalse(app.isLoggedIn());
    }

    /**
     * Tab 4 is the package screen. Its login button opens the login form, and after a successful
     * login the app must bring back tab 4 rather than the account tab.
     */
    @Test
    public void logsInAndReturnsToTheSavedTab() {
        launch();
        // Creates the account with the right password, so the wrong-password attempt fails on the
        // password and not on an unknown phone.
        backend.tokenFor("01833333333", "password1");
        app.selectTab(4);
        settle();
        assertTrue(texts().containsAll(java.util.Arrays.asList("৳৯৯", "৩০ দিনের জন্য")));
        click("লগইন করে প্যাকেজ নিন");
        tap("লগইন");
        assertTrue(texts().contains("মোবাইল নম্বর ও পাসওয়ার্ড দিন।")); // blank phone
        type("phone", "01833333333");
        type("password", "wrong-password");
        tap("লগইন");
        assertTrue(texts().contains("মোবাইল নম্বর বা পাসওয়ার্ড ভুল।"));

        type("phone", "01700000000");
        type("password", "admin12345");
        tap("লগইন");
        assertNotNull(app.getApiToken());
        assertTrue(app.getPrefs().getBoolean("is_admin_v2", false));
        assertTrue(texts().contains("মাসিক প্যাকেজ")); // back on the package tab
    }

    @Test
    public void verifiesThePhoneFromTheLogin() {
        launch();
        app.selectTab(3);
        settle();
        tap("নতুন অ্যাকাউন্ট খুলুন");
        type("phone", "01844444444");
        type("password", "password1");
        tap("অ্যাকাউন্ট খুলুন");
        app.selectTab(3); // the login screen again: an unverified phone moves to the code step
        settle();
        type("phone", "01844444444");
        type("password", "password1");
        tap("লগইন");
        assertTrue(texts().contains("01844444444 নম্বরে পাঠানো ৬ সংখ্যার কোড দিন।"));

        type("otp", "000000");
        tap("যাচাই করুন");
        assertTrue(texts().contains("যাচাই কোড সঠিক নয়।"));
        // The backend log grows by exactly one entry per sent code, so the resend is checked by
        // the log's size rather than its content.
        int sent = backend.log().size();
        tap("নতুন কোড পাঠান");
        assertTrue(texts().contains("নতুন কোড পাঠানো হয়েছে।"));
        assertEquals(sent + 1, backend.log().size());
        // Entering the code the backend sent to this phone logs in, marks the phone verified and
        // opens the account page.
        type("otp", backend.codeSentTo("01844444444"));
        tap("যাচাই করুন");
        assertTrue(app.isLoggedIn());
        assertTrue(backend.user("01844444444").optBoolean("phone_verified"));
        assertTrue(texts().contains("আমার অ্যাকাউন্ট"));
    }

    @Test
    public void resetsThePasswordWithTheEmailedCode() {
        launch();
        app.selectTab(3);
        settle();
        tap("পাসওয়ার্ড ভুলে গেছেন?");
        tap("ইমেইলে কোড পাঠান");
        assertTrue(texts().contains("অ্যাকাউন্টের মোবাইল নম্বর দিন।")); // blank phone
        type("phone", "01700000000");
        tap("ইমেইলে কোড পাঠান");
        // The reset code goes to the account's email, so the test reads it from the backend by the
        // email address rather than the phone.
        String code = backend.codeSentTo("admin@biyebari.test");
        String rule = "৬ সংখ্যার কোড দিন এবং দুটি পাসওয়ার্ড মিলিয়ে লিখুন (কমপক্ষে ৮ অক্ষর)।";
        // Dropping the first character leaves five, which must trigger the same rule message as
        // the mismatched passwords below.
        type("otp", code.substring(1));
        type("password", "newpass123");
        type("password_confirmation", "newpass123");
        tap("পাসওয়ার্ড পরিবর্তন করুন");
        assertTrue(texts().contains(rule)); // code not 6 characters
        type("otp", code);
        type("password_confirmation", "newpass124");
        tap("পাসওয়ার্ড পরিবর্তন করুন");
        assertTrue(texts().contains(rule)); // passwords differ

        type("password_confirmation", "newpass123");
        tap("পাসওয়ার্ড পরিবর্তন করুন");
        // A successful reset reports by toast and returns to the login screen, and the new
        // password then obtains a token from the backend.
        assertEquals("পাসওয়ার্ড পরিবর্তন হয়েছে। নতুন পাসওয়ার্ড দিয়ে লগইন করুন।", toast());
        assertTrue(texts().contains("লগইন করুন"));
        assertNotNull(backend.tokenFor("01700000000", "newpass123"));
    }

    @Test
    public void myAccountSavesVerifiesAndLogsOut() throws Exception {
        launch();
        // The profile is stored before login, so the account page shows the name and the age 27
        // written in Bengali digits.
        backend.addProfile("01855555555", new org.json.JSONObject().put("full_name", "রুমানা আক্তার").put("age", 27));
        loginAs("01855555555", "password1");
        app.selectTab(3);
        settle();
        assertTrue(texts().contains("রুমানা আক্তার"));
        assertTrue(texts().contains("২৭ বছর"));
        assertFalse(texts().contains("অ্যাডমিন প্যানেল"));
        tap("মাসিক প্যাকেজ (চ্যাট ও ফোন নম্বর)");
        assertTrue(texts().contains("চ্যাট ও ফোন নম্বরের প্যাকেজ"));
        tap("‹");
        tap("তথ্য ও গোপনীয়তা / হেল্পলাইন");
        assertTrue(texts().contains("আপনার তথ্য ও গোপনীয়তা"));
        tap("‹");
        assertTrue(texts().contains("রুমানা আক্তার"));

        type("email", "rumana@example.com");
        // Saving a new phone moves the user to that number, so later lookups and the verification
        // code both use the new phone.
        type("phone", "01866666666");
        tap("সংরক্ষণ করুন");
        assertEquals("rumana@example.com", backend.user("01866666666").optString("email"));
        tap("ইমেইল যাচাইয়ের লিংক পাঠান");
        assertTrue(texts().contains("যাচাইয়ের লিংক rumana@example.com ঠিকানায় পাঠানো হয়েছে।"));

        type("otp", "000000");
        tap("ফোন যাচাই করুন");
        assertTrue(texts().contains("যাচাই কোড সঠিক নয়।"));
        type("otp", backend.codeSentTo("01866666666"));
        tap("ফোন যাচাই করুন");
        assertTrue(backend.user("01866666666").optBoolean("phone_verified"));
        assertFalse(texts().contains("ফোন যাচাই করুন"));

        click("হোম");
        app.pushScreen(new app.ui.ProfileScreen(app, 2)); // a biodata opened on home goes with the login
        click("অ্যাকাউন্ট");
        tap("লগআউট");
        assertFalse(app.isLoggedIn());
        assertTrue(texts().contains("লগইন করুন"));
        click("হোম");
        // No back arrow on home means the profile screen pushed earlier was dropped at logout.
        assertFalse(texts().contains("‹"));

        loginAs("01866666666", "password1");
        app.selectTab(3);
        settle();
        // Even with the server's logout failing, the app still clears the login and reports it in
        // a toast.
        backend.fail("/logout", 500, "down");
        tap("লগআউট");
        assertFalse(app.isLoggedIn());
        assertTrue(toast().startsWith("\u09a1\u09bf\u09ad\u09be\u0987\u09b8 \u09a5\u09c7\u0995\u09c7 \u09b2\u0997\u0986\u0989\u099f")); // ডিভাইস থেকে লগআউট

        loginAs("01700000000", "admin12345"); // the seeded admin
        app.selectTab(3);
        settle();
        assertTrue(texts().contains("অ্যাডমিন প্যানেল"));
    }

    void type(String key, String text) {
        ((EditText) field(key)).setText(text);
    }

    /** Clicks the visible view whose text is exactly `text` (click() takes the first that contains it). */
    void tap(String text) {
        // The exact-match search skips inputs, so a field whose text equals the label is never
        // pressed. The assert fails when no click listener ran.
        for (TextView view : shown(TextView.class, text)) {
            if (!(view instanceof EditText)) {
                assertTrue(press(view));
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts());
    }
}
