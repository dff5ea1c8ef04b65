/*
 * Handles the result of a package request for a ContentPage as a one-argument Kotlin function, and
 * kind picks what happens. Kind 0 shows the received Exception in statusView. Kind 1 rebuilds the
 * page's root layout from a subscription JSONObject. Any other kind shows the error and then calls
 * page.schedulePoll(). The rebuild reads and writes the activity's awaitingPayment and
 * paymentPollCount fields, and it starts a countdown on the Handler held in page.state. Each
 * branch returns Unit.INSTANCE, as the Function1 contract expects.
 */
package app.ui;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.PackageCountdown;
import errors.ErrorDisplay;

import com.biyebari.android.MainActivity;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import ui.font.FormatUtilsKt;

/**
 * One class serves both the error path and the success path, so callers can pass it wherever a
 * Function1 is needed. If the argument type does not match the kind, the cast at the top of the
 * branch fails with a ClassCastException.
 */
public final class PackageCallback implements Function1 {
    /**
     * Picks the branch in invoke: 0 shows the error, 1 renders the subscription, and any other
     * value shows the error and then polls again.
     */
    public final int kind;
    /**
     * Status line shared by all branches. Branch 1 clears its text and then appends it again as
     * the last child of the rebuilt root.
     */
    public final TextView statusView;
    public final ContentPage presenter;

