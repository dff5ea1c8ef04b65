/*
 * Tests the package tab and the payment flow: the server's price, the checkout page in a WebView,
 * the status the gateway returns, polling until the payment is confirmed, the expiry countdown,
 * and the privacy and helpline page. The lifecycle is driven through controller, and looper time
 * through idleFor, to check that polls pause in the background and stop at a cap. returnWith feeds
 * the gateway's return URL to the WebView client the way the browser would.
 */
package com.biyebari.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.ui.ContentPage;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import ui.font.FormatUtilsKt;

/** Jobs 13 (monthly package and payment) and 14 (privacy and help). */
public class PackageJobsTest extends AppTestBase {
    static final String PHONE = "01811111111";
    static final String WAIT = "আপনার পেমেন্ট যাচাই করা হচ্ছে। নিশ্চিত না হওয়া পর্যন্ত আবার পেমেন্ট করবেন না।";
    static final String PENDING_TOAST = "পেমেন্ট যাচাই চলছে; প্যাকেজ পাতায় অবস্থা আপডেট হবে।";

    @Test
    public void buyOpensGatewayAndPaidReturnEndsActive() {
        launch();
        loginAs(PHONE, "password123");
        app.selectTab(4);
        settle();
        // The price and the number of days come from the server's subscription answer and are
        // shown in Bengali digits.
        assertTrue(texts().containsAll(Arrays.asList("৳১৫০", "৩০ দিনের জন্য"))); // the server's price
        click("প্যাকেজ নিন");
        assertTrue(texts().contains("নিরাপদ পেমেন্ট"));
        String checkout = "https://checkout.example/checkout/" + backend.lastPaymentId(PHONE);
        assertEquals(checkout, shadowOf(webView()).getLastLoadedUrl());
        // The page moves on inside the checkout. The background and foreground round trip must not
        // reload the first checkout URL.
        webView().loadUrl(checkout + "/otp"); // on inside the checkout; away to another app and back
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(checkout + "/otp", shadowOf(webView()).getLastLoadedUrl());

        returnWith("pending");
        assertEquals(PENDING_TOAST, toast());
        assertTrue(texts().contains(WAIT));
        controller.pause().stop(); // the wait stops in the background and goes on when the app comes back
        int polls = app.paymentPollCount;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        // While the activity is stopped, ten seconds pass without a single poll.
        assertEquals(polls, app.paymentPollCount);
        controller.restart().resume();
        settle();
        backend.completePayment(backend.lastPaymentId(PHONE));
        // The backend completes the payment, and one 5-second interval later a poll finds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertTrue(texts().contains("✅ আপনার প্যাকেজ সক্রিয়"));
        assertFalse(app.awaitingPayment);
    }

    @Test
    public void returnStatusesAndAForeignPaymentUrl() {
        launch();
        loginAs(PHONE, "password123");
        app.selectTab(4);
        settle();
        click("প্যাকেজ নিন");
        returnWith("cancelled");
        assertEquals("পেমেন্ট বাতিল করা হয়েছে।", toast());
        assertTrue(texts().contains("প্যাকেজ নিন"));
        click("প্যাকেজ নিন");
        returnWith("refunded");
        assertEquals(PENDING_TOAST, toast());
        assertFalse(app.awaitingPayment);
        // A refunded return shows the pending toast but starts no waiting and shows no wait text.
        assertFalse(texts().contains(WAIT));

        // This payment URL uses http rather than https, so the page refuses it and is not shown.
        app.pushScreen(new ContentPage(app, "http://checkout.example/checkout/1"));
        settle();
        assertEquals("পেমেন্ট ঠিকানাটি নিরাপদ নয়।", toast());
        assertFalse(texts().contains("নিরাপদ পেমেন্ট"));
    }

    @Test
    public void verificationPollsEveryFiveSecondsAndStopsAt72() {
        launch();
        loginAs(PHONE, "password123");
        app.selectTab(4);
        settle();
        click("প্যাকেজ নিন");
        returnWith("completed");
        // The first poll runs at once on return.
        assertEquals(1, app.paymentPollCount);
        // 4.9 seconds is just under one 5-second interval, so no second poll has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        settle();
        assertEquals(1, app.paymentPollCount);
        for (int i = 0; i < 75; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
        }
        // 75 rounds of 5 seconds (375 seconds) would allow more polls, but the count stops at 72
        // (72 × 5 s = 360 s) and waiting ends.
        assertEquals(72, app.paymentPollCount);
        assertFalse(app.awaitingPayment);
    }

    @Test
    public void activePackageShowsExpiryAndTicks() throws Exception {
        launch();
        loginAs(PHONE, "password123");
        // The package is activated after login, so the tab's own load is what reads it.
        backend.activatePackage(PHONE, 2);
        app.selectTab(4);
        settle();
        // The expected date uses UTC+6, the offset the backend uses for expires_at, two days ahead
        // of today.
        String expiry = LocalDate.now(ZoneOffset.ofHours(6)).plusDays(2).toString();
        assertTrue(texts().toString(), texts().contains("মেয়াদ শেষ: " + FormatUtilsKt.toBengaliDigits(expiry)));
        String countdown = countdown();
        // Just under 48 hours remain, so the countdown reads 1 day 23:59 and some seconds.
        assertTrue(countdown, countdown.startsWith("বাকি: ১ দিন ২৩:৫৯:"));
        // The real sleep moves the clock forward, and the looper idle lets the countdown update
        // run. The test expects the text to change only after both.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(countdown, countdown());
    }

    @Test
    public void privacyPageAndHelplineCall() {
        launch();
        loginAs(PHONE, "password123");
        app.selectTab(3);
        settle();
        click("তথ্য ও গোপনীয়তা / হেল্পলাইন");
        assertTrue(texts().contains("আপনার তথ্য ও গোপনীয়তা"));
        click("হেল্পলাইনে কল করুন");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09600000000", dial.getDataString());
    }

    private String countdown() {
        for (String text : texts()) if (text.startsWith("বাকি: ")) return text;
        // Lists everything on the screen, which helps when the countdown is missing.
        throw new AssertionError("no countdown in " + texts());
    }

    /** The gateway sends the browser to the server's /premium return page with a status. */
    private void returnWith(String status) {
        WebView web = webView();
        Uri url = Uri.parse("https://127.0.0.1/premium?status=" + status);
        // true means the app handled the return URL itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        settle();
    }

    private WebView webView() {
        // The first WebView on the screen; the tests show only one.
        return shown(WebView.class, "").get(0);
    }
}
