/*
 * Supplies the harness the job tests share: one lazily started StubBackend reset before each test,
 * MainActivity launched pointing at it, and view lookups that search a showing dialog before the
 * activity window. Actions go through press or click, which settle by draining the main looper and
 * the app's executor until both stay quiet, so assertions see finished requests. After each test
 * the executor is shut down and awaited.
 */
package com.biyebari.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.StubBackend;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the app (MainActivity in Robolectric) against the backend stand-in, one per JVM,
 * on a free port of 127.0.0.1, emptied (admin and seed made again) before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubBackend stub;
    protected StubBackend backend;
    protected MainActivity app;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startBackend() throws Exception {
        // Locked so that only one backend is ever made, even if tests start in parallel. It is
        // then reused by every later test.
        synchronized (AppTestBase.class) {
            if (stub == null) stub = new StubBackend(0);
        }
        backend = stub;
        // Each test starts from the default data. Tests that need a different seed call reset
        // again with a count.
        backend.reset();
    }

    /** Lets no request of this test answer into the next one. */
    @After
    public void stopWork() throws InterruptedException {
        if (app != null) {
            // Tasks already queued still run after shutdown. The wait is capped at 10 s.
            app.executor.shutdown();
            app.executor.awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    /** Starts MainActivity with `server_url_v2` set to the stand-in, then settles. */
    protected MainActivity launch() {
        // commit writes synchronously, so the URL is in place before setup creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("biyebari_android", 0).edit()
                .putString("server_url_v2", backend.url()).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        app = controller.get();
        settle();
        return app;
    }

    /** Makes (if new) a verified account in the stand-in and saves its token in the app; returns the token. */
    protected String loginAs(String phone, String password) {
        String token = backend.tokenFor(phone, password);
        app.saveLogin(token, backend.isAdmin(phone));
        settle();
        return token;
    }

    /** Runs the main looper (never the clock) and waits for the app's executor, until both are quiet or 10 s. */
    protected void settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        // Two quiet rounds in a row are needed, because a background task that has just finished
        // can still post to the main looper. Any busy round resets the count.
        while (quiet < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = app != null && app.executor instanceof ThreadPoolExecutor
                    && (((ThreadPoolExecutor) app.executor).getActiveCount() > 0
                        || !((ThreadPoolExecutor) app.executor).getQueue().isEmpty());
            // Example: while a request runs, quiet is 0 and the sleep is 10 ms. Once it is done,
            // two idle rounds of 30 ms end the loop about 60 ms later.
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try { Thread.sleep(quiet == 0 ? 10 : 30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One last drain runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews (buttons and inputs included): the open dialog's first, then the screen's. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        for (TextView view : shown(TextView.class, "")) {
            CharSequence text = view.getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        return out;
    }

    /** Clicks the first visible view whose text contains `text` (or its nearest clickable parent), then settles. */
    protected void click(String text) {
        for (TextView view : shown(TextView.class, "")) {
            if (view.getText().toString().contains(text)) {
                press(view);
                return;
            }
        }
        throw new AssertionError("no visible \"" + text + "\" in " + texts());
    }

    /** Clicks view (or its nearest clickable parent) and settles; whether a listener ran. */
    protected boolean press(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // Climbing to the nearest clickable ancestor lets a label inside a card trigger the card's
        // listener.
        boolean handled = view.performClick();
        settle();
        return handled;
    }

    /** The visible views of a type whose text is exactly `text` ("" for any): the open dialog's first, then the screen's. */
    protected <T extends View> List<T> shown(Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        for (View root : roots()) collect(root, type, text, out);
        return out;
    }

    /** The form input tagged with `key`, in the open dialog or on the screen. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T field(String key) {
        for (View root : roots()) {
            // The first root holding the key wins, so a dialog field hides a screen field that has
            // the same tag.
            View view = root.findViewWithTag(key);
            if (view != null) return (T) view;
        }
        throw new AssertionError("no field " + key + " in " + texts());
    }

    /** The text of the last toast, or null. */
    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts. Otherwise a dismissed latest dialog would
        // supply stale views.
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(app.getWindow().getDecorView());
        return roots;
    }

    private static <T extends View> void collect(View view, Class<T> type, String text, List<T> out) {
        // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) return;
        // Empty text matches any view of the type. Otherwise the view is read as a TextView and
        // its text must be exactly equal.
        if (type.isInstance(view) && (text.isEmpty() || ((TextView) view).getText().toString().equals(text))) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, text, out);
        }
    }
}
