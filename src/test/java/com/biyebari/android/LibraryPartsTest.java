/*
 * Exercises library code the app depends on, through its public calls under Robolectric. The tests
 * cover the app executor's thread naming and priority, TextAppearance applying a style to a
 * TextPaint and reporting its font request to a callback, cancelling a TypefaceRequestCallback,
 * the starting colors of ShadowPaints, and ExecutorFactory dispatchers built inside a Firebase
 * ComponentRuntime. Font results are delivered through the main looper, so several tests read the
 * callback log both before and after idling it. JUnit makes a new instance for each test, so each
 * test starts with an empty log.
 */
package com.biyebari.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.text.TextPaint;
import app.executors.ExecutorFactory;
import app.shadow.ShadowPaints;
import app.threads.NamedThreadFactory;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import ui.font.ProfileCardFactory;
import ui.font.TextAppearance;
import ui.font.TypefaceRequestCallback;
import com.google.android.material.internal.CollapsingTextHelper;

/** Job 21: the library parts of the first commit, used the way their callers (MainActivity's executor first) use them. */
public class LibraryPartsTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder log = new StringBuilder();
    /**
     * Records each font callback into log as "failed <reason>" or "loaded <now>", so a test can
     * check the whole outcome as one string.
     */
    private final ProfileCardFactory recorder = new ProfileCardFactory() {
        @Override public void onFontFailed(int reason) { log.append("failed ").append(reason); }
        @Override public void onFontLoaded(Typeface typeface, boolean now) { log.append("loaded ").append(now); }
    };

    @Test
    public void appExecutorRunsOnNamedThreadsAtPriorityTwo() throws Exception {
        launch();
        // These casts throw ClassCastException unless app.executor is a ThreadPoolExecutor whose
        // factory is a NamedThreadFactory. The expected name is read from threadName, so the
        // assertion follows whatever name the factory holds.
        String name = ((NamedThreadFactory) ((ThreadPoolExecutor) app.executor).getThreadFactory()).threadName;
        // The task reads the name and priority of the thread that runs it. get() blocks until the
        // task finishes, so the values come from a pool thread and not from the test thread.
        String seen = app.executor.submit(() -> Thread.currentThread().getName() + " " + Process.getThreadPriority(Process.myTid())).get();
        // Every pool thread must carry exactly threadName, with nothing appended, and must run at
        // priority 2.
        assertEquals(name + " 2", seen);
    }

    @Test
    public void styleIsAppliedToPaintAndFontRequestReportsBack() {
        TextAppearance style = new TextAppearance(context, android.R.style.TextAppearance_Material_Button);
        TextPaint paint = new TextPaint();
        // Size and color are already on the paint when this call returns, before any font callback
        // has run.
        style.applyToPaintAsync(context, paint, recorder);
        assertEquals(14f, paint.getTextSize(), 0.01f);
        assertEquals(style.textColor.getDefaultColor(), paint.getColor());
        Typeface fallback = paint.getTypeface();
        // The style's fallback typeface is set on the paint right away, without waiting for the
        // font request.
        assertEquals("sans-serif-medium", shadowOf(fallback).getFontDescription().getFamilyName());
        // Its android:fontFamily is a string resource, not a font: the request fails through the callback.
        assertEquals("", log.toString());
        // The log is still empty before this idle, so the failure is posted to the main looper
        // rather than delivered inside applyToPaintAsync.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed -3", log.toString());
        // The failed request leaves the fallback typeface object itself on the paint.
        assertSame(fallback, paint.getTypeface());

        // The same paint is reused. Only the shadow values of the second style are checked, and
        // they are applied on top of the first style.
        new TextAppearance(context, android.R.style.Widget_KeyboardView).applyToPaintAsync(context, paint, recorder);
        assertEquals(2.75f, shadowOf(paint).getShadowRadius(), 0.01f);
        assertEquals(0xBB000000, shadowOf(paint).getShadowColor());
    }

    @Test
    public void styleWithoutFontResourceAnswersAtOnce() {
        TextPaint paint = new TextPaint();
        // This style has no font resource, so the callback runs inside the call with now set to
        // true, and no looper idle is needed before reading the log.
        new TextAppearance(context, android.R.style.TextAppearance_StatusBar_EventContent_Title).applyToPaintAsync(context, paint, recorder);
        assertEquals("loaded true", log.toString());
        assertEquals(Typeface.BOLD, paint.getTypeface().getStyle());
    }

    @Test
    public void cancelledTypefaceCallbackChangesNothing() {
        CollapsingTextHelper cancelledHelper = new CollapsingTextHelper(), helper = new CollapsingTextHelper();
        // Both callbacks wrap a request that fails (the same style as the test above), so on
        // delivery the live one falls back to Typeface.SERIF.
        TypefaceRequestCallback cancelled = new TypefaceRequestCallback(new CollapsingTextHelper.FontCallbackHolder(cancelledHelper), Typeface.SERIF);
        TypefaceRequestCallback live = new TypefaceRequestCallback(new CollapsingTextHelper.FontCallbackHolder(helper), Typeface.SERIF);
        new TextAppearance(context, android.R.style.TextAppearance_Material_Button).loadTypefaceAsync(context, cancelled);
        new TextAppearance(context, android.R.style.TextAppearance_Material_Button).loadTypefaceAsync(context, live);
        // The flag is set after both requests have started but before the main looper delivers
        // them. The cancellation therefore has to be honored at delivery time.
        cancelled.cancelled = true;
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing reaches the helper behind the cancelled callback. The live helper's paint gets
        // the SERIF fallback.
        assertNull(cancelledHelper.typeface);
        assertSame(Typeface.SERIF, helper.paint.getTypeface());
    }

    @Test
    public void shadowPaintsFadeFromTranslucentBlack() {
        ShadowPaints paints = new ShadowPaints();
        // The colors are compared as exact ARGB ints. An end color of 0 is fully transparent, so
        // the gradient fades out completely.
        assertEquals(0x44000000, paints.ambientPaint.getColor());
        assertEquals(0x14000000, paints.midShadowColor);
        assertEquals(0, paints.endShadowColor);
    }

    @Test
    public void executorFactoryDispatchesOnItsQualifiersExecutor() {
        Class[] qualifiers = {Background.class, Blocking.class, Lightweight.class, UiThread.class};
        // Parallel arrays: factories[i] is wired to qualifiers[i], so reordering one array without
        // the other changes which executor each dispatcher receives.
        ExecutorFactory[] factories = {ExecutorFactory.backgroundFactory, ExecutorFactory.blockingFactory,
                ExecutorFactory.lightweightFactory, ExecutorFactory.uiFactory};
        // Passing Runnable::run as the runtime's executor runs anything it is given inline on the
        // test thread.
        ComponentRuntime.Builder builder = ComponentRuntime.builder(Runnable::run);
        for (int i = 0; i < 4; i++) {
            String name = qualifiers[i].getSimpleName();
            // Each qualifier's Executor logs its qualifier's simple name and then runs the task
            // inline, so the log shows which executor carried each dispatch.
            Executor executor = task -> { log.append(name).append(' '); task.run(); };
            builder.addComponent(Component.builder(Qualified.qualified(qualifiers[i], Executor.class)).factory(c -> executor).build());
            // Each dispatcher component requires the Executor of the same qualifier. The runtime
            // resolves that Executor and passes it to factories[i] through its container.
            builder.addComponent(Component.builder(Qualified.qualified(qualifiers[i], CoroutineDispatcher.class))
                    .add(Dependency.required(Qualified.qualified(qualifiers[i], Executor.class))).factory(factories[i]).build());
        }
        ComponentRuntime runtime = builder.build();
        for (Class qualifier : qualifiers) {
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) runtime.get(Qualified.qualified(qualifier, CoroutineDispatcher.class));
            // Because every executor runs inline, dispatch finishes before the loop moves to the
            // next qualifier.
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> log.append("ran; "));
        }
        // Each name must be followed by exactly one "ran;" and appear in qualifier order. A
        // dispatcher that used another qualifier's executor, or that queued the block without
        // running it, would break this string.
        assertEquals("Background ran; Blocking ran; Lightweight ran; UiThread ran; ", log.toString());
    }
}