    public PackageCallback(ContentPage page, TextView statusView, int kind) {
        this.kind = kind;
        this.presenter = page;
        this.statusView = statusView;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView statusView = this.statusView;
        ContentPage page = this.presenter;
        switch (this.kind) {
            case 0: {
                Exception error = (Exception) obj;
                // A null error throws a NullPointerException that names the parameter, before
                // anything is shown.
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity app = page.app;
                // The activity's current theme and the final true are passed unchanged to
                // ErrorDisplay.showError together with the status view.
                ErrorDisplay.showError(app, error, app.getAppTheme(), statusView, true);
                return Unit.INSTANCE;
            }
            case 1: {
                JSONObject sub = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(sub, "sub");
                MainActivity app = page.app;
                UiFactory ui = app.getAppTheme();
                // Clears any earlier status text before the page is redrawn.
                ui.bindStatus(statusView, "", false);
                LinearLayout root = (LinearLayout) page.content;
                // page.content is a late-initialised root. Reading it before it is set throws the
                // uninitialised-property exception naming root, and every later read in this
                // method repeats the same check.
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Removing every child first means repeated calls replace the page instead of
                // stacking copies. If statusView was a child of root, it is detached here, which
                // lets it be added again at the end.
                root.removeAllViews();
                LinearLayout titleRoot = (LinearLayout) page.content;
                if (titleRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                titleRoot.addView(ui.createTitle("\u099a\u09cd\u09af\u09be\u099f \u0993 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0\u09c7\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c"));
                LinearLayout hintRoot = (LinearLayout) page.content;
                if (hintRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                hintRoot.addView(ui.createHint("\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u0993 \u099b\u09ac\u09bf \u09ab\u09cd\u09b0\u09bf\u0964 \u09ae\u09c7\u09b8\u09c7\u099c\u09c7 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0/\u09b2\u09bf\u0982\u0995 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u098f\u09ac\u0982 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0996\u09be \u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u0964"));
                // optBoolean yields false when active is missing or is not a boolean. A malformed
                // reply therefore falls through to the waiting branch or the offer branch.
                if (sub.optBoolean("active")) {
                    // An active package ends any pending-payment wait, so the payment-wait flag and
                    // counter are reset before the card is built.
                    app.awaitingPayment = false;
                    app.paymentPollCount = 0;
                    ViewGroup card = ui.createCard();
                    card.addView(ui.createTextView("\u2705 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09b8\u0995\u09cd\u09b0\u09bf\u09af\u09bc", 17.0f, ui.brandColor, true));
                    String expiresAt = sub.optString("expires_at");
                    Intrinsics.checkNotNullExpressionValue(expiresAt, "optString(...)");
                    StringBuilder expiryLine = new StringBuilder("\u09ae\u09c7\u09af\u09bc\u09be\u09a6 \u09b6\u09c7\u09b7: ");
                    // Only the first 10 characters of expires_at are shown, passed through
                    // toBengaliDigits. A missing value shows an empty date after the label.
                    expiryLine.append(FormatUtilsKt.toBengaliDigits(StringsKt.take(expiresAt, 10)));
                    card.addView(ui.createHint(expiryLine.toString()));
                    // The same field is read again for the countdown. expiry starts out as that
                    // String only to pass the non-null check, and below it is replaced by an
                    // Instant or by null.
                    String expiryText = sub.optString("expires_at");
                    Object expiry = expiryText;
                    Intrinsics.checkNotNullExpressionValue(expiry, "optString(...)");
                    try {
                        // First tries a timestamp that carries an explicit offset and converts it
                        // straight to an Instant.
                        expiry = OffsetDateTime.parse(expiryText).toInstant();
                    } catch (Exception noOffset) {
                        try {
                            // The fallback keeps the first 19 characters, dropping fractional
                            // seconds or trailing text, and reads that local time in the
                            // Asia/Dhaka zone. If this also fails, expiry is null and the countdown
                            // row is skipped.
                            expiry = LocalDateTime.parse(StringsKt.take(expiryText, 19)).atZone(ZoneId.of("Asia/Dhaka")).toInstant();
                        } catch (Exception unparsable) {
                            expiry = null;
                        }
                    }
                    // Without a parsable expiry, the card still shows the date line and the
                    // refresh button, but no live countdown.
                    if (expiry != null) {
                        TextView countdownView = ui.createTextView("", 15.0f, ui.brandColor, true);
                        // The countdown row gets its layout params from
                        // UiFactory.createLayoutParams with the arguments 0, 8 and 3.
                        card.addView(countdownView, UiFactory.createLayoutParams(ui, 0, 8, 3));
                        // Before the countdown starts, every pending callback and message on the
                        // Handler in page.state is removed. Nothing queued by an earlier render
                        // then runs beside this new countdown.
                        PackageCountdown countdown = new PackageCountdown(expiry, countdownView, page, 3);
                        ((Handler) page.state).removeCallbacksAndMessages(null);
                        // run() is called directly so the countdown text is filled in at once, not
                        // after a delay.
                        countdown.run();
                    }
                    // SubscriptionAction kind 1 is the refresh action for the active state. The
                    // waiting state and the offer state use kinds 2 and 3.
                    card.addView(ui.createOutlineButton("\u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new SubscriptionAction(page, 1)));
                    LinearLayout cardRoot = (LinearLayout) page.content;
                    if (cardRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    // The card is attached to root only after all of its rows have been built.
                    cardRoot.addView(card);
                } else if (app.awaitingPayment) {
                    // Reached when no package is active but the activity still flags a pending
                    // payment. A waiting message and a refresh button are shown instead of an
                    // offer.
                    LinearLayout waitingRoot = (LinearLayout) page.content;
                    if (waitingRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    waitingRoot.addView(ui.createTextView("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09af\u09be\u099a\u09be\u0987 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7\u0964 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u09a8\u09be \u09b9\u0993\u09af\u09bc\u09be \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u0986\u09ac\u09be\u09b0 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u0995\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964", 16.0f, ui.brandColor, true));
                    LinearLayout refreshRoot = (LinearLayout) page.content;
                    if (refreshRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    refreshRoot.addView(ui.createOutlineButton("\u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new SubscriptionAction(page, 2)));
                    // Only this branch schedules another poll. The active branch resets the
                    // counter, and the offer branch schedules nothing.
                    page.schedulePoll();
                } else {
                    // The expired flag only adds a notice in maroonColor above the offer. It does
                    // not change anything that follows.
                    if (sub.optBoolean("expired")) {
                        LinearLayout expiredRoot = (LinearLayout) page.content;
                        if (expiredRoot == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("root");
                            throw null;
                        }
                        expiredRoot.addView(ui.createTextView("\u0986\u0997\u09c7\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u09b0 \u09ae\u09c7\u09af\u09bc\u09be\u09a6 \u09b6\u09c7\u09b7 \u09b9\u09af\u09bc\u09c7\u099b\u09c7", 16.0f, ui.maroonColor, true));
                    }
                    // price and days fall back to 99 and 30 when the reply lacks them or optInt
                    // cannot convert them. For example, a reply holding only price 150 offers 150
                    // for 30 days.
                    page.showPackageOffer(sub.optInt("price", 99), sub.optInt("days", 30), statusView, "\u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a8");
                    LinearLayout refreshRoot = (LinearLayout) page.content;
                    if (refreshRoot == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    refreshRoot.addView(ui.createOutlineButton("\u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new SubscriptionAction(page, 3)));
                }
                LinearLayout statusRoot = (LinearLayout) page.content;
                if (statusRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Appending statusView last keeps it below whatever content the chosen branch
                // added.
                statusRoot.addView(statusView);
                return Unit.INSTANCE;
            }
            default: {
                // Shows the same error as kind 0, then calls page.schedulePoll() as the waiting
                // branch does, so a failed check is followed by another.
                Exception error = (Exception) obj;
                Intrinsics.checkNotNullParameter(error, "it");
                MainActivity app = page.app;
                ErrorDisplay.showError(app, error, app.getAppTheme(), statusView, true);
                page.schedulePoll();
                return Unit.INSTANCE;
            }
        }
    }
}
